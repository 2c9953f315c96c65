/*
 * Flattens three sections into one position range. First come the recent books, then one divider
 * row if there are any, then the books that pass the filter. getHeaderCount is the offset where
 * the filtered books start, and getItemViewType, getModel and getItemCount all use it. With two
 * recent books, positions 0 and 1 are recent, 2 is the divider, and the filtered books start at 3.
 */
package org.soldalio.newbible.adapter.recycler;

import amplified.bible.version.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.holder.ContentRootBaseViewHolder;
import org.soldalio.newbible.adapter.holder.ContentRootDividerViewHolder;
import org.soldalio.newbible.adapter.holder.ContentRootLastViewHolder;
import org.soldalio.newbible.adapter.holder.ContentRootViewHolder;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.model.ContentTypeFilter;

/**
 * Books of the table of contents: the recently read books first, then a divider, then the books
 * that pass the testament filter. Without recent books there is no divider.
 */
public class ContentRootAdapter extends BaseRecyclerViewAdapter<ContentRootBaseViewHolder> {

    /**
     * All books, kept unfiltered so that the filter can be changed again later.
     */
    private List<Chapter> books;
    private List<Chapter> lastBooks;
    private List<Chapter> filteredBooks;

    public ContentRootAdapter(List<Chapter> books, List<Chapter> lastBooks, OnItemClickListener clickListener) {
        super(clickListener);
        this.books = books == null ? new ArrayList<>() : books;
        this.lastBooks = lastBooks == null ? new ArrayList<>() : lastBooks;
        // Starts as the same list as books, which is the ALL filter.
        this.filteredBooks = this.books;
    }

    public int getLastModelsCount() {
        return lastBooks.size();
    }

    private int getHeaderCount() {
        // The recent books plus one divider row, or 0 when there are none.
        return lastBooks.isEmpty() ? 0 : lastBooks.size() + 1;
    }

    /**
     * Does not notify the adapter; the caller must redraw the list after changing the filter.
     */
    public void setFilterType(ContentTypeFilter filter) {
        if (filter == null || filter == ContentTypeFilter.ALL) {
            filteredBooks = books;
            return;
        }
        // mode of a book: 1 Old Testament, 2 New Testament, 3 Apocrypha
        int mode = filter.ordinal();
        filteredBooks = new ArrayList<>();
        for (Chapter book : books) {
            // Books with no mode pass no filter other than ALL.
            if (book.getMode() != null && book.getMode() == mode) filteredBooks.add(book);
        }
    }

    @Override
    protected ContentRootBaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.item_content_root_last) return new ContentRootLastViewHolder(v);
        if (viewType == R.layout.item_content_root_divider) return new ContentRootDividerViewHolder(v);
        return new ContentRootViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Recent rows come first, then the one row left before getHeaderCount, which is the
        // divider.
        if (position < lastBooks.size()) return R.layout.item_content_root_last;
        if (position < getHeaderCount()) return R.layout.item_content_root_divider;
        return R.layout.item_content_root;
    }

    /**
     * The divider row has no book and gives null.
     */
    @Override
    public Chapter getModel(int position) {
        if (position < 0) return null;
        if (position < lastBooks.size()) return lastBooks.get(position);
        // With two recent books the header count is 3: position 2 gives index -1 and null, and
        // position 3 gives the first filtered book.
        int index = position - getHeaderCount();
        return index >= 0 && index < filteredBooks.size() ? filteredBooks.get(index) : null;
    }

    @Override
    public int getItemCount() {
        // For example, two recent books and 39 filtered books give 3 + 39 = 42 rows.
        return getHeaderCount() + filteredBooks.size();
    }
}
