package org.soldalio.newbible.view.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical list of a statistics page: the header, then one row per book.
 */
public class StatisticsPageLayoutManager extends LinearLayoutManager {

    public StatisticsPageLayoutManager(Context context) {
        // Not reversed, so the first item, the header, is drawn at the top.
        super(context, VERTICAL, false);
    }
}
