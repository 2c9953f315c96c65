package org.soldalio.newbible.adapter.holder;

import android.view.View;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;

/**
 * Base of the folder list rows: folders and the divider below the pinned ones.
 */
public abstract class FolderBaseViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    public FolderBaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Called with the pressed view and the row's adapter position.
     */
    public interface OnFolderMoreListener {
        void onFolderMore(View anchor, int position);
    }
}
