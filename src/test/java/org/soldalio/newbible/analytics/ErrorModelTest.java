/*
 * Checks that an ErrorModel, filled from a caught IOException, turns into a JSON report body with
 * Gson. The body must carry the device fields, the exception message and the stack trace frames.
 */
package org.soldalio.newbible.analytics;

import static org.junit.Assert.assertTrue;

import com.google.gson.GsonBuilder;

import org.junit.Test;

import java.io.IOException;

public class ErrorModelTest {

    /** The database-copy error report, filled as DaoServiceFactory does and written as ErrorLogTask posts it. */
    @Test
    public void reportBodyCarriesTheError() {
        IOException error = new IOException("No space left on device");
        ErrorModel model = new ErrorModel();
        model.setSdkInt(35);
        model.setDevice("brand :: model");
        model.setMessage(error.getMessage());
        // The stack trace comes from an exception created in this method, so its frames name this
        // test; the final check relies on that.
        model.setStackTrace(error.getStackTrace());

        // A default Gson writes each field under its own name, which is what the key checks below
        // match.
        String body = new GsonBuilder().create().toJson(model);

        assertTrue(body, body.contains("\"sdkInt\":35"));
        assertTrue(body, body.contains("\"device\":\"brand :: model\""));
        assertTrue(body, body.contains("\"message\":\"No space left on device\""));
        assertTrue(body, body.contains("ErrorModelTest.reportBodyCarriesTheError"));
    }
}
