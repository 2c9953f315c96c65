package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A ViewPager whose programmatic page scrolls can be slowed down by a factor.
 */
public class ViewPagerCustomDuration extends ViewPager {

    private ScrollerCustomDuration mScroller;

    public ViewPagerCustomDuration(Context context) {
        super(context);
        // The scroller is swapped in the constructor, before any scroll can start.
        postInitViewPager();
    }

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInitViewPager();
    }

    /**
     * Swaps ViewPager's private scroller for one whose duration can be scaled, keeping the
     * pager's own interpolator. If the fields cannot be reached the pager scrolls as usual.
     */
    private void postInitViewPager() {
        try {
            // The private fields are looked up by name. If they are missing or renamed, this
            // throws and falls to the catch.
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            mScroller = new ScrollerCustomDuration(getContext(), (Interpolator) interpolator.get(null));
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, mScroller);
        } catch (Exception e) {
            // With no scroller, setScrollDurationFactor does nothing and the pager keeps its usual
            // speed.
            mScroller = null;
        }
    }

    public void setScrollDurationFactor(double scrollFactor) {
        if (mScroller != null) mScroller.setScrollDurationFactor(scrollFactor);
    }
}
