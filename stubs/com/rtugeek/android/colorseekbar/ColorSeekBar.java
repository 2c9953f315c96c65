/*
 * Paints a gradient bar through the colour seeds, with a thumb at one of 101 positions (0 to 100).
 * A drag or setColor moves the thumb and reports the colour to the listener.
 */
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ArrayRes;

/**
 * Stand-in for ColorSeekBar (com.rtugeek.android:colorseekbar 1.7, from the closed jcenter): a bar
 * painted with a gradient through the colour seeds and a thumb. Dragging the thumb, or setColor,
 * picks a colour and tells the listener.
 */
public class ColorSeekBar extends View {

    private static final int MAX_POSITION = 100;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();
    private int[] colorSeeds = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.WHITE};
    private float barHeight = dp(2);
    private float thumbRadius = dp(8);
    private int position;
    private int color = Color.BLACK;
    private OnColorChangeListener onColorChangeListener;

    public ColorSeekBar(Context context) {
        super(context);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        // The XML attributes are passed on to View but not read, whereas the library's
        // ColorSeekBar takes settings such as its colour seeds and bar height from them.
        super(context, attrs);
    }

    public ColorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * In dp.
     */
    public void setBarHeight(float barHeightDp) {
        barHeight = dp(barHeightDp);
        thumbRadius = Math.max(thumbRadius, barHeight);
        requestLayout();
        invalidate();
    }

    /**
     * An array resource of colours, from the bar's left end to its right end.
     */
    public void setColorSeeds(@ArrayRes int resId) {
        TypedArray array = getResources().obtainTypedArray(resId);
        try {
            int[] seeds = new int[array.length()];
            for (int i = 0; i < seeds.length; i++) {
                seeds[i] = array.getColor(i, Color.BLACK);
            }
            if (seeds.length > 0) colorSeeds = seeds;
        } finally {
            array.recycle();
        }
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        this.onColorChangeListener = onColorChangeListener;
    }

    /**
     * Puts the thumb where the bar's colour is nearest to this one, and reports this colour.
     */
    public void setColor(int color) {
        int nearest = 0;
        long best = Long.MAX_VALUE;
        for (int p = 0; p <= MAX_POSITION; p++) {
            long distance = distance(colorAt(p), color);
            if (distance < best) {
                best = distance;
                nearest = p;
            }
        }
        position = nearest;
        changeColor(color);
    }

    private void changeColor(int newColor) {
        color = newColor;
        invalidate();
        if (onColorChangeListener != null) {
            // The alpha position is always 0 because this stub draws no alpha bar, whereas the
            // library can show one and report its position.
            onColorChangeListener.onColorChangeListener(position, 0, newColor);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(2 * thumbRadius + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft() + thumbRadius;
        float right = getWidth() - getPaddingRight() - thumbRadius;
        if (right <= left) return;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        barRect.set(left, centerY - barHeight / 2, right, centerY + barHeight / 2);
        barPaint.setShader(new LinearGradient(left, 0, right, 0, colorSeeds, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(barRect, barHeight / 2, barHeight / 2, barPaint);

        float thumbX = left + (right - left) * position / MAX_POSITION;
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(color);
        canvas.drawCircle(thumbX, centerY, thumbRadius, thumbPaint);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(dp(1));
        thumbPaint.setColor(Color.GRAY);
        canvas.drawCircle(thumbX, centerY, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // and on as a move
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float left = getPaddingLeft() + thumbRadius;
                float right = getWidth() - getPaddingRight() - thumbRadius;
                if (right <= left) return true;
                float fraction = Math.max(0f, Math.min(1f, (event.getX() - left) / (right - left)));
                position = Math.round(fraction * MAX_POSITION);
                changeColor(colorAt(position));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The gradient's colour at a position, as the bar paints it.
     */
    private int colorAt(int position) {
        if (colorSeeds.length == 1) return colorSeeds[0];
        float scaled = (float) position / MAX_POSITION * (colorSeeds.length - 1);
        int index = Math.min((int) scaled, colorSeeds.length - 2);
        float t = scaled - index;
        int from = colorSeeds[index];
        int to = colorSeeds[index + 1];
        return Color.argb(mix(Color.alpha(from), Color.alpha(to), t), mix(Color.red(from), Color.red(to), t),
                mix(Color.green(from), Color.green(to), t), mix(Color.blue(from), Color.blue(to), t));
    }

    private static int mix(int from, int to, float t) {
        return Math.round(from + (to - from) * t);
    }

    private static long distance(int a, int b) {
        long red = Color.red(a) - Color.red(b);
        long green = Color.green(a) - Color.green(b);
        long blue = Color.blue(a) - Color.blue(b);
        return red * red + green * green + blue * blue;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }
}
