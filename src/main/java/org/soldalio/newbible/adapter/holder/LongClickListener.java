package org.soldalio.newbible.adapter.holder;

/**
 * Long press on a list row, with its adapter position.
 */
public interface LongClickListener {
    void onLongItemClick(int position);
}
