/*
 * Fades a view's background from opaque white in day mode, or black otherwise, to transparent over
 * 1200 ms, with the start color chosen once at construction. cancel() stops the fade early and
 * leaves the view at the transparent end value.
 */
package org.soldalio.newbible.view.animation;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.View;

import org.soldalio.newbible.util.Settings;

public class ScreenSlidePageBackgroundAnimator {
    private ObjectAnimator backgroundColorAnimator;

    public ScreenSlidePageBackgroundAnimator(View parentView){
        // The day-mode check runs only here, so a later mode switch does not change this animator.
        int fromColor = Settings.getInstance().isDayMode() ? Color.WHITE: Color.BLACK;
        int toColor = Color.TRANSPARENT;
        backgroundColorAnimator =
                ObjectAnimator.ofObject(parentView, "backgroundColor", new ArgbEvaluator(),
                        fromColor,toColor);
        backgroundColorAnimator.setDuration(1200);
    }

    public void start(){
        if(backgroundColorAnimator==null)
            return;
        backgroundColorAnimator.start();
    }

    public void cancel() {
        if(backgroundColorAnimator==null)
            return;
        // Listeners are removed first so that the jump made by end() notifies no one; end() then
        // sets the final transparent color before cancel().
        backgroundColorAnimator.removeAllListeners();
        backgroundColorAnimator.end();
        backgroundColorAnimator.cancel();
    }
}
