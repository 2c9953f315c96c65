package org.soldalio.newbible.adapter.holder;

import android.view.View;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;

/**
 * Base of the rows of the daily verse editor: the header and the book rows.
 */
public abstract class EditDailyVerseViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    /**
     * Adds no behaviour; it groups the header and book rows of the editor under one type.
     */
    public EditDailyVerseViewHolder(View itemView) {
        super(itemView);
    }
}
