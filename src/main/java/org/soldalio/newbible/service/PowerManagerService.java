/*
 * Keeps the screen on by acquiring a timed wake lock from the system PowerManager when the
 * screen-stay setting allows it. start checks the setting inside a task posted to a Handler, and
 * updateState acquires only when passed true. Each lock expires on its own after its timeout.
 */
package org.soldalio.newbible.service;

import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;

import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.util.Settings;

public class PowerManagerService {

    private static final String TAG = PowerManagerService.class.getName();

    private PowerManagerService() {
    }

    public static PowerManagerService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public synchronized void start() {
        // new Handler() binds to the calling thread's Looper, so start must be called on a thread
        // that has one. The setting is read after the current message finishes.
        new Handler().post(() -> {
            if (Settings.getInstance().isSettingsScreenStay()) {
                acquire();
            }
        });
    }

    /**
     * Passing false does nothing; a lock already taken stays until its timeout.
     */
    public synchronized void updateState(boolean ifChecked) {
        if (ifChecked) acquire();
    }

    private synchronized void acquire() {
        try {
            PowerManager powerManager = (PowerManager) BaseApplication.getContext().getSystemService(Context.POWER_SERVICE);
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken, and
            // ON_AFTER_RELEASE keeps it on briefly after the lock ends.
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, TAG);
            // 120000 ms is two minutes; each call creates and acquires a new lock object.
            wakeLock.acquire(120000);
        } catch (Exception ignore) {
        }
    }

    private static class SingletonHelper {
        private static final PowerManagerService INSTANCE = new PowerManagerService();
    }

}
