package org.soldalio.newbible.event;

/**
 * Posted while the text-to-speech engine is not ready.
 */
public class ShowAudioWaitDialogEvent {
}
