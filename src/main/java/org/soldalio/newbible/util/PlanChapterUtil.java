package org.soldalio.newbible.util;

import android.content.Context;

/**
 * Grid of the chapter buttons of a plan day: how many fit on a line and how many lines a day needs.
 */
public class PlanChapterUtil {
    /**
     * Width of one chapter button with its margins, and the row's side paddings, in dp.
     */
    private static final int ITEM_WIDTH_DP = 100;
    private static final int SIDE_PADDING_DP = 32;

    /**
     * Always at least one per line, even on a screen narrower than one button. E.g. 360dp: (360 -
     * 32) / 100 = 3.
     */
    public static int getLineItemCount(Context context) {
        int width = context.getResources().getConfiguration().screenWidthDp - SIDE_PADDING_DP;
        return Math.max(1, width / ITEM_WIDTH_DP);
    }

    public static int getLineCount(Context context, int itemCount) {
        int lineItemCount = getLineItemCount(context);
        // Rounds up: 7 chapters at 3 per line need 3 lines, and 0 chapters need 0.
        return (itemCount + lineItemCount - 1) / lineItemCount;
    }
}
