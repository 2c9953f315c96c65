package org.soldalio.newbible.model;

/**
 * A way to read a plan: its id (plans.mode_id), the number of days it takes, its label and the
 * colour of its button.
 */
public class PlanMode {
    /**
     * Matches plans.mode_id, so saved plans refer to modes by this value.
     */
    private int id;
    /**
     * Days the plan takes in this mode.
     */
    private int dayCount;
    private String nameString;
    private PlanModeColor planModeColor;

    public PlanMode(int id, int dayCount, String nameString, PlanModeColor planModeColor) {
        this.id = id;
        this.dayCount = dayCount;
        this.nameString = nameString;
        this.planModeColor = planModeColor;
    }

    public int getId() {
        return id;
    }

    public int getDayCount() {
        return dayCount;
    }

    public String getNameString() {
        return nameString;
    }

    public PlanModeColor getPlanModeColor() {
        return planModeColor;
    }
}
