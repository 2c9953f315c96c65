/*
 * Lists DailyVerse models in a RecyclerView. Each DailyVerseViewHolder is built with the action
 * listener, so a row action reports back the model, the action and the position. The list can be
 * replaced, edited in place by position, or searched by id. These methods change only the data, so
 * the caller must notify the adapter afterwards.
 */
package org.soldalio.newbible.adapter.recycler;

import amplified.bible.version.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.holder.DailyVerseViewHolder;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.model.DailyVerseAction;

public class DailyVerseAdapter extends BaseRecyclerViewAdapter<DailyVerseViewHolder> {
    private List<DailyVerse> models = new ArrayList<>();
    private DailyVerseActionListener actionListener;


    public DailyVerseAdapter(OnItemClickListener clickListener, DailyVerseActionListener actionListener) {
        super(clickListener);
        this.actionListener = actionListener;
    }

    public void setModels(List<DailyVerse> models) {
        this.models = models;
    }

    @Override
    protected DailyVerseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        //create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);

        return new DailyVerseViewHolder(v, actionListener);
    }

    @Override
    public DailyVerse getModel(int position) {
        return models.get(position);
    }


    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_daily_verse;
    }

    public void updateModel(int position, DailyVerse dailyVerse) {
        models.set(position, dailyVerse);
    }

    public void deleteModel(int position) {
        // Removing an item shifts the positions of all later items down by one.
        models.remove(position);
    }

    /**
     * Scans the list in order and returns the first verse whose id matches, or null if none
     * matches.
     */
    public DailyVerse getModelById(long id) {
        for (DailyVerse verse : models) {
            if (id == verse.getId()) {
                return verse;
            }
        }
        return null;
    }

    public interface DailyVerseActionListener {
        void onDailyVerseAction(DailyVerse model, DailyVerseAction action, int position);
    }
}
