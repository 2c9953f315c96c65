/*
 * Loads the bottom-panel show animation and relays its start event to an optional listener, so
 * callers can act when the panel starts appearing. The animation is obtained through getAnimation.
 * clear() unhooks the listener and drops the reference, after which getAnimation returns null.
 */
package org.soldalio.newbible.view.animation;

import amplified.bible.version.R;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class BottomPanelAnimShow {

    private Animation mPanelAnimShow;

    public BottomPanelAnimShow(Context context, BottomPanelAnimShow.AnimShowListener listener) {
        initAnimation(context, listener);
    }

    private void initAnimation(Context context, AnimShowListener listener) {

        mPanelAnimShow = AnimationUtils.loadAnimation(context, R.anim.bottom_panel_show);
        mPanelAnimShow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Only the start is forwarded; the end and repeat events are ignored.
                if (null != listener) {
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Safe to call twice, since the null check skips unhooking on the second call.
     */
    public void clear() {
        if (mPanelAnimShow != null) mPanelAnimShow.setAnimationListener(null);
        mPanelAnimShow = null;
    }

    public Animation getAnimation() {
        return mPanelAnimShow;
    }

    @FunctionalInterface
    public interface AnimShowListener {

        void onAnimationStart();
    }

}
