package org.soldalio.newbible.service.firebase.model;

import org.soldalio.newbible.dao.model.StatPage;

/**
 * A read page as stored for sync, keyed by its page number, with the time it was synced.
 */
public class StatPageSync {

    private Integer page;
    private Long chapterId;
    private Long time;
    private long timeSync;

    public StatPageSync() {
    }

    /**
     * Copies the page's fields; timeSync is the moment of this sync and is not taken from
     * statPage.
     */
    public StatPageSync(StatPage statPage, long timeSync) {
        page = statPage.getPage();
        chapterId = statPage.getChapter_id();
        time = statPage.getTime();
        this.timeSync = timeSync;
    }

    /**
     * The page as a new local row, carrying the sync time.
     */
    public StatPage toDBModel() {
        // Not marked to be sent, since it is already stored remotely; it keeps the sync time it
        // was stored with.
        StatPage statPage = toDBModel(false);
        statPage.setTimeSync(timeSync);
        return statPage;
    }

    /**
     * The page as a new local row; updateSync marks it to be sent on the next sync.
     */
    public StatPage toDBModel(boolean updateSync) {
        // The local id is not part of the synced data, so it is left null for a new row.
        StatPage statPage = new StatPage(null, page, chapterId, time);
        statPage.setUpdateSync(updateSync);
        return statPage;
    }

    public Integer getPage() {
        return page;
    }

    /**
     * When the page was read; 0 if unknown.
     */
    public long getTime() {
        return time != null ? time : 0;
    }

    public long getTimeSync() {
        return timeSync;
    }
}
