package org.soldalio.newbible.adapter.recycler;

import amplified.bible.version.R;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

/**
 * Base of the list adapters: each row is bound from getModel(position), and a tap on the row's
 * background view (the whole row when it has none) goes to the click listener with its position.
 */
public abstract class BaseRecyclerViewAdapter<VH extends BaseRecyclerViewAdapter.BaseViewHolder> extends RecyclerView.Adapter<VH> {

    private OnItemClickListener onItemClickListener;

    public BaseRecyclerViewAdapter(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    protected abstract VH doCreateViewHolder(ViewGroup parent, int viewType);

    public abstract Object getModel(int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = doCreateViewHolder(parent, viewType);
        // If there is no listener when the holder is made, its rows get no click handler at all,
        // even if one is supplied later.
        if (holder == null || getOnItemClickListener() == null) return holder;
        View clickView = holder.getBackgroundView() != null ? holder.getBackgroundView() : holder.itemView;
        // The listener is read at click time, subclasses may hand out another one
        clickView.setOnClickListener(v -> {
            // The position is NO_POSITION while the row is being removed or before a data change
            // is laid out, and such taps are dropped.
            int position = holder.getAdapterPosition();
            OnItemClickListener listener = getOnItemClickListener();
            if (position != RecyclerView.NO_POSITION && listener != null) {
                listener.onClick(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Holders get whatever getModel returns, null included, so they must accept null.
        holder.updateView(getModel(position));
    }

    protected OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public static RecyclerView.ItemDecoration addTopSpaceDecoration(RecyclerView recyclerView, int space) {
        // With a span count of 1 only the first item gets the space, as in a plain list.
        return addTopSpaceDecoration(recyclerView, space, 1);
    }

    /**
     * The first spanCount items get the top space, so a whole first grid row starts lower.
     */
    public static RecyclerView.ItemDecoration addTopSpaceDecoration(RecyclerView recyclerView, int space, int spanCount) {
        RecyclerView.ItemDecoration decoration = new TopSpaceDecoration(space, spanCount);
        recyclerView.addItemDecoration(decoration);
        return decoration;
    }

    public static RecyclerView.ItemDecoration addBottomSpaceDecoration(RecyclerView recyclerView, int space) {
        RecyclerView.ItemDecoration decoration = new ActionBottomSpaceDecoration(space);
        recyclerView.addItemDecoration(decoration);
        return decoration;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    private static class TopSpaceDecoration extends RecyclerView.ItemDecoration {
        private final int space;
        private final int spanCount;

        TopSpaceDecoration(int space, int spanCount) {
            this.space = space;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The adapter position is used, so the space follows the first items rather than
            // whichever recycled views show them.
            int position = parent.getChildAdapterPosition(view);
            if (position != RecyclerView.NO_POSITION && position < spanCount) {
                outRect.top = space;
            }
        }
    }

    /**
     * Space below the last item, so it can scroll clear of a floating action button.
     */
    public static class ActionBottomSpaceDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        public ActionBottomSpaceDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // The item count comes from the current layout pass, so the space moves to the new
            // last item when items are added.
            if (position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1) {
                outRect.bottom = space;
            }
        }
    }

    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views are bound before subclass constructors run. In night mode the background view, when
         * the row has one, gets the night item colour; by day the layout's own background stays.
         */
        public BaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            View background = getBackgroundView();
            // getBackgroundView runs before the subclass constructor body. An override may
            // therefore return only fields bound by ButterKnife, not fields the subclass assigns
            // itself.
            if (background != null && !Settings.getInstance().isDayMode()) {
                background.setBackgroundResource(R.color.item_background_n);
            }
        }

        public abstract void updateView(Object o);

        protected View getBackgroundView() {
            return null;
        }

        protected void prepareSettingsTextColor(TextView textView) {
            SettingsTextStyleUtil.prepareSettingsTextColor(textView);
        }

        protected void prepareSettingsTextColor(TextView[] textViews) {
            SettingsTextStyleUtil.prepareSettingsTextColor(textViews);
        }

        protected void prepareSettingsTextViewsColor(TextView... textViews) {
            SettingsTextStyleUtil.prepareSettingsTextViewsColor(textViews);
        }
    }
}
