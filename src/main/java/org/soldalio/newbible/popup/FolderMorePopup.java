/*
 * Shows a menu beside a folder item with rename, delete and fix or unfix actions, and passes the
 * chosen action and the item position to an OnMoreListener. The popup window is built on the first
 * showPopup and reused after that. Each showPopup stores the position and fix state that the click
 * handlers read later. Each handler closes the popup before calling the listener.
 */
package org.soldalio.newbible.popup;

import amplified.bible.version.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.soldalio.newbible.util.ScreenUtil;

public class FolderMorePopup {

    private PopupWindow popup;
    /**
     * Item position and fix state from the latest showPopup call, read when an action is clicked.
     */
    private int itemPosition;
    private boolean fix;
    private OnMoreListener onMoreListener;
    private TextView fixTextView;

    public FolderMorePopup(OnMoreListener onMoreListener) {
        this.onMoreListener = onMoreListener;
    }

    public void showPopup(View anchorView, int itemPosition, boolean fix) {
        // The first anchor view supplies the context used to inflate the popup; later calls reuse
        // that window.
        if (popup == null) {
            createPopup(anchorView.getContext());
        }
        this.itemPosition = itemPosition;
        this.fix = fix;
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        Point p = new Point();
        p.x = location[0];
        p.y = location[1];
        // The label follows the current state: a fixed folder offers unfix, an unfixed one offers
        // fix.
        fixTextView.setText(fix ? R.string.folder_more_unfix : R.string.folder_more_fix);
        // Shifts left by the popup-width dimension plus half the anchor width, e.g. anchor x 500,
        // dimension 200 px, anchor width 100 gives 500 - 200 + 50 = 350.
        int xOff = p.x - ScreenUtil.getInstance().getPixelSize(R.dimen.folder_more_popup_width)
                + anchorView.getMeasuredWidth() / 2;
        // A background drawable is set so that touches outside the popup can close it.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        // Screen coordinates are used because of NO_GRAVITY; the popup sits 60 px below the
        // anchor's top edge.
        popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, xOff, p.y + 60);
    }

    private void createPopup(Context context) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.panel_folder_more_popup, null, false);
        popupView.findViewById(R.id.renameView).setOnClickListener(v -> {
            onRenameClick();
        });
        popupView.findViewById(R.id.deleteView).setOnClickListener(v -> {
            onDeleteClick();
        });
        popupView.findViewById(R.id.fixView).setOnClickListener(v -> {
            onFixClick();
        });

        fixTextView = popupView.findViewById(R.id.fixTextView);
        popup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setFocusable(true);
    }

    private void onRenameClick() {
        if (onMoreListener == null) {
            return;
        }
        popup.dismiss();
        onMoreListener.onFolderRename(itemPosition);
    }

    private void onDeleteClick() {
        if (onMoreListener == null) {
            return;
        }
        popup.dismiss();
        onMoreListener.onFolderDelete(itemPosition);
    }

    private void onFixClick() {
        // With no listener the click is ignored and the popup stays open.
        if (onMoreListener == null) {
            return;
        }
        popup.dismiss();
        // Asks for the opposite of the stored state, so a fixed folder gets unfixed.
        onMoreListener.onFolderFix(itemPosition, !fix);
    }

    public interface OnMoreListener {

        void onFolderRename(int itemPosition);

        void onFolderDelete(int itemPosition);

        void onFolderFix(int itemPosition, boolean fix);
    }
}
