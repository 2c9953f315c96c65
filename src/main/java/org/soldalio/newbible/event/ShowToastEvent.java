package org.soldalio.newbible.event;

/**
 * Posted to show a message as a toast.
 */
public class ShowToastEvent {
    private final String message;

    public ShowToastEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
