package org.soldalio.newbible.event;

/**
 * Posted when the verse selections of the pages are to be cleared.
 */
public class HidePageSelectionsEvent {
}
