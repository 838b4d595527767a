/*
 * Sends the app's HTTP requests through Volley and passes each reply on to callbacks, broadcasts
 * or files. Three request queues are built lazily and share one factory path: an HTTP stack set up
 * from the server config's auth mode and a cached list of host names. The main queue carries
 * tagged JSON calls and byte downloads, the secondary queue carries single-value string requests,
 * and the DCS queue carries typed form, body and multipart requests with a longer retry policy.
 * Nested listener classes turn successes and failures into Gson objects, key/value callbacks,
 * connector calls, files on disk or package-restricted broadcasts.
 */
package com.beltera.mcs.http;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.beltera.mcs.AppInitializer;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.api.connector.ConnectorCallback;
import com.beltera.mcs.dcs.api.DcsCallback;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.api.volley.DcsMultipartRequest;
import com.beltera.mcs.dcs.api.volley.DcsVolleyFormRequest;
import com.beltera.mcs.dcs.api.volley.DcsBodyRequest;
import com.beltera.mcs.dcs.api.volley.DcsVolleyRequestModel;
import com.beltera.mcs.http.hurlstack.PinningHurlStackFactory;
import com.beltera.mcs.interfaces.KeyValueCallback;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.sdk.internal.ServerConfigHolder;
import com.beltera.mcs.utils.JsonUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All queues, the host-name cache and the logger are static, so every caller shares them through
 * the one instance returned by getInstance.
 */
public class VolleyRequestManager {
    /**
     * Returns the logger set up in the static block; it stays null if that setup threw the caught
     * exception.
     */
    public static AppLogger getLogger() {
        return logger;
    }

    private static AppLogger logger;

    static {
        try {
            logger = new AppLogger();
        } catch (OndotVolleyHttpHandler$IOException exception) {
        }
    }

    /**
     * Main queue, built on first use by getQueue; cancelAll and cancelByTag act only on this
     * queue.
     */
    private static com.android.volley.RequestQueue requestQueue;
    /**
     * Used only by requestString.
     */
    private static com.android.volley.RequestQueue secondaryQueue;
    /**
     * Filled once by getHostNames in pinned-hosts mode and then reused for the life of the
     * process, including by queues rebuilt after resetDcsQueue.
     */
    private static String[] hostNames;
    private static VolleyRequestManager instance;
    /**
     * Used only by enqueue; resetDcsQueue clears it so the next DCS request builds a new one.
     */
    private static com.android.volley.RequestQueue dcsRequestQueue;

    /**
     * Lazily builds the main queue on the first call; the context is used only at that point.
     */
    private com.android.volley.RequestQueue getQueue(Context context) {
        if (requestQueue == null) {
            createQueue(context);
        }
        return requestQueue;
    }

    /**
     * Lazy singleton; the private constructor means this is the only way to get an instance.
     */
    public static VolleyRequestManager getInstance() {
        if (instance == null) {
            instance = new VolleyRequestManager();
        }
        return instance;
    }

    /**
     * Same lazy pattern as getQueue, but for the queue that resetDcsQueue can clear.
     */
    private com.android.volley.RequestQueue getDcsQueue(Context context) {
        if (dcsRequestQueue == null) {
            createDcsQueue(context);
        }
        return dcsRequestQueue;
    }

    /**
     * Builds the stack through the pinning factory; if the factory throws the caught exception
     * type, null is returned and passed on as is to Volley.newRequestQueue.
     */
    private static com.android.volley.toolbox.HurlStack createHttpStack(Context context, int authMode, String[] hostNames) {
        com.android.volley.toolbox.HurlStack httpStack;
        try {
            httpStack = new PinningHurlStackFactory().createHurlStack(context, authMode, hostNames);
        } catch (OndotVolleyHttpHandler$IOException e) {
            httpStack = null;
        }
        return httpStack;
    }

    /**
     * Returns the cached names if present; otherwise computes them only when the configured auth
     * mode equals PINNED_HOSTS, and returns null in any other mode or when no public keys are
     * configured.
     */
    private static String[] getHostNames(Context context) {
        if (hostNames != null) {
            return hostNames;
        } else if (ServerConfigHolder.getInstance().getAuthMode().getValue() == HttpAuthModeEnum.PINNED_HOSTS.getValue()) {
            String[] pinSets = ServerConfigHolder.getInstance().getPublicKeys();
            if (pinSets != null) {
                ArrayList<String> hostnames = new ArrayList<>();
                for (String pinSet : pinSets) {
                    // Each configured entry is decoded through the app's secure storage, so the
                    // list keeps the order and count of the configured entries.
                    String hostname = AppInitializer.getInstance().getSecureStorage(context.getApplicationContext()).decode(pinSet);
                    hostnames.add(hostname);
                }
                // The list has exactly as many entries as pinSets, so toArray writes the decoded
                // names into the pinSets array itself and returns that array.
                hostNames = hostnames.toArray(pinSets);
            }
        }
        return hostNames;
    }

    /**
     * Lazily builds the queue that only requestString uses.
     */
    private com.android.volley.RequestQueue getSecondaryQueue(Context context) {
        if (secondaryQueue == null) {
            createSecondaryQueue(context);
        }
        return secondaryQueue;
    }

    /**
     * Only drops the reference; the next getDcsQueue call builds a new queue, reading the auth
     * mode again but reusing the cached host names.
     */
    public static void resetDcsQueue() {
        dcsRequestQueue = null;
    }

    /**
     * Cancels every request on the main queue, since filterRequest accepts all of them; the
     * secondary and DCS queues are left running.
     */
    public void cancelAll() {
        try {
            com.android.volley.RequestQueue queue = requestQueue;
            queue.cancelAll(VolleyRequestManager::filterRequest);
        } catch (OndotVolleyHttpHandler$IOException ignored) {
        }
    }

    /**
     * Success and failure are both reported to the callback under the url, not under attrName;
     * attrName is used only in the debug log line.
     */
    public void requestString(Context context, String attrName, String url, KeyValueCallback typedStringListener) {
        ValueResponseListener responseListener = new ValueResponseListener(context, attrName, url, typedStringListener);
        ValueErrorListener errorListener = new ValueErrorListener(context, attrName, url, typedStringListener);
        AppLogger logger = getLogger();
        String logTag = IntKeyXorDecoder.decryptStringWithKey(-26, "");
        StringBuilder builder = new StringBuilder();
        androidx.activity.result.c_2.d(builder, IntKeyXorDecoder.decryptStringWithKey(-46, ""), attrName, 0, 12);
        builder.append(IntKeyXorDecoder.decryptStringWithKey(6, ""));
        builder.append(url);
        logger.debug(logTag, builder.toString());
        // method 1 is a POST request
        McsStringRequest stringRequest = new McsStringRequest(1, attrName, context,
                url,
                responseListener,
                errorListener
        );
        // String requests go to the secondary queue, so cancelAll and cancelByTag do not reach
        // them.
        getSecondaryQueue(context).add(stringRequest);
    }

    /**
     * Fetches raw bytes from endpointUrl with no body; FileDownloadListener stores them in a file
     * named from the URL, and failures go to BroadcastErrorListener with the given action.
     */
    public void postJson(Context context, Map<String, Object> parameters, String endpointUrl, String responseAction, ConnectorCallback connector) {
        // method 0 is a GET request
        McsByteRequest customPostRequest = new McsByteRequest(
                0,
                endpointUrl,
                context,
                null,
                new FileDownloadListener(context, endpointUrl, parameters),
                new BroadcastErrorListener(context, responseAction, connector)
        );
        (Integer.parseInt("") != 0 ? null : this.getQueue(context)).add(customPostRequest);
    }

    /**
     * Sends parameters as a JSON body; on success JsonBroadcastListener broadcasts the action and
     * hands the reply to the connector, and on failure BroadcastErrorListener does the same with
     * an error JSON.
     */
    public void postJsonTagged(Context context, Map<String, Object> parameters, String endpointUrl, String requestTag, String responseAction, ConnectorCallback connector) {
        JsonBroadcastListener jsonHandler = new JsonBroadcastListener(context, responseAction, connector, parameters);
        BroadcastErrorListener errorHandler = new BroadcastErrorListener(context, responseAction, connector);
        // Gson serializes the whole map, so nested maps and lists become nested JSON, and an empty
        // map gives "{}".
        String postfix = new com.google.gson.Gson().toJson(parameters);

        AppLogger logger = VolleyRequestManager.getLogger();
        String logTag = XorStringDecoder.decryptString("", 151);
        StringBuilder builder = new StringBuilder();
        androidx.activity.result.c_2.d(builder, XorStringDecoder.decryptString("", 6), requestTag, 0, 15);
        builder.append(XorStringDecoder.decryptString("", 5));
        builder.append(postfix);
        logger.debug(logTag, builder.toString());
        AuthenticatedJsonRequest jsonObjectRequest = new AuthenticatedJsonRequest(postfix,
                endpointUrl,
                context,
                jsonHandler,
                errorHandler
        );
        // The tag lets cancelByTag cancel this request later.
        jsonObjectRequest.setTag(requestTag);
        String noRetryTag = XorStringDecoder.decryptString("", 6);

        // Requests with one fixed tag value get no retry; all other requests get one retry.
        if (requestTag.equalsIgnoreCase(noRetryTag)) {
            jsonObjectRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(30000, 0, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        } else {
            // With Volley's default backoff multiplier of 1, the retry waits twice as long: a
            // 30000 ms first attempt, then a 60000 ms second attempt.
            jsonObjectRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(30000, 1, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }
        // Caching is turned off so a repeated call always reaches the server.
        jsonObjectRequest.setShouldCache(false);
        (Integer.parseInt("") != 0 ? null : this.getQueue(context)).add(jsonObjectRequest);
    }

    /**
     * Form-encoded DCS request; the model supplies the first two constructor arguments and,
     * through getPayload, the DcsCallback that both listeners report to.
     */
    public <T> void requestTypedWithParams(Context context, Class<T> responseType, String endpoint, Map<String,
        String> parameters, Map<String, String> headers, DcsVolleyRequestModel customPayload) {
        TypedStringListener successHandler = new TypedStringListener(responseType,
                customPayload.getPayload());
        DcsErrorListener errorHandler = new DcsErrorListener(customPayload.getPayload());
        DcsVolleyFormRequest customRequest =
                new DcsVolleyFormRequest(
                        customPayload.getStatusCode(),
                        customPayload.getMessage(),
                        parameters,
                        endpoint,
                        headers,
                        successHandler,
                        errorHandler);
        this.enqueue(context, customRequest);
    }

    /**
     * Same as requestTypedWithParams but without form parameters; the reply string is parsed by
     * Gson into responseType.
     */
    public <T> void requestTypedObject(Context context, Class<T> responseType, String endpoint, Map<String, String> headers, DcsVolleyRequestModel customPayload) {
        TypedStringListener successHandler = new TypedStringListener(responseType,
                customPayload.getPayload());
        DcsErrorListener errorHandler = new DcsErrorListener(customPayload.getPayload());
        DcsBodyRequest customRequest =
                new DcsBodyRequest(
                        customPayload.getStatusCode(),
                        customPayload.getMessage(),
                        endpoint,
                        headers,
                        successHandler,
                        errorHandler);
        this.enqueue(context, customRequest);
    }

    /**
     * Multipart upload of the given data parts; the reply is read as a raw NetworkResponse by
     * RawResponseListener rather than as a string.
     */
    public <T> void requestTypedList(Context context, Class<T> responseType, List<Map<String, DcsMultipartRequest.DataPart>> payload,
        Map<String, String> parameters, Map<String, String> headers, DcsVolleyRequestModel customPayload) {
        RawResponseListener successHandler = new RawResponseListener(responseType, customPayload.getPayload());
        DcsErrorListener errorHandler = new DcsErrorListener(customPayload.getPayload());
        DcsMultipartRequest customRequest =
                new DcsMultipartRequest(customPayload.getStatusCode(),
                        customPayload.getMessage(), payload, parameters, headers, successHandler, errorHandler);
        this.enqueue(context, customRequest);
    }

    /**
     * Applies the shared DCS retry policy and queues the request; any exception is logged with its
     * message and not rethrown, so the caller gets no callback in that case.
     */
    private void enqueue(Context context, Request request) {
        try {
            int timeout = 180000;
            int maxRetries = 1;
            // A 180000 ms timeout with one retry; Volley's default multiplier doubles the timeout,
            // so the retry waits 360000 ms.
            request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                    timeout,
                    maxRetries,
                    com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            ));
            if (Integer.parseInt("") == 0) {
                request.setShouldCache(false);
            }
            // Building the DCS queue also happens here on first use, inside the try block.
            getDcsQueue(context).add(request);
        } catch (Exception e) {
            logger.error(IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") == 0 ? 105 : 1, ""), e.getMessage());
        }
    }

    /**
     * Volley matches tags by reference, so this cancels main-queue requests whose tag is the same
     * String object that was set in postJsonTagged.
     */
    public void cancelByTag(final String tag) {
        try {
            requestQueue.cancelAll(tag);
        } catch (OndotVolleyHttpHandler$IOException ignored) {
        }
    }

    /**
     * createQueue, createDcsQueue and createSecondaryQueue all build the same kind of stack from
     * the current auth mode and host names; they differ only in which static field they fill.
     */
    private static void createQueue(Context context) {
        try {
            requestQueue = Volley.newRequestQueue(context, createHttpStack(
                    context,
                    ServerConfigHolder.getInstance().getAuthMode().getValue(),
                    getHostNames(context)));
        } catch (OndotVolleyHttpHandler$IOException e) {
        }
    }

    private static void createDcsQueue(Context context) {
        try {
            dcsRequestQueue = Volley.newRequestQueue(context, createHttpStack(
                    context,
                    ServerConfigHolder.getInstance().getAuthMode().getValue(),
                    getHostNames(context)));
        } catch (OndotVolleyHttpHandler$IOException e) {
        }
    }

    private static void createSecondaryQueue(Context context) {
        try {
            secondaryQueue = Volley.newRequestQueue(context, createHttpStack(
                    context,
                    ServerConfigHolder.getInstance().getAuthMode().getValue(),
                    getHostNames(context)));
        } catch (OndotVolleyHttpHandler$IOException e) {
        }
    }

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private VolleyRequestManager() {
    }

    // Every request is accepted for cancellation.
    private static boolean acceptRequest(Request request) {
        boolean result = true;
        return result;
    }

    /**
     * Used as the RequestFilter in cancelAll.
     */
    public static boolean filterRequest(Request request) {
        return VolleyRequestManager.acceptRequest(request);
    }

    /**
     * Writes a downloaded byte reply to app storage and, for card-image URLs, tells other parts of
     * the app that the file is ready.
     */
    public static class FileDownloadListener implements Response.Listener<byte[]> {

        private Context context;
        String cacheKey;

        public FileDownloadListener(Context context, String cacheKey, Map<String, Object> formParams) {
            this.context = context;
            this.cacheKey = cacheKey;
        }

        /**
         * A null reply is ignored; any exception from writing or broadcasting is caught here, so a
         * failure produces no broadcast.
         */
        public void handleResponse(byte[] response) {
            if (response != null) {
                try (InputStream inputStream = new ByteArrayInputStream(response)) {
                    // Files go in a subfolder of the app's private files directory, named by the
                    // app_appName_value resource; mkdirs creates it on the first download.
                    File storageDir = new File(context.getFilesDir(), context.getResources()
                            .getString(R.string.app_appName_value));
                    if (!storageDir.exists()) {
                        storageDir.mkdirs();
                    }
                    writeStream(inputStream, storageDir);
                    // Only URLs containing the card-front image marker or the BIN-type card image
                    // marker trigger broadcasts; other downloads are saved silently.
                    if (cacheKey.contains(context.getResources()
                            .getString(R.string.app_cards_cardImageFront_value))
                            || cacheKey
                            .contains(context.getResources()
                                    .getString(R.string.app_cards_cardImageFront_bin_type_prefix_value))) {
                        // broadcast the cache key to receivers holding the app permission
                        Intent intent = new Intent(
                                XorStringDecoder.decryptString("", 48));
                        // Limiting the intent to the own package, together with the permission
                        // argument, keeps the broadcast inside this app.
                        intent.setPackage(context.getPackageName());
                        intent.putExtra(
                                XorStringDecoder.decryptString("", 86), cacheKey);
                        // The required permission name is the package name followed by a fixed
                        // suffix.
                        context.sendBroadcast(intent, context.getPackageName() + XorStringDecoder.decryptString("", 87));

                        //trigger local broadcast action with cache key
                        intent = new Intent(XorStringDecoder.decryptString("",
                                1269));
                        intent.putExtra(XorStringDecoder.decryptString("",
                                -40), cacheKey);
                        // The same cache key is also sent on a local broadcast, which reaches only
                        // receivers registered in this process.
                        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }
                } catch (Exception e) {
                    XorStringDecoder.decryptString("",
                            Integer.parseInt("") != 0 ?
                                    1 : 143);
                    e.getMessage();
                }
            }
        }

        /**
         * Volley calls this on success; it passes the bytes to handleResponse.
         */
        @Override
        public void onResponse(byte[] response) {
            try {
                handleResponse(response);
            } catch (OndotVolleyHttpHandler$IOException ignored) {
            }
        }

        // the file is saved with a file name same as the cache key's hashcode
        private void writeStream(InputStream inputStream, File outputFile) {
            // The output file name is the cache key's hashCode, so for example "abc" becomes
            // "96354", and negative hashes get a leading minus; an existing file for the same URL
            // is overwritten.
            try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(hashedFile(outputFile, cacheKey)))) {
                // Copies the stream in 1 KB chunks until read returns -1.
                byte buf[] = new byte[1024];
                int len;
                //noinspection NestedAssignment
                while ((len = inputStream.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.flush();
            } catch (java.io.IOException e) {
                IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") != 0 ?
                        1 : 3, "");
                e.getMessage();
            } finally {
                closeQuietly(inputStream);
            }
        }

        /**
         * Closing errors are caught so they cannot hide the result of the copy.
         */
        private void closeQuietly(InputStream inputStream) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    XorStringDecoder.decryptString("",
                            Integer.parseInt("") != 0 ?
                                    1 : -61);
                    e.getMessage();
                }
            }
        }

        /**
         * Returns null if either argument is null; otherwise returns a File named by the key's
         * hash inside storageDir.
         */
        private File hashedFile(File storageDir, String fileName) {
            if (storageDir != null && fileName != null) {
                try {
                    return new File(storageDir, String.valueOf(fileName.hashCode()));
                } catch (OndotVolleyHttpHandler$IOException ignored) {
                    return null;
                }
            }
            return null;
        }
    }

    /**
     * Inner class for multipart replies: it takes a NetworkResponse, parses its body with Gson and
     * passes the object to the DCS callback.
     */
    public class RawResponseListener implements Response.Listener
    {
        private DcsCallback callback;
        private Class responseType;

        public RawResponseListener(Class responseType, DcsCallback callback) {
            this.callback = callback;
            this.responseType = responseType;
        }

        @Override
        public void onResponse(Object response) {
            try {
                parseResponse((com.android.volley.NetworkResponse) response);
            } catch (OndotVolleyHttpHandler$IOException e) {
            }
        }

        /**
         * A null response produces no callback at all.
         */
        public void parseResponse(com.android.volley.NetworkResponse networkResponse) {
            if (networkResponse != null) {
                // The bytes are decoded with the platform default charset before Gson parses them
                // into responseType.
                String input = new String(networkResponse.data);
                com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
                com.google.gson.Gson gson = builder.create();
                this.callback.onResponse(gson.fromJson(input, this.responseType));
            }
        }
    }


    /**
     * Reports every Volley failure to the DCS callback as a network error, whatever the HTTP
     * status.
     */
    public class DcsErrorListener implements Response.ErrorListener
    {
        private DcsCallback callback;

        public DcsErrorListener(DcsCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            try {
                // A null message becomes an empty string, so the callback never gets a null text.
                this.callback.onError(ErrorType.NETWORK_ERROR, error.getMessage() != null ? error.getMessage() : "");
            } catch (OndotVolleyHttpHandler$IOException ignored) {
            }
        }
    }

    /**
     * Inner class for form and body DCS requests: the reply arrives as a String and is parsed by
     * Gson into responseType.
     */
    public class TypedStringListener implements Response.Listener
    {
        private DcsCallback callback;
        private Class responseType;

        public TypedStringListener(Class responseType, DcsCallback callback) {
            this.callback = callback;
            this.responseType = responseType;
        }

        @Override
        public void onResponse(Object response) {
            try {
                parseResponse((String) response);
            } catch (OndotVolleyHttpHandler$IOException e) {
            }
        }

        /**
         * A new Gson is built for each reply, and the parsed object goes straight to the callback
         * with no null check.
         */
        public void parseResponse(String networkResponse) {
            DcsCallback callback = this.callback;
            com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
            com.google.gson.Gson gson = builder.create();
            callback.onResponse(gson.fromJson(networkResponse, this.responseType));
        }
    }

    /**
     * Turns a JSON string reply into a plain Java value and reports it to a KeyValueCallback under
     * the request URL.
     */
    public static class ValueResponseListener implements Response.Listener<String> {
        String key;
        KeyValueCallback callback;

        public ValueResponseListener(Context context, String argName, String endpoint, KeyValueCallback callback) {
            // The key is the endpoint URL; argName and context are accepted but not stored.
            this.key = endpoint;
            this.callback = callback;
        }

        @Override
        public void onResponse(String response) {
            try {
                parseJsonResponse(response);
            } catch (OndotVolleyHttpHandler$IOException ignored) {
            }
        }

        /**
         * Works out the value from the kind of JSON: "[1,2]" gives a JsonArray, "{}" gives a
         * JsonObject, "true" gives a Boolean, "\"ok\"" gives the String ok, and "42" gives a
         * Number.
         */
        public void parseJsonResponse(String networkResponse) {
            JsonElement jsonElement;

            AppLogger logger = VolleyRequestManager.getLogger();
            String prefix = IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") != 0 ?
                    1 : 615, "");
            if (Integer.parseInt("") == 0) {
                logger.debug(prefix, networkResponse);
            }
            jsonElement = Integer.parseInt("") != 0 ?
                    null : JsonParser.parseString(networkResponse);
            // Throws if the parse gave no element; a JSON null literal does pass, because it
            // parses to a JsonNull.
            Objects.requireNonNull(jsonElement);
            Object response = null;
            // A JsonNull matches none of these branches, so the literal "null" is reported as a
            // null value.
            if (jsonElement instanceof JsonArray) {
                response = jsonElement.getAsJsonArray();
            } else if (jsonElement instanceof JsonObject) {
                response = jsonElement.getAsJsonObject();
            } else if (jsonElement instanceof JsonPrimitive) {
                if (jsonElement.getAsJsonPrimitive().isBoolean()) {
                    response = jsonElement.getAsJsonPrimitive().getAsBoolean();
                } else if (jsonElement.getAsJsonPrimitive().isString()) {
                    response = jsonElement.getAsJsonPrimitive().getAsString();
                } else if (jsonElement.getAsJsonPrimitive().isNumber()) {
                    response = jsonElement.getAsJsonPrimitive().getAsNumber();
                }
            }
            // A null callback just drops the parsed value.
            if (callback != null) {
                callback.onValueSet(this.key, response);
            }
        }
    }

    /**
     * Reports a failed value request to the same callback type, under the same URL key, through
     * onStringSet.
     */
    public static class ValueErrorListener implements Response.ErrorListener {
        String key;
        KeyValueCallback listener;

        public ValueErrorListener(Context context, String argName, String endpoint, KeyValueCallback typedStringListener) {
            this.key = endpoint;
            this.listener = typedStringListener;
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if (listener != null) {
                // The Volley error message is passed as given and may be null.
                listener.onStringSet(key, volleyError.getMessage());
            }
        }
    }

    /**
     * Turns a failure on the main queue into a connector error call plus a broadcast carrying the
     * same error JSON.
     */
    public static class BroadcastErrorListener implements Response.ErrorListener {

        private Context context;
        private String action;
        private ConnectorCallback connector;

        public BroadcastErrorListener(Context context, String action, ConnectorCallback connector) {
            this.context = context;
            this.action = action;
            this.connector = connector;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            VolleyRequestManager.getLogger().debug(IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") != 0 ?
                            1 : 110,
                    ""),
                    error.getMessage());

            // The object holds two fields: one set to an empty string and one set to the error
            // message.
            JSONObject errorJson = new JSONObject();
            try {
                errorJson.put(IntKeyXorDecoder.decryptStringWithKey(-96, ""), "");
                // With Android's org.json, putting a null value removes the key, so a failure with
                // no message leaves only the first field.
                errorJson.put(IntKeyXorDecoder
                                .decryptStringWithKey(10, ""),
                        error.getMessage());
                // Errors are reported with the fixed code 440; this step is skipped if a put
                // throws, but the broadcast below is still sent.
                connector.onError(440, errorJson.toString());
            } catch (JSONException e) {
                VolleyRequestManager.getLogger().error(IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") != 0 ? 1 : 129, ""),
                        IntKeyXorDecoder.decryptStringWithKey(5, "") + error.getMessage(),
                        e);
            }
            // The broadcast is sent whether or not the connector call succeeded, with whatever
            // JSON was built so far.
            Intent intent = new Intent(action);
            // Add details to intent
            intent.setPackage(context.getPackageName());
            intent.putExtra(IntKeyXorDecoder
                    .decryptStringWithKey(-44, ""), errorJson.toString());
            // As in the other listeners, the receiver must hold the permission named by the
            // package name plus a fixed suffix.
            context.sendBroadcast(intent, context.getPackageName() + IntKeyXorDecoder.decryptStringWithKey(6,
                    ""));
        }


    }

    /**
     * Handles successful JSON replies from postJsonTagged by broadcasting the action and passing
     * the parsed reply to the connector.
     */
    public static class JsonBroadcastListener implements Response.Listener<com.fasterxml.jackson.databind.JsonNode> {

        private Context context;
        private String action;
        private Map<String, Object> params;
        private ConnectorCallback connector;

        public JsonBroadcastListener(Context context, String action, ConnectorCallback connector,
            Map<String, Object> params) {
            this.context = context;
            this.action = action;
            this.connector = connector;
            this.params = new HashMap<>();
            // Keeps the caller's map itself, so the same request parameters come back in
            // onSuccess.
            this.params = params;
        }

        @Override
        public void onResponse(com.fasterxml.jackson.databind.JsonNode response) {
            try {
                handleResponse(response);
            } catch (OndotVolleyHttpHandler$IOException ignored) {
            }
        }

        /**
         * The broadcast is sent before parsing, so receivers are notified even if the parse or
         * connector call then fails.
         */
        public void handleResponse(com.fasterxml.jackson.databind.JsonNode response) {
            Intent intent = new Intent(action);
            intent.setPackage(context.getPackageName());
            // The success broadcast carries an empty string extra rather than the reply body.
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(245,
                    ""), "");
            context.sendBroadcast(intent, context.getPackageName() + IntKeyXorDecoder.decryptStringWithKey(-43, ""));
            try {
                // The Jackson tree is turned back into text and parsed again by JsonUtils; any
                // exception from that step or from the connector is only logged at debug level.
                this.connector.onSuccess(this.params, JsonUtils.parseJsonObject(response.toString()));

                getLogger().debug(IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") != 0 ?
                                1 : 1127, ""),
                        response.toString());
            } catch (Exception e) {
                getLogger().debug(IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") == 0 ?
                        96 : 1, ""), e.toString());
            }
        }
    }
}
