/*
 * Holds one text row of a book chapter together with four kinds of user mark: bookmark, underline,
 * highlight colour and note. Each mark has a value, a date and a folder id. The setActionType
 * overloads set all three at once using the current time, and the clear methods reset them to the
 * "none" values. The is-methods read the value fields to tell whether a mark is present, and
 * isVerse and getPositionStringLen support laying out the verse. Every stored field is a boxed
 * type, so each can be null.
 */
package org.soldalio.newbible.dao.model;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.ColorUtil.ActionColor;

/**
 * One row of a chapter: a verse (head 0) or a heading. A mark is set when its flag is set; its
 * folder id is the server id of the folder (-1 for none) and its date the time it was set (0 for
 * none). highlight holds the ordinal of the ActionColor.
 */
public class Text
{

    private Long id;
    private Long chapter_id;
    private Integer chapter_num;
    private Integer position;
    private String text;
    private Integer rank;
    private Integer head;
    /**
     * bookmark and underline are flags stored as Integer. The boolean setters write 1 or 0, and
     * any value above 0 counts as set.
     */
    private Integer bookmark;
    /**
     * highlight is a colour ordinal, so 0 is a real colour; only null or a negative value means no
     * highlight.
     */
    private Integer highlight;
    /**
     * The note text itself is the mark; null and the empty string both mean there is no note.
     */
    private String note;
    private Integer underline;
    private Long bookmark_date;
    private Long highlight_date;
    private Long note_date;
    private Long underline_date;
    private String ntext;
    private Long bookmark_folder_id;
    private Long highlight_folder_id;
    private Long note_folder_id;
    private Long underline_folder_id;

    /**
     * The list starts empty, so getTextSpanList returns a list without a null check unless
     * setTextSpanList was given null. It is transient and not part of the full constructor.
     */
    private transient List<TextSpan> textSpanList = new ArrayList<>();


    public Text()
    {
    }

    public Text(Long id, Long chapter_id, Integer chapter_num, Integer position, String text, Integer rank, Integer head, Integer bookmark, Integer highlight, String note, Integer underline, Long bookmark_date, Long highlight_date, Long note_date, Long underline_date, String ntext, Long bookmark_folder_id, Long highlight_folder_id, Long note_folder_id, Long underline_folder_id)
    {
        this.id = id;
        this.chapter_id = chapter_id;
        this.chapter_num = chapter_num;
        this.position = position;
        this.text = text;
        this.rank = rank;
        this.head = head;
        this.bookmark = bookmark;
        this.highlight = highlight;
        this.note = note;
        this.underline = underline;
        this.bookmark_date = bookmark_date;
        this.highlight_date = highlight_date;
        this.note_date = note_date;
        this.underline_date = underline_date;
        this.ntext = ntext;
        this.bookmark_folder_id = bookmark_folder_id;
        this.highlight_folder_id = highlight_folder_id;
        this.note_folder_id = note_folder_id;
        this.underline_folder_id = underline_folder_id;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public Long getChapter_id()
    {
        return chapter_id;
    }

    public void setChapter_id(Long chapter_id)
    {
        this.chapter_id = chapter_id;
    }

    public Integer getChapter_num()
    {
        return chapter_num;
    }

    public void setChapter_num(Integer chapter_num)
    {
        this.chapter_num = chapter_num;
    }

    public Integer getPosition()
    {
        return position;
    }

    public void setPosition(Integer position)
    {
        this.position = position;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public Integer getRank()
    {
        return rank;
    }

    public void setRank(Integer rank)
    {
        this.rank = rank;
    }

    public Integer getHead()
    {
        return head;
    }

    public void setHead(Integer head)
    {
        this.head = head;
    }

    public Integer getBookmark()
    {
        return bookmark;
    }

    public void setBookmark(Integer bookmark)
    {
        this.bookmark = bookmark;
    }

    public void setBookmark(boolean bookmark)
    {
        // Example: setBookmark(true) stores 1, so isBookmark returns true; setBookmark(false)
        // stores 0.
        this.bookmark = bookmark ? 1 : 0;
    }

    public Integer getHighlight()
    {
        return highlight;
    }

    public void setHighlight(Integer highlight)
    {
        this.highlight = highlight;
    }

    public String getNote()
    {
        return note;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    public Integer getUnderline()
    {
        return underline;
    }

    public void setUnderline(Integer underline)
    {
        this.underline = underline;
    }

    public void setUnderline(boolean underline)
    {
        this.underline = underline ? 1 : 0;
    }

    public Long getBookmark_date()
    {
        return bookmark_date;
    }

    public void setBookmark_date(Long bookmark_date)
    {
        this.bookmark_date = bookmark_date;
    }

    public void setBookmark_date(long bookmark_date)
    {
        // The long overload takes primitive values directly and stores the same boxed value as the
        // Long overload.
        this.bookmark_date = bookmark_date;
    }

    public Long getHighlight_date()
    {
        return highlight_date;
    }

    public void setHighlight_date(Long highlight_date)
    {
        this.highlight_date = highlight_date;
    }

    public void setHighlight_date(long highlight_date)
    {
        this.highlight_date = highlight_date;
    }

    public Long getNote_date()
    {
        return note_date;
    }

    public void setNote_date(Long note_date)
    {
        this.note_date = note_date;
    }

    public void setNote_date(long note_date)
    {
        this.note_date = note_date;
    }

    public Long getUnderline_date()
    {
        return underline_date;
    }

    public void setUnderline_date(Long underline_date)
    {
        this.underline_date = underline_date;
    }

    public void setUnderline_date(long underline_date)
    {
        this.underline_date = underline_date;
    }

    public String getNtext()
    {
        return ntext;
    }

    public void setNtext(String ntext)
    {
        this.ntext = ntext;
    }

    public Long getBookmark_folder_id()
    {
        return bookmark_folder_id;
    }

    public void setBookmark_folder_id(Long bookmark_folder_id)
    {
        this.bookmark_folder_id = bookmark_folder_id;
    }

    public void setBookmark_folder_id(long bookmark_folder_id)
    {
        this.bookmark_folder_id = bookmark_folder_id;
    }

    public Long getHighlight_folder_id()
    {
        return highlight_folder_id;
    }

    public void setHighlight_folder_id(Long highlight_folder_id)
    {
        this.highlight_folder_id = highlight_folder_id;
    }

    public void setHighlight_folder_id(long highlight_folder_id)
    {
        this.highlight_folder_id = highlight_folder_id;
    }

    public Long getNote_folder_id()
    {
        return note_folder_id;
    }

    public void setNote_folder_id(Long note_folder_id)
    {
        this.note_folder_id = note_folder_id;
    }

    public void setNote_folder_id(long note_folder_id)
    {
        this.note_folder_id = note_folder_id;
    }

    public Long getUnderline_folder_id()
    {
        return underline_folder_id;
    }

    public void setUnderline_folder_id(Long underline_folder_id)
    {
        this.underline_folder_id = underline_folder_id;
    }

    public void setUnderline_folder_id(long underline_folder_id)
    {
        this.underline_folder_id = underline_folder_id;
    }

    public List<TextSpan> getTextSpanList()
    {
        return textSpanList;
    }

    public void setTextSpanList(List<TextSpan> textSpanList)
    {
        this.textSpanList = textSpanList;
    }

    public boolean isBookmark()
    {
        // 0 and null both read as not bookmarked, so the 0 from clearBookmark and a never-set null
        // behave alike.
        return bookmark != null && bookmark > 0;
    }

    public boolean isUnderline()
    {
        // The null stored by clearUnderline also reads as not underlined.
        return underline != null && underline > 0;
    }

    public boolean isHighlight()
    {
        // Example: highlight 0 (the first ActionColor) returns true, and null returns false.
        return highlight != null && highlight >= 0;
    }

    public boolean isNote()
    {
        return note != null && !note.isEmpty();
    }

    public boolean isVerse()
    {
        // A null head counts as a verse, like head 0; any other value marks a heading.
        return head == null || head == 0;
    }

    /**
     * Length of the "position " prefix shown before the verse text.
     */
    public int getPositionStringLen()
    {
        // Example: position 12 gives "12", length 2, plus 1 for the space, so 3. A null position
        // prints as "null", giving 5.
        return String.valueOf(position).length() + 1;
    }

    public void setActionType(ActionType actionType, long folderId)
    {
        // Only BOOKMARK and UNDERLINE are handled here; highlight and note marks go through the
        // overloads that take an ActionColor or a note string, and other values leave the row
        // unchanged.
        switch (actionType)
        {
            case BOOKMARK:
                bookmark = 1;
                bookmark_folder_id = folderId;
                // The date is the wall-clock time of the call in milliseconds.
                bookmark_date = System.currentTimeMillis();
                break;
            case UNDERLINE:
                underline = 1;
                underline_folder_id = folderId;
                underline_date = System.currentTimeMillis();
                break;
        }
    }

    public void setActionType(ActionColor actionColor, long folderId)
    {
        // The ordinal is what gets stored, so reordering the ActionColor constants would change
        // which colour stored rows show.
        highlight = actionColor.ordinal();
        highlight_folder_id = folderId;
        highlight_date = System.currentTimeMillis();
    }

    public void setActionType(String note, long folderId)
    {
        // Passing null or an empty string still stores a folder and a date, but isNote returns
        // false.
        this.note = note;
        note_folder_id = folderId;
        note_date = System.currentTimeMillis();
    }

    public void clearActionType(ActionType actionType)
    {
        // Each case delegates to the matching clear method, so the reset values are defined in one
        // place.
        switch (actionType)
        {
            case BOOKMARK:
                clearBookmark();
                break;
            case UNDERLINE:
                clearUnderline();
                break;
            case COLOR:
                clearColor();
                break;
            case NOTE:
                clearNote();
                break;
        }
    }

    public void clearAllType()
    {
        // The order does not matter, since each clear touches only its own three fields.
        clearBookmark();
        clearUnderline();
        clearColor();
        clearNote();
    }

    public void clearBookmark()
    {
        // The 0 stored here reads as unset through isBookmark.
        bookmark = 0;
        bookmark_folder_id = -1L;
        bookmark_date = 0L;
    }

    public void clearUnderline()
    {
        // The null stored here reads as unset through isUnderline.
        underline = null;
        underline_folder_id = -1L;
        underline_date = 0L;
    }

    public void clearColor()
    {
        // null rather than 0 is needed here: 0 is a valid colour ordinal and would still count as
        // highlighted.
        highlight = null;
        highlight_folder_id = -1L;
        highlight_date = 0L;
    }

    public void clearNote()
    {
        // The note text, its folder and its date are all reset, so isNote returns false
        // afterwards.
        note = null;
        note_folder_id = -1L;
        note_date = 0L;
    }
}
