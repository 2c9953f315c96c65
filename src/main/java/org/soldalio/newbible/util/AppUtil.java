package org.soldalio.newbible.util;

import amplified.bible.version.R;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Store page, privacy policy, sharing the app, the device's speech settings and percentages.
 */
public class AppUtil {

    /**
     * value of total in percent, rounded to the given number of decimals; 0 when total is 0.
     */
    public static double getPercent(int value, int total, int decimals) {
        // Without this check, the double division would give Infinity or NaN.
        if (total == 0) return 0;
        double scale = Math.pow(10, decimals);
        // Example: 1 of 3 with 2 decimals gives 33.333 × 100 = 3333.33, rounded to 3333, then
        // 33.33.
        return Math.round(value * 100d / total * scale) / scale;
    }

    /**
     * Opens the store app on this app's page, or the store's web page when no store app is there.
     */
    public static void openMarketPage(Context context) {
        if (context == null) return;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (Exception e) {
            openUrl(context, context.getString(R.string.base_play_market_app_url) + context.getPackageName());
        }
    }

    public static void openPrivatePolicyLink(Context context) {
        if (context == null) return;
        openUrl(context, context.getString(R.string.privacy_policy_url));
    }

    public static void shareApp(Context context) {
        if (context == null) return;
        String text = context.getString(R.string.share_app_text_message) + " "
                + context.getString(R.string.base_play_market_app_url) + context.getPackageName();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, text);
        try {
            context.startActivity(Intent.createChooser(share, context.getString(R.string.share_text)));
        } catch (Exception ignored) {
        }
    }

    public static void onOpenTTSDeviceSettingsScreen(Context context) {
        if (context == null) return;
        // A settings action string rather than an Intent constant; on devices without that screen
        // the call throws and nothing opens.
        Intent intent = new Intent("com.android.settings.TTS_SETTINGS");
        // NEW_TASK lets a non-activity context start the screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * A failure such as no browser is swallowed, so the call then has no effect.
     */
    private static void openUrl(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception ignored) {
        }
    }
}
