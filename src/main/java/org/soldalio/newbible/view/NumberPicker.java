/*
 * Holds a value clamped to an inclusive min to max range and draws the rows around it, shifted by
 * the drag offset. Touch moves the offset, and each time the offset passes half a row the value
 * steps, which notifies the listener. setValue and the range setters change the value without
 * notifying it. Drawing, stepping and dragging all use valueAt, so wrapping and the range ends
 * behave alike in all three.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Locale;

/**
 * A vertical wheel of whole numbers: the chosen value in the middle, its neighbours above and
 * below. Dragging turns the wheel one value per row; a tap above or below the middle steps by
 * one.
 */
public class NumberPicker extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Distance in pixels that a finger must move before the touch counts as a drag rather than a
     * tap.
     */
    private final int touchSlop;
    private int minValue = 0;
    private int maxValue = 0;
    private int value = 0;
    private int minDigits = 1;
    private boolean wrapSelectorWheel;
    private OnValueChangeListener listener;

    private float downY;
    private float lastY;
    /**
     * Vertical shift of the drawn rows in pixels. It stays within plus or minus half a row while
     * dragging and is reset to 0 when the touch ends.
     */
    private float offset;
    private boolean dragging;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(22 * getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(Color.DKGRAY);
        setClickable(true);
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        // Raising max along with min keeps the count in valueAt at 1 or more, so its modulo never
        // divides by zero.
        if (maxValue < minValue) maxValue = minValue;
        setValue(value);
        requestLayout();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = Math.max(minValue, maxValue);
        setValue(value);
        requestLayout();
    }

    /**
     * Sets the value, kept within min and max, without calling the listener.
     */
    public void setValue(int value) {
        this.value = Math.max(minValue, Math.min(maxValue, value));
        invalidate();
    }

    public int getValue() {
        return value;
    }

    /**
     * With wrapping, stepping past max goes on at min and the other way round.
     */
    public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
        this.wrapSelectorWheel = wrapSelectorWheel;
        invalidate();
    }

    /**
     * Values are shown with leading zeros up to this many digits (2 shows 9 as 09).
     */
    public void setMinDigits(int minDigits) {
        this.minDigits = Math.max(1, minDigits);
        requestLayout();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The value that many steps away, or null past an end when the wheel does not wrap.
     */
    private Integer valueAt(int steps) {
        int result = value + steps;
        int count = maxValue - minValue + 1;
        // Adding count before the second modulo turns Java's negative remainder into a positive
        // one. For example, with range 0 to 59, value 0 and steps -1: (-1 % 60 + 60) % 60 = 59.
        if (wrapSelectorWheel) return minValue + ((result - minValue) % count + count) % count;
        return result < minValue || result > maxValue ? null : result;
    }

    private void step(int steps) {
        Integer next = valueAt(steps);
        // Also returns when wrapping lands on the same value, as with a one-value range, so the
        // listener only hears real changes.
        if (next == null || next == value) return;
        int old = value;
        value = next;
        invalidate();
        if (listener != null) listener.onValueChange(this, old, value);
    }

    private String format(int number) {
        return String.format(Locale.US, "%0" + minDigits + "d", number);
    }

    private float rowHeight() {
        return paint.getTextSize() * 1.8f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = Math.max(paint.measureText(format(maxValue)), paint.measureText(format(minValue)));
        // The width is 1.5 times the wider of the formatted min and max, plus one text size; the
        // height holds three rows.
        int width = (int) (textWidth * 1.5f + paint.getTextSize()) + getPaddingLeft() + getPaddingRight();
        int height = (int) (rowHeight() * 3) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f + offset;
        float baseline = -(paint.descent() + paint.ascent()) / 2;
        int color = paint.getColor();
        int alpha = Color.alpha(color);
        for (int i = -2; i <= 2; i++) {
            Integer shown = valueAt(i);
            if (shown == null) continue;
            float y = centerY + i * row;
            boolean middle = i == 0;
            paint.setTypeface(middle ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // Neighbouring rows are drawn at a third of the colour's alpha, and the frame lines
            // below at half.
            paint.setAlpha(middle ? alpha : alpha / 3);
            canvas.drawText(format(shown), centerX, y + baseline, paint);
        }
        // Two lines frame the chosen value.
        paint.setAlpha(alpha / 2);
        float half = row / 2;
        canvas.drawLine(0, getHeight() / 2f - half, getWidth(), getHeight() / 2f - half, paint);
        canvas.drawLine(0, getHeight() / 2f + half, getWidth(), getHeight() / 2f + half, paint);
        // Restores the full colour, because setAlpha changed the same paint that setTextColor set.
        paint.setColor(color);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                // Stops parent views, such as scrolling containers, from taking over the gesture
                // once it starts here.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Movement within the touch slop is ignored, so a slightly shaky tap still steps
                // by one on release.
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) dragging = true;
                if (dragging) {
                    // For example, with rows 100 px high, a drag of 130 px down makes the offset
                    // 130, which is past 50. The value steps down once and the offset becomes 30,
                    // so the rows keep following the finger.
                    offset += event.getY() - lastY;
                    float row = rowHeight();
                    // Dragging down brings the smaller values into the middle.
                    while (offset > row / 2 && valueAt(-1) != null) {
                        offset -= row;
                        step(-1);
                    }
                    while (offset < -row / 2 && valueAt(1) != null) {
                        offset += row;
                        step(1);
                    }
                    // At a non-wrapping end the loops stop stepping, so the offset is capped at
                    // half a row there.
                    offset = Math.max(-row / 2, Math.min(row / 2, offset));
                    invalidate();
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    float middle = getHeight() / 2f;
                    float half = rowHeight() / 2;
                    // Smaller values are drawn above the middle, so a tap above steps down and a
                    // tap below steps up.
                    if (event.getY() < middle - half) step(-1);
                    else if (event.getY() > middle + half) step(1);
                    performClick();
                }
                // Any leftover offset is dropped without animation, so the wheel snaps to the
                // chosen value.
                offset = 0;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }
}
