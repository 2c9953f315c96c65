/*
 * Robolectric tests store reading records through StatisticsDBService, open the statistics
 * fragment from the drawer, and check its tabs, header figures, chart and per-book rows. The
 * figures load after the views appear, so the helpers wait with AppHost.until for the expected
 * text before they return a view. The last test calls the service directly under a time zone far
 * from UTC and puts the default zone back in a finally block.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.AppHost;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.model.StatPage;
import org.soldalio.newbible.model.StatisticsHeaderModel;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.StatisticsDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.DateUtil;

import amplified.bible.version.R;

/**
 * Statistics: the figures of each part of the Bible, and a chapter marked read in the reader
 * counted in them.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsFragmentTest {

    /**
     * Stores one chapter read: its page, chapter_id (passed here as book) and time in
     * milliseconds.
     */
    private static void read(int page, long book, long time) {
        StatPage statPage = new StatPage();
        statPage.setPage(page);
        statPage.setChapter_id(book);
        statPage.setTime(time);
        DaoServiceFactory.getInstance().getService(StatisticsDBService.class).save(statPage);
    }

    /** The page of the statistics tab, once its header shows this share read. */
    private static View page(MainActivity activity, int tab, String percent) {
        // Waits for the pager's adapter, switches to the tab, then finds that tab's fragment by
        // the tag "android:switcher:<pager id>:<position>".
        ViewPager pager = AppHost.top(activity).getView().findViewById(R.id.viewPager);
        AppHost.until(() -> pager.getAdapter() != null);
        pager.setCurrentItem(tab);
        View page = AppHost.top(activity).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + tab).getView();
        // Returns only once the header shows this percentage, so later reads see loaded figures.
        AppHost.until(() -> text(page, R.id.headerPercentTextView).equals(percent));
        return page;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The row of a book, once its count of chapters read has loaded. */
    private static View book(View page, int position, String info) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        list.scrollToPosition(position);
        // Waits until the row is laid out and its info text matches.
        AppHost.until(() -> list.findViewHolderForAdapterPosition(position) != null
                && text(list.findViewHolderForAdapterPosition(position).itemView, R.id.infoTextView).equals(info));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void tabsShowTheProgressRingDaysChartAndBooks() {
        long today = DateUtil.getStartDayTime();
        // Book 1 gets a chapter just after today's start and one twelve hours before it, which is
        // yesterday; book 4 gets one two days back.
        read(0, 1, today + 1000);
        read(1, 1, today - TimeUnit.HOURS.toMillis(12));
        read(9, 4, today - TimeUnit.DAYS.toMillis(2));
        MainActivity activity = AppHost.start();
        assertTrue(AppHost.openFromDrawer(activity, R.id.menuStatisticsView) instanceof StatisticsFragment);
        TabLayout tabs = AppHost.top(activity).getView().findViewById(R.id.pagerTabs);
        AppHost.until(() -> tabs.getTabCount() == 3);
        assertEquals(activity.getString(R.string.statistics_list_new_testament), tabs.getTabAt(2).getText().toString());

        // Three chapters read give 20.0% of the whole, so the sample data has fifteen chapters.
        View all = page(activity, 0, "20.0%");
        assertEquals(activity.getString(R.string.statistics_list_all_books), text(all, R.id.pageNameTextView));
        // Three days with reading: today, yesterday and two days ago.
        AppHost.until(() -> text(all, R.id.dayCountTextView).equals("3"));
        AppHost.run(500);
        assertEquals("1", text(all, R.id.yesterdayTextView));
        assertEquals("1", text(all, R.id.todayTextView));
        assertEquals("+20%", text(all, R.id.progressCountTextView));
        LineChart chart = all.findViewById(R.id.lineChart);
        // The week chart has 7 points; the month label switches to 30 and is underlined while
        // chosen.
        assertEquals(7, chart.getData().getDataSetByIndex(0).getValues().size());
        AppHost.click(all.findViewById(R.id.chartMonthTextView));
        assertEquals(30, chart.getData().getDataSetByIndex(0).getValues().size());
        TextView month = all.findViewById(R.id.chartMonthTextView);
        assertTrue((month.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        AppHost.click(all.findViewById(R.id.chartWeekTextView));
        assertEquals(7, chart.getData().getDataSetByIndex(0).getValues().size());
        // Genesis is row 1; 2 of its 3 chapters read is shown as 67% and as progress 67.
        View genesis = book(all, 1, activity.getString(R.string.statistics_item_info, 2, 3));
        assertEquals("Genesis", text(genesis, R.id.titleTextView));
        assertEquals("67%", text(genesis, R.id.percentTextView));
        assertEquals(67, ((ProgressBar) genesis.findViewById(R.id.progressBar)).getProgress());

        // One of the New Testament's chapters read gives 14.3%, so it has seven; Matthew shows 1
        // of 3.
        View newTestament = page(activity, 2, "14.3%");
        assertEquals(activity.getString(R.string.statistics_list_new_testament), text(newTestament, R.id.pageNameTextView));
        assertEquals("Matthew", text(book(newTestament, 1, activity.getString(R.string.statistics_item_info, 1, 3)), R.id.titleTextView));
    }

    @Test
    public void chapterMarkedReadInTheReaderIsCounted() {
        MainActivity activity = AppHost.start();
        // Marks the chapter on the reader's first page as read.
        AppHost.click(AppHost.page(activity, 0).getView().findViewById(R.id.completeButton));

        AppHost.openFromDrawer(activity, R.id.menuStatisticsView);
        // One chapter of fifteen shows as 6.7%, counted today and as 1 of 3 in Genesis.
        View all = page(activity, 0, "6.7%");
        AppHost.until(() -> text(all, R.id.todayTextView).equals("1"));
        book(all, 1, activity.getString(R.string.statistics_item_info, 1, 3));
    }

    /**
     * Yesterday and today end at local midnight, even far from UTC.
     */
    @Test
    public void daysEndAtLocalMidnight() {
        TimeZone zone = TimeZone.getDefault();
        // UTC+14: the local day and the UTC day overlap by ten hours only
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Kiritimati"));
        try {
            ChapterCache.getInstance().getByPagePosition(0);
            // Today's start is taken after the zone change, so it is local midnight in UTC+14.
            long today = DateUtil.getStartDayTime();
            // One minute after midnight counts today, one minute before counts yesterday, and a
            // day and a minute before counts the day before.
            read(0, 1, today + 60000);
            read(1, 1, today - 60000);
            read(2, 1, today - TimeUnit.DAYS.toMillis(1) - 60000);
            StatisticsHeaderModel header = DaoServiceFactory.getInstance().getService(StatisticsDBService.class)
                    .readHeaderObservable(0).blockingLast();
            assertEquals(1, header.getChaptersToday());
            assertEquals(1, header.getChaptersYesterday());
            assertEquals(3, header.getDayCount());
            // One chapter on each of the three days.
            assertEquals("[1, 1, 1]", header.getProgressArray().toString());
        } finally {
            // Restored in finally, so a failed assertion does not leave the zone changed for other
            // tests.
            TimeZone.setDefault(zone);
        }
    }
}
