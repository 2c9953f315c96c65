/*
 * Checks that TextViewModelComparator sorts entries newest first, dating each one by the date that
 * belongs to its own kind of mark.
 */
package org.soldalio.newbible.model.comparator;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextViewModel;

public class TextViewModelComparatorTest {

    /**
     * Favourites are newest first, each dated by its own kind of mark (a span by its own date).
     */
    @Test
    public void newestMarkFirstByItsOwnDate() {
        // One Text carries three dates: bookmark 10, note 30, highlight 5. The span adds date 20.
        // Expected order by date: note 30, span 20, bookmark 10, colour 5.
        Text text = new Text();
        text.setBookmark_date(10L);
        text.setNote_date(30L);
        text.setHighlight_date(5L);
        TextSpan span = new TextSpan();
        span.setDate(20L);
        TextViewModel bookmark = new TextViewModel(text, ActionType.BOOKMARK);
        TextViewModel note = new TextViewModel(text, ActionType.NOTE);
        TextViewModel color = new TextViewModel(text, ActionType.COLOR);
        TextViewModel spanEntry = new TextViewModel(span, text);
        List<TextViewModel> list = new ArrayList<>(Arrays.asList(color, bookmark, spanEntry, note));
        Collections.sort(list, new TextViewModelComparator());
        assertEquals(Arrays.asList(note, spanEntry, bookmark, color), list);
    }
}
