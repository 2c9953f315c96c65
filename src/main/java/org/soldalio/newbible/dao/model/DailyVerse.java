/*
 * Holds one daily-verse entry: the stored fields (title, the book id list, the chosen verse,
 * notification flag and time, ordering, server link and sync time) plus in-memory fields that the
 * full constructor does not take. getChapters turns the comma-separated id text into a set on its
 * first call and keeps that set, so later calls return the same object until setChapters replaces
 * it. getOrderVal gives callers a plain int, 0 when order_val is null.
 */
package org.soldalio.newbible.dao.model;

import java.util.HashSet;
import java.util.Set;

/**
 * A daily verse entry: a title, the books a verse is picked from (chapter_ids, "3,7") and the verse
 * picked (verse_id). text and chapter hold the picked verse and its label while the entry is in
 * memory.
 */
public class DailyVerse
{

    private Long id;
    private String title;
    private String chapter_ids;
    private Long verse_id;
    /**
     * notify and notify_time are primitives, so they default to false and 0 rather than null. The
     * getter for notify is isNotifyField.
     */
    private boolean notify;
    private long notify_time;
    private boolean user_create;
    private Long date_of_update;
    private Integer order_val;
    private Long server_id;
    /**
     * time_sync is not transient and is set by the full constructor, unlike the transient timeSync
     * of Folder, Note and StatPage.
     */
    private long time_sync;

    /**
     * These fields are transient, so Java serialization skips them. text and chapter stay null
     * until a caller fills them.
     */
    private transient String text;
    private transient String chapter;
    /**
     * This is the cache for getChapters; null means the ids have not been parsed yet.
     */
    private transient Set<Long> chapters;
    private transient boolean updateSync;


    public DailyVerse()
    {
    }

    public DailyVerse(Long id, String title, String chapter_ids, Long verse_id, boolean notify, long notify_time, boolean user_create, Long date_of_update, Integer order_val, Long server_id, long time_sync)
    {
        this.id = id;
        this.title = title;
        this.chapter_ids = chapter_ids;
        this.verse_id = verse_id;
        this.notify = notify;
        this.notify_time = notify_time;
        this.user_create = user_create;
        this.date_of_update = date_of_update;
        this.order_val = order_val;
        this.server_id = server_id;
        this.time_sync = time_sync;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getChapter_ids()
    {
        return chapter_ids;
    }

    public void setChapter_ids(String chapter_ids)
    {
        this.chapter_ids = chapter_ids;
    }

    public Long getVerse_id()
    {
        return verse_id;
    }

    public void setVerse_id(Long verse_id)
    {
        this.verse_id = verse_id;
    }

    public boolean isNotifyField()
    {
        return notify;
    }

    public void setNotify(boolean notify)
    {
        this.notify = notify;
    }

    public long getNotifyTime()
    {
        return notify_time;
    }

    public void setNotify_time(long notify_time)
    {
        this.notify_time = notify_time;
    }

    public boolean isUserCreate()
    {
        return user_create;
    }

    public void setUserCreate(boolean user_create)
    {
        this.user_create = user_create;
    }

    public Long getDate_of_update()
    {
        return date_of_update;
    }

    public void setDate_of_update(Long date_of_update)
    {
        this.date_of_update = date_of_update;
    }

    public Integer getOrder_val()
    {
        return order_val;
    }

    public void setOrder_val(Integer order_val)
    {
        this.order_val = order_val;
    }

    public int getOrderVal()
    {
        // Example: a null order_val gives 0, and an order_val of 5 gives 5.
        return order_val != null ? order_val : 0;
    }

    public Long getServer_id()
    {
        return server_id;
    }

    public void setServer_id(Long server_id)
    {
        this.server_id = server_id;
    }

    public long getTimeSync()
    {
        return time_sync;
    }

    public void setTimeSync(long time_sync)
    {
        this.time_sync = time_sync;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public String getChapter()
    {
        return chapter;
    }

    public void setChapter(String chapter)
    {
        this.chapter = chapter;
    }

    /**
     * The books of chapter_ids, parsed on first use when not set.
     */
    public Set<Long> getChapters()
    {
        // Parsing happens only when no set is cached and chapter_ids is present; when chapter_ids
        // is null the result stays null.
        if (chapters == null && chapter_ids != null)
        {
            chapters = new HashSet<>();
            // Example: "3,,7" splits into "3", "", "7" and gives {3, 7}, and trailing commas
            // produce no pieces. A piece such as " 7" with a space makes Long.parseLong throw
            // NumberFormatException.
            for (String chapterId : chapter_ids.split(","))
            {
                if (!chapterId.isEmpty()) chapters.add(Long.parseLong(chapterId));
            }
        }
        return chapters;
    }

    public void setChapters(Set<Long> chapters)
    {
        // Setting the set directly does not change chapter_ids. Passing null here makes the next
        // getChapters call parse chapter_ids again.
        this.chapters = chapters;
    }

    public boolean isUpdateSync()
    {
        return updateSync;
    }

    public void setUpdateSync(boolean updateSync)
    {
        this.updateSync = updateSync;
    }
}
