/*
 * Shows the statistics screen as tabs over a ViewPager. It hides the shared toolbar and binds its
 * own local toolbar in overlap mode, colouring the tabs and header for day or night. The pager
 * adapter is attached 300 ms later through a Handler. Because of that delay, initAdapter checks
 * the activity again and ignores any exception raised while it builds the pages.
 */
package org.soldalio.newbible.fragment;

import amplified.bible.version.R;

import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import org.soldalio.newbible.adapter.pager.StatisticsPageFragmentAdapter;
import org.soldalio.newbible.util.Settings;

public class StatisticsFragment extends BaseFragment {
    @BindView(R.id.headerContainer)
    View headerContainer;
    @BindView(R.id.localToolbar)
    Toolbar localToolbar;
    @BindView(R.id.pagerTabs)
    TabLayout pagerTabs;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_statistics;
    }

    @Override
    protected void initActions() {
        mToolbar.setVisibility(View.GONE);
        // Only the selected-tab text color depends on day/night mode; inactive tabs always use the
        // same statistics color.
        int colorTab = Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n;
        pagerTabs.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.statistics_tab_inactive), ContextCompat.getColor(getActivity(), colorTab));
        setToolbarShadowVisibility(false);
        localToolbar.setTitle(R.string.statistics_title);
        mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVERLAP);
        mNavigationHandler.bindCustomToolbar(localToolbar);
        updateToolbarState(localToolbar);
        headerContainer.setBackgroundResource(settings.isDayMode() ? R.drawable.toolbar_background : R.color.toolbar_color_n);

        // A detached fragment never schedules the pager setup.
        if (!isAdded()) {
            return;
        }
        new Handler().postDelayed(this::initAdapter, 300);
    }

    private void initAdapter() {
        // The delayed call can arrive after the fragment has left its activity, so it skips setup
        // in that case.
        if (getActivity() == null) {
            return;
        }
        try {
            StatisticsPageFragmentAdapter adapter = new StatisticsPageFragmentAdapter(getChildFragmentManager(), getContext());
            viewPager.setAdapter(adapter);
            // Keeps up to two pages on each side of the current one alive instead of recreating
            // them.
            viewPager.setOffscreenPageLimit(2);
            pagerTabs.setupWithViewPager(viewPager);
        } catch (Exception ignored) {
        }
    }

}
