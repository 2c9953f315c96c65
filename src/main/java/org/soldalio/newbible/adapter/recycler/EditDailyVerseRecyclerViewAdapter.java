/*
 * Shows the selected books of one daily verse for editing, with position 0 reserved for a header
 * that works on a detached copy of the verse and every later position offset by one into the
 * chapter list. The selection lives only in the SelectChapter flags, so no other selection state
 * needs to be kept in step. Select-all from the header rewrites every flag and rebinds all rows,
 * while a single row toggle rebinds just the header so its count refreshes. getEditModel reads the
 * flags at call time, so it should be called after editing ends.
 */
package org.soldalio.newbible.adapter.recycler;

import amplified.bible.version.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.soldalio.newbible.adapter.holder.ChapterHolderListener;
import org.soldalio.newbible.adapter.holder.EditDailyVerseViewHolder;
import org.soldalio.newbible.adapter.holder.HeaderEditDailyVerseViewHolder;
import org.soldalio.newbible.adapter.holder.ViewEditDailyVerseViewHolder;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.model.SelectChapter;
import org.soldalio.newbible.util.ScreenUtil;

/**
 * Daily verse editor: the header at position 0, then the books in two testament columns, the
 * books left over from the longer testament kept in their column by a margin.
 */
public class EditDailyVerseRecyclerViewAdapter extends BaseRecyclerViewAdapter<EditDailyVerseViewHolder>
        implements HeaderEditDailyVerseViewHolder.SelectAllListener, ChapterHolderListener {

    /**
     * The list passed in is stored without copying, so selection flags are written onto the
     * caller's SelectChapter objects; a null list becomes empty.
     */
    private List<SelectChapter> chapters;
    /**
     * A new DailyVerse holding only the copied fields, so edits don't touch the model the caller
     * passed in.
     */
    private DailyVerse editModel;
    private int spanCount;
    private int rightColumnSize;
    private int pairedRows;

    public EditDailyVerseRecyclerViewAdapter(List<SelectChapter> chapters, DailyVerse model, boolean allSelected,
                                             int spanCount, int rightColumnSize) {
        super(null);
        this.chapters = chapters == null ? new ArrayList<>() : chapters;
        this.spanCount = spanCount;
        this.rightColumnSize = rightColumnSize;
        // Rows that hold an item in both columns. For example, with 66 books and rightColumnSize
        // 27, min(27, 39) gives 27 paired rows.
        pairedRows = Math.min(rightColumnSize, this.chapters.size() - rightColumnSize);
        // Overrides any flags already on the chapters before the first bind.
        if (allSelected) {
            for (SelectChapter chapter : this.chapters) chapter.setSelected(true);
        }
        editModel = new DailyVerse();
        // Chapters are not copied because getEditModel rebuilds them from the flags; model must
        // not be null.
        editModel.setId(model.getId());
        editModel.setTitle(model.getTitle());
        editModel.setNotify(model.isNotifyField());
        editModel.setNotify_time(model.getNotifyTime());
    }

    /**
     * The edited title, reminder and the ids of the selected books.
     */
    public DailyVerse getEditModel() {
        // A set, so a repeated chapter id is stored once and list order is not kept.
        Set<Long> selected = new HashSet<>();
        for (SelectChapter chapter : chapters) {
            if (chapter.isSelected()) selected.add(chapter.getId());
        }
        editModel.setChapters(selected);
        // Null becomes "" and whitespace is trimmed; calling again gives the same result.
        editModel.setTitle(editModel.getTitle() == null ? "" : editModel.getTitle().trim());
        return editModel;
    }

    @Override
    protected EditDailyVerseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout resource id returned by getItemViewType, so it is inflated
        // directly.
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.item_edit_daily_verse_header) {
            return new HeaderEditDailyVerseViewHolder(v, this);
        }
        return new ViewEditDailyVerseViewHolder(v, this);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? R.layout.item_edit_daily_verse_header : R.layout.item_edit_daily_verse;
    }

    @Override
    public Object getModel(int position) {
        if (position == 0) return editModel;
        // Chapter index is position minus one; a position past the end gives null.
        return position > 0 && position <= chapters.size() ? chapters.get(position - 1) : null;
    }

    @Override
    public int getItemCount() {
        // The extra one is the header, so an empty list still shows it.
        return chapters.size() + 1;
    }

    @Override
    public void onBindViewHolder(EditDailyVerseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof HeaderEditDailyVerseViewHolder) {
            ((HeaderEditDailyVerseViewHolder) holder).updateSelectState(getSelectedCount(), chapters.size());
            return;
        }
        // Margins are set on every bind because holders are recycled; otherwise a reused holder
        // would keep a leftover row's margin.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // For example, a 1080 px screen with spanCount 2 gives a 540 px margin.
        int columnWidth = ScreenUtil.getInstance().getScreenWidth() / spanCount;
        // position - 1 is the chapter index. With spanCount 2 and 27 paired rows, indexes 0 to 53
        // get no margin and index 54 onward get one.
        if (rightColumnSize == 0 || position - 1 < spanCount * pairedRows) {
            layoutParams.setMargins(0, 0, 0, 0);
        } else if (pairedRows >= rightColumnSize) {
            // the right column is the shorter one, so the rest belongs to the left
            layoutParams.setMargins(0, 0, columnWidth, 0);
        } else {
            // The right column is longer here, so a left margin of one column pushes each leftover
            // item to the right.
            layoutParams.setMargins(columnWidth, 0, 0, 0);
        }
    }

    private int getSelectedCount() {
        int count = 0;
        for (SelectChapter chapter : chapters) {
            if (chapter.isSelected()) count++;
        }
        return count;
    }

    @Override
    public void onSelectAll(boolean selected) {
        for (SelectChapter chapter : chapters) chapter.setSelected(selected);
        // The range starts at 0 so the header rebinds with the new count too.
        notifyItemRangeChanged(0, getItemCount());
    }

    @Override
    public void onCheckChange(boolean checked) {
        // Only the header changes; the toggled row already shows its own state.
        notifyItemChanged(0);
    }
}
