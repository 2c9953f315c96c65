package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Stand-in for MPAndroidChart's AxisBase (see charts.LineChart): an axis line, grid lines and
 * labels over a value range, taken from the data unless set.
 */
public class AxisBase extends ComponentBase {

    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private int axisLineColor = Color.GRAY;
    private int gridColor = Color.LTGRAY;
    private Float axisMinimum;
    private Float axisMaximum;
    private int labelCount = 6;

    public boolean isDrawGridLines() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public boolean isDrawAxisLine() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineColor(int axisLineColor) {
        this.axisLineColor = axisLineColor;
    }

    public int getGridColor() {
        return gridColor;
    }

    public Float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMinimum(float axisMinimum) {
        this.axisMinimum = axisMinimum;
    }

    public Float getAxisMaximum() {
        return axisMaximum;
    }

    public void setAxisMaximum(float axisMaximum) {
        this.axisMaximum = axisMaximum;
    }

    public int getLabelCount() {
        return labelCount;
    }

    /**
     * This chart always spreads its labels evenly from the minimum to the maximum, as forced.
     */
    public void setLabelCount(int count, boolean force) {
        // There is no upper limit here, unlike MPAndroidChart, which caps the count at 25.
        this.labelCount = Math.max(2, count);
    }
}
