/*
 * Exercises a favourites folder screen on sample data marked beforehand with
 * FoldersListFragmentTest's helpers. It covers the tab pages per mark kind and per colour, the
 * toolbar book filter, opening an entry in the reader and coming back, deleting an entry by long
 * press, and the all-favourites mode. Each test starts the app afresh and keeps the activity in a
 * field, so back() and the top-screen checks act on that same instance. Lists fill after their
 * screen appears, so each check first waits through AppHost.until before reading rows.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.soldalio.newbible.fragment.FoldersListFragmentTest.count;
import static org.soldalio.newbible.fragment.FoldersListFragmentTest.mark;
import static org.soldalio.newbible.fragment.FoldersListFragmentTest.pageList;
import static org.soldalio.newbible.fragment.FoldersListFragmentTest.row;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.AppHost;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

import amplified.bible.version.R;

/**
 * A favourites folder (or all favourites): its pages by mark kind, the book filter, opening and
 * deleting an entry.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderFragmentTest {

    /**
     * Set by openDefaultFolder or directly by a test; back() needs it set first.
     */
    private MainActivity activity;

    /** Opens favourites and taps the default folder; returns the folder screen. */
    private Fragment openDefaultFolder() {
        activity = AppHost.start();
        AppHost.click(activity.findViewById(R.id.favoritesButton));
        RecyclerView folders = AppHost.top(activity).getView().findViewById(R.id.recyclerView);
        // The folder rows appear after the favourites screen, so the default folder's row is
        // waited for before it is tapped.
        AppHost.until(() -> row(folders, R.id.titleTextView, "Favorites") != null);
        AppHost.click(row(folders, R.id.titleTextView, "Favorites"));
        return AppHost.top(activity);
    }

    /**
     * Reads the i-th attached child row, not the i-th adapter item, so i must be below the list's
     * child count.
     */
    private static String ref(RecyclerView entries, int i) {
        return ((TextView) entries.getChildAt(i).findViewById(R.id.chapterTextView)).getText().toString();
    }

    private static int size(RecyclerView list) {
        // Returns -1 while no adapter is attached, so a wait for size 0 cannot pass before the
        // list is set up.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private void back() {
        // Back is followed by a run of the app so the previous screen is on top before the caller
        // checks it.
        activity.onBackPressed();
        AppHost.run(1000);
    }

    @Test
    public void showsEntriesByMarkKindFiltersByBookAndOpensOne() {
        // One verse per mark kind: Genesis 1:1 bookmarked, book 3 verse 1:2 noted, book 4 verse
        // 1:1 underlined and book 5 verse 1:1 coloured.
        mark(1, 1, 1, ActionType.BOOKMARK);
        mark(3, 1, 2, ActionType.NOTE);
        mark(4, 1, 1, ActionType.UNDERLINE);
        mark(5, 1, 1, ActionType.COLOR);
        Fragment folder = openDefaultFolder();
        assertTrue(folder instanceof FolderFragment);
        assertEquals("Favorites", folder.getView().<Toolbar>findViewById(R.id.localToolbar).getTitle());
        TabLayout tabs = folder.getView().findViewById(R.id.pagerTabs);
        AppHost.until(() -> tabs.getTabCount() > 0);
        // Four fixed pages (all, bookmarks, notes, underlines) plus one page per ActionColor
        // value; with six colours, for example, that makes 10 tabs.
        assertEquals(4 + ColorUtil.ActionColor.values().length, tabs.getTabCount());
        assertEquals("All", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.titleTextView)).getText().toString());

        RecyclerView all = pageList(folder, 0);
        // The All page holds all four marked verses, and the first row is Genesis 1:1.
        AppHost.until(() -> size(all) == 4);
        assertEquals("Genesis 1:1", ref(all, 0));
        // one page per mark kind, then one per colour
        String[] kinds = {"Genesis 1:1", "Psalms 1:2", "Matthew 1:1", null, "John 1:1"};
        // Page p is checked against kinds[p - 1]: a null entry expects an empty page, and any
        // other entry expects exactly one row with that reference. So page 4, the first colour
        // page, stays empty, and the colour mark shows on page 5.
        for (int page = 1; page <= kinds.length; page++) {
            RecyclerView entries = pageList(folder, page);
            int rows = kinds[page - 1] == null ? 0 : 1;
            AppHost.until(() -> size(entries) == rows);
            if (rows == 1) assertEquals(kinds[page - 1], ref(entries, 0));
        }
        // The notes page row also shows the note text that mark writes.
        assertEquals("glad", ((TextView) pageList(folder, 2).getChildAt(0).findViewById(R.id.noteTextView)).getText().toString());

        // the book filter in the toolbar narrows every page
        Toolbar toolbar = folder.getView().findViewById(R.id.localToolbar);
        // The search item is expanded before its query is set; the query "psalms" is in lower case
        // while the expected row reads "Psalms 1:2".
        toolbar.getMenu().findItem(R.id.searchView).expandActionView();
        ((SearchView) toolbar.getMenu().findItem(R.id.searchView).getActionView()).setQuery("psalms", false);
        // Gives the filter time to apply before page 0 is read again.
        AppHost.run(800);
        RecyclerView filtered = pageList(folder, 0);
        AppHost.until(() -> filtered.getChildCount() == 1);
        assertEquals("Psalms 1:2", ref(filtered, 0));

        // an entry opens the reader at its chapter; Back returns to the folder
        AppHost.click(filtered.getChildAt(0));
        AppHost.run(1000);
        assertTrue(AppHost.top(activity) instanceof PagesFragment);
        // The expected pager position comes from the chapter cache for book 3, chapter 1 (the
        // noted verse's chapter), rather than from a fixed page number.
        int page = ChapterCache.getInstance().getPosition(3L, 1);
        ViewPager pager = AppHost.top(activity).getView().findViewById(R.id.pagesViewPager);
        AppHost.until(() -> pager.getCurrentItem() == page);
        back();
        // Back must return to the same folder, which still carries its title.
        assertTrue(AppHost.top(activity) instanceof FolderFragment);
        assertEquals("Favorites", AppHost.top(activity).getView().<Toolbar>findViewById(R.id.localToolbar).getTitle());
    }

    @Test
    public void longPressDeletesAnEntryWithoutOpeningItAndTheCountDrops() {
        mark(1, 1, 1, ActionType.BOOKMARK);
        Fragment folder = openDefaultFolder();
        RecyclerView all = pageList(folder, 0);
        AppHost.until(() -> all.getChildCount() == 1);

        View entry = all.getChildAt(0);
        // A long press is built from raw touch events: ACTION_DOWN, 1000 ms of run time, then
        // ACTION_UP at the same point. This goes through the view's own long-press timing.
        long t = SystemClock.uptimeMillis();
        entry.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        AppHost.run(1000);
        entry.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        AppHost.run(1000);
        // The folder still being on top shows that the long press did not also open the entry as a
        // tap would.
        assertTrue(AppHost.top(activity) instanceof FolderFragment);
        // Accepts the delete question without typing anything.
        FoldersListFragmentTest.confirm(null);
        AppHost.until(() -> all.getChildCount() == 0);
        // The empty-state view is looked up in the list's parent, so it must be a sibling of the
        // list.
        assertEquals(View.VISIBLE, ((View) all.getParent()).findViewById(R.id.noEntriesView).getVisibility());

        back();
        RecyclerView folders = AppHost.top(activity).getView().findViewById(R.id.recyclerView);
        // Back on the folder list, the Favorites row's count must drop from 1 to "0".
        AppHost.until(() -> count(row(folders, R.id.titleTextView, "Favorites")).equals("0"));
    }

    @Test
    public void allFavoritesKeepsItsListButtonsWhenReturnedTo() {
        mark(1, 1, 1, ActionType.BOOKMARK);
        // Starts the app directly because this test enters through the all-favourites button
        // instead of a folder row.
        activity = AppHost.start();
        AppHost.click(activity.findViewById(R.id.favoritesButton));
        AppHost.click(activity.findViewById(R.id.allFavoritesButton));
        AppHost.run(800);
        Fragment favorites = AppHost.top(activity);
        Toolbar toolbar = favorites.getView().findViewById(R.id.localToolbar);
        assertEquals("Favorites", toolbar.getTitle());
        // The listBooksButton menu item is what this all-favourites screen is expected to carry.
        assertNotNull(toolbar.getMenu().findItem(R.id.listBooksButton));
        RecyclerView all = pageList(favorites, 0);
        AppHost.until(() -> all.getChildCount() == 1);
        // all favourites name the folder of each entry
        assertEquals(View.VISIBLE, all.getChildAt(0).findViewById(R.id.foldersView).getVisibility());

        AppHost.click(all.getChildAt(0));
        AppHost.run(1000);
        assertTrue(AppHost.top(activity) instanceof PagesFragment);
        back();
        favorites = AppHost.top(activity);
        // The all-favourites mode must survive the trip to the reader and back, and so must its
        // toolbar buttons.
        assertTrue(Settings.getInstance().isAllFavorites());
        toolbar = favorites.getView().findViewById(R.id.localToolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.listBooksButton));

        // its list buttons go back to the folder list in that mode
        AppHost.click(toolbar.findViewById(R.id.listBooksButton));
        AppHost.run(800);
        assertTrue(AppHost.top(activity) instanceof FoldersListFragment);
        // The list-books button switches favourites to book-list mode, so the rows are book names
        // such as Genesis.
        assertTrue(Settings.getInstance().isFavoritesBookList());
        RecyclerView books = AppHost.top(activity).getView().findViewById(R.id.recyclerView);
        AppHost.until(() -> row(books, R.id.chapterTextView, "Genesis") != null);
    }
}
