/*
 * Holds one day of a plan and, once a caller loads them, the chapters planned for it. isCompeteDay
 * combines the day's own read flag with the chapters' viewed flags.
 */
package org.soldalio.newbible.dao.model;

import java.util.List;

/**
 * One day of a started plan.
 */
public class PlanDay
{

    private Long id;
    private Long plan_id;
    private Integer day;
    private boolean readed;

    /**
     * This list is transient and null until set, so isCompeteDay sees no chapters until the list
     * is loaded.
     */
    private transient List<PlanChapterDay> planChapterDays;


    public PlanDay()
    {
    }

    public PlanDay(Long id, Long plan_id, Integer day, boolean readed)
    {
        this.id = id;
        this.plan_id = plan_id;
        this.day = day;
        this.readed = readed;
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

    public Integer getDay()
    {
        return day;
    }

    public void setDay(Integer day)
    {
        this.day = day;
    }

    public boolean isReaded()
    {
        return readed;
    }

    public void setReaded(boolean readed)
    {
        this.readed = readed;
    }

    public List<PlanChapterDay> getPlanChapterDays()
    {
        return planChapterDays;
    }

    public void setPlanChapterDays(List<PlanChapterDay> planChapterDays)
    {
        this.planChapterDays = planChapterDays;
    }

    /**
     * True when the day is marked read or every chapter of it has been viewed.
     */
    public boolean isCompeteDay()
    {
        // The stored readed flag takes precedence over the chapters.
        if (readed) return true;
        // A missing or empty list yields false, so an unmarked day with no loaded chapters is
        // never complete.
        if (planChapterDays == null || planChapterDays.isEmpty()) return false;
        // Example: with three chapters of which two are viewed, the loop returns false at the
        // first unviewed one; with all three viewed it returns true.
        for (PlanChapterDay chapterDay : planChapterDays)
        {
            if (!chapterDay.isViewed()) return false;
        }
        return true;
    }
}
