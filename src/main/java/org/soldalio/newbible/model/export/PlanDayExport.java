package org.soldalio.newbible.model.export;

import java.util.List;

/**
 * A plan day with progress: read as a whole, or the chapters of it viewed.
 */
public class PlanDayExport {

    /**
     * The day was marked read as a whole; this is set apart from the list of viewed chapters.
     */
    private boolean readed;
    private List<PlanChapterDayExport> planChapterDays;

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public List<PlanChapterDayExport> getPlanChapterDays() {
        return planChapterDays;
    }

    public void setPlanChapterDays(List<PlanChapterDayExport> planChapterDays) {
        this.planChapterDays = planChapterDays;
    }
}
