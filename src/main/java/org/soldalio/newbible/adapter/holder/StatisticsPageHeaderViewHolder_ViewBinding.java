/*
 * Binds the statistics header's views: the background, the four value text views, the week and
 * month labels and the line chart, each looked up by id and cast to its widget type. The four
 * title text views are gathered into the textViews array in the order yesterday, today, day count,
 * progress count. Any missing id throws with the quoted field name, and unbind clears nothing.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

public class StatisticsPageHeaderViewHolder_ViewBinding implements Unbinder {
  public StatisticsPageHeaderViewHolder_ViewBinding(StatisticsPageHeaderViewHolder target,
      View source) {
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.yesterdayTextView = Utils.findRequiredViewAsType(source, R.id.yesterdayTextView, "field 'yesterdayTextView'", TextView.class);
    target.todayTextView = Utils.findRequiredViewAsType(source, R.id.todayTextView, "field 'todayTextView'", TextView.class);
    target.dayCountTextView = Utils.findRequiredViewAsType(source, R.id.dayCountTextView, "field 'dayCountTextView'", TextView.class);
    target.progressCountTextView = Utils.findRequiredViewAsType(source, R.id.progressCountTextView, "field 'progressCountTextView'", TextView.class);
    target.chartWeekTextView = Utils.findRequiredViewAsType(source, R.id.chartWeekTextView, "field 'chartWeekTextView'", TextView.class);
    target.chartMonthTextView = Utils.findRequiredViewAsType(source, R.id.chartMonthTextView, "field 'chartMonthTextView'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    // arrayFilteringNull would drop null entries, but each required lookup either returns a view
    // or throws, so the array always holds four.
    target.textViews = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.yesterdayTitleTextView, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.todayTitleTextView, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.dayCountTitleTextView, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.progressCountTitleTextView, "field 'textViews'", TextView.class));
  }

  @Override
  public void unbind() {
  }
}
