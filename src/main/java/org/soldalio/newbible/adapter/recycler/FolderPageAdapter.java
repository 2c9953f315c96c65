/*
 * Lists favorite texts with one layout, item_folder_favorites, and positions map directly onto the
 * models list; each FolderFavoritesViewHolder receives the long-click listener and the showFolder
 * flag given to the constructor.
 */
package org.soldalio.newbible.adapter.recycler;

import amplified.bible.version.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.soldalio.newbible.adapter.holder.FolderFavoritesViewHolder;
import org.soldalio.newbible.adapter.holder.LongClickListener;
import org.soldalio.newbible.model.TextViewModel;

public class FolderPageAdapter extends BaseRecyclerViewAdapter<FolderFavoritesViewHolder> {

    private List<TextViewModel> models;
    private LongClickListener onLongClickListener;
    private boolean showFolder;

    public FolderPageAdapter(boolean showFolder, OnItemClickListener onItemClickListener, LongClickListener onLongClickListener) {
        super(onItemClickListener);
        this.showFolder = showFolder;
        this.onLongClickListener = onLongClickListener;
    }

    @Override
    protected FolderFavoritesViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                     .inflate(viewType, parent, false);
        // showFolder is fixed at construction and passed identically to every holder.
        return new FolderFavoritesViewHolder(itemView, onLongClickListener, showFolder);
    }

    @Override
    public int getItemViewType(int position) {
            return R.layout.item_folder_favorites;
    }

    @Override
    public TextViewModel getModel(int position) {
            return models.get(position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }


    /**
     * The previous list object is emptied before the new one is adopted, so other code still
     * holding it sees it cleared; no change notification is sent here.
     */
    public void setModels(List<TextViewModel> models) {
        if (this.models != null){
            this.models.clear();
        }
        this.models =models;
    }
}
