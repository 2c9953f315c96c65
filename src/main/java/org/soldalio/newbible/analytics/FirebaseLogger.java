/*
 * Implements AnalyticsLogger on top of Firebase Analytics: the Firebase instance is fetched once
 * at construction, and each event is then sent under its getEventName() string with the given
 * bundle.
 */
package org.soldalio.newbible.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends events to Firebase Analytics. Logging never throws: without Firebase the events are
 * dropped.
 */
public class FirebaseLogger implements AnalyticsLogger {

    private FirebaseAnalytics firebaseAnalytics;

    public FirebaseLogger(Context context) {
        try {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void logEvent(AnalyticsEvent event) {
        // Sends the event with no parameters.
        logEvent(event, null);
    }

    @Override
    public void logEvent(AnalyticsEvent event, Bundle params) {
        // A null firebaseAnalytics means getInstance threw in the constructor; a null event is
        // ignored.
        if (firebaseAnalytics == null || event == null) return;
        try {
            firebaseAnalytics.logEvent(event.getEventName(), params);
        } catch (Exception ignore) {
        }
    }
}
