package org.soldalio.newbible.sound;

import android.content.Context;
import android.content.Intent;

/**
 * Starts and stops SoundService, whose notification keeps the reading alive in the background.
 */
public class ForegroundUtil {

    public static void startForeground(Context context, String text) {
        Intent intent = new Intent(context, SoundService.class);
        intent.putExtra(SoundService.EXTRA_TEXT, text);
        try {
            context.startService(intent);
        } catch (Exception ignore) {
            // Android 8+ refuses services started from the background; the reading goes on.
        }
    }

    /**
     * Stops the reading and removes its notification.
     */
    public static void stopForeground(Context context) {
        // pause stops the service only while reading, so the call below removes the notification
        // in any case.
        SoundHelper.getInstance().pause();
        stopService(context);
    }

    /**
     * For SoundHelper, which ends the reading itself and only needs the notification gone.
     */
    static void stopService(Context context) {
        context.stopService(new Intent(context, SoundService.class));
    }
}
