/*
 * Checks the verse text service against the bundled test text. It covers the rows of one chapter
 * page in rank order with a heading first. It also covers search by plain and whole-word matching,
 * by testament scope, through accent-free forms and ignoring markup. Lastly it checks how marks
 * set on a verse make it appear by folder and by book. setUp gets the service and warms the
 * chapter cache before each test.
 */
package org.soldalio.newbible.service.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.annimon.stream.Stream;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.SearchType;
import org.soldalio.newbible.model.TextViewModel;
import org.soldalio.newbible.service.db.cache.ChapterCache;

@RunWith(RobolectricTestRunner.class)
public class TextDBServiceTest {

    private TextDBService service;

    @Before
    public void setUp() {
        service = DaoServiceFactory.getInstance().getService(TextDBService.class);
        // the pager asks for the first page first, which loads the book list
        ChapterCache.getInstance().getByPagePosition(0);
    }

    @Test
    public void chapterPageHoldsItsRowsInRankOrder() {
        // Book 1, chapter 1 gives six rows: a heading row and five verses.
        List<Text> texts = service.getPageModelsObservable(1, 1).blockingFirst();

        assertEquals(6, texts.size());
        assertFalse(texts.get(0).isVerse());
        for (int i = 0; i < texts.size(); i++) {
            assertEquals(i + 1, texts.get(i).getRank().intValue());
        }
        // Rank counts the heading row and position does not, so the row at rank 6 is verse 5.
        assertEquals(5, texts.get(5).getPosition().intValue());
    }

    @Test
    public void searchMatchesWordsInScopeAndInTheirPlainForm() {
        // Without whole-word matching, "light" hits eight rows, "delight" among them.
        assertEquals(8, service.search("light", SearchType.ALL, false, false).size());
        // whole words: "delight" is left out, verses that start with the word are found
        List<Text> words = service.search("light", SearchType.ALL, false, true);
        // Whole-word matching drops exactly one row, leaving seven.
        assertEquals(7, words.size());
        assertTrue(Stream.of(words).anyMatch(t -> t.getNtext().startsWith("Light comes early")));

        List<Text> newTestament = service.search("bread", SearchType.NT, false, false);
        assertEquals(4, newTestament.size());
        // NT scope leaves only rows whose chapter id is 4 or more, so in this data those chapters
        // form the New Testament.
        assertTrue(Stream.of(newTestament).allMatch(t -> t.getChapter_id() >= 4));

        // the accented word is found through its ASCII form, with the hit in bold
        List<Text> accented = service.search("naive", SearchType.ALL, false, false);
        // Only one row holds the accented word, and the plain query still reaches it.
        assertEquals(1, accented.size());
        assertTrue(accented.get(0).getText().contains("<b>"));

        // markup is not searched: "font" only occurs in tags, "em" also in two verses
        assertEquals(0, service.search("font", SearchType.ALL, false, false).size());
        // Only the two verses that contain "em" as text count; its occurrences inside tags do not.
        assertEquals(2, service.search("em", SearchType.OT, false, false).size());
    }

    @Test
    public void markedVersesAreFavouritesOfTheirFolderAndBook() {
        Text text = service.getPageModels(2, 1).get(1);
        // The verse gets both a bookmark and a note in folder 0, so it should appear twice there.
        text.setActionType(ActionType.BOOKMARK, 0);
        text.setActionType("a note", 0);
        service.saveAll(Collections.singletonList(text));

        List<TextViewModel> inFolder = service.getByFolderId(0);
        // Filtering by the verse id counts one model per mark: bookmark and note give two.
        assertEquals(2, Stream.of(inFolder).filter(m -> m.getText().getId().equals(text.getId())).count());
        assertEquals(2, service.getByBookId(2).size());
        // An unused folder yields an empty list rather than null.
        assertTrue(service.getByFolderId(5).isEmpty());

        text.clearActionType(ActionType.BOOKMARK);
        service.saveAll(Collections.singletonList(text));
        // With the bookmark cleared, the first model for book 2 is the note, so clearing one mark
        // keeps the others.
        assertEquals(ActionType.NOTE, service.getByBookId(2).get(0).getActionType());
    }
}
