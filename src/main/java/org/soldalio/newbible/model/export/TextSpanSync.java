package org.soldalio.newbible.model.export;

import org.soldalio.newbible.dao.model.TextSpan;

/**
 * A marked span as stored for sync, keyed by its server id, with the time it was synced.
 */
public class TextSpanSync {

    private Long textId;
    private Long chapterId;
    private Integer chapterNum;
    private Integer startPosition;
    private Integer endPosition;
    private String typeStr;
    private String text;
    private Long date;
    private Long folderId;
    private Long serverId;
    /**
     * Primitive, so an absent value reads as 0.
     */
    private long timeSync;

    /**
     * Empty constructor for reading a stored entry; the fields are then filled from it.
     */
    public TextSpanSync() {
    }

    public TextSpanSync(TextSpan textSpan, long timeSync) {
        textId = textSpan.getText_id();
        chapterId = textSpan.getChapter_id();
        chapterNum = textSpan.getChapter_num();
        startPosition = textSpan.getStart_position();
        endPosition = textSpan.getEnd_position();
        typeStr = textSpan.getType_str();
        text = textSpan.getText();
        date = textSpan.getDate();
        folderId = textSpan.getFolder_id();
        serverId = textSpan.getServer_id();
        this.timeSync = timeSync;
    }

    /**
     * The span as a new local row, carrying the sync time.
     */
    public TextSpan toDBModel() {
        // Passes false, so a span taken from the server is not sent back on the next sync.
        TextSpan textSpan = toDBModel(false);
        textSpan.setTimeSync(timeSync);
        return textSpan;
    }

    /**
     * The span as a new local row; updateSync marks it to be sent on the next sync.
     */
    public TextSpan toDBModel(boolean updateSync) {
        // The local id is null, so the insert assigns a new one; the server id is carried over.
        TextSpan textSpan = new TextSpan(null, textId, chapterId, chapterNum, startPosition, endPosition,
                typeStr, text, date, folderId, serverId);
        // This overload leaves the sync time unset; the no-argument form sets it.
        textSpan.setUpdateSync(updateSync);
        return textSpan;
    }

    public Long getDate() {
        return date;
    }

    public Long getServerId() {
        return serverId;
    }

    public long getTimeSync() {
        return timeSync;
    }
}
