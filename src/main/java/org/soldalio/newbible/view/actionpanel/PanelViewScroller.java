/*
 * Positions an overlay panel over a RecyclerView so that it stays on the list item at
 * currentPosition while the list scrolls. A scroll listener attached in setRecyclerView and a size
 * change both call updateAndHandlePosition, which sets the panel's Y from the item view's current
 * bounds and the cached panel height. In ActionMode.FULL the panel is instead centered in the
 * list. If the item view is not laid out, the panel is moved above the top edge.
 * clearOnScrollListener detaches the listener and drops the list.
 */
package org.soldalio.newbible.view.actionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * View, which automaticly position near list view position
 */

public class PanelViewScroller extends RelativeLayout {
    /**
     * Adapter position of the list item the panel follows; it is read on each reposition.
     */
    protected int currentPosition;
    private RecyclerView recyclerView;
    /**
     * Panel height cached by onSizeChanged; it stays 0 until the first size change.
     */
    private int height;
    protected ActionMode actionMode;
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            updateAndHandlePosition();
        }
    };

    public PanelViewScroller(Context context) {
        super(context);
    }

    public PanelViewScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanelViewScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the layout into this panel and then binds annotated fields, so binding only sees
     * views after inflation.
     */
    public void setViewsToUse(int layoutId){
        LayoutInflater.from(getContext())
                .inflate(layoutId, this, true);
        ButterKnife.bind(this, this);
    }

    /**
     * Only records the position; the panel moves on the next scroll or size change.
     */
    protected void onUpdateItemPosition(int position){
        currentPosition = position;
    }

    protected void updateAndHandlePosition() {
        if(recyclerView == null)
            return;
        if(actionMode == ActionMode.FULL){
            // Centers the panel in the list, e.g. list 1000 px and panel 200 px gives Y = 400.
            float top = (recyclerView.getMeasuredHeight() - getMeasuredHeight()) / 2.0f;
            setY(top);
            return;
        }
        // Y above the top edge by the panel height plus 100 px, e.g. height 200 gives -300.
        float offScreen = (-100) - height;

        LinearLayoutManager layoutManager = getLinearLayoutManager();

        // A null view means the item is scrolled out or not yet laid out, so the panel is hidden
        // off screen.
        if(layoutManager.findViewByPosition(currentPosition)==null) {
            setY(offScreen);
            return;
        }

        if(actionMode != ActionMode.FULL) {
            double distanceFromTop = layoutManager.findViewByPosition(currentPosition).getTop();
            double totalViewHeight = layoutManager.findViewByPosition(currentPosition).getBottom() - distanceFromTop;
            // center this panel vertically on the item view
            double position = distanceFromTop + ((totalViewHeight - height) / 2.0d);
            setY((float) position);
        } else {
            setY(0);
            setX(0);
        }
    }

    /**
     * Assumes the list uses a LinearLayoutManager; any other manager makes the cast throw.
     */
    protected LinearLayoutManager getLinearLayoutManager(){
        return (LinearLayoutManager) recyclerView.getLayoutManager();
    }


    public void setRecyclerView(RecyclerView recyclerView) {
        // Removing the listener from the previous list first stops it from moving this panel;
        // passing null detaches only.
        if (this.recyclerView != recyclerView) {
            if (this.recyclerView != null) {
                this.recyclerView.removeOnScrollListener(onScrollListener);
            }
            this.recyclerView = recyclerView;
            if(this.recyclerView == null)
                return;
            this.recyclerView.addOnScrollListener(onScrollListener);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Repositions right away, because the centering math depends on the new height.
        this.height = h;
        updateAndHandlePosition();
    }

    public void hide(){
        setVisibility(GONE);
    }

    public boolean isShow(){
        return getVisibility() == VISIBLE;
    }

    /**
     * After this the scroller no longer follows scrolls, since both the list and the listener are
     * dropped.
     */
    protected final void clearOnScrollListener(){
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(onScrollListener);
            recyclerView = null;
        }
        onScrollListener = null;
    }

}
