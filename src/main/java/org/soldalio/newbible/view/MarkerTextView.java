/*
 * Paints a highlight under text: once setHighlight picks a color, onDraw draws a bitmap strip
 * under each line and then the text. Subclasses reuse drawBitmap and drawColorLine for their own
 * backgrounds. Exceptions during the background pass are dropped, so the text is still drawn.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import org.soldalio.newbible.util.BitmapSpanUtil;
import org.soldalio.newbible.util.ColorUtil;

public class MarkerTextView extends AppCompatTextView {

    private ColorUtil.ActionColor actionColor;
    /**
     * Extra left indent for the first line's strip; set back to 0 when the highlight is cleared.
     */
    protected float leftMarginFirst;

    public MarkerTextView(Context context) {
        super(context);
    }

    public MarkerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarkerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            onDrawBackground(canvas);
        }catch (Exception ignored){}
        super.onDraw(canvas);
    }

    /**
     * Stops at the first line whose measured width truncates to 0, so later lines get no strip.
     * Each top is the line index times the line height plus top padding, not the layout's line
     * top.
     */
    protected void onDrawBackground(Canvas canvas) {
        if (actionColor == null) return;

        float offsetLeft = getPaddingLeft();
        float offsetTop = getPaddingTop();

        for (int line = 0; line < getLineCount(); line++) {
            int startLine = getLayout().getLineStart(line);
            int endLine = getLayout().getLineEnd(line);
            int widthMax = (int)getPaint().measureText(getText(), startLine, endLine);
            if (widthMax == 0) break;
            float top = line * getLineHeight();
            int bottom = (getLineHeight() > 0) ? getLineHeight() : 1;

            float left = offsetLeft;
            if (line == 0) left += leftMarginFirst;

            drawBitmap(canvas, actionColor, widthMax, bottom, left, top+offsetTop);
        }

    }


    protected void drawBitmap(Canvas canvas, ColorUtil.ActionColor actionColor, int widthMax, int bottom, float left, float top) {
        canvas.drawBitmap(BitmapSpanUtil.getInstance().getBitmapFromResource(actionColor,widthMax,bottom),left, top,null);
    }

    /**
     * Draws one horizontal stroke at y = top; the bottom argument sets the stroke thickness.
     */
    protected void drawColorLine(Canvas canvas, int actionColor, float left, float top, float stopX, float bottom) {
        Paint paint = new Paint();
        paint.setColor(actionColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(bottom);
        canvas.drawLine(left, top, stopX, top, paint);
    }

    /**
     * A null or negative position clears both the color and the margin; otherwise ColorUtil maps
     * the position to a color.
     */
    public void setHighlight(Integer actionColorPosition, float leftMarginFirst) {
        if (actionColorPosition == null || actionColorPosition < 0) {
            this.leftMarginFirst = 0;
            actionColor = null;
        } else {
            this.leftMarginFirst = leftMarginFirst;
            actionColor = ColorUtil.getColorByPosition(actionColorPosition);
        }
    }
}
