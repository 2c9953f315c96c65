package org.soldalio.newbible.adapter.holder;

import android.view.View;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;

/**
 * Base of the rows of the table of contents: books, recent books and their divider.
 */
public abstract class ContentRootBaseViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    /**
     * Adds no behaviour; it only gives the table of contents rows one common type.
     */
    public ContentRootBaseViewHolder(View itemView) {
        super(itemView);
    }
}
