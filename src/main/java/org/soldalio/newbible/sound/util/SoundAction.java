package org.soldalio.newbible.sound.util;

/**
 * State shown by a sound button: the action its next click performs.
 */
public enum SoundAction {
    PLAY_ACTION, PAUSE_ACTION, PLAY_REPEAT_ACTION, PAUSE_REPEAT_ACTION
}
