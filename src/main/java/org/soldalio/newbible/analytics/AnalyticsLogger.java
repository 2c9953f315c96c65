/*
 * Contract for sending one analytics event, with or without a parameter bundle.
 */
package org.soldalio.newbible.analytics;

import android.os.Bundle;

public interface AnalyticsLogger {

    void logEvent(AnalyticsEvent event);

    void logEvent(AnalyticsEvent event, Bundle params);
}
