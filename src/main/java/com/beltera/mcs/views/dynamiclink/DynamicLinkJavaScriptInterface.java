package com.beltera.mcs.views.dynamiclink;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.beltera.mcs.interfaces.CardEventListener;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The bridge between a dynamic link web page and the card app. The page posts a message with a URL and a
 * payload ({@link #postMessage(String, String)}), which {@link LinkHandler} routes to the dynamic link
 * processor on the main thread. The app answers the page by running a script in it: a native event
 * ({@link NativeEvents}), a request's result or the device location, each built as a JSON payload.
 */
public class DynamicLinkJavaScriptInterface {

    /** Key of the action that a response asks the app to take: 1 shows its message, 2 hands it to the listener. */
    private static final String KEY_ACTION = "action";
    /** Key of the message asset key in a response. */
    private static final String KEY_MESSAGE = "messageKey";
    /** Page function that receives the app's native events and results. */
    private static final String PAGE_HANDLER = "window.onNativeMessage";

    /** Events of the native screen that the page is told about. */
    public enum NativeEvents {
        RESUME("resume"),
        STOP("stop"),
        DISMISS("dismiss");

        private final String value;

        NativeEvents(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Unchecked exception with no fields or constructors of its own.
     */
    public static class Exception extends RuntimeException {
    }

    final WebView webView;
    final Context context;
    CardEventListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DynamicLinkJavaScriptInterface(WebView webView, Context context) {
        this.webView = webView;
        this.context = context;
    }

    public void setResponseListener(CardEventListener listener) {
        this.listener = listener;
    }

    /** Called by the page: routes its message to the dynamic link processor on the main thread. */
    @JavascriptInterface
    public void postMessage(String url, String payload) {
        mainHandler.post(new LinkHandler(this, url, payload));
    }

    /** Runs a script that the app built in the page. */
    public void send(String script) {
        callBack(script);
    }

    /** Runs the given script in the page, on the main thread. */
    public void callBack(final String script) {
        if (script == null || webView == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    /** The script that tells the page about a native event. */
    public String encodeEvent(String event) {
        return wrap(JSONObject.quote(event));
    }

    /** Hands the body that a link posts to the page. */
    public void postBody(String body) {
        send(wrap("{\"body\":" + JSONObject.quote(body) + "}"));
    }

    /** The script that tells the page its native screen is being closed. */
    public String dismissEvent() {
        return encodeEvent(NativeEvents.DISMISS.getValue());
    }

    /** The script that hands the given JSON value to the page. */
    public String wrap(String json) {
        return PAGE_HANDLER + "(" + json + ");";
    }

    /** The script that hands a request's result (or error) for the given URL to the page. */
    public static String buildCallbackScript(DynamicLinkJavaScriptInterface jsInterface, String url, String body,
                                             boolean flag) {
        return jsInterface.wrap("{\"url\":" + JSONObject.quote(url) + ",\"final\":" + flag + ",\"result\":"
                + (body == null ? "null" : JSONObject.quote(body)) + "}");
    }

    /** The script that hands the device location payload to the page. */
    public static String buildLocationScript(DynamicLinkJavaScriptInterface jsInterface, String payload) {
        return jsInterface.wrap("{\"location\":" + (payload == null ? "null" : payload) + "}");
    }

    public static String buildSuccessPayload(DynamicLinkJavaScriptInterface jsInterface, String data) {
        return "{\"status\":\"success\",\"data\":" + (data == null ? "null" : JSONObject.quote(data)) + "}";
    }

    public static String buildErrorPayload(DynamicLinkJavaScriptInterface jsInterface, String reason) {
        return "{\"status\":\"error\",\"reason\":" + (reason == null ? "null" : JSONObject.quote(reason)) + "}";
    }

    /** What a response asks the app to do: 1 show its message, 2 hand it to the listener, 0 hand it to the page. */
    public static int resolveAction(DynamicLinkJavaScriptInterface jsInterface, Map<String, Object> responseBody) {
        Object action = responseBody == null ? null : responseBody.get(KEY_ACTION);
        if (action == null) {
            return 0;
        }
        try {
            return Integer.parseInt(action.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The asset key of the message that a response carries, or null. */
    public static String resolveMessageKey(DynamicLinkJavaScriptInterface jsInterface, Map<String, Object> responseBody) {
        Object key = responseBody == null ? null : responseBody.get(KEY_MESSAGE);
        return key == null ? null : key.toString();
    }

    public static void showPrimaryMessage(DynamicLinkJavaScriptInterface jsInterface, Context context, String text) {
        showMessage(jsInterface, context, text, Toast.LENGTH_LONG);
    }

    public static void showSecondaryMessage(DynamicLinkJavaScriptInterface jsInterface, Context context, String text) {
        showMessage(jsInterface, context, text, Toast.LENGTH_SHORT);
    }

    private static void showMessage(DynamicLinkJavaScriptInterface jsInterface, final Context context, final String text,
                                    final int duration) {
        if (text == null || text.length() == 0) {
            return;
        }
        jsInterface.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, duration).show();
            }
        });
    }

    /** Keeps the last response of the given URL in the app's cache folder. */
    public static void saveResponse(DynamicLinkJavaScriptInterface jsInterface, String url, String body) throws IOException {
        if (url == null || body == null) {
            return;
        }
        File dir = new File(jsInterface.context.getCacheDir(), "dynamic_links");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        FileOutputStream out = new FileOutputStream(new File(dir, Integer.toHexString(url.hashCode())));
        try {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }
}
