/*
 * Holds a verse id and its four marks (bookmark, highlight, underline and note), each with its own
 * date and folder id, behind getters only. The no-argument constructor leaves every field null.
 * The Text constructor takes all values once, at construction time.
 */
package org.soldalio.newbible.model.export;

import org.soldalio.newbible.dao.model.Text;

/**
 * The marks of one verse, for backups and sync.
 */
public class TextSync {

    private Long id;
    private Integer bookmark;
    private Integer highlight;
    private Integer underline;
    private String note;
    private Long bookmarkDate;
    private Long highlightDate;
    private Long underlineDate;
    private Long noteDate;
    private Long bookmarkFolderId;
    private Long highlightFolderId;
    private Long underlineFolderId;
    /**
     * Each mark has its own folder id, so the four marks of one verse can sit in different
     * folders.
     */
    private Long noteFolderId;

    public TextSync() {
    }

    /**
     * The values are read once here. Later changes to text do not show up in this object, because
     * the fields hold boxed numbers and strings, not the Text itself.
     */
    public TextSync(Text text) {
        id = text.getId();
        bookmark = text.getBookmark();
        highlight = text.getHighlight();
        underline = text.getUnderline();
        note = text.getNote();
        bookmarkDate = text.getBookmark_date();
        highlightDate = text.getHighlight_date();
        underlineDate = text.getUnderline_date();
        noteDate = text.getNote_date();
        bookmarkFolderId = text.getBookmark_folder_id();
        highlightFolderId = text.getHighlight_folder_id();
        underlineFolderId = text.getUnderline_folder_id();
        noteFolderId = text.getNote_folder_id();
    }

    public Long getId() {
        return id;
    }

    public Integer getBookmark() {
        return bookmark;
    }

    public Integer getHighlight() {
        return highlight;
    }

    public Integer getUnderline() {
        return underline;
    }

    public String getNote() {
        return note;
    }

    public Long getBookmarkDate() {
        return bookmarkDate;
    }

    public Long getHighlightDate() {
        return highlightDate;
    }

    public Long getUnderlineDate() {
        return underlineDate;
    }

    public Long getNoteDate() {
        return noteDate;
    }

    public Long getBookmarkFolderId() {
        return bookmarkFolderId;
    }

    public Long getHighlightFolderId() {
        return highlightFolderId;
    }

    public Long getUnderlineFolderId() {
        return underlineFolderId;
    }

    public Long getNoteFolderId() {
        return noteFolderId;
    }
}
