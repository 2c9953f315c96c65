/*
 * Shows notes in one of two layouts and filters them by text. The layout id serves as the view
 * type and is read from the settings for each position. A row created for either layout gets a
 * long-press handler. The filter always searches the full list, then swaps in the list that is
 * shown and redraws.
 */
package org.soldalio.newbible.adapter.recycler;

import amplified.bible.version.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.holder.CommonNoteViewHolder;
import org.soldalio.newbible.adapter.holder.LongClickListener;
import org.soldalio.newbible.adapter.holder.NoteGridViewHolder;
import org.soldalio.newbible.adapter.holder.NoteListViewHolder;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

/**
 * Notes as a list or as a grid of cards, as the settings say at each bind; the filter keeps the
 * notes whose title or text holds the query.
 */
public class CommonNotesAdapter extends BaseRecyclerViewAdapter<CommonNoteViewHolder> implements Filterable {

    /**
     * models stays the full list; filteredModels is what the rows show, and at first both are the
     * same list.
     */
    private List<Note> models;
    private List<Note> filteredModels;
    private LongClickListener longClickListener;
    private Filter filter;

    public CommonNotesAdapter(List<Note> models, OnItemClickListener onItemClickListener, LongClickListener longClickListener) {
        super(onItemClickListener);
        this.models = models == null ? new ArrayList<>() : models;
        this.filteredModels = this.models;
        this.longClickListener = longClickListener;
    }

    @Override
    protected CommonNoteViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // The layout id serves as the view type; any id other than the list layout makes a grid
        // card.
        CommonNoteViewHolder holder = viewType == R.layout.item_common_note_list
                ? new NoteListViewHolder(itemView)
                : new NoteGridViewHolder(itemView);
        // The position is read at press time, so a recycled holder reports the row it shows now.
        holder.getBackgroundView().setOnLongClickListener(v -> onLongClick(holder.getAdapterPosition()));
        return holder;
    }

    private boolean onLongClick(int position) {
        // Skips NO_POSITION (-1), which a row gives while it is being removed.
        if (longClickListener != null && position >= 0) longClickListener.onLongItemClick(position);
        // consumed, so no click follows the long press
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        // Read on every call, so after the setting changes a full redraw rebuilds the rows in the
        // other layout.
        return Settings.getInstance().isCommonNotesList() ? R.layout.item_common_note_list : R.layout.item_common_note_grid;
    }

    @Override
    public Note getModel(int position) {
        // Positions are counted in the filtered list, as the click listener receives them.
        return position >= 0 && position < filteredModels.size() ? filteredModels.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return filteredModels.size();
    }

    @Override
    public Filter getFilter() {
        // Created once and reused on every call.
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // A null or blank query becomes empty and keeps every note; " psalm " is
                    // searched as "psalm".
                    String query = constraint == null ? "" : constraint.toString().trim();
                    List<Note> result = new ArrayList<>();
                    // Always starts from the full list, so a shorter query widens the result
                    // again.
                    for (Note note : models) {
                        if (query.isEmpty() || SettingsTextStyleUtil.containsIgnoreCase(note.getTitle(), query)
                                || SettingsTextStyleUtil.containsIgnoreCase(note.getText(), query)) {
                            result.add(note);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = result;
                    results.count = result.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Swaps the shown list and redraws all rows; the full list is left as it was.
                    filteredModels = (List<Note>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }
}
