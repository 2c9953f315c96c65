/*
 * Lists search results and supports a selection mode in which results are picked by text id. The
 * click listener is kept here rather than given to the base adapter, and getOnItemClickListener
 * wraps it to either forward a click or toggle the row. Each SearchViewHolder also gets a listener
 * that reports its own selection changes. Both paths update selectedItems and report the selected
 * and total counts through SelectedListener.
 */
package org.soldalio.newbible.adapter.recycler;

import amplified.bible.version.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.soldalio.newbible.adapter.holder.SearchViewHolder;
import org.soldalio.newbible.dao.model.Text;

public class SearchAdapter extends BaseRecyclerViewAdapter<SearchViewHolder> {


    private List<Text> models;
    private SelectedListener selectedListener;
    /**
     * Keyed by text id; setModels leaves it untouched, so ids from an earlier result list stay
     * until cleared.
     */
    private Set<Long> selectedItems;
    private boolean selectedMode;
    private OnItemClickListener onItemClickListener;


    public SearchAdapter(OnItemClickListener onItemClickListener, SelectedListener selectedListener) {
        // null goes to the base class; the real listener lives in this class's own field and is
        // used by getOnItemClickListener.
        super(null);
        this.onItemClickListener = onItemClickListener;
        this.selectedListener = selectedListener;
        setModels(new ArrayList<>());
        selectedItems = new HashSet<>();
        selectedMode = false;
    }

    public boolean isSelectedMode() {
        return selectedMode;
    }

    public List<Text> getSelectedItems() {
        List<Text> items = new ArrayList<>();
        if (selectedItems == null) {
            selectedItems = new HashSet<>();
            return items;
        }
        // Walks models so the result keeps list order; ids with no matching text are skipped.
        for (Text t : models) {
            if (selectedItems.contains(t.getId()))
                items.add(t);
        }
        return items;
    }


    // in selection mode a click toggles the item instead of opening it
    @Override
    protected OnItemClickListener getOnItemClickListener() {
        // Outside selection mode the click goes to the constructor's listener, if there is one.
        // Inside it, the row is redrawn and the new counts are reported.
        return position -> {
            if (!selectedMode) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
                return;
            }
            Text model = getModel(position);
            if (model == null) return;
            if (selectedItems.contains(model.getId())) {
                selectedItems.remove(model.getId());
            } else selectedItems.add(model.getId());

            notifyItemChanged(position);
            if (selectedListener != null) {
                selectedListener.selectedChange(selectedItems.size(), getItemCount());
            }
        };
    }

    public int getSelectedCount() {
        if (selectedItems == null) {
            selectedItems = new HashSet<>();
        }
        return selectedItems.size();
    }

    public List<Text> getModels() {
        return models;
    }

    public void setModels(List<Text> models) {
        this.models = models;
    }

    public void setSelectedMode(boolean selectedMode) {
        this.selectedMode = selectedMode;
        // Leaving selection mode discards the selection, while entering it keeps what is already
        // there.
        if (!selectedMode){
            selectedItems = new HashSet<>();
        }
    }

    public void selectAll(boolean select) {
        // Always starts from an empty set, so selectAll(false) clears the selection; no notify is
        // sent, so the caller refreshes the rows.
        selectedItems = new HashSet<>();
        if (!select) return;
        for (Text t : models) {
            selectedItems.add(t.getId());
        }

    }

    @Override
    protected SearchViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);
        return new SearchViewHolder(itemView, listener);
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.updateSelectedState(selectedMode, selectedItems.contains(getModel(position).getId()));

    }

    @Override
    public Text getModel(int position) {
        return models.get(position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_search;
    }

    /**
     * On this row-driven path the holder reports an id and a state, which are applied as given
     * rather than toggled, and notifyItemChanged is not called.
     */
    private SearchViewHolder.SelectedListener listener = (itemId, selected) -> {
        if (selectedItems == null) {
            selectedItems = new HashSet<>();
        }
        if (selected) {
            selectedItems.add(itemId);
        } else {
            selectedItems.remove(itemId);
        }
        if (selectedListener != null) {
            selectedListener.selectedChange(selectedItems.size(), getItemCount());
        }

    };

    public interface SelectedListener {
        void selectedChange(int selectedCount, int totalCount);
    }
}
