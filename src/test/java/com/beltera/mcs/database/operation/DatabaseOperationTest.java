/*
 * Runs a payment history operation with an empty request and records, in order, which of the three
 * callback methods fire.
 */
package com.beltera.mcs.database.operation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.beltera.mcs.api.connector.ConnectorCallback;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A stored answer is reported to the caller once it is stored. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseOperationTest {

    @Test
    public void operationWithoutWarningsReportsSuccess() {
        StringBuilder calls = new StringBuilder();
        ConnectorCallback callback = new ConnectorCallback() {
            @Override
            public void onError(int code, String message) {
                calls.append("error;");
            }

            @Override
            public void onSuccess(Map<String, Object> request, Map<String, Object> response) {
                calls.append("success;");
            }

            @Override
            public void onWarning(String message) {
                calls.append("warning;");
            }
        };
        PaymentHistoryOperation operation = new PaymentHistoryOperation("history", new HashMap<String, Object>(), null, callback);

        // Runnable::run as the executor makes the background work run at once on the test thread,
        // so it is done when this call returns.
        operation.executeOnExecutor(Runnable::run, new Context[]{RuntimeEnvironment.getApplication()});
        // The result is delivered through the main looper, so the callback only runs once the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one success and nothing else; a warning, an error or a second success would
        // change the recorded text.
        assertEquals("success;", calls.toString());
    }
}
