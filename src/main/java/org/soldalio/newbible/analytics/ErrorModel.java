package org.soldalio.newbible.analytics;

import java.util.Arrays;

/**
 * The body of an error report, sent as JSON. The stack trace is kept as text, which every JSON
 * writer can read.
 */
public class ErrorModel {

    private int sdkInt;
    private String device;
    private String message;
    private String stackTrace;

    public void setSdkInt(int sdkInt) {
        this.sdkInt = sdkInt;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStackTrace(StackTraceElement[] stackTrace) {
        this.stackTrace = Arrays.toString(stackTrace);
    }
}
