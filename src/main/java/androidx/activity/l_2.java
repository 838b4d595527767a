package androidx.activity;

import android.net.Uri;

import com.beltera.mcs.utils.PreferenceListStore;

import java.util.Map;

/**
 * Shared string-taking helpers of the card services code. Each hands the text it is given on
 * as it stands; the int arguments are not used.
 */
public final class l_2 {

    private l_2() {
    }

    /** The value stored under {@code name}, as text. */
    public static String a(int key, String name, Map<String, ?> source) {
        Object value = source.get(name);
        return value != null ? value.toString() : null;
    }

    /** {@code text} followed by the uri, as an error message. */
    public static String c(String text, int key, StringBuilder builder, Uri uri) {
        builder.append(text);
        builder.append(uri);
        return builder.toString();
    }

    /** Whether the feature {@code name} is enabled in the store. */
    public static boolean j(int key, int mask, String name, PreferenceListStore store) {
        return store.hasEnabledFeature(name);
    }

    /** Hands the request {@code name} with its parameters to the controller. */
    public static void g(int key, int mask, String name, com.beltera.mcs.controller.BaseController2 controller,
                         Map<String, Object> params) {
        controller.sendRequest(name, params);
    }
}
