/*
 * Holds a divider row in the folder list, coloured once in the constructor by the day-mode
 * setting. The colour resource is resolved with ContextCompat.getColor for the item's context.
 * updateView does nothing because the row shows no data.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import org.soldalio.newbible.util.Settings;

public class FolderDividerViewHolder extends FolderBaseViewHolder {


    @BindView(R.id.divider)
    View divider;

    public FolderDividerViewHolder(View itemView) {
        super(itemView);
        boolean isDayMode = Settings.getInstance().isDayMode();
        int colorId = isDayMode ? R.color.content_divider :R.color.divider_n;
        divider.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), colorId));
    }

    @Override
    public void updateView(Object o) {
    }
}
