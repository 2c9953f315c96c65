package org.soldalio.newbible.service.notifications;

/**
 * Kind of reading reminder; its name travels in the "mode" extra of the notification.
 */
public enum NotificationMode {
    /**
     * The names are part of alarm actions and extras. Renaming one leaves alarms already armed
     * unmatched.
     */
    PLAN, VERSE
}
