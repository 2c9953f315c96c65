package org.soldalio.newbible;

import amplified.bible.version.R;

import java.util.HashMap;
import java.util.Map;

import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.model.PlanModeColor;

/**
 * The plan modes, keyed by the ids that plans.mode_ids and plan_chapter_day.mode_id hold in the
 * prebuilt database; each mode's day count equals the number of days those rows cover.
 */
public class PlanModeUtil {

    /**
     * Filled on first use, since each mode's name comes from a string resource read through the
     * application context.
     */
    private static Map<Integer, PlanMode> plansMode;

    /**
     * Synchronized so that concurrent first calls fill the map only once. Every call returns that
     * same map.
     */
    public static synchronized Map<Integer, PlanMode> getPlansMode() {
        if (plansMode == null) {
            plansMode = new HashMap<>();
            put(1, 5, PlanModeColor.COLOR_1);
            put(2, 3, PlanModeColor.COLOR_2);
            put(3, 7, PlanModeColor.COLOR_3);
        }
        return plansMode;
    }

    /**
     * Call this only while getPlansMode is filling the map.
     */
    private static void put(int id, int dayCount, PlanModeColor color) {
        String name = BaseApplication.getContext().getString(R.string.plan_mode_days, dayCount);
        plansMode.put(id, new PlanMode(id, dayCount, name, color));
    }
}
