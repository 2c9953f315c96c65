/*
 * Checks marking part of a verse. Adding the same colour span twice keeps one copy, and an
 * underline span adds a second. The spans come back with the reloaded verse, and the favourites
 * cache filters them by colour. Removing the colour span returns what remains.
 */
package org.soldalio.newbible.service.db;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextViewModel;
import org.soldalio.newbible.service.db.cache.FolderPageCache;
import org.soldalio.newbible.util.ColorUtil;

@RunWith(RobolectricTestRunner.class)
public class TextSpanDBServiceTest {

    @Test
    public void spansAreSavedOnceReadBackWithTheirVerseAndFilteredByColour() {
        DaoServiceFactory factory = DaoServiceFactory.getInstance();
        TextSpanDBService spans = factory.getService(TextSpanDBService.class);
        TextDBService texts = factory.getService(TextDBService.class);
        Text verse = texts.getPageModels(5, 2).get(0);

        spans.addSpan(verse, 2, 8, 0, ActionType.COLOR, ColorUtil.ActionColor.COLOR_3, "potter");
        // The identical call is repeated to show a duplicate span is not added again.
        spans.addSpan(verse, 2, 8, 0, ActionType.COLOR, ColorUtil.ActionColor.COLOR_3, "potter");
        List<TextSpan> saved = spans.addSpan(verse, 9, 14, 0, ActionType.UNDERLINE, null, "worked");
        // addSpan returns the verse's spans after the change: one colour span plus the underline.
        assertEquals(2, saved.size());

        // Reloading through the page service shows the spans are stored with the verse, not only
        // returned by addSpan.
        Text reloaded = texts.getPageModelsObservable(5, 2).blockingFirst().get(0);
        assertEquals(2, reloaded.getTextSpanList().size());

        FolderPageCache cache = FolderPageCache.getInstance();
        // The favourites are loaded into the cache before any page query runs against it.
        cache.loadAllFavoritesObservable().blockingGet();
        // The colour filter takes the colour's ordinal; COLOR_3 matches only the "potter" span.
        List<TextViewModel> colour = cache.getPageModelsSingle(false, ActionType.COLOR,
                ColorUtil.ActionColor.COLOR_3.ordinal(), "").blockingGet();
        assertEquals(1, colour.size());
        assertEquals("potter", colour.get(0).getTextSpan().getText());
        // A colour with no spans yields an empty list.
        assertEquals(0, cache.getPageModelsSingle(false, ActionType.COLOR,
                ColorUtil.ActionColor.COLOR_1.ordinal(), "").blockingGet().size());

        // removeSpan returns the spans left on the verse, here only the underline.
        List<TextSpan> left = spans.removeSpan(colour.get(0).getTextSpan());
        assertEquals(ActionType.UNDERLINE, left.get(0).getActionType());
        assertEquals(1, left.size());
    }
}
