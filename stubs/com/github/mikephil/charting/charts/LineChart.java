/*
 * Fits a content rectangle inside the padding, the outside label room and the largest point
 * radius. It then draws the grid background, the y axes, the x axis line and each line, cutting
 * every line to the share of its points that the running animation has reached.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;
import java.util.Locale;

/**
 * Stand-in for MPAndroidChart's LineChart (com.github.PhilJay:MPAndroidChart, from JitPack, which
 * isn't reachable here): it draws each line with its points and values against its y axis, the
 * axes' lines, grid lines and labels, and animates the lines in from the left. It takes no
 * touches (no highlight, drag or zoom), and draws no legend or description.
 */
public class LineChart extends View {

    private final AxisBase xAxis = new AxisBase();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ComponentBase description = new ComponentBase();
    private final ComponentBase legend = new ComponentBase();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private final RectF content = new RectF();
    private final Path path = new Path();
    private LineData data;
    private boolean drawGridBackground;
    private float phaseX = 1f;
    private ValueAnimator animator;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AxisBase getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public ComponentBase getDescription() {
        return description;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    public void setDrawGridBackground(boolean drawGridBackground) {
        this.drawGridBackground = drawGridBackground;
        invalidate();
    }

    /**
     * This chart takes no touches.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    /**
     * The flag is ignored here; in MPAndroidChart it turns dragging of the chart on or off.
     */
    public void setDragEnabled(boolean enabled) {
    }

    /**
     * Ignored here; in MPAndroidChart it allows or blocks scaling (zoom) on both axes.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    /**
     * Ignored here; in MPAndroidChart it lets a drag move the highlight across the values.
     */
    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    /**
     * Draws the lines from left to right over this many milliseconds.
     */
    public void animateX(int durationMillis) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.isEmpty()) return;
        textPaint.setTextSize(dp(10));
        float textHeight = textPaint.descent() - textPaint.ascent();
        float radius = 0;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            radius = Math.max(radius, dp(data.getDataSetByIndex(i).getCircleRadius()));
        }
        float edge = Math.max(textHeight / 2, radius) + dp(data.getValueTextSize()) + dp(2);
        content.set(getPaddingLeft() + labelSpace(axisLeft, YAxis.AxisDependency.LEFT) + radius,
                getPaddingTop() + edge,
                getWidth() - getPaddingRight() - labelSpace(axisRight, YAxis.AxisDependency.RIGHT) - radius,
                getHeight() - getPaddingBottom() - Math.max(textHeight / 2, radius));
        if (content.width() <= 0 || content.height() <= 0) return;

        if (drawGridBackground) {
            gridPaint.setStyle(Paint.Style.FILL);
            gridPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, gridPaint);
        }
        drawYAxis(canvas, axisLeft, YAxis.AxisDependency.LEFT, content.left);
        drawYAxis(canvas, axisRight, YAxis.AxisDependency.RIGHT, content.right);
        if (xAxis.isEnabled() && xAxis.isDrawAxisLine()) {
            gridPaint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, gridPaint);
        }
        for (int i = 0; i < data.getDataSetCount(); i++) {
            drawLine(canvas, data.getDataSetByIndex(i));
        }
    }

    private void drawLine(Canvas canvas, LineDataSet set) {
        List<Entry> values = set.getValues();
        int count = (int) Math.ceil(values.size() * phaseX);
        if (count == 0) return;
        YAxis axis = axisOf(set.getAxisDependency());
        float[] range = range(axis, set.getAxisDependency());
        path.reset();
        for (int i = 0; i < count; i++) {
            float x = xPosition(values.get(i).getX());
            float y = yPosition(values.get(i).getY(), range);
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(set.getLineWidth()));
        linePaint.setColor(set.getColor());
        canvas.drawPath(path, linePaint);

        pointPaint.setColor(set.getCircleColor());
        textPaint.setTextSize(dp(data.getValueTextSize()));
        textPaint.setColor(data.getValueTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        float radius = dp(set.getCircleRadius());
        for (int i = 0; i < count; i++) {
            float x = xPosition(values.get(i).getX());
            float y = yPosition(values.get(i).getY(), range);
            canvas.drawCircle(x, y, radius, pointPaint);
            canvas.drawText(format(values.get(i).getY()), x, y - radius - dp(2), textPaint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, YAxis.AxisDependency side, float x) {
        if (!axis.isEnabled()) return;
        float[] range = range(axis, side);
        int labels = axis.getLabelCount();
        textPaint.setTextSize(dp(10));
        textPaint.setColor(axis.getTextColor());
        boolean outside = axis.getPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        boolean toRight = (side == YAxis.AxisDependency.RIGHT) == outside;
        textPaint.setTextAlign(toRight ? Paint.Align.LEFT : Paint.Align.RIGHT);
        float textX = x + (toRight ? dp(4) : -dp(4));
        gridPaint.setStrokeWidth(dp(1) / 2);
        for (int i = 0; i < labels; i++) {
            float value = range[0] + (range[1] - range[0]) * i / (labels - 1);
            float y = yPosition(value, range);
            if (axis.isDrawGridLines()) {
                gridPaint.setColor(axis.getGridColor());
                canvas.drawLine(content.left, y, content.right, y, gridPaint);
            }
            canvas.drawText(format(value), textX, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
        if (axis.isDrawAxisLine()) {
            gridPaint.setColor(axis.getAxisLineColor());
            canvas.drawLine(x, content.top, x, content.bottom, gridPaint);
        }
    }

    /**
     * Room for the labels of an axis drawn outside the chart.
     */
    private float labelSpace(YAxis axis, YAxis.AxisDependency side) {
        if (!axis.isEnabled() || axis.getPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) return 0;
        float[] range = range(axis, side);
        return Math.max(textPaint.measureText(format(range[0])), textPaint.measureText(format(range[1]))) + dp(8);
    }

    private YAxis axisOf(YAxis.AxisDependency side) {
        return side == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    /**
     * The axis's set minimum and maximum, else those of its lines (else of the other axis's).
     */
    private float[] range(YAxis axis, YAxis.AxisDependency side) {
        float min = data.getYMin(side);
        float max = data.getYMax(side);
        if (min > max) {
            YAxis.AxisDependency other = side == YAxis.AxisDependency.LEFT
                    ? YAxis.AxisDependency.RIGHT : YAxis.AxisDependency.LEFT;
            min = data.getYMin(other);
            max = data.getYMax(other);
        }
        // Without a set minimum or maximum, the range is the bare extent of the data, with none of
        // the 10 percent space above and below that MPAndroidChart's YAxis adds by default.
        if (axis.getAxisMinimum() != null) min = axis.getAxisMinimum();
        if (axis.getAxisMaximum() != null) max = axis.getAxisMaximum();
        if (max <= min) max = min + 1;
        return new float[]{min, max};
    }

    private float xPosition(float x) {
        float span = data.getXMax() - data.getXMin();
        if (span <= 0) return content.centerX();
        return content.left + (x - data.getXMin()) / span * content.width();
    }

    private float yPosition(float y, float[] range) {
        return content.bottom - (y - range[0]) / (range[1] - range[0]) * content.height();
    }

    private static String format(float value) {
        return value == Math.rint(value) ? String.valueOf((long) value)
                : String.format(Locale.US, "%.1f", value);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
