package org.soldalio.newbible.event;

/**
 * Posted when the no-ads menu item is to be shown or hidden again.
 */
public class UpdateAdMenuEvent {
}
