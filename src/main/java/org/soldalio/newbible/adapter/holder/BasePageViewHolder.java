package org.soldalio.newbible.adapter.holder;

import android.view.View;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;

/**
 * Base of the rows of a chapter page.
 */
public abstract class BasePageViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    /**
     * Adds no behaviour; it only gives chapter page rows one common type.
     */
    public BasePageViewHolder(View itemView) {
        super(itemView);
    }
}
