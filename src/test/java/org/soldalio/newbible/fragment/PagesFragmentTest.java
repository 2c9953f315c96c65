/*
 * Exercises the running reader: page turns in the ViewPager, the toolbar title, the table of
 * contents with its filter, book search and chapter and verse grids, the read button, and verses
 * opened from search. Tests change Settings and post a SettingsChangeEvent to restyle open pages,
 * then check page views, shared preferences and private fields read by reflection. Static helpers
 * walk view trees to collect row texts, to find the first view that has a click listener and to
 * look for an exact text. assertScrolledToAndFlashed waits until the target row is the first fully
 * visible one and has a ColorDrawable background.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.soldalio.newbible.AppHost;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.event.SettingsChangeEvent;
import org.soldalio.newbible.event.SoundNextVerseEvent;
import org.soldalio.newbible.model.ContentTypeFilter;
import org.soldalio.newbible.model.FontTypeface;
import org.soldalio.newbible.service.LastChaptersService;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.TypefaceUtil;
import org.soldalio.newbible.view.ViewPagerCustomDuration;

import amplified.bible.version.R;

/**
 * The reader: chapter pages, the table of contents, the read button and verses opened from other
 * screens. Sample pages: Genesis 1-3 are 0-2, Exodus 1 is 3, Psalms 1 is 5, Romans 2 is 14.
 * Native graphics, so that rows have real text heights.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagesFragmentTest {

    @Test
    public void readerShowsChapterInChosenStyleAndTurnsAcrossBooks() throws Exception {
        MainActivity activity = AppHost.start();
        // After start, the top fragment is expected to be the pages fragment.
        PagesFragment pages = (PagesFragment) AppHost.top(activity);
        assertEquals("Genesis 1", title(activity));

        Settings settings = Settings.getInstance();
        settings.setSettingsFontSize(22);
        settings.setSettingsFontType(FontTypeface.SERIF);
        settings.setTextColorDay(Color.BLUE);
        settings.setPageBgColorDay(Color.YELLOW);
        EventBus.getDefault().post(new SettingsChangeEvent());
        // Page 0 is Genesis 1; its rows are checked once the event has restyled them.
        RecyclerView list = AppHost.page(activity, 0).pageRecyclerView;
        AppHost.until(() -> list.getChildCount() > 1);
        AppHost.run(300);
        assertEquals("The first days", ((TextView) list.getChildAt(0).findViewById(R.id.headerTextView)).getText().toString());
        TextView verse = list.getChildAt(1).findViewById(R.id.textTextView);
        assertEquals("1 In the first morning the light came over the quiet water.", verse.getText().toString());
        // The span over the first character colours the verse number with the primary colour,
        // apart from the body text colour.
        ForegroundColorSpan number = ((Spanned) verse.getText()).getSpans(0, 1, ForegroundColorSpan.class)[0];
        assertEquals(ContextCompat.getColor(activity, R.color.colorPrimary), number.getForegroundColor());
        assertEquals(Color.BLUE, verse.getCurrentTextColor());
        // The size is in sp, so 22 becomes 22 times scaledDensity in pixels, with half a pixel of
        // slack.
        assertEquals(22 * activity.getResources().getDisplayMetrics().scaledDensity, verse.getTextSize(), 0.5);
        assertSame(TypefaceUtil.getInstance().getTypeface(FontTypeface.SERIF), verse.getTypeface());
        assertEquals(Color.YELLOW, ((ColorDrawable) pages.getView().getBackground()).getColor());

        // This turn has no animation, so the title can be checked after a short run.
        pages.pagesViewPager.setCurrentItem(2, false);
        AppHost.run(300);
        assertEquals("Genesis 3", title(activity));
        // Turns from code (read aloud) go smoothly and slower: ViewPager alone settles in 600 ms at most.
        pages.pagesViewPager.setCurrentItem(3);
        Field scroller = ViewPagerCustomDuration.class.getDeclaredField("mScroller");
        scroller.setAccessible(true);
        // The private scroller's duration is read right after a smooth turn starts, before it
        // settles.
        assertTrue(((Scroller) scroller.get(pages.pagesViewPager)).getDuration() > 600);
        AppHost.run(1000);
        assertEquals("Exodus 1", title(activity));
        RecyclerView exodus = AppHost.page(activity, 3).pageRecyclerView;
        AppHost.until(() -> exodus.getChildCount() > 0);
        assertEquals("Leaving the city", ((TextView) exodus.getChildAt(0).findViewById(R.id.headerTextView)).getText().toString());

        // The chapter and the book read last are kept for the next start.
        AppHost.until(() -> settings.getLastPage() == 3
                && LastChaptersService.getInstance().getLastChaptersModels().stream().anyMatch(book -> book.getId() == 2));
        assertEquals(3, activity.getSharedPreferences("Settings_preference", Context.MODE_PRIVATE).getInt("lastPage", 0));
        String lastBooks = activity.getSharedPreferences("NewBibleLastChaptersService_preference", Context.MODE_PRIVATE)
                .getString("LastChapters", "{}");
        // LastChapters is stored as a JSON object keyed by book id.
        assertTrue(new JSONObject(lastBooks).has("2"));
    }

    @Test
    public void tableOfContentsFiltersFindsBooksAndJumpsToVerse() {
        MainActivity activity = AppHost.start();
        Settings.getInstance().setSettingsFontSize(40);
        PagesFragment pages = (PagesFragment) AppHost.top(activity);
        View toolbar = activity.findViewById(R.id.toolbar);
        View toc = pages.contentContainer;
        AppHost.click(toolbar.findViewById(R.id.contentView));
        assertEquals(View.VISIBLE, toc.getVisibility());
        // The table of contents hides the toolbar while it is open.
        assertEquals(View.GONE, toolbar.getVisibility());

        AppHost.click(toc.findViewById(R.id.search_radio_nt));
        assertEquals(ContentTypeFilter.NT, Settings.getInstance().getContentTypeFilter());
        // texts reads only the rows that are laid out, so the check looks at the last three names
        // shown and at whether Exodus is among them.
        List<String> books = texts(toc.findViewById(R.id.contentsRootRecyclerView), R.id.chapterTextView);
        assertEquals(Arrays.asList("Matthew", "John", "Romans"), books.subList(books.size() - 3, books.size()));
        assertFalse(books.contains("Exodus"));

        AppHost.click(toc.findViewById(R.id.searchView));
        AutoCompleteTextView bookName = toc.findViewById(R.id.searchAutoCompleteTextView);
        bookName.setText("Rom");
        AppHost.until(() -> bookName.getAdapter().getCount() == 1);
        // a tap on the suggestion
        bookName.getOnItemClickListener().onItemClick(null, null, 0, bookName.getAdapter().getItemId(0));
        AppHost.run(300);
        View chapters = toc.findViewById(R.id.contentSubChapterContainer);
        assertEquals(View.VISIBLE, chapters.getVisibility());
        assertEquals("Romans", ((TextView) chapters.findViewById(R.id.titleTextView)).getText().toString());
        RecyclerView chapterGrid = chapters.findViewById(R.id.recyclerView);
        // The chapter grid is filled after the tap, so the test waits until it shows exactly
        // chapters 1 and 2.
        AppHost.until(() -> texts(chapterGrid, R.id.subChapterTextView).equals(Arrays.asList("1", "2")));

        View verses = toc.findViewById(R.id.contentTextContainer);
        RecyclerView verseGrid = verses.findViewById(R.id.recyclerView);
        clickRow(chapterGrid, 0);
        assertEquals(View.VISIBLE, verses.getVisibility());
        // Back from the verse grid goes back to the chapter grid instead of closing the contents.
        activity.onBackPressed();
        AppHost.run(300);
        assertEquals(View.GONE, verses.getVisibility());
        assertEquals(View.VISIBLE, chapters.getVisibility());
        clickRow(chapterGrid, 1);
        assertEquals("Romans 2", ((TextView) verses.findViewById(R.id.titleTextView)).getText().toString());
        AppHost.until(() -> texts(verseGrid, R.id.subChapterTextView).equals(Arrays.asList("1", "2", "3", "4")));

        // Choosing verse position 1 closes the contents, restores the toolbar and opens page 14,
        // where row 1 must be scrolled to and flashed.
        clickRow(verseGrid, 1);
        assertEquals(View.GONE, toc.getVisibility());
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(14, pages.pagesViewPager.getCurrentItem());
        assertEquals("Romans 2", title(activity));
        assertScrolledToAndFlashed(AppHost.page(activity, 14).pageRecyclerView, 1);
    }

    @Test
    public void readButtonFollowsProgressAndMarksChapterRead() {
        MainActivity activity = AppHost.start();
        PageFragment page = AppHost.page(activity, 0);
        RecyclerView list = page.pageRecyclerView;
        // the bottom panel and the read button come a second after the verses
        AppHost.until(() -> page.completeButton.hasOnClickListeners());
        AppHost.run(500);
        Settings.getInstance().setSettingsFontSize(24);
        EventBus.getDefault().post(new SettingsChangeEvent());
        AppHost.run(300);
        // A small scroll makes the page work out how much of the chapter has been read.
        list.scrollBy(0, 10);
        AppHost.run(300);
        // Unread, the button is as opaque as the share of the chapter read down to the last whole row.
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        // The last fully visible row must come after the first one and before position 5, so the
        // button is only partly opaque.
        int last = rows.findLastCompletelyVisibleItemPosition();
        assertTrue(last > rows.findFirstCompletelyVisibleItemPosition() && last < 5);
        // The alpha is last/6 of 255, truncated; for example, a last row of 3 gives (int) (0.5 *
        // 255) = 127.
        assertEquals((int) (1.0 * last / 6 * 255), Color.alpha(page.completeButton.getBackgroundTintList().getDefaultColor()));

        AppHost.click(page.completeButton);
        AppHost.run(500);
        // Once the chapter is marked read, the tint becomes the full primary colour.
        assertEquals(ContextCompat.getColor(activity, R.color.colorPrimary), page.completeButton.getBackgroundTintList().getDefaultColor());

        // 1 of 15 chapters is 6.666...%, which appears on the statistics screen rounded to one
        // decimal.
        Fragment statistics = AppHost.openFromDrawer(activity, R.id.menuStatisticsView);
        // one of the 15 sample chapters read
        AppHost.until(() -> hasText(statistics.getView(), "6.7%"));
    }

    @Test
    public void searchResultOpensItsChapterScrolledToTheVerse() {
        MainActivity activity = AppHost.start();
        Settings.getInstance().setSettingsFontSize(40);
        AppHost.click(activity.findViewById(R.id.toolbar).findViewById(R.id.searchButton));
        SearchFragment search = (SearchFragment) AppHost.top(activity);
        search.searchEdit.setText("glad");
        // The search is started the way the keyboard's search action would start it.
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.until(() -> search.recyclerView.getChildCount() > 0);
        clickRow(search.recyclerView, 0);

        // The test waits until the reader is on top again and page 5 (Psalms 1) exists.
        AppHost.until(() -> AppHost.top(activity) instanceof PagesFragment && AppHost.page(activity, 5) != null);
        assertEquals("Psalms 1", title(activity));
        // Psalms 1 verse 2 is the third row, after the heading and verse 1.
        assertScrolledToAndFlashed(AppHost.page(activity, 5).pageRecyclerView, 2);
    }

    @Test
    public void backOnPageWhosePanelsAreNotBuiltYetIsTaken() {
        MainActivity activity = AppHost.start();
        PagesFragment pages = (PagesFragment) AppHost.top(activity);
        // After a jump to page 5 the ViewPager also creates the neighbouring page 6.
        pages.pagesViewPager.setCurrentItem(5, false);
        assertNotNull(AppHost.page(activity, 6));
        // Read aloud moves on to page 6 while it still waits for its verses and panels; that page
        // becomes the Back listener with verse 2 selected.
        EventBus.getDefault().post(new SoundNextVerseEvent(2, 6, true));
        activity.onBackPressed();
        // The page takes the Back press, so the reader stays on top and the activity does not
        // finish.
        assertSame(pages, AppHost.top(activity));
        assertFalse(activity.isFinishing());
    }

    private static void assertScrolledToAndFlashed(RecyclerView list, int row) {
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        // The row must first become the first fully visible one, and then its background must turn
        // into a ColorDrawable, the flash.
        AppHost.until(() -> rows.findFirstCompletelyVisibleItemPosition() == row);
        AppHost.until(() -> list.findViewHolderForAdapterPosition(row).itemView.getBackground() instanceof ColorDrawable);
    }

    private static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar).findViewById(R.id.toolbarTitle)).getText().toString();
    }

    private static List<String> texts(RecyclerView list, int textId) {
        // Only attached children are read, in layout order, and rows without that text view are
        // skipped.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    /** Taps the row's view that takes clicks. */
    private static void clickRow(RecyclerView list, int position) {
        // The row must be laid out, because its view holder is null otherwise and this call then
        // throws.
        AppHost.click(clickable(list.findViewHolderForAdapterPosition(position).itemView));
    }

    private static View clickable(View view) {
        // The search is depth first, starting with the view itself and then its children in order;
        // the first view with a click listener wins, and null means none was found.
        if (view.hasOnClickListeners()) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        // The whole text must match exactly; the search goes depth first through every child until
        // it finds a match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
