/*
 * Variant of the chapter row used as a last item. Its background is painted once with the page
 * colour from the settings, and its chapter text always takes content_button_text_last whatever
 * the chapter's mode. It reports no background view.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class ContentRootLastViewHolder extends ContentRootViewHolder {

    public ContentRootLastViewHolder(View itemView) {
        super(itemView);
        backgroundView.setBackgroundColor(Settings.getInstance().getPageBgColor());
    }

    @Override
    protected void updateTextColor(Chapter chapter) {
        ColorUtil.getInstance().setTextColor(chapterTextView, R.color.content_button_text_last);
    }

    @Override
    public View getBackgroundView() {
        return null;
    }
}
