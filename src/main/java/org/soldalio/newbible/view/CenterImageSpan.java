/*
 * Draws a bitmap inline in text, sized by the line's font metrics and shifted vertically by an
 * offset derived from the ratio given at construction. getSize reports the drawable's width and
 * leaves line height to the paint, and draw translates the canvas before drawing. Both reuse one
 * drawable held through a weak reference.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class CenterImageSpan extends ImageSpan {
    private WeakReference<Drawable> mDrawableRef;
    private float offset;

    public CenterImageSpan(Context context, Bitmap b, float ratio) {
        super(context, b);
        // offset is a fraction of the bitmap height cut to a whole pixel, e.g. height 40 and ratio
        // 0.75 give 10.
        offset = (int)(b.getHeight() * (1.0f - ratio));
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        // Copying the paint's metrics keeps the image from making the line taller.
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            // keep it the same as paint's fm
            fm.ascent = pfm.ascent;
            fm.descent = pfm.descent;
            fm.top = pfm.top;
            fm.bottom = pfm.bottom;
        }

        // The reported width is the bounds' right edge.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();

        // Integer arithmetic runs before the division, so odd sums round toward zero, e.g. height
        // 40, descent 10, ascent -25 give 5/2 = 2.
        float transY = (b.getIntrinsicHeight() - paint.getFontMetricsInt().descent + paint.getFontMetricsInt().ascent) / 2;
        // The result then moves down by the gap between the line bottom and the drawable's bottom,
        // plus offset.
        transY += bottom - b.getBounds().bottom + offset;

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        // A cleared weak reference makes getDrawable run again, letting the drawable be collected
        // between draws.
        if (wr != null)
            d = wr.get();

        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<>(d);
        }

        return d;
    }
}
