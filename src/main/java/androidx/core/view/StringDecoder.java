package androidx.core.view;

/**
 * String helper of the biometric code (a project class, not part of AndroidX): hands its text
 * on as it stands.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(int key, String text) {
        return text;
    }
}
