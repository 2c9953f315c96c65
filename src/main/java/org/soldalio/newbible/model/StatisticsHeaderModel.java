package org.soldalio.newbible.model;

import java.util.List;

/**
 * Summary at the top of the statistics screen: pages read today and yesterday, days since the
 * first read, the share read in the last week and overall, and the pages read per day.
 */
public class StatisticsHeaderModel {

    /**
     * Picks the chart's week view; setting it changes no other field.
     */
    private boolean chartWeekMode;
    /**
     * Pages read per day for the chart; null until set.
     */
    private List<Integer> progressArray;
    private int chaptersYesterday;
    private int chaptersToday;
    /**
     * Days since the first read.
     */
    private int dayCount;
    private int progressWeekCount;
    /**
     * Overall share read; a double, so fractions are kept.
     */
    private double percentCount;

    public boolean isChartWeekMode() {
        return chartWeekMode;
    }

    public void setChartWeekMode(boolean chartWeekMode) {
        this.chartWeekMode = chartWeekMode;
    }

    public List<Integer> getProgressArray() {
        return progressArray;
    }

    public void setProgressArray(List<Integer> progressArray) {
        this.progressArray = progressArray;
    }

    public int getChaptersYesterday() {
        return chaptersYesterday;
    }

    public void setChaptersYesterday(int chaptersYesterday) {
        this.chaptersYesterday = chaptersYesterday;
    }

    public int getChaptersToday() {
        return chaptersToday;
    }

    public void setChaptersToday(int chaptersToday) {
        this.chaptersToday = chaptersToday;
    }

    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public int getProgressWeekCount() {
        return progressWeekCount;
    }

    public void setProgressWeekCount(int progressWeekCount) {
        this.progressWeekCount = progressWeekCount;
    }

    public double getPercentCount() {
        return percentCount;
    }

    public void setPercentCount(double percentCount) {
        this.percentCount = percentCount;
    }
}
