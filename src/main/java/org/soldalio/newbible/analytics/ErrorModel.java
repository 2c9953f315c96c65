package org.soldalio.newbible.analytics;

/**
 * The setters keep nothing, so serializing an instance holds no fields.
 */
public class ErrorModel {

    public void setSdkInt(int sdkInt) {
    }

    public void setDevice(String device) {
    }

    public void setMessage(String message) {
    }

    public void setStackTrace(StackTraceElement[] stackTrace) {
    }
}
