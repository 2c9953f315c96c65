/*
 * Receives alarm broadcasts and routes them by their long id extra. One reserved id shows the
 * non-usage reminder. Ids below 1, including the default of -1 when the extra is missing, are
 * dropped. Any other id is passed with its mode and time to NotificationService and
 * NotificationWorker on a new thread.
 */
package org.soldalio.newbible.service.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.soldalio.newbible.service.notifications.work.NotificationWorker;

public class AlarmBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        long id = intent.getLongExtra(NotificationWorker.EXTRA_ID, -1);

        // alarm id reserved for the non-usage reminder
        if (id == 9449L) {
            NonUsageNotificationsForegroundUtil.startForeground(context);
        } else {
            if (id < 1) return;
            final String mode = intent.getStringExtra(NotificationWorker.EXTRA_TYPE);
            final long time = intent.getLongExtra(NotificationWorker.EXTRA_TIME, -1);
            // The work runs off the receiver's thread. The type extra must be present, because
            // mode is dereferenced inside the thread.
            Thread t = new Thread(() -> {
                NotificationService.actionTimer(context, mode.equalsIgnoreCase(NotificationWorker.EXTRA_TYPE_PLAN), id);
                NotificationWorker.runAlarm(context, id, mode, time);
            });
            t.start();
        }
    }
}
