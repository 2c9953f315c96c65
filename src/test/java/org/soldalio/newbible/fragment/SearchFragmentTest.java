/*
 * Robolectric tests drive the search screen that the reader's search button opens, on the sample
 * data. Queries are typed into the auto-complete field and sent with the search editor action, or
 * a check box or radio button starts the search again. Results are read from the SearchCache
 * singleton, not from the list, and turned into "Book c:v" references through ChapterCache.
 * SearchCache is state shared with the fragment: openSearch sets it before each test, and
 * results() clears it before each action so that a new search can be detected.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.soldalio.newbible.AppHost;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.adapter.ContentSearchAdapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.SearchType;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.SearchHistoryService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.SearchCache;
import org.soldalio.newbible.util.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import amplified.bible.version.R;

/**
 * The search screen, opened from the reader's toolbar, on the sample data.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    private MainActivity activity;
    /**
     * Reassigned whenever the screen is shown again, because view() looks only inside this
     * fragment's view.
     */
    private SearchFragment search;

    @Before
    public void openSearch() {
        // An empty result list and the ALL type give each test the same starting state, whatever
        // the singletons still hold.
        SearchCache.getInstance().setSearchResult(new ArrayList<>());
        SearchCache.getInstance().setSearchType(SearchType.ALL);
        activity = AppHost.start();
        AppHost.click(activity.findViewById(R.id.searchButton));
        // The search fragment is expected on top after the click; the cast fails otherwise.
        search = (SearchFragment) AppHost.top(activity);
    }

    /**
     * Valid only while this fragment has a view; after leaving the screen and coming back, search
     * must be fetched again first.
     */
    private <T extends View> T view(int id) {
        return search.getView().findViewById(id);
    }

    /** Runs the action (which searches) and returns the references of the results, "Book c:v". */
    private List<String> results(Runnable action) {
        // Null is the marker: the wait below ends only when a search stores a new list, so without
        // this a stale list would end it at once.
        SearchCache.getInstance().setSearchResult(null);
        action.run();
        AppHost.until(() -> SearchCache.getInstance().getSearchResult() != null);
        // Lets the count label and the list rows catch up with the stored result before the
        // assertions read them.
        AppHost.run(100);
        List<String> refs = new ArrayList<>();
        for (Text text : SearchCache.getInstance().getSearchResult()) {
            // For example, chapter id of Genesis, chapter 1 and position 3 give "Genesis 1:3".
            refs.add(ChapterCache.getInstance().getChapterNameById(text.getChapter_id())
                    + " " + text.getChapter_num() + ":" + text.getPosition());
        }
        return refs;
    }

    private List<String> find(String query) {
        return results(() -> {
            AutoCompleteTextView edit = view(R.id.searchAutoCompleteTextView);
            edit.setText(query);
            // The same path as the keyboard's search key.
            edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        });
    }

    private View row(int position) {
        RecyclerView list = view(R.id.recyclerView);
        // Holders exist only for rows that are laid out, so this throws for a row off screen; the
        // tests read only the first few rows.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void searchesWholeWordsPartsAndPhrasesInTheChosenScope() {
        // whole words by default: a verse that begins with the word is found, "delight" is not
        List<String> light = Arrays.asList("Genesis 1:1", "Genesis 1:3", "Genesis 3:3", "Psalms 1:1",
                "Psalms 3:4", "Matthew 3:4", "John 2:3");
        assertEquals(light, find("light"));
        assertEquals("Results: 7", ((TextView) view(R.id.searchResultTextView)).getText().toString());
        // Row 1 is the second result, Genesis 1:3; its text carries a bold StyleSpan over the
        // matched word.
        Spanned shown = (Spanned) ((TextView) row(1).findViewById(R.id.textTextView)).getText();
        StyleSpan[] bold = shown.getSpans(0, shown.length(), StyleSpan.class);
        // The span covers "Light" with a capital letter, so matching ignores case.
        assertEquals("Light", shown.subSequence(shown.getSpanStart(bold[0]), shown.getSpanEnd(bold[0])).toString());
        TextView reference = row(1).findViewById(R.id.chapterTextView);
        assertEquals("Genesis 1:3", reference.getText().toString());
        // The reference is drawn in the text colour from Settings.
        assertEquals(Settings.getInstance().getTextColor(), reference.getCurrentTextColor());

        // partial words: "delight" too, and the choice is kept
        List<String> partial = results(() -> view(R.id.partialCheckBox).performClick());
        assertTrue(Settings.getInstance().isSearchPartial());
        // Eight is the seven whole-word results plus Psalms 1:3, where "light" is only part of a
        // word.
        assertEquals(8, partial.size());
        assertTrue(partial.contains("Psalms 1:3"));
        // A second click turns partial matching off again, so the later steps search whole words.
        results(() -> view(R.id.partialCheckBox).performClick());

        // several words: all of them, anywhere; exact phrase: only the phrase itself
        assertEquals(light, find("the light"));
        // Turning exact phrase on narrows the same query from seven verses to three.
        assertEquals(Arrays.asList("Genesis 1:1", "Psalms 1:1", "Matthew 3:4"), results(() -> view(R.id.exactPhraseCheckBox).performClick()));
        assertTrue(Settings.getInstance().isSearchExactPhrase());
        results(() -> view(R.id.exactPhraseCheckBox).performClick());

        // scope: a testament, or the current book
        assertEquals(Arrays.asList("Matthew 3:4", "John 2:3"), results(() -> view(R.id.search_radio_nt).performClick()));
        assertEquals(5, results(() -> view(R.id.search_radio_ot).performClick()).size());
        // Here the current book is Genesis, so only its three verses remain.
        assertEquals(Arrays.asList("Genesis 1:1", "Genesis 1:3", "Genesis 3:3"),
                results(() -> view(R.id.search_radio_current).performClick()));

        // an empty or one-letter query is refused: no search, nothing added to "light" and "the light"
        SearchCache.getInstance().setSearchResult(null);
        for (String refused : new String[]{"  ", "(a)"}) {
            AutoCompleteTextView edit = view(R.id.searchAutoCompleteTextView);
            edit.setText(refused);
            edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // Gives a search time to finish if one had been started.
            AppHost.run(300);
        }
        assertEquals(null, SearchCache.getInstance().getSearchResult());
        // An empty filter returns every stored query; two means the refused queries and the reruns
        // by check box and radio button stored nothing.
        assertEquals(2, SearchHistoryService.getInstance().search("").size());

        // a phrase with a question mark, in part of a word, is matched as typed
        view(R.id.search_radio_all).performClick();
        view(R.id.partialCheckBox).performClick();
        view(R.id.exactPhraseCheckBox).performClick();
        assertEquals(Collections.singletonList("Matthew 2:2"), find("with me?"));
    }

    @Test
    public void suggestsPastQueriesKeptAcrossStarts() {
        // Each search stores its query in the history.
        find("lamp");
        find("water");
        // the history is saved, and a new start reads it back
        SearchHistoryService.getInstance().restore();
        AutoCompleteTextView edit = view(R.id.searchAutoCompleteTextView);
        // "am" occurs in "lamp" but not in "water", so one suggestion is expected.
        edit.setText("am");
        // Gives the filtered cursor time to arrive.
        AppHost.run(500);
        Cursor suggestions = ((ContentSearchAdapter) edit.getAdapter()).getCursor();
        assertEquals(1, suggestions.getCount());
        suggestions.moveToFirst();
        // The query text is read from column 1 of the suggestion cursor.
        assertEquals("lamp", suggestions.getString(1));
        // picking it searches it
        List<String> lamp = results(() -> edit.getOnItemClickListener().onItemClick(null, null, 0, 0));
        assertEquals("lamp", edit.getText().toString());
        assertEquals(4, lamp.size());
    }

    @Test
    public void opensAResultInTheReaderAndBackReturnsToTheResults() {
        find("fisherman");
        // A tap on the only result opens it in the reader.
        row(0).performClick();
        AppHost.run(1000);
        assertTrue(AppHost.top(activity) instanceof PagesFragment);
        // The back stack records that the reader was opened from search.
        assertTrue(BackStackService.getInstance().isSearchStack());

        activity.onBackPressed();
        AppHost.run(1000);
        // The fragment on top is fetched again, because view() reads from it, and its query, count
        // and row are checked as restored.
        search = (SearchFragment) AppHost.top(activity);
        assertEquals("fisherman", ((TextView) view(R.id.searchAutoCompleteTextView)).getText().toString());
        assertEquals("Results: 1", ((TextView) view(R.id.searchResultTextView)).getText().toString());
        assertEquals("Matthew 2:1", ((TextView) row(0).findViewById(R.id.chapterTextView)).getText().toString());
    }

    @Test
    public void selectsCopiesAndSharesResults() {
        find("peace");
        TextView counter = view(R.id.selectCountTextView);
        CheckBox all = view(R.id.selectAllCheckBox);

        // The first tap on copy enters selection mode: the panel shows, the counter reads selected
        // over the three results, and each row shows a check box.
        AppHost.click(view(R.id.copyView));
        assertEquals(View.VISIBLE, view(R.id.copySharePanel).getVisibility());
        assertEquals("(0/3)", counter.getText().toString());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.selectedCheckBox).getVisibility());
        // nothing selected: refused
        AppHost.click(view(R.id.copyView));
        assertEquals(activity.getString(R.string.search_copy_share_empty), ShadowToast.getTextOfLatestToast());

        // In selection mode a tap on a row selects it instead of opening it.
        AppHost.click(row(2));
        assertEquals("(1/3)", counter.getText().toString());
        // Select-all marks all three; a second click clears all.
        all.performClick();
        AppHost.run(100);
        assertEquals("(3/3)", counter.getText().toString());
        all.performClick();
        AppHost.run(100);
        assertEquals("(0/3)", counter.getText().toString());
        AppHost.click(row(0));
        // The clipboard gets the reference, a line break and the verse text; the toast is shown
        // and the panel closes.
        AppHost.click(view(R.id.copyView));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Genesis 3:3\nAt dawn he saw light on the road and went on in peace.",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copied), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(R.id.copySharePanel).getVisibility());

        // The first tap on share enters selection mode, the second sends the selection through a
        // chooser.
        AppHost.click(view(R.id.shareView));
        AppHost.click(row(1));
        AppHost.click(view(R.id.shareView));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps the share intent; only the end of its text, Psalms 3:3 with its verse,
        // is checked.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nPsalms 3:3\nPeace to the house, and peace to every path that leads to it."));

        // Back leaves the selection mode first, then the screen
        AppHost.click(view(R.id.copyView));
        // The first Back leaves selection mode and keeps the search view.
        activity.onBackPressed();
        AppHost.run(300);
        assertEquals(View.GONE, view(R.id.copySharePanel).getVisibility());
        assertFalse(row(0).findViewById(R.id.selectedCheckBox).getVisibility() == View.VISIBLE);
        assertNotNull(search.getView());
        // The second Back leaves the screen for the reader.
        activity.onBackPressed();
        AppHost.run(500);
        assertTrue(AppHost.top(activity) instanceof PagesFragment);
    }
}
