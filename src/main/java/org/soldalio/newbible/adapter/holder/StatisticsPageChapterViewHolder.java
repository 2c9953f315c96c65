/*
 * Shows one chapter row on the statistics page: a title, a read-of-total line, a whole-number
 * percentage and a matching progress bar. Info and percent colours are fixed once in the
 * constructor from day or night mode. The title colour is chosen on each update and turns red when
 * the model's mode is 2.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.model.StatisticsChapterModel;
import org.soldalio.newbible.util.AppUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class StatisticsPageChapterViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.infoTextView)
    TextView infoTextView;
    @BindView(R.id.percentTextView)
    TextView percentTextView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    public StatisticsPageChapterViewHolder(View itemView) {
        super(itemView);

        ColorUtil.getInstance().setTextColor(infoTextView,Settings.getInstance().isDayMode()? R.color.statistics_item_info : R.color.content_button_text_n);
        ColorUtil.getInstance().setTextColor(percentTextView,!Settings.getInstance().isDayMode()? R.color.content_button_text_n : R.color.statistics_item_info);
    }

    @Override
    public void updateView(Object object) {
        if (object == null) {
            return;
        }
        // The adapter must pass a StatisticsChapterModel here; any other non-null object fails the
        // cast.
        StatisticsChapterModel model = (StatisticsChapterModel) object;
        titleTextView.setText(model.getTitle());
        int color = Settings.getInstance().isDayMode()? R.color.content_button_text : R.color.content_button_text_n;
        prepareSettingsTextColor(titleTextView);

        color = model.getMode() == 2 ? R.color.red_text : color;
        ColorUtil.getInstance().setTextColor(titleTextView, color);

        infoTextView.setText(itemView.getContext().getString(R.string.statistics_item_info,model.getReadCount(),model.getAllCount()));

        int percent = 0;
        // A total of zero skips the percentage call and leaves 0, so such a row shows "0%" and an
        // empty progress bar. The int cast drops any fraction returned by getPercent.
        if (model.getAllCount() != 0){
            percent = (int) AppUtil.getPercent(model.getReadCount(),model.getAllCount(),0);
        }
        percentTextView.setText(Integer.toString(percent) + "%");

        progressBar.setProgress(percent);
    }

    @Override
    public View getBackgroundView() {
        return backgroundView;
    }

}
