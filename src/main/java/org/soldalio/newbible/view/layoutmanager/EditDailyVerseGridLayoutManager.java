package org.soldalio.newbible.view.layoutmanager;

import android.content.Context;

/**
 * Book grid of the daily verse editor: the header row, then the books in two testament columns.
 */
public class EditDailyVerseGridLayoutManager extends ContentTypeGridLayoutManager {

    public EditDailyVerseGridLayoutManager(Context context, int spanCount, int pairedRows) {
        // One header, so adapter position 0 spans the row and the books start at position 1.
        super(context, spanCount, pairedRows, 1);
    }
}
