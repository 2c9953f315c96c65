/*
 * Lays out favorite chapters in a grid of spanCount columns and sets each item's side margins.
 * Once the paired rows run out, the leftover items sit in a single column that is offset by one
 * column width. The constructor fixes allPosition from the list size and rightColumnSize,
 * doCreateViewHolder loads the margin size once, and onBindViewHolder uses both. updateModelCount
 * changes one item's count and refreshes only that item.
 */
package org.soldalio.newbible.adapter.recycler;

import amplified.bible.version.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.soldalio.newbible.adapter.holder.FavoritesBookViewHolder;
import org.soldalio.newbible.model.ChapterViewModel;
import org.soldalio.newbible.util.ScreenUtil;

public class FavoritesBookAdapter extends BaseRecyclerViewAdapter<FavoritesBookViewHolder> {
    private List<ChapterViewModel> models;
    private int spanCount;
    private int rightColumnSize;
    private int allPosition;
    private int margin;

    public FavoritesBookAdapter(List<ChapterViewModel> models, OnItemClickListener clickListener,
                                int spanCount, int rightColumnSize) {
        super(clickListener);
        this.models = models;
        this.spanCount = spanCount;
        this.rightColumnSize = rightColumnSize;
        // Gives the number of full rows. With 7 models and rightColumnSize 3 it is min(3, 4) = 3;
        // with 5 models it is min(3, 2) = 2.
        allPosition = Math.min(rightColumnSize, models.size() - rightColumnSize);
    }

    @Override
    protected FavoritesBookViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        //create a new view
        if (margin == 0) {
            // Read once from the first parent's resources and reused for every later holder;
            // binding runs after creation, so it is set by then.
            margin = parent.getContext().getResources().getDimensionPixelOffset(R.dimen.indent_ssmall);
        }
        View v = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);
        return new FavoritesBookViewHolder(v);
    }

    @Override
    public ChapterViewModel getModel(int position) {
        return models == null || models.isEmpty() || position < 0 || position >= models.size()
                ? null
                : models.get(position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_favorites_book;
    }

    @Override
    public void onBindViewHolder(FavoritesBookViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // With spanCount 2 and allPosition 3, positions 0 to 5 alternate: a left margin on even
        // positions and a right margin on odd ones. Position 6 falls to the else branch.
        if (rightColumnSize == 0 || position < spanCount * allPosition) {
            if (position % spanCount == 0) {
                layoutParams.setMargins(margin, 0, 0, 0);
            } else {
                layoutParams.setMargins(0, 0, margin, 0);
            }
        } else {
            // When allPosition reaches rightColumnSize (7 models), the leftover item gets a right
            // margin of screenWidth / spanCount, which pushes it left. Otherwise (5 models), that
            // same width becomes its left margin, which pushes it right.
            if (allPosition >= rightColumnSize) {
                layoutParams.setMargins(margin, 0, ScreenUtil.getInstance().getScreenWidth() / spanCount, 0);
            } else {
                layoutParams.setMargins(ScreenUtil.getInstance().getScreenWidth() / spanCount, 0, margin, 0);
            }
        }
    }

    public List<ChapterViewModel> getModels() {
        return models;
    }

    public void updateModelCount(ChapterViewModel model) {
        for (int i = 0; i < models.size(); i++) {
            // Matches by chapter id, notifies only when the count differs, and stops at the first
            // match.
            if (model.getChapter().getId().longValue() == models.get(i).getChapter().getId().longValue()) {
                if (models.get(i).getCount() != model.getCount()) {
                    models.get(i).setCount(model.getCount());
                    notifyItemChanged(i);
                }
                break;
            }
        }
    }
}
