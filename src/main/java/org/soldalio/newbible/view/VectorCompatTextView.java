package org.soldalio.newbible.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose compound drawables may be vectors (app:drawableStartCompat and the like) and
 * can be tinted with the text colour.
 */
public class VectorCompatTextView extends AppCompatTextView {

    public VectorCompatTextView(Context context) {
        super(context);
    }

    public VectorCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VectorCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableCompatColor(int color) {
        tint(getCompoundDrawables(), color);
        // Both sets are tinted, so drawables set as left/right or as start/end are all reached.
        tint(getCompoundDrawablesRelative(), color);
    }

    private static void tint(Drawable[] drawables, int color) {
        for (Drawable drawable : drawables) {
            // mutate keeps the tint from spreading to other users of the same drawable. SRC_IN
            // paints the colour in the drawable's shape.
            if (drawable != null) drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
