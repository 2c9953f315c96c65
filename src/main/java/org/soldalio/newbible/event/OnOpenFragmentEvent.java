package org.soldalio.newbible.event;

/**
 * Posted when another screen is opened over the pages.
 */
public class OnOpenFragmentEvent {
}
