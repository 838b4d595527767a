/*
 * Encrypts and decrypts short strings with AES under a 128-bit key taken from a SHA-1 digest of a
 * key string. For the device-bound helpers that key string is the Settings.Secure android_id
 * value. storeEncryptedValue encrypts with AES/GCM and writes Base64 text into PrefsStore.
 * decryptStoredValue reads it back through decryptAesWithKey, which tries GCM before CBC. Every
 * exception is swallowed and turned into null, so a changed device ID or corrupt stored text shows
 * up only as a null result.
 */
package app.banking.helpers;

import android.provider.Settings;
import android.util.Base64;

import com.banking.bankinglibrary.utils.Utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {

    /**
     * A single IV object is shared by every cipher call in this class, so encryption and
     * decryption use the same IV.
     */
    public static final IvParameterSpec zeroIv = new IvParameterSpec(new byte[16]);

    /**
     * Decrypts using the device's android_id as the key string, so data encrypted under a
     * different ID yields null.
     */
    public static String decryptWithDeviceId(String encryptedData) {
        String deviceId = Settings.Secure.getString(Utils.appContext.getContentResolver(), "android_id");
        return decryptAesWithKey(encryptedData, deviceId);
    }

    public static String decryptAesWithKey(String base64Data, String key) {
        SecretKeySpec keySpec;
        IvParameterSpec gcmIv;
        byte[] decoded;
        Cipher cipher;

        try {
            byte[] keyBytes = sha1Key(key);
            keySpec = new SecretKeySpec(keyBytes, "AES");
            gcmIv = zeroIv;
            cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Mode 2 is Cipher.DECRYPT_MODE, and Base64 flag 2 is NO_WRAP, which matches the
            // unwrapped output of encryptAesWithKey.
            cipher.init(2, keySpec, gcmIv);
            decoded = Base64.decode(base64Data, 2);
            // Bytes are turned back into text with the platform default charset, the same charset
            // encryptAesWithKey uses for the plaintext.
            return new String(cipher.doFinal(decoded));
        } catch (Exception ignored) {
        }

        // Falls back to AES/CBC when GCM decryption fails.
        try {
            byte[] keyBytes2 = sha1Key(key);
            keySpec = new SecretKeySpec(keyBytes2, "AES");
            gcmIv = zeroIv;
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(2, keySpec, gcmIv);
            decoded = Base64.decode(base64Data, 2);
            return new String(cipher.doFinal(decoded));
        } catch (Exception ignored2) {
        }

        // Reached when both modes fail, which covers bad Base64, a wrong key and null input.
        return null;
    }

    /**
     * Encrypts with AES/GCM only (mode 1 is ENCRYPT_MODE) and returns Base64 without line breaks,
     * or null on any failure such as a null plaintext or key.
     */
    public static String encryptAesWithKey(String plaintext, String key) {
        try {
            byte[] keyBytes = sha1Key(key);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            IvParameterSpec iv = zeroIv;
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(1, keySpec, iv);
            byte[] encrypted = cipher.doFinal(plaintext.getBytes());
            return Base64.encodeToString(encrypted, 2);
        } catch (Exception e) {
            return null;
        }
    }

    // The first 16 bytes of the SHA-1 digest serve as the AES key.
    public static byte[] sha1Key(String key) throws NoSuchAlgorithmException {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        byte[] sha1 = digest.digest(keyBytes);
        byte[] truncated = new byte[16];
        // SHA-1 yields 20 bytes, so the last 4 are dropped to fit AES-128.
        System.arraycopy(sha1, 0, truncated, 0, 16);
        return truncated;
    }

    /**
     * Returns null both when the preference key is absent and when decryption fails; callers
     * cannot tell the two cases apart.
     */
    public static String decryptStoredValue(String prefKey) {
        String deviceId = Settings.Secure.getString(Utils.appContext.getContentResolver(), "android_id");
        String stored = PrefsStore.getString(prefKey);
        if (stored != null) {
            return decryptAesWithKey(stored, deviceId);
        }
        return null;
    }

    /**
     * If encryption fails, the null result is still written through PrefsStore.putString.
     */
    public static void storeEncryptedValue(String prefKey, String plaintext) {
        String deviceId = Settings.Secure.getString(Utils.appContext.getContentResolver(), "android_id");
        String encrypted = encryptAesWithKey(plaintext, deviceId);
        PrefsStore.putString(prefKey, encrypted);
    }
}
