package org.soldalio.newbible.event;

/**
 * Posted when the ad views are to be hidden.
 */
public class HideAdEvent {
}
