/*
 * Reads the colours and the stroke width from the layout attributes once, at construction, and
 * then draws on each invalidate. Both the arc and the rounded percentage text come from the single
 * progress field. setProgressWithAnimation drives setProgress from a ValueAnimator, and
 * onDetachedFromWindow cancels that animator so it stops updating a detached view.
 */
package org.soldalio.newbible.view;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A progress ring: an arc from the start angle whose sweep is progress percent of the full
 * circle, with the percent written in the middle. The arc takes android:color and
 * android:strokeWidth, the text android:textColor.
 */
public class CircleProgressView extends View {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    /**
     * Kept within 0 to 100, because setProgress is the only place that assigns it.
     */
    private float progress;
    /**
     * In Canvas.drawArc degrees, 0 is three o'clock and angles grow clockwise, so -90 starts the
     * arc at twelve o'clock.
     */
    private float startAngle = -90;
    private boolean textEnabled = true;
    /**
     * Only animators created after it is set use it; a running animation keeps the interpolator it
     * started with.
     */
    private TimeInterpolator interpolator = new LinearInterpolator();
    private ValueAnimator animator;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(readColor(attrs, android.R.attr.color, Color.rgb(0x3F, 0x51, 0xB5)));
        arcPaint.setStrokeWidth(readDimension(attrs, android.R.attr.strokeWidth, 8 * density));
        textPaint.setColor(readColor(attrs, android.R.attr.textColor, Color.DKGRAY));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The text is 20 sp, so it scales with the user's font size setting; the stroke width
        // defaults to 8 dp.
        textPaint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
    }

    private int readColor(AttributeSet attrs, int attr, int defValue) {
        // Each attribute is read through its own one-entry array, so index 0 is that attribute;
        // the array is recycled before the method returns.
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{attr});
        int color = a.getColor(0, defValue);
        a.recycle();
        return color;
    }

    private float readDimension(AttributeSet attrs, int attr, float defValue) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{attr});
        float value = a.getDimension(0, defValue);
        a.recycle();
        return value;
    }

    public void setTextEnabled(boolean textEnabled) {
        this.textEnabled = textEnabled;
        invalidate();
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    /**
     * Progress in percent of the full circle, 0 to 100.
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setProgressWithAnimation(float progress, int duration) {
        if (animator != null) animator.cancel();
        // Starts from the progress currently shown, so cancelling the running animation first lets
        // the new one continue from where the old one stopped. The target is not clamped here, but
        // each frame passes through setProgress, which clamps it.
        animator = ValueAnimator.ofFloat(this.progress, progress);
        animator.setDuration(Math.max(0, duration));
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(animation -> setProgress((float) animation.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the arc path, so insetting by half its width keeps the whole
        // stroke inside the square.
        float inset = arcPaint.getStrokeWidth() / 2;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        float left = getPaddingLeft() + (width - size) / 2;
        float top = getPaddingTop() + (height - size) / 2;
        arcRect.set(left + inset, top + inset, left + size - inset, top + size - inset);
        // For example, progress 25 sweeps 90 degrees, a quarter of the ring.
        if (progress > 0) canvas.drawArc(arcRect, startAngle, 360 * progress / 100, false, arcPaint);
        if (textEnabled) {
            // Moving the baseline by half of ascent plus descent centres the glyphs vertically on
            // the ring's centre.
            float baseline = arcRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(Math.round(progress) + "%", arcRect.centerX(), baseline, textPaint);
        }
    }
}
