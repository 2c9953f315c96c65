/*
 * Holds the lines and recomputes the x extent and each axis's y extent over all their entries. An
 * axis without lines keeps MAX_VALUE and -MAX_VALUE here, whereas MPAndroidChart's ChartData
 * returns the other axis's extent instead.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineData (see charts.LineChart): the lines of a chart and their
 * value ranges, computed again by notifyDataChanged.
 */
public class LineData {

    private final List<LineDataSet> dataSets;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 8f;
    private float xMin;
    private float xMax;
    private final float[] yMin = new float[2];
    private final float[] yMax = new float[2];

    public LineData(LineDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
        notifyDataChanged();
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public LineDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    /**
     * In dp.
     */
    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public void notifyDataChanged() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        Arrays.fill(yMin, Float.MAX_VALUE);
        Arrays.fill(yMax, -Float.MAX_VALUE);
        for (LineDataSet set : dataSets) {
            int axis = set.getAxisDependency().ordinal();
            for (Entry entry : set.getValues()) {
                xMin = Math.min(xMin, entry.getX());
                xMax = Math.max(xMax, entry.getX());
                yMin[axis] = Math.min(yMin[axis], entry.getY());
                yMax[axis] = Math.max(yMax[axis], entry.getY());
            }
        }
    }

    public boolean isEmpty() {
        return xMin > xMax;
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    /**
     * Of the lines drawn against that axis; MAX_VALUE when there are none.
     */
    public float getYMin(YAxis.AxisDependency axis) {
        return yMin[axis.ordinal()];
    }

    public float getYMax(YAxis.AxisDependency axis) {
        return yMax[axis.ordinal()];
    }
}
