package org.soldalio.newbible.adapter.pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import org.soldalio.newbible.fragment.PageFragment;
import org.soldalio.newbible.util.Settings;

/**
 * One page per chapter. Pages other than the saved last page load their verses later, so the page
 * on screen comes first.
 */
public class PageFragmentAdapter extends FragmentStatePagerAdapter {

    private final int pageCount;

    public PageFragmentAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putInt("positionPage", position);
        // The last page is read as each page is created; only the page equal to it loads at once.
        args.putBoolean("delayLoading", position != Settings.getInstance().getLastPage());
        PageFragment fragment = new PageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        // The count is fixed at construction, so a different chapter count needs a new adapter.
        return pageCount;
    }
}
