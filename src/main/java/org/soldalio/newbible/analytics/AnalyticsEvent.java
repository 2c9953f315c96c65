package org.soldalio.newbible.analytics;

import java.util.Locale;

/**
 * Events the app logs; each is sent under its name in lower case, e.g. "ad_hide".
 */
public enum AnalyticsEvent {
    AD_HIDE,
    N_AD_HIDE,
    AD_LOAD_ERROR,
    N_AD_LOAD_ERROR,
    OPEN_NOT_USED_NOTIFICATION,
    SHOW_NOT_USED_NOTIFICATION,
    UPDATE_DB_START,
    UPDATE_DB_COMPLETE,
    UPDATE_DB_ERROR;

    public String getEventName() {
        // Locale.US keeps the names the same on every device, whatever its language.
        return name().toLowerCase(Locale.US);
    }
}
