package org.soldalio.newbible.service.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.model.StatisticsChapterModel;
import org.soldalio.newbible.model.StatisticsHeaderModel;
import org.soldalio.newbible.service.db.cache.ChapterCache;

@RunWith(RobolectricTestRunner.class)
public class StatisticsDBServiceTest {

    @Test
    public void readPagesAreCountedPerBookAndPerPartOfTheBible() {
        StatisticsDBService service = DaoServiceFactory.getInstance().getService(StatisticsDBService.class);
        ChapterCache.getInstance().getByPagePosition(0);
        // pages 0-2 are Genesis, page 8 is Matthew 1
        for (int page : new int[]{0, 1, 2, 8}) {
            assertTrue(service.setReadObservable(page, page < 3 ? 1 : 4, true).blockingFirst());
        }
        assertFalse(service.setReadObservable(1, 1, false).blockingFirst());
        assertFalse(service.isReadObservable(1).blockingFirst());
        assertTrue(service.isReadObservable(8).blockingFirst());

        List<StatisticsChapterModel> books = service.getStatisticsObservable(
                service.readChaptersObservable(1).blockingFirst()).toList().blockingGet();
        assertEquals(3, books.size());
        assertEquals(2, books.get(0).getReadCount());
        assertEquals(0, books.get(1).getReadCount());

        StatisticsHeaderModel all = service.readHeaderObservable(0).blockingLast();
        assertEquals(3, all.getChaptersToday());
        assertEquals(1, all.getDayCount());
        assertEquals(20.0, all.getPercentCount(), 0);
        StatisticsHeaderModel newTestament = service.readHeaderObservable(2).blockingLast();
        assertEquals(1, newTestament.getChaptersToday());
        assertEquals(14.3, newTestament.getPercentCount(), 0);
    }
}
