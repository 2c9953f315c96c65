/*
 * Holds one reading plan's stored fields and two lists that go with it: its days and the modes it
 * offers. The start state is kept in started, mode_id and the start and end dates. getPlanMode
 * resolves mode_id through PlanModeUtil on each call instead of storing the mode. Both lists are
 * transient and stay null until a caller sets them.
 */
package org.soldalio.newbible.dao.model;

import java.util.List;

import org.soldalio.newbible.PlanModeUtil;
import org.soldalio.newbible.model.PlanMode;

/**
 * A reading plan. mode_ids lists the ids of the plan modes it can be read in ("1,2"); mode_id is
 * the mode it was started in, 0 while not started.
 */
public class Plan
{

    private Long id;
    private String title;
    private String description;
    private String mode_ids;
    /**
     * mode_id is a primitive int, so a Plan built with the empty constructor starts at 0.
     * PlanChapterDay keeps the same value as a nullable Integer.
     */
    private int mode_id;
    /**
     * started, notify and notify_time are primitives and default to false and 0.
     */
    private boolean started;
    private Long start_date;
    private Long end_date;
    private boolean notify;
    private long notify_time;
    /**
     * order_val is a nullable Integer; unlike DailyVerse, Plan has no getter that turns null into
     * 0.
     */
    private Integer order_val;

    /**
     * These lists are transient, so Java serialization skips them, and neither constructor fills
     * them.
     */
    private transient List<PlanDay> planDays;
    private transient List<PlanMode> planModes;


    public Plan()
    {
    }

    public Plan(Long id, String title, String description, String mode_ids, int mode_id, boolean started, Long start_date, Long end_date, boolean notify, long notify_time, Integer order_val)
    {
        this.id = id;
        this.title = title;
        this.description = description;
        this.mode_ids = mode_ids;
        this.mode_id = mode_id;
        this.started = started;
        this.start_date = start_date;
        this.end_date = end_date;
        this.notify = notify;
        this.notify_time = notify_time;
        this.order_val = order_val;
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

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getMode_ids()
    {
        return mode_ids;
    }

    public void setMode_ids(String mode_ids)
    {
        this.mode_ids = mode_ids;
    }

    public int getMode_id()
    {
        return mode_id;
    }

    public void setMode_id(int mode_id)
    {
        this.mode_id = mode_id;
    }

    public boolean isStarted()
    {
        return started;
    }

    public void setStarted(boolean started)
    {
        this.started = started;
    }

    public Long getStart_date()
    {
        return start_date;
    }

    public void setStart_date(Long start_date)
    {
        this.start_date = start_date;
    }

    public Long getEnd_date()
    {
        return end_date;
    }

    public void setEnd_date(Long end_date)
    {
        this.end_date = end_date;
    }

    public boolean isNotify()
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

    public Integer getOrder_val()
    {
        return order_val;
    }

    public void setOrder_val(Integer order_val)
    {
        this.order_val = order_val;
    }

    public List<PlanDay> getPlanDays()
    {
        return planDays;
    }

    public void setPlanDays(List<PlanDay> planDays)
    {
        this.planDays = planDays;
    }

    public List<PlanMode> getPlanModes()
    {
        return planModes;
    }

    public void setPlanModes(List<PlanMode> planModes)
    {
        this.planModes = planModes;
    }

    /**
     * The mode the plan was started in; null while it is not started.
     */
    public PlanMode getPlanMode()
    {
        // Nothing is cached on the plan: each call asks PlanModeUtil for the modes and looks up
        // mode_id there, so a changed mode_id takes effect at once.
        return PlanModeUtil.getPlansMode().get(mode_id);
    }
}
