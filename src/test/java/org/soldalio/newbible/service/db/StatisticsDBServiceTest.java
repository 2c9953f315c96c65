/*
 * Checks that marking chapter 1 of book 1 read and then unread leaves it unread and takes it out
 * of the header's count of chapters read today.
 */
package org.soldalio.newbible.service.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.service.db.cache.ChapterCache;

/**
 * A chapter marked unread again, which StatisticsFragmentTest does not take.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsDBServiceTest {

    @Test
    public void pageMarkedUnreadIsNoLongerCounted() {
        StatisticsDBService service = DaoServiceFactory.getInstance().getService(StatisticsDBService.class);
        // The chapter cache is warmed through page position 0 before any read mark is set.
        ChapterCache.getInstance().getByPagePosition(0);
        assertTrue(service.setReadObservable(1, 1, true).blockingFirst());
        // setReadObservable emits the resulting read state: true after marking, false after
        // unmarking.
        assertFalse(service.setReadObservable(1, 1, false).blockingFirst());
        assertFalse(service.isReadObservable(1).blockingFirst());
        // blockingLast takes the final header value emitted, so any interim value is skipped.
        assertEquals(0, service.readHeaderObservable(0).blockingLast().getChaptersToday());
    }
}
