/*
 * Gives the plan rows one shared bound background view and hands it out as their background.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;

import butterknife.BindView;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;

/**
 * Base of the reading plan rows.
 */
public abstract class DailyReadingBaseViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    /**
     * Every subclass layout needs a view with this id.
     */
    @BindView(R.id.backgroundView)
    View backgroundView;

    public DailyReadingBaseViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected View getBackgroundView() {
        return backgroundView;
    }
}
