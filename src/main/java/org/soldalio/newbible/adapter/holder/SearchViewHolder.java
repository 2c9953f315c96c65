/*
 * Shows one search result and reports check-box changes by the verse's id. updateView stores the
 * bound Text and fills the reference line and the verse text. updateSelectedState sets the check
 * box for the current selection mode. checkedListener then reads that stored Text, so a recycled
 * holder always reports the row it shows now.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.SpannedUtil;

/**
 * Search result row: "Book chapter:verse" over the verse text, whose search words come already in
 * bold. The check box shows only in selection mode.
 */
public class SearchViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.chapterTextView)
    TextView chapterTextView;
    @BindView(R.id.textTextView)
    TextView textTextView;
    @BindView(R.id.selectedCheckBox)
    AppCompatCheckBox selectedCheckBox;

    /**
     * May be null; the check-box listener then reports nothing.
     */
    private SelectedListener selectedListener;
    /**
     * The row bound last; checkedListener reads its id when the box is toggled.
     */
    private Text text;
    /**
     * Reads the fields at toggle time rather than capturing them, so after rebinding it reports
     * the new row's id.
     */
    private final CompoundButton.OnCheckedChangeListener checkedListener = (buttonView, isChecked) -> {
        if (selectedListener != null && text != null) selectedListener.onSelectedChange(text.getId(), isChecked);
    };

    public SearchViewHolder(View itemView, SelectedListener selectedListener) {
        super(itemView);
        this.selectedListener = selectedListener;
        // The base constructor has already bound the views, so they are set when this line runs.
        prepareSettingsTextViewsColor(chapterTextView, textTextView);
    }

    @Override
    public void updateView(Object o) {
        // Stored even when null, so toggling the box on an empty row reports nothing.
        text = (Text) o;
        if (text == null) return;
        // For example, a chapter name "John", chapter_num 3 and position 16 give "John 3:16".
        chapterTextView.setText(ChapterCache.getInstance().getChapterNameById(text.getChapter_id())
                + " " + text.getChapter_num() + ":" + text.getPosition());
        // fromHtml turns the markup in the stored text into styled spans, which keeps the search
        // words bold.
        textTextView.setText(SpannedUtil.fromHtml(text.getText()));
    }

    /**
     * Sets the check box without reporting it back as a user's change.
     */
    public void updateSelectedState(boolean selectedMode, boolean selected) {
        selectedCheckBox.setVisibility(selectedMode ? View.VISIBLE : View.GONE);
        // Detaching first matters: setChecked on a recycled row would otherwise call
        // checkedListener and report the old row's state as a user's change.
        selectedCheckBox.setOnCheckedChangeListener(null);
        selectedCheckBox.setChecked(selected);
        // Reattached after the state is set, so only later taps reach the listener.
        selectedCheckBox.setOnCheckedChangeListener(checkedListener);
    }

    @Override
    protected View getBackgroundView() {
        return backgroundView;
    }

    public interface SelectedListener {
        void onSelectedChange(Long textId, boolean selected);
    }
}
