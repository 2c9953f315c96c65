/*
 * Holds a divider row in the content root list. Its colour is set once in the constructor from the
 * day-mode setting, and updateView ignores its item because the row shows no data.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;

import butterknife.BindView;

import org.soldalio.newbible.util.Settings;

public class ContentRootDividerViewHolder extends ContentRootBaseViewHolder {

    @BindView(R.id.divider)
    View divider;

    public ContentRootDividerViewHolder(View itemView) {
        super(itemView);

        boolean isDayMode = Settings.getInstance().isDayMode();
        int colorId = isDayMode ? R.color.content_divider : R.color.divider_n;
        divider.setBackgroundResource(colorId);

    }

    @Override
    public void updateView(Object o) {

    }

}
