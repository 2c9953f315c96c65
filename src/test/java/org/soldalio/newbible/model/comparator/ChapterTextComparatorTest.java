/*
 * Checks that ChapterTextComparator orders verses by book id, then chapter, then verse rank,
 * comparing each as a number.
 */
package org.soldalio.newbible.model.comparator;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextViewModel;

public class ChapterTextComparatorTest {

    /**
     * Wraps a Text holding only book, chapter and rank in a bookmark view model. The comparator
     * sees nothing else.
     */
    private static TextViewModel verse(long book, int chapter, int rank) {
        Text text = new Text();
        text.setChapter_id(book);
        text.setChapter_num(chapter);
        text.setRank(rank);
        return new TextViewModel(text, ActionType.BOOKMARK);
    }

    /**
     * Bible order: book, then chapter, then verse.
     */
    @Test
    public void bookThenChapterThenVerse() {
        // Chapter 10 sorts after chapter 2 of the same book, which a text comparison of "10" and
        // "2" would reverse. Book 2 follows every entry of book 1.
        TextViewModel b1c2v1 = verse(1, 2, 1), b1c10v1 = verse(1, 10, 1), b1c2v5 = verse(1, 2, 5), b2c1v1 = verse(2, 1, 1);
        List<TextViewModel> list = new ArrayList<>(Arrays.asList(b2c1v1, b1c10v1, b1c2v5, b1c2v1));
        Collections.sort(list, new ChapterTextComparator());
        assertEquals(Arrays.asList(b1c2v1, b1c2v5, b1c10v1, b2c1v1), list);
    }
}
