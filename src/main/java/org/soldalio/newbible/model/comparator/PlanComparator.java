/*
 * Orders plans with started plans before unstarted ones; started plans sort by start date, newest
 * first, and unstarted plans by ascending order value.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.dao.model.Plan;

public class PlanComparator implements Comparator<Plan> {

    @Override
    public int compare(Plan t0, Plan t1) {
        if (t0.isStarted() && t1.isStarted()) {
            return t1.getStart_date().compareTo(t0.getStart_date());
        } else if (t0.isStarted() && !t1.isStarted()) {
            return -1;
        } else if (!t0.isStarted() && t1.isStarted()) {
            return 1;
        }
        return t0.getOrder_val().compareTo(t1.getOrder_val());
    }
}
