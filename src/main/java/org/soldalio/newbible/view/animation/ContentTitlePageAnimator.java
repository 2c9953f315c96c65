/*
 * Rewraps a TextView's current text in bold HTML and prepares two 3200 ms property animators that
 * pulse its color and size together. start() launches both at once so the pulses stay in step.
 */
package org.soldalio.newbible.view.animation;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.text.Html;
import android.widget.TextView;

public class ContentTitlePageAnimator {
    private ObjectAnimator textColorAnimator;
    private ObjectAnimator textSizeAnimator;

    public ContentTitlePageAnimator(TextView textView){
        // Only the plain string is kept, so any existing spans are replaced by a single bold span.
        textView.setText(Html.fromHtml("<b>"+textView.getText().toString()+"</b>"));
        // Five keyframes alternate white with a second ARGB color, giving four 800 ms segments.
        textColorAnimator =
                ObjectAnimator.ofObject(textView, "textColor", new ArgbEvaluator(),
                        Color.WHITE,0x99EDD690,Color.WHITE,0x99EDD690,Color.WHITE);
        textColorAnimator.setDuration(3200);
        textSizeAnimator =
                ObjectAnimator.ofFloat(textView, "textSize", 20f,26f, 20f, 26f,20f, 26f);
        textSizeAnimator.setDuration(3200);
    }

    public void start(){
        if(textColorAnimator==null || textSizeAnimator == null)
            return;
        textColorAnimator.start();
        textSizeAnimator.start();
    }
}
