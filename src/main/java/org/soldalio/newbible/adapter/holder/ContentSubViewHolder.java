/*
 * Shows one value in a grid cell, with its text color chosen from day or night mode when the
 * holder is built.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

/**
 * One chapter number in the table of contents grid.
 */
public class ContentSubViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.subChapterTextView)
    TextView subChapterTextView;

    public ContentSubViewHolder(View itemView) {
        super(itemView);
        ColorUtil.getInstance().setTextColor(subChapterTextView,
                Settings.getInstance().isDayMode() ? R.color.content_button_text : R.color.content_button_text_n);
    }

    @Override
    public void updateView(Object o) {
        if (o == null) return;
        // Any object is shown through String.valueOf, so Integer 12 shows as "12"; null leaves the
        // cell showing its previous value.
        subChapterTextView.setText(String.valueOf(o));
    }

    @Override
    protected View getBackgroundView() {
        return backgroundView;
    }
}
