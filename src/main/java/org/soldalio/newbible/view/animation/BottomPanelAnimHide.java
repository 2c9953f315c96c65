/*
 * Loads the bottom-panel hide animation and relays its end event to an optional listener. Callers
 * run the Animation from getAnimation on a view. clear() detaches the listener and drops the
 * animation, after which getAnimation returns null.
 */
package org.soldalio.newbible.view.animation;

import amplified.bible.version.R;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class BottomPanelAnimHide {

    private Animation mPanelAnimHide;

    public BottomPanelAnimHide(Context context, AnimHideListener listener) {
        initAnimation(context, listener);
    }

    private void initAnimation(Context context, AnimHideListener listener) {

        mPanelAnimHide = AnimationUtils.loadAnimation(context, R.anim.bottom_panel_hide);
        mPanelAnimHide.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A null listener is allowed; the animation still runs, but its end goes
                // unreported.
                if (null != listener) {
                    listener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Unhooking the listener first means an animation still running on a view no longer calls
     * back.
     */
    public void clear() {
        if (mPanelAnimHide != null) mPanelAnimHide.setAnimationListener(null);
        mPanelAnimHide = null;
    }

    public Animation getAnimation() {
        return mPanelAnimHide;
    }

    @FunctionalInterface
    public interface AnimHideListener {
        void onAnimationEnd();
    }

}
