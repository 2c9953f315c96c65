/*
 * Holds one planned chapter reading, tied to a plan by plan_id, to one of its modes by mode_id and
 * to a day number. The viewed flag is what PlanDay.isCompeteDay checks for each of a day's
 * chapters.
 */
package org.soldalio.newbible.dao.model;

/**
 * A chapter to read on one day of a plan mode: chapter_order is the 1-based index of the book in
 * the book list, chapter_num the chapter within it.
 */
public class PlanChapterDay
{

    private Long id;
    private Long plan_id;
    /**
     * mode_id is an Integer here, while Plan keeps the same value as an int.
     */
    private Integer mode_id;
    private Integer day;
    /**
     * chapter_order and chapter_num are primitives, so the empty constructor leaves them at 0,
     * below the 1-based range.
     */
    private int chapter_order;
    private int chapter_num;
    /**
     * viewed defaults to false. A day counts as complete only when all its rows are true or the
     * day itself is marked read.
     */
    private boolean viewed;


    public PlanChapterDay()
    {
    }

    public PlanChapterDay(Long id, Long plan_id, Integer mode_id, Integer day, int chapter_order, int chapter_num, boolean viewed)
    {
        this.id = id;
        this.plan_id = plan_id;
        this.mode_id = mode_id;
        this.day = day;
        this.chapter_order = chapter_order;
        this.chapter_num = chapter_num;
        this.viewed = viewed;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public Long getPlan_id()
    {
        return plan_id;
    }

    public void setPlan_id(Long plan_id)
    {
        this.plan_id = plan_id;
    }

    public Integer getMode_id()
    {
        return mode_id;
    }

    public void setMode_id(Integer mode_id)
    {
        this.mode_id = mode_id;
    }

    public Integer getDay()
    {
        return day;
    }

    public void setDay(Integer day)
    {
        this.day = day;
    }

    public int getChapter_order()
    {
        return chapter_order;
    }

    public void setChapter_order(int chapter_order)
    {
        this.chapter_order = chapter_order;
    }

    public int getChapter_num()
    {
        return chapter_num;
    }

    public void setChapter_num(int chapter_num)
    {
        this.chapter_num = chapter_num;
    }

    public boolean isViewed()
    {
        return viewed;
    }

    public void setViewed(boolean viewed)
    {
        this.viewed = viewed;
    }
}
