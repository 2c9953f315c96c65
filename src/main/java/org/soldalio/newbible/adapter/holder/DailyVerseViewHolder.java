/*
 * Shows one daily verse with its title, HTML-formatted text and chapter label, plus share, copy,
 * edit, update and delete buttons. updateView stores the bound verse in a field. Every button goes
 * through onAction, which hands that stored verse, the tapped action and the current adapter
 * position to the DailyVerseActionListener. Colours and click listeners are set once in the
 * constructor from the day-mode setting, and binding only changes the texts.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.DailyVerseAdapter;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.model.DailyVerseAction;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SpannedUtil;

public class DailyVerseViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.buttonsContainer)
    View buttonsContainer;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.textTextView)
    TextView textTextView;
    @BindView(R.id.chapterTextView)
    TextView chapterTextView;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.shareView)
    View shareView;
    @BindView(R.id.copyView)
    View copyView;
    @BindView(R.id.editView)
    View editView;
    @BindView(R.id.updateView)
    View updateView;
    @BindView(R.id.deleteView)
    View deleteView;

    private DailyVerseAdapter.DailyVerseActionListener actionListener;
    /**
     * The verse from the last updateView call. Actions report it, and it becomes null if the
     * holder was last bound to null.
     */
    private DailyVerse dailyVerse;


    public DailyVerseViewHolder(View itemView, DailyVerseAdapter.DailyVerseActionListener actionListener) {
        super(itemView);
        this.actionListener = actionListener;

        // The bound views must be ready once super(itemView) returns, since initActions uses them
        // straight away.
        initActions();
    }

    private void initActions() {
        boolean isDayMode = Settings.getInstance().isDayMode();

        int dividerResId = isDayMode ? R.color.daily_verses_divider : R.color.divider_n;
        divider.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), dividerResId));


        shareView.setOnClickListener((v -> onAction(DailyVerseAction.SHARE)));
        copyView.setOnClickListener((v -> onAction(DailyVerseAction.COPY)));
        editView.setOnClickListener((v -> onAction(DailyVerseAction.EDIT)));
        updateView.setOnClickListener((v -> onAction(DailyVerseAction.UPDATE)));
        deleteView.setOnClickListener((v -> onAction(DailyVerseAction.DELETE)));

        ColorUtil.prepareIconModeColor(buttonsContainer);
        prepareSettingsTextViewsColor(titleTextView, textTextView);
    }

    @Override
    public void updateView(Object o) {
        // Assigned before the null check, so a null item clears the stored verse while the visible
        // texts stay as they were.
        dailyVerse = (DailyVerse) o;
        if (dailyVerse == null) {
            return;
        }

        titleTextView.setText(dailyVerse.getTitle());

        textTextView.setText(dailyVerse.getText());

        // The verse text is parsed as HTML, so markup stored in it shows as styled spans; this is
        // the text that stays on screen.
        textTextView.setText(SpannedUtil.fromHtml(dailyVerse.getText()));

        chapterTextView.setText(dailyVerse.getChapter());
    }


    private void onAction(DailyVerseAction action) {
        // Without a listener a tap does nothing.
        if (actionListener == null) {
            return;
        }

        // The adapter position is read at tap time. It can be -1 (NO_POSITION) while the item is
        // being removed.
        actionListener.onDailyVerseAction(dailyVerse, action, getAdapterPosition());
    }


    @Override
    protected View getBackgroundView() {
        return backgroundView;
    }
}
