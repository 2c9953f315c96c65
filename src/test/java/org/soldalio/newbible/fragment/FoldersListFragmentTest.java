/*
 * Tests the favourites folder list: creating, renaming, pinning and deleting folders, and
 * switching to the per-book list with its counts, colours and entries. It also holds static
 * helpers that the other fragment tests import. mark writes a verse's mark through the text
 * database service, row and count read list rows, confirm answers the latest dialog, and pageList
 * selects and returns a folder page's list. confirm and popup read the latest dialog or popup
 * window, so each must be called right after the tap that opens it.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.soldalio.newbible.AppHost;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.util.Settings;

import amplified.bible.version.R;

/**
 * Favourites: the folder list, a folder's pages and the way back, on the sample data with a few
 * verses marked beforehand.
 */
@RunWith(RobolectricTestRunner.class)
public class FoldersListFragmentTest {

    private MainActivity activity;

    /** Marks the verse as the reader does, in the default folder; a note says "glad", a colour is colour 1. */
    static void mark(long book, int chapter, int verse, ActionType type) {
        // Scans the chapter's texts for the entry at the verse's position whose head is 0,
        // skipping any other entry with the same position. The first match is marked, saved, and
        // the method returns.
        TextDBService texts = DaoServiceFactory.getInstance().getService(TextDBService.class);
        for (Text text : texts.getPageModels(book, chapter)) {
            if (text.getPosition() != verse || text.getHead() != 0) continue;
            // All four kinds stamp the same current time as the mark's date.
            long now = System.currentTimeMillis();
            if (type == ActionType.BOOKMARK) {
                text.setBookmark(1);
                // Folder id 0 is the default folder, which the tests show as "Favorites".
                text.setBookmark_folder_id(0L);
                text.setBookmark_date(now);
            } else if (type == ActionType.NOTE) {
                text.setNote("glad");
                text.setNote_folder_id(0L);
                text.setNote_date(now);
            } else if (type == ActionType.UNDERLINE) {
                text.setUnderline(1);
                text.setUnderline_folder_id(0L);
                text.setUnderline_date(now);
            } else {
                text.setHighlight(1);
                text.setHighlight_folder_id(0L);
                text.setHighlight_date(now);
            }
            texts.save(text);
            return;
        }
        // Reached only when no head-0 entry has that position, so a wrong book, chapter or verse
        // fails here and not in a later, harder-to-read assertion.
        throw new AssertionError("no verse " + book + " " + chapter + ":" + verse);
    }

    private Fragment openFavorites() {
        activity = AppHost.start();
        AppHost.click(activity.findViewById(R.id.favoritesButton));
        AppHost.run(500);
        return AppHost.top(activity);
    }

    private RecyclerView list(Fragment screen, int id) {
        return screen.getView().findViewById(id);
    }

    /** The row of the list whose text view shows this text, or null. */
    static View row(RecyclerView list, int textId, String text) {
        // Only attached child views are searched, so a row outside them is reported as null as
        // well.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            // The text must match exactly, including case.
            if (view != null && view.getText().toString().equals(text)) return list.getChildAt(i);
        }
        return null;
    }

    static String count(View row) {
        // A null row throws here, so callers wait for the row to exist first.
        return ((TextView) row.findViewById(R.id.countTextView)).getText().toString();
    }

    /** Answers the open dialog: types into its title field when input is given, then taps OK. */
    static void confirm(String input) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (input != null) {
            ((EditText) dialog.getWindow().getDecorView().findFocus()).setText(input);
        }
        AppHost.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        AppHost.run(500);
    }

    private View popup(int id) {
        // Reads from the latest popup window the application recorded, that is, the menu opened by
        // the last tap on a row's more view.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void createsRenamesPinsAndDeletesFolders() {
        mark(1, 1, 1, ActionType.BOOKMARK);
        Fragment screen = openFavorites();
        assertTrue(screen instanceof FoldersListFragment);
        assertEquals(activity.getString(R.string.favorites_title), activity.<Toolbar>findViewById(R.id.toolbar).getTitle());
        RecyclerView folders = list(screen, R.id.recyclerView);
        // The Favorites row must exist and show 1, which comes from the single bookmark made
        // above.
        AppHost.until(() -> row(folders, R.id.titleTextView, "Favorites") != null
                && count(row(folders, R.id.titleTextView, "Favorites")).equals("1"));

        AppHost.click(screen.getView().findViewById(R.id.addButton));
        confirm("Trips");
        AppHost.until(() -> row(folders, R.id.titleTextView, "Trips") != null);
        // A new folder starts with a count of 0.
        assertEquals("0", count(row(folders, R.id.titleTextView, "Trips")));

        AppHost.click(row(folders, R.id.titleTextView, "Trips").findViewById(R.id.moreView));
        AppHost.click(popup(R.id.renameView));
        confirm("Journeys");
        assertNotNull(row(folders, R.id.titleTextView, "Journeys"));

        // a new folder is pinned: it sits above the divider, unpinned below it
        View divider = folders.getChildAt(2);
        // Child 2 has no title view, which marks it as the divider; the two pinned folders sit at
        // children 0 and 1.
        assertNull(divider.findViewById(R.id.titleTextView));
        AppHost.click(row(folders, R.id.titleTextView, "Journeys").findViewById(R.id.moreView));
        // While the folder is pinned the popup offers the unpin label, and once unpinned it offers
        // the pin label; the same fixView toggles both ways.
        assertEquals(activity.getString(R.string.folder_more_unfix), ((TextView) popup(R.id.fixTextView)).getText().toString());
        AppHost.click(popup(R.id.fixView));
        // Once unpinned, the divider moves up to child 1 and Journeys drops below it to child 2.
        assertNull(folders.getChildAt(1).findViewById(R.id.titleTextView));
        assertEquals("Journeys", ((TextView) folders.getChildAt(2).findViewById(R.id.titleTextView)).getText().toString());
        AppHost.click(row(folders, R.id.titleTextView, "Journeys").findViewById(R.id.moreView));
        assertEquals(activity.getString(R.string.folder_more_fix), ((TextView) popup(R.id.fixTextView)).getText().toString());
        AppHost.click(popup(R.id.fixView));
        assertEquals("Journeys", ((TextView) folders.getChildAt(1).findViewById(R.id.titleTextView)).getText().toString());

        AppHost.click(row(folders, R.id.titleTextView, "Journeys").findViewById(R.id.moreView));
        AppHost.click(popup(R.id.deleteView));
        confirm(null);
        AppHost.until(() -> row(folders, R.id.titleTextView, "Journeys") == null);
        // After the delete the adapter holds two items: the remaining folder and the divider.
        assertEquals(2, folders.getAdapter().getItemCount());
    }

    @Test
    public void listsBooksWithTheirCountsAndOpensABook() {
        mark(1, 1, 1, ActionType.BOOKMARK);
        mark(4, 1, 2, ActionType.NOTE);
        Fragment screen = openFavorites();
        AppHost.click(activity.findViewById(R.id.listBooksButton));
        AppHost.run(500);
        // Book-list mode is kept in Settings, and the add button is hidden while it is on.
        assertTrue(Settings.getInstance().isFavoritesBookList());
        assertEquals(View.GONE, screen.getView().findViewById(R.id.addButton).getVisibility());
        RecyclerView books = list(screen, R.id.recyclerView);
        AppHost.until(() -> row(books, R.id.chapterTextView, "Matthew") != null
                && count(row(books, R.id.chapterTextView, "Matthew")).equals("1"));
        // Books without marks still appear, with a count of "0".
        assertEquals("0", count(row(books, R.id.chapterTextView, "Exodus")));
        // Old Testament books on the left, the New Testament's on the right and in red
        assertEquals("Matthew", ((TextView) books.getChildAt(1).findViewById(R.id.chapterTextView)).getText().toString());
        int red = ContextCompat.getColor(activity, R.color.red_text);
        assertEquals(red, ((TextView) row(books, R.id.chapterTextView, "Matthew").findViewById(R.id.chapterTextView)).getCurrentTextColor());
        // Old Testament books use the text colour from Settings, while New Testament books use the
        // red text colour.
        assertEquals(Settings.getInstance().getTextColor(), ((TextView) row(books, R.id.chapterTextView, "Genesis").findViewById(R.id.chapterTextView)).getCurrentTextColor());

        AppHost.click(row(books, R.id.chapterTextView, "Matthew"));
        AppHost.run(500);
        Fragment book = AppHost.top(activity);
        assertEquals("Matthew", book.getView().<Toolbar>findViewById(R.id.localToolbar).getTitle());
        // The book screen uses the folder page layout, so pageList works on it too.
        RecyclerView entries = pageList(book, 0);
        AppHost.until(() -> entries.getChildCount() == 1);
        assertEquals("Matthew 1:2", ((TextView) entries.getChildAt(0).findViewById(R.id.chapterTextView)).getText().toString());
        // its last entry deleted, the book's count drops to 0
        assertTrue(entries.getChildAt(0).performLongClick());
        confirm(null);
        AppHost.until(() -> entries.getChildCount() == 0);
        activity.onBackPressed();
        // After Back, the count is read from the book list kept from before.
        AppHost.until(() -> count(row(books, R.id.chapterTextView, "Matthew")).equals("0"));
        AppHost.click(activity.findViewById(R.id.listFoldersButton));
        AppHost.run(500);
        // Switching back to folders clears book-list mode, shows the add button again and fills
        // the same list view with folder rows.
        assertFalse(Settings.getInstance().isFavoritesBookList());
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.addButton).getVisibility());
        AppHost.until(() -> row(books, R.id.titleTextView, "Favorites") != null);
    }

    /** The list of the pager's page at this index (0 all, 1 bookmarks, 2 notes, 3 underlines, then colours). */
    static RecyclerView pageList(Fragment folder, int page) {
        ViewPager pager = folder.getView().findViewById(R.id.viewPager);
        // Waits for the pager's adapter, then moves to the page without animation and runs the app
        // so the page's fragment exists. Its fragment is then fetched through instantiateItem for
        // that position.
        AppHost.until(() -> pager.getAdapter() != null);
        pager.setCurrentItem(page, false);
        AppHost.run(300);
        Fragment child = (Fragment) pager.getAdapter().instantiateItem(pager, page);
        return child.getView().findViewById(R.id.folderPageRecyclerView);
    }
}
