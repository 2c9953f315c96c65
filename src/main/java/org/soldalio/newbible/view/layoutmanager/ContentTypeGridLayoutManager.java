package org.soldalio.newbible.view.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid of books in two testament columns: the first pairedRows rows hold one book per cell; the
 * books left over from the longer testament take a whole row each, and their adapter's margins
 * keep them in their column.
 */
public class ContentTypeGridLayoutManager extends GridLayoutManager {

    public ContentTypeGridLayoutManager(Context context, int spanCount, int pairedRows) {
        // No header, so the books start at adapter position 0.
        this(context, spanCount, pairedRows, 0);
    }

    /**
     * headerCount rows before the books take a whole row each.
     */
    protected ContentTypeGridLayoutManager(Context context, int spanCount, int pairedRows, int headerCount) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // This is negative for header rows, which the first test below sends to full
                // width.
                int bookPosition = position - headerCount;
                // With spanCount 2 and pairedRows 3, book positions 0 to 5 take one cell each;
                // position 6 onward takes the whole row.
                return bookPosition >= 0 && bookPosition < spanCount * pairedRows ? 1 : spanCount;
            }
        });
    }
}
