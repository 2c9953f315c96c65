package org.soldalio.newbible.event;

/**
 * Posted after the user marks text, to offer a backup.
 */
public class ShowBackupHintEvent {
}
