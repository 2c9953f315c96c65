/*
 * Shows one chapter title in the content root list. updateView sets the title and then calls
 * updateTextColor, a hook that subclasses replace. The default hook applies the settings text
 * colour, or red for mode 2 chapters.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class ContentRootViewHolder extends ContentRootBaseViewHolder {


    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.chapterTextView)
    TextView chapterTextView;

    public ContentRootViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void updateView(Object o) {
        Chapter chapter = (Chapter) o;
        if (chapter == null) {
            // A null item returns early, so a recycled holder keeps the title and colour of its
            // previous chapter.
            return;
        }
        chapterTextView.setText(chapter.getTitle());

        updateTextColor(chapter);

        chapterTextView.invalidate();
    }

    /**
     * The chapter's mode must be non-null, since it is unboxed with intValue.
     */
    protected void updateTextColor(Chapter chapter) {
        // mode 2 marks chapters shown in red
        if (chapter.getMode().intValue() != 2) {
            SettingsTextStyleUtil.prepareSettingsTextColor(chapterTextView);
        } else {
            ColorUtil.getInstance().setTextColor(chapterTextView, R.color.red_text);
        }
    }

    @Override
    public View getBackgroundView() {
        return backgroundView;
    }
}
