/*
 * Holds one read-page row for StatPageDao, which stores id, page, chapter_id and time in that
 * column order.
 */
package org.soldalio.newbible.dao.model;

/**
 * A page (0-based over the whole Bible) marked as read, with its book and the time it was marked.
 */
public class StatPage
{

    private Long id;
    /**
     * page is an Integer, while the DAO stores it in an INTEGER column and reads it back with
     * getInt.
     */
    private Integer page;
    private Long chapter_id;
    private Long time;
    /**
     * These fields are transient and are not among the columns StatPageDao binds, so they are
     * never written to stat_page. They start as false and 0.
     */
    private transient boolean updateSync;
    private transient long timeSync;


    public StatPage()
    {
    }

    public StatPage(Long id, Integer page, Long chapter_id, Long time)
    {
        this.id = id;
        this.page = page;
        this.chapter_id = chapter_id;
        this.time = time;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public Integer getPage()
    {
        return page;
    }

    public void setPage(Integer page)
    {
        this.page = page;
    }

    public Long getChapter_id()
    {
        return chapter_id;
    }

    public void setChapter_id(Long chapter_id)
    {
        this.chapter_id = chapter_id;
    }

    public Long getTime()
    {
        return time;
    }

    public void setTime(Long time)
    {
        this.time = time;
    }

    public boolean isUpdateSync()
    {
        return updateSync;
    }

    public void setUpdateSync(boolean updateSync)
    {
        this.updateSync = updateSync;
    }

    public long getTimeSync()
    {
        return timeSync;
    }

    public void setTimeSync(long timeSync)
    {
        this.timeSync = timeSync;
    }
}
