package org.soldalio.newbible.view.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid of the folders: the headersCount default and pinned folders and the divider after them take
 * a whole row each, the other folders one cell each.
 */
public class FolderGridLayoutManager extends GridLayoutManager {

    public FolderGridLayoutManager(Context context, int spanCount, int headersCount) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Using <= also covers the divider at position headersCount. With 2 headers,
                // positions 0-2 take the row and 3 onward take one cell.
                return position <= headersCount ? spanCount : 1;
            }
        });
    }
}
