/*
 * Shows a folder list in which a divider row sits after the pinned folders, which are default
 * folders or folders marked fix. Adapter positions skip that divider: rows before it are
 * models[position], the divider has no model, and later rows are models[position - 1]. Pinned
 * models are therefore expected at the front of the list. Binding gives pinned rows margins on
 * both sides and splits the remaining folders into two columns, and count updates and deletions
 * edit the shared list in place.
 */
package org.soldalio.newbible.adapter.recycler;

import amplified.bible.version.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import org.soldalio.newbible.adapter.holder.FolderBaseViewHolder;
import org.soldalio.newbible.adapter.holder.FolderDividerViewHolder;
import org.soldalio.newbible.adapter.holder.FolderViewHolder;
import org.soldalio.newbible.model.FolderViewModel;
import org.soldalio.newbible.model.comparator.FolderViewComparator;

public class FolderAdapter extends BaseRecyclerViewAdapter<FolderBaseViewHolder> {


    /**
     * Held by reference, so sortList, deleteModel and callers of getModels all act on the caller's
     * list.
     */
    private List<FolderViewModel> models;

    private FolderBaseViewHolder.OnFolderMoreListener folderMoreListener;
    /**
     * Pixel size of indent_small, read on the first holder creation and 0 until then.
     */
    private int margin;


    public FolderAdapter(List<FolderViewModel> models, OnItemClickListener onItemClickListener, FolderBaseViewHolder.OnFolderMoreListener folderMoreListener) {
        super(onItemClickListener);
        this.models = models;
        this.folderMoreListener = folderMoreListener;

    }

    @Override
    protected FolderBaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);
        if (margin == 0) {
            margin = parent.getContext().getResources()
                    .getDimensionPixelOffset(R.dimen.indent_small);
        }
        // The layout id doubles as the view type, so only the divider position gets a divider
        // holder.
        if (viewType == R.layout.item_content_root_divider) {
            return new FolderDividerViewHolder(itemView);
        } else {
            return new FolderViewHolder(itemView, folderMoreListener);
        }
    }

    @Override
    public void onBindViewHolder(FolderBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        if (!(holder instanceof FolderViewHolder)) return;
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Margins are reset first because a recycled holder keeps the params of the row it showed
        // before.
        layoutParams.setMargins(0, 0, 0, 0);
        int fixCount = getFixCount();
        // position == fixCount is the divider, which is filtered out above, so this branch only
        // catches pinned folders.
        if (position <= fixCount) {
            layoutParams.setMargins(margin, 0, margin, 0);
            return;
        }
        // folders below the divider alternate between left and right column
        int pos = position -fixCount;
        if (pos % 2 == 0)
            layoutParams.setMargins(0, 0, margin, 0);
        else
            layoutParams.setMargins(margin, 0, 0, 0);


    }

    @Override
    public int getItemViewType(int position) {
        if (position == getHeaderCount()) {
            return R.layout.item_content_root_divider;
        }
        return R.layout.item_folder;
    }

    @Override
    public FolderViewModel getModel(int position) {
        int offset = getHeaderCount();
        if (position == offset) {
            return null;
        } else if (position < offset) {
            return models.get(position);
        } else {
            // Minus one skips the divider; an index outside the list yields null.
            int index = position - 1;
            if (index < models.size() && index >= 0) {
                return models.get(index);
            }
        }
        return null;
    }

    public int getHeaderCount() {
        return getFixCount();
    }

    public int getFixCount() {
        // Recounted over the whole list on each call, including once for every bind.
        int i = 0;
        for (FolderViewModel model : models) {
            if (model.isDefaultFolder() || model.getFolder().getFix())
                i++;
        }
        return i;
    }

    @Override
    public int getItemCount() {
        // One extra row for the divider, which is present even when the list is empty.
        return models.size() + 1;
    }

    public void sortList() {
        Collections.sort(models, new FolderViewComparator());
    }


    public void updateModelCount(FolderViewModel targetModel) {
        int offset = getHeaderCount();
        for (int i = 0; i < models.size(); i++) {
            // Matches by folder id and stops at the first match; a notify is sent only when the
            // count differs.
            if (targetModel.getFolder().getId().longValue() != models.get(i).getFolder().getId().longValue()) continue;
            if (models.get(i).getCount() != targetModel.getCount()) {
                models.get(i).setCount(targetModel.getCount());
                // Example with offset 2: list index 1 stays at position 1, while index 2 becomes
                // position 3 after the divider.
                int curPos = i < offset ? i : i + 1;
                notifyItemChanged(curPos);
            }
            break;
        }


    }

    public List<FolderViewModel> getModels() {
        return models;
    }

    public void deleteModel(long folderId) {
        for (int i = 0; i < models.size(); i++) {
            // Matches on server id rather than getId and removes only the first hit. No change
            // notification is sent, so the caller has to refresh.
            if (folderId != models.get(i).getFolder().getServer_id()) continue;
            models.remove(i);
            return;
        }
    }
}
