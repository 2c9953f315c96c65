package org.soldalio.newbible.event;

/**
 * Posted when the navigation drawer opens.
 */
public class DrawerOpenedEvent {
}
