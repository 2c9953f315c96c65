/*
 * Sends ad-related analytics events through one static logger, which init must set before any log
 * call. The helpers turn an integer hide or error code into a readable string, put it in a Bundle,
 * and pass it with an event constant to that logger. The single-argument methods only pick the
 * normal or N variant of the event.
 */
package org.soldalio.newbible.analytics;

import android.content.Context;
import android.os.Bundle;

public class AnalyticsModule {

    /**
     * Null until init runs. logAdFailedToLoad would then throw a NullPointerException, while
     * logHideAd's try block catches it.
     */
    private static AnalyticsLogger logger;

    public static void init(Context context) {
        logger = new FirebaseLogger(context);
    }

    public static AnalyticsLogger logger() {
        return AnalyticsModule.logger;
    }

    public static void logHideAd(int hideCode) {
        logHideAd(AnalyticsEvent.AD_HIDE, hideCode);
    }

    public static void logNHideAd(int hideCode) {
        logHideAd(AnalyticsEvent.N_AD_HIDE, hideCode);
    }

    public static void logHideAd(AnalyticsEvent event, int hideCode) {
        String code;
        // Codes 1 to 4 map to fixed names; any other value, such as 7, becomes "unknown_code_7".
        switch (hideCode) {
            case 1:
                code = "no_connection";
                break;
            case 2:
                code = "no_ad_user";
                break;
            case 3:
                code = "error_loading";
                break;
            case 4:
                code = "by_type_ad";
                break;
            default:
                code = "unknown_code_" + hideCode;
        }
        Bundle bundle = new Bundle();
        bundle.putString("hide_code_str", code);
        try {
            logger().logEvent(event, bundle);
        } catch (Exception e) {
        }
    }

    public static void logAdFailedToLoad(int errorCode) {
        logAdFailedToLoad(AnalyticsEvent.AD_LOAD_ERROR, errorCode);
    }

    public static void logNAdFailedToLoad(int errorCode) {
        logAdFailedToLoad(AnalyticsEvent.N_AD_LOAD_ERROR, errorCode);
    }

    public static void logAdFailedToLoad(AnalyticsEvent event, int errorCode) {
        Bundle bundle = new Bundle();
        // errorCode 3 is sent as the string "error_code_3".
        bundle.putString("error_code_str", "error_code_" + errorCode);
        AnalyticsModule.logger().logEvent(event, bundle);
    }

}
