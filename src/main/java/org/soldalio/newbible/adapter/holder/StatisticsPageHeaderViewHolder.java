/*
 * Fills the statistics page header with yesterday's and today's chapter counts, the day count, the
 * weekly progress percentage, and a line chart of recent progress. The chart switches between a
 * week window and a month window. The constructor styles the chart once and seeds it with a single
 * data set; each update then replaces that set's values, rescales the right axis and animates.
 * chartWeekMode records the window last drawn and gates the two label click streams, so the
 * listener hears only requests for the other window.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.model.StatisticsHeaderModel;
import org.soldalio.newbible.model.comparator.ChartEntryComparator;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class StatisticsPageHeaderViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindViews({R.id.yesterdayTitleTextView, R.id.todayTitleTextView, R.id.dayCountTitleTextView, R.id.progressCountTitleTextView})
    TextView[] textViews;
    @BindView(R.id.yesterdayTextView)
    TextView yesterdayTextView;
    @BindView(R.id.todayTextView)
    TextView todayTextView;
    @BindView(R.id.dayCountTextView)
    TextView dayCountTextView;
    @BindView(R.id.progressCountTextView)
    TextView progressCountTextView;
    @BindView(R.id.chartWeekTextView)
    TextView chartWeekTextView;
    @BindView(R.id.chartMonthTextView)
    TextView chartMonthTextView;
    @BindView(R.id.lineChart)
    LineChart lineChart;
    /**
     * Starts in week mode until the first updateChart replaces it with the model's value.
     */
    private boolean chartWeekMode = true;

    public StatisticsPageHeaderViewHolder(View itemView) {
        super(itemView);
        prepareChart();
    }

    /**
     * A click on the week label passes the filter only while month mode is shown, and month clicks
     * only while week mode is shown, so clicks on the active label are ignored. Each call adds
     * fresh subscriptions.
     */
    public void setChartModeChangeListener(ChartModeChangeListener listener) {
        RxView.clicks(chartWeekTextView).filter(o -> !chartWeekMode).subscribe(o -> listener.onChartModeChange(true));
        RxView.clicks(chartMonthTextView).filter(o -> chartWeekMode).subscribe(o -> listener.onChartModeChange(false));
    }

    private void prepareChart() {
        backgroundView.setBackgroundColor(Settings.getInstance().getPageBgColor());
        prepareSettingsTextViewsColor(yesterdayTextView, todayTextView);
        prepareSettingsTextColor(dayCountTextView);
        prepareSettingsTextColor(textViews);

        // The single data set built here is the one setChartData later edits at index 0; without
        // it every update returns early.
        ArrayList<Entry> entries = new ArrayList<>();

        int random = 1;
        for (int i = 0; i < random; i++) {
            float val = (float) (Math.random() * 4);
            entries.add(new Entry(i + 1, val));
        }


        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        dataSet.setColor(ColorUtil.getInstance().getColorByRes(R.color.statistics_chart_color));
        dataSet.setCircleColor(ColorUtil.getInstance().getColorByRes(R.color.statistics_chart_circle));
        dataSet.setLineWidth(2.5f);
        dataSet.setCircleRadius(4.5f);
        dataSet.setHighLightColor(ColorUtil.getInstance().getColorByRes(Settings.getInstance().isDayMode() ? R.color.statistics_chart_high_light : R.color.statistics_chart_high_light_n));
        LineData lineData = new LineData(dataSet);
        // Value labels are drawn in a transparent colour, so the points show without numbers.
        lineData.setValueTextColor(ColorUtil.getInstance().getColorByRes(android.R.color.transparent));
        lineData.setValueTextSize(9f);

        lineChart.getXAxis().setEnabled(false);

        lineChart.getAxisLeft().setDrawGridLines(false);
        lineChart.getAxisLeft().setEnabled(false);

        lineChart.getAxisRight().setDrawAxisLine(false);
        lineChart.getAxisRight().setTextColor(ColorUtil.getInstance().getColorByRes(R.color.statistics_chart_axis_right));
        lineChart.getAxisRight().setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        lineChart.getAxisRight().setAxisLineColor(ColorUtil.getInstance().getColorByRes(R.color.statistics_chart_axis_line));
        lineChart.getDescription().setEnabled(false);
        // Touch, drag, scale and highlight-per-drag are all off, so the chart is display only.
        lineChart.setTouchEnabled(false);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setHighlightPerDragEnabled(false);
        lineChart.setBackgroundColor(Settings.getInstance().getPageBgColor());

        lineChart.setData(lineData);
    }

    private void setChartData(List<Integer> progressList, boolean isWeek) {
        // Skips the update when the chart has no data set to edit.
        if (lineChart.getData() == null || lineChart.getData().getDataSetCount() < 1) {
            return;
        }
        ArrayList<Entry> entries = prepareEntryList(progressList, isWeek);
        ((LineDataSet) lineChart.getData().getDataSetByIndex(0)).setValues(entries);

        // The axis top is the Y of the entry that ChartEntryComparator ranks highest, truncated to
        // int, with a floor of 5: a peak of 3 gives 5 and a peak of 12 gives 12. The list is never
        // empty here because prepareEntryList returns at least seven entries, so Collections.max
        // does not throw.
        int maxY = (int) Collections.max(entries, new ChartEntryComparator()).getY();
        maxY = maxY <= 5 ? 5 : maxY;
        lineChart.getAxisRight().setAxisMaximum(maxY);
        lineChart.getAxisRight().setAxisMinimum(0);
        // Forces exactly three labels spread from 0 to the maximum.
        lineChart.getAxisRight().setLabelCount(3, true);

        // Both the data and the chart are told of the change so the new values and axis range are
        // drawn.
        lineChart.getData().notifyDataChanged();
        lineChart.notifyDataSetChanged();

    }

    /**
     * Builds exactly 7 entries for a week or 30 for a month from the newest values at the end of
     * the list, padding the front with zeros when there are too few. Week with 3 values: start 0,
     * end 1+4=5, so zeros sit at x 1 to 4 and the values at x 5, 6 and 7. Week with 10 values:
     * start 3, end 1, no padding, and values 3 to 9 land at x 4 to 10. A null list counts as empty
     * and gives seven zeros at x 1 to 7.
     */
    private ArrayList<Entry> prepareEntryList(List<Integer> progressList, boolean isWeek) {
        ArrayList<Entry> entries = new ArrayList<>();
        int start;
        int end;
        int begin = 1;
        int lastAdd = 0;
        if (progressList == null) {
            progressList = new ArrayList<>();
        }
        if (isWeek) {
            start = progressList.size() < 7 ? 0 : progressList.size() - 7;
            end = begin + (progressList.size() >= 7 ? 0 : 7 - progressList.size());
        } else {
            start = progressList.size() < 30 ? 0 : progressList.size() - 30;
            end = begin + (progressList.size() >= 30 ? 0 : 30 - progressList.size());
        }
        // pad the front with zero entries when there are fewer values than the period
        for (int i = begin; i < end; i++) {
            entries.add(new Entry(i, lastAdd));
        }

        for (int i = start; i < progressList.size(); i++) {
            entries.add(new Entry(i + end, progressList.get(i)));
        }

        return entries;
    }

    public void updateChart(StatisticsHeaderModel model) {
        chartWeekMode = model.isChartWeekMode();
        if (model.isChartWeekMode()) {
            // The flags are built from yesterdayTextView's current flags, with underline cleared
            // on the inactive label and set on the active one.
            chartMonthTextView.setPaintFlags(yesterdayTextView.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
            chartWeekTextView.setPaintFlags(yesterdayTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            chartWeekTextView.setPaintFlags(yesterdayTextView.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
            chartMonthTextView.setPaintFlags(yesterdayTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        setChartData(model.getProgressArray(), model.isChartWeekMode());
        lineChart.getLegend().setEnabled(false);
        // Animation length grows with the point count at 45 ms each: 315 ms for a week, 1350 ms
        // for a month.
        lineChart.animateX(45 * ((LineDataSet) lineChart.getData().getDataSetByIndex(0)).getValues().size());
    }

    @Override
    public void updateView(Object object) {
        if (object == null) {
            return;
        }
        StatisticsHeaderModel model = (StatisticsHeaderModel) object;
        updateChart(model);
        yesterdayTextView.setText(Integer.toString(model.getChaptersYesterday()));
        todayTextView.setText(Integer.toString(model.getChaptersToday()));
        dayCountTextView.setText(Integer.toString(model.getDayCount()));
        progressCountTextView.setText("+" + Integer.toString(model.getProgressWeekCount()) + "%");
        // Runs on every update before any highlight, so the highlight colour below is applied on
        // top of it.
        prepareSettingsTextViewsColor(yesterdayTextView, todayTextView);
        // Equal counts return here, so the greater-or-equal branch below runs only when yesterday
        // is strictly higher. The larger count is then shown in colorPrimary and underlined:
        // yesterday 5 and today 3 highlights yesterday, while 2 and 4 highlights today.
        if (model.getChaptersYesterday() == model.getChaptersToday()) {
            return;
        }
        if (model.getChaptersYesterday() >= model.getChaptersToday()) {
            ColorUtil.getInstance().setTextColor(yesterdayTextView, R.color.colorPrimary);
            yesterdayTextView.setText(Integer.toString(model.getChaptersYesterday()));
            yesterdayTextView.setPaintFlags(yesterdayTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            ColorUtil.getInstance().setTextColor(todayTextView, R.color.colorPrimary);
            todayTextView.setText(Integer.toString(model.getChaptersToday()));
            todayTextView.setPaintFlags(todayTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        }
    }


    /**
     * Reports a request to switch windows: true for week, false for month.
     */
    public interface ChartModeChangeListener {
        void onChartModeChange(boolean isWeek);
    }
}
