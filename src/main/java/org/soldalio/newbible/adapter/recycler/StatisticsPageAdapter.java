/*
 * Shows a statistics page as one header row followed by one row per chapter model. Position 0 is
 * always the header and chapter i sits at adapter position i + 1, an offset that getModel,
 * getItemCount and updateReadCount all rely on. The header's chart-mode toggle writes into the
 * shared header model and redraws the chart from it.
 */
package org.soldalio.newbible.adapter.recycler;

import amplified.bible.version.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.holder.StatisticsPageChapterViewHolder;
import org.soldalio.newbible.adapter.holder.StatisticsPageHeaderViewHolder;
import org.soldalio.newbible.model.StatisticsChapterModel;
import org.soldalio.newbible.model.StatisticsHeaderModel;

public class StatisticsPageAdapter extends BaseRecyclerViewAdapter<BaseRecyclerViewAdapter.BaseViewHolder> {

    /**
     * Starts empty, so only the header row is shown before setModels is called.
     */
    private List<StatisticsChapterModel> models = new ArrayList<>();
    private StatisticsHeaderModel headerModel;

    public StatisticsPageAdapter() {
        super(null);
    }

    /**
     * Keeps the given list itself and sends no change notification.
     */
    public void setModels(List<StatisticsChapterModel> models) {
        this.models = models;
    }

    public void setHeaderModel(StatisticsHeaderModel headerModel) {
        this.headerModel = headerModel;
        // Only position 0 is redrawn, because the header always sits there.
        notifyItemChanged(0);
    }

    @Override
    protected BaseRecyclerViewAdapter.BaseViewHolder doCreateViewHolder(ViewGroup parentViewGroup, int viewType) {

        // viewType is a layout id from getItemViewType, so it is inflated directly.
        View itemView = LayoutInflater.from(parentViewGroup.getContext()).inflate(viewType, parentViewGroup, false);

        if (viewType == R.layout.item_statistics_page_header) {
            StatisticsPageHeaderViewHolder holder = new StatisticsPageHeaderViewHolder(itemView);

            // The lambda reads the headerModel field when it fires, so a header model set later is
            // still the one updated.
            holder.setChartModeChangeListener(weekMode -> {
                headerModel.setChartWeekMode(weekMode);
                holder.updateChart(headerModel);
            });

            return holder;
        } else {
            return new StatisticsPageChapterViewHolder(itemView);
        }
    }

    @Override
    public Object getModel(int position) {
        // While the model list is empty or null every position yields the header model. Otherwise,
        // for example, position 3 yields models.get(2).
        return position == 0 || models == null || models.isEmpty() ? headerModel : models.get(position - 1);
    }

    @Override
    public int getItemCount() {
        return models.size() + 1;
    }

    public void updateReadCount(StatisticsChapterModel model) {

        // Matches by id and copies only the read count into the stored model, then redraws row i +
        // 1. For example, a match at index 0 redraws row 1. The loop stops at the first match, and
        // an id with no match changes nothing.
        for (int i = 0; i < models.size(); i++) {
            if (model.getId() == models.get(i).getId()) {
                models.get(i).setReadCount(model.getReadCount());
                notifyItemChanged(i + 1);
                return;
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? R.layout.item_statistics_page_header : R.layout.item_statistic_chapter;
    }
}
