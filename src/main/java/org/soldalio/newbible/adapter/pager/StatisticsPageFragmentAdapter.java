/*
 * Gives the statistics pager three pages, one per title. The page position is passed straight to
 * the fragment as its chapter mode.
 */
package org.soldalio.newbible.adapter.pager;

import amplified.bible.version.R;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import org.soldalio.newbible.fragment.StatisticsPageFragment;

/**
 * Statistics tabs: all books, the Old Testament and the New Testament (page modes 0, 1, 2).
 */
public class StatisticsPageFragmentAdapter extends FragmentPagerAdapter {

    /**
     * The order of these titles fixes which page is which, since each page's position is its mode.
     */
    private static final int[] TITLES = {R.string.statistics_list_all_books,
            R.string.statistics_list_old_testament, R.string.statistics_list_new_testament};

    /**
     * Used only to turn the title resource ids into strings.
     */
    private final Context context;

    public StatisticsPageFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        StatisticsPageFragment fragment = new StatisticsPageFragment();
        // Position 0 gives mode 0, 1 gives 1 and 2 gives 2.
        fragment.setChapterMode(position);
        return fragment;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TITLES[position]);
    }
}
