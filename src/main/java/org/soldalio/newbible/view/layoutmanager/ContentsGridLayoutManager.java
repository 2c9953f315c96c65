package org.soldalio.newbible.view.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid of the table of contents: the lastSize recent books share the first row, the divider after
 * them takes a whole row, and the books follow one cell each.
 */
public class ContentsGridLayoutManager extends GridLayoutManager {

    public ContentsGridLayoutManager(Context context, int spanCount, int lastSize) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With lastSize 3, positions 0-2 and 4 onward take one cell and position 3, the
                // divider, takes the row. With lastSize 0 there is no divider.
                return lastSize > 0 && position == lastSize ? spanCount : 1;
            }
        });
    }
}
