package org.soldalio.newbible.event;

/**
 * Posted when a reading setting (font, colour, audio) changes.
 */
public class SettingsChangeEvent {
}
