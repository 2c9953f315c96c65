/*
 * Feeds a RecyclerView a list of integers, one item_content_sub_chapter row per entry through
 * ContentSubViewHolder. The whole list is replaced through setItemsList, and clicks go to the
 * listener passed to the base class.
 */
package org.soldalio.newbible.adapter.recycler;

import amplified.bible.version.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.holder.ContentSubViewHolder;

public class ContentSubAdapter extends BaseRecyclerViewAdapter<ContentSubViewHolder> {
    private List<Integer> itemsList = new ArrayList<>();

    public ContentSubAdapter(OnItemClickListener clickListener) {
        super(clickListener);
    }

    @Override
    protected ContentSubViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        //create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_content_sub_chapter, parent, false);

        return new ContentSubViewHolder(v);
    }

    @Override
    public Integer getModel(int position) {
        // A null list, or a position at or past the end of the list, gives 0 instead of an
        // exception.
        return itemsList != null && position < itemsList.size()
                ? itemsList.get(position)
                : 0;
    }

    @Override
    public int getItemCount() {
        return itemsList == null
                ? 0
                : itemsList.size();
    }

    public void setItemsList(List<Integer> itemsList) {
        // Keeps the caller's list as it is, which may be null, and sends no change notification.
        this.itemsList = itemsList;
    }
}
