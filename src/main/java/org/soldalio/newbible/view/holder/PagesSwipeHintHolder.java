/*
 * Shows a swipe hint that closes on a tap on its background or close button, or by itself nine
 * seconds after show.
 */
package org.soldalio.newbible.view.holder;

import amplified.bible.version.R;

import android.view.View;

public class PagesSwipeHintHolder {

    private HideHintListener hideHintListener;

    private View viewParent;

    public PagesSwipeHintHolder(View v, HideHintListener listener) {
        viewParent = v;
        hideHintListener = listener;
        View.OnClickListener clickListener = view -> hide();
        viewParent.findViewById(R.id.bgContainer).setOnClickListener(clickListener);
        viewParent.findViewById(R.id.closeView).setOnClickListener(clickListener);
    }

    public void show(){
        if(viewParent == null)
            return;
        viewParent.setVisibility(View.VISIBLE);

        // An earlier tap does not cancel the delayed hide, so onHide can fire twice for one show.
        viewParent.postDelayed(this::hide, 9000);
    }

    public void hide(){
        if(viewParent == null)
            return;
        viewParent.setVisibility(View.GONE);
        if(hideHintListener != null){
            hideHintListener.onHide();
        }
    }

    public interface HideHintListener {
        void onHide();
    }
}
