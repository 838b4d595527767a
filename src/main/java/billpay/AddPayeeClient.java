package billpay;

import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.NoConnectionError;
import com.di.mobilesdk.bp.addpayee.dataobjs.AddPayeeServiceUrl;
import com.di.mobilesdk.bp.addpayee.dataobjs.ErrorTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.ErrorType;
import com.di.mobilesdk.bp.addpayee.dataobjs.PayeeResponseTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.PayeeTag;
import com.di.mobilesdk.bp.addpayee.events.BillPayEventType;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import events.AddPayeeErrorEvent;
import events.AddPayeeFailedEvent;
import events.AddPayeeSuccessEvent;
import events.BillPayErrorEvent;
import events.BillPayEvent;

/**
 * The add-payee client of the bill-pay service: sends a new payee (any Factor*PayeeTag form) as
 * JSON to the service address with the given request headers, and posts the outcome on the event
 * bus on the main thread:
 * <ul>
 * <li>ADD_PAYEE_SUCCESS as AddPayeeSuccessEvent with the service's payee answer (its id);</li>
 * <li>ADD_PAYEE_FAILED as AddPayeeFailedEvent when the service refused the payee with an error
 * answer (error code, message, validation errors);</li>
 * <li>FAILURE_RESPONSE as AddPayeeErrorEvent (ADD_PAYEE_RESPONSE) when the answer can't be read;</li>
 * <li>NETWORK_ERROR as BillPayErrorEvent (ADD_PAYEE_ERROR) when the service can't be reached, the
 * cause wrapped in a NoConnectionError.</li>
 * </ul>
 */
public class AddPayeeClient {

    private static final int TIMEOUT_MS = 30_000;

    public final Context context;
    public final EventBus eventBus;
    public final Map headers;
    /** Where the payee is sent; set before a task runs. */
    public AddPayeeServiceUrl serviceUrl;

    public AddPayeeClient(Context context, EventBus eventBus, Map headers) {
        this.context = context;
        this.eventBus = eventBus;
        this.headers = headers;
    }

    /** Sends one payee; run it with executeOnExecutor. */
    public class AddPayeeTask extends AsyncTask<Void, Void, BillPayEvent> {
        private final PayeeTag payee;

        public AddPayeeTask(PayeeTag payee) {
            this.payee = payee;
        }

        @Override
        protected BillPayEvent doInBackground(Void... unused) {
            return send(payee);
        }

        @Override
        protected void onPostExecute(BillPayEvent event) {
            if (eventBus != null && event != null) {
                eventBus.post(event);
            }
        }
    }

    /** Sends the payee and turns the answer into the event to post. */
    BillPayEvent send(PayeeTag payee) {
        Gson gson = new Gson();
        HttpURLConnection connection = null;
        try {
            if (serviceUrl == null || serviceUrl.getUrl() == null) {
                throw new IOException("No add-payee service address");
            }
            connection = (HttpURLConnection) new URL(serviceUrl.getUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            if (headers != null) {
                for (Object entry : headers.entrySet()) {
                    Map.Entry<?, ?> header = (Map.Entry<?, ?>) entry;
                    if (header.getKey() != null && header.getValue() != null) {
                        connection.setRequestProperty(header.getKey().toString(), header.getValue().toString());
                    }
                }
            }
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setRequestProperty("Accept", "application/json");
            byte[] body = gson.toJson(payee).getBytes(StandardCharsets.UTF_8);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            InputStream stream = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String answer = stream == null ? "" : read(stream);
            try {
                if (status < 300) {
                    PayeeResponseTag response = gson.fromJson(answer, PayeeResponseTag.class);
                    if (response != null) {
                        return new AddPayeeSuccessEvent(BillPayEventType.ADD_PAYEE_SUCCESS, response);
                    }
                } else {
                    ErrorTag error = gson.fromJson(answer, ErrorTag.class);
                    if (error != null) {
                        return new AddPayeeFailedEvent(BillPayEventType.ADD_PAYEE_FAILED, error);
                    }
                }
            } catch (RuntimeException unreadable) {
                return new AddPayeeErrorEvent(BillPayEventType.FAILURE_RESPONSE, ErrorType.ADD_PAYEE_RESPONSE,
                        unreadable);
            }
            return new AddPayeeErrorEvent(BillPayEventType.FAILURE_RESPONSE, ErrorType.ADD_PAYEE_RESPONSE,
                    new IOException("Unreadable add-payee answer, status " + status));
        } catch (IOException e) {
            NoConnectionError error = new NoConnectionError(e);
            return new BillPayErrorEvent(BillPayEventType.NETWORK_ERROR, ErrorType.ADD_PAYEE_ERROR, error);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream stream) throws IOException {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
