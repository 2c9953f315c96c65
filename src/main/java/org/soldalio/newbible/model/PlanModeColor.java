package org.soldalio.newbible.model;

/**
 * Colour of a plan mode button.
 */
public enum PlanModeColor {
    /**
     * One button colour, chosen per plan mode.
     */
    COLOR_1, COLOR_2, COLOR_3
}
