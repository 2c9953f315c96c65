/*
 * A `Scroller` whose five-argument `startScroll` multiplies the requested duration by a settable
 * factor.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScrollerCustomDuration extends Scroller {

    /**
     * The default of 1 leaves durations unchanged.
     */
    private double mScrollFactor = 1;

    public ScrollerCustomDuration(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }


    /**
     * Set the factor by which the duration will change
     */
    public void setScrollDurationFactor(double scrollFactor) {
        mScrollFactor = scrollFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // For example, 250 ms with factor 2.0 becomes 500, and with 0.5 becomes 125; the product
        // is truncated to `int`.
        super.startScroll(startX, startY, dx, dy, (int) (duration * mScrollFactor));
    }
}
