/*
 * Builds the favourites pager: the pages for the four type filters come first, then one page per
 * highlight colour. getItem packs each page's filter into the fragment's arguments.
 * instantiateItem gives every page, new or restored, its pager position. getCustomTabView draws
 * the matching tab by the same position split. The search text kept here only seeds pages created
 * after it is set.
 */
package org.soldalio.newbible.adapter.pager;

import amplified.bible.version.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;

import org.soldalio.newbible.fragment.FolderPageFragment;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

/**
 * Favourites tabs of one folder, one book or all favourites: all entries, then bookmarks, notes,
 * underlines and one tab per highlight colour.
 */
public class FolderPageFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Indexed by pager position; null is the all-types page. The array's length is the offset
     * where the colour pages begin.
     */
    private static final ActionType[] TYPE_TABS = {null, ActionType.BOOKMARK, ActionType.NOTE, ActionType.UNDERLINE};
    /**
     * Parallel to TYPE_TABS; an entry must be added to both at the same index.
     */
    private static final int[] TYPE_TITLES = {R.string.filter_all, R.string.bookmark, R.string.note, R.string.underline};

    private final long rootId;
    private final boolean folder;
    private final boolean allFavorites;
    /**
     * Starts empty, so pages made before any search show every entry.
     */
    private String searchText = "";

    public FolderPageFragmentAdapter(FragmentManager fm, long rootId, boolean folder, boolean allFavorites) {
        super(fm);
        this.rootId = rootId;
        this.folder = folder;
        this.allFavorites = allFavorites;
    }

    /**
     * Pages made from now on start with this filter; the open ones get it by ChapterSearchEvent.
     */
    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // Positions from TYPE_TABS.length up are colour pages: with four type tabs, position 5
        // gives actionType COLOR and colour index 1.
        boolean colorTab = position >= TYPE_TABS.length;
        args.putSerializable("actionType", colorTab ? ActionType.COLOR : TYPE_TABS[position]);
        // Type pages get -1, as they filter by no colour.
        args.putInt("color", colorTab ? position - TYPE_TABS.length : -1);
        args.putString("searchText", searchText);
        args.putLong("rootId", rootId);
        args.putBoolean("folder", folder);
        // The fragment reads the all-favourites flag under the key "allFolders".
        args.putBoolean("allFolders", allFavorites);
        FolderPageFragment fragment = new FolderPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also restored pages learn their position, which the favourites back stack compares.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // getItem runs only for new fragments; a fragment that the state adapter restores comes
        // back through here alone, so the position is set here.
        if (item instanceof FolderPageFragment) ((FolderPageFragment) item).setPagerPosition(position);
        return item;
    }

    @Override
    public int getCount() {
        // Four type pages plus one page per ActionColor value; adding a colour adds a page and a
        // tab.
        return TYPE_TABS.length + ColorUtil.ActionColor.values().length;
    }

    /**
     * A type tab shows its name, a colour tab a swatch of its colour.
     */
    public View getCustomTabView(TabLayout tabLayout, int position) {
        View view = LayoutInflater.from(tabLayout.getContext()).inflate(R.layout.item_folder_tab, tabLayout, false);
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        View iconView = view.findViewById(R.id.iconView);
        // Uses the same split as getItem, so each tab sits over its own page.
        if (position < TYPE_TABS.length) {
            iconView.setVisibility(View.GONE);
            titleTextView.setText(TYPE_TITLES[position]);
            // The text colour is chosen by the day or night mode at the time the tab is inflated.
            ColorUtil.getInstance().setTextColor(titleTextView,
                    Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n);
        } else {
            titleTextView.setVisibility(View.GONE);
            // Uses the same offset as getItem, so the swatch matches the colour filter of the page
            // below it.
            ColorUtil.ActionColor color = ColorUtil.getColorByPosition(position - TYPE_TABS.length);
            ColorUtil.prepareColorView(iconView, ColorUtil.getInstance().getColorResId(color));
        }
        return view;
    }
}
