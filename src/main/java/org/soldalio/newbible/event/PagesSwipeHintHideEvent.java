package org.soldalio.newbible.event;

/**
 * Posted when the page swipe hint is to be hidden.
 */
public class PagesSwipeHintHideEvent {
}
