package org.soldalio.newbible.adapter.holder;

import android.view.View;

/**
 * One verse number in the table of contents grid; the same row as a chapter number.
 */
public class ContentTextViewHolder extends ContentSubViewHolder {

    /**
     * Same layout, binding and colours as a chapter number; only the type differs.
     */
    public ContentTextViewHolder(View itemView) {
        super(itemView);
    }
}
