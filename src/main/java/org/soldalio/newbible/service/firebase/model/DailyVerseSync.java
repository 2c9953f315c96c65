package org.soldalio.newbible.service.firebase.model;

import org.soldalio.newbible.dao.model.DailyVerse;

/**
 * A daily verse as stored for sync, keyed by its server id, with the time it was synced.
 */
public class DailyVerseSync {

    private String title;
    private String chapterIds;
    private Long verseId;
    /**
     * The reminder flag and time are copied as they are.
     */
    private boolean notify;
    private long notifyTime;
    private boolean userCreate;
    private Long dateOfUpdate;
    private Integer orderVal;
    private Long serverId;
    private long timeSync;

    public DailyVerseSync() {
    }

    public DailyVerseSync(DailyVerse dailyVerse, long timeSync) {
        title = dailyVerse.getTitle();
        chapterIds = dailyVerse.getChapter_ids();
        verseId = dailyVerse.getVerse_id();
        notify = dailyVerse.isNotifyField();
        notifyTime = dailyVerse.getNotifyTime();
        userCreate = dailyVerse.isUserCreate();
        dateOfUpdate = dailyVerse.getDate_of_update();
        orderVal = dailyVerse.getOrder_val();
        serverId = dailyVerse.getServer_id();
        this.timeSync = timeSync;
    }

    /**
     * The verse as a new local row, carrying the sync time.
     */
    public DailyVerse toDBModel() {
        // Here the sync time is passed to the constructor, so both overloads carry it.
        return toDBModel(false);
    }

    /**
     * The verse as a new local row; updateSync marks it to be sent on the next sync.
     */
    public DailyVerse toDBModel(boolean updateSync) {
        // The local id is null, so the insert assigns a new one; the server id is carried over.
        DailyVerse dailyVerse = new DailyVerse(null, title, chapterIds, verseId, notify, notifyTime,
                userCreate, dateOfUpdate, orderVal, serverId, timeSync);
        dailyVerse.setUpdateSync(updateSync);
        return dailyVerse;
    }

    public Long getServerId() {
        return serverId;
    }

    /**
     * When the verse was last changed; 0 if unknown.
     */
    public long getDateOfUpdate() {
        // Null becomes 0, which sorts before any real time.
        return dateOfUpdate != null ? dateOfUpdate : 0;
    }

    public long getTimeSync() {
        return timeSync;
    }
}
