/*
 * Provides string protection helpers: an HMAC keyed by the DeviceId UUID, and encryption or
 * decryption through the key stores that AppInitializer supplies. resolveValue tries the key
 * store's decrypt twice, with the flag true and then false. Only when both give an empty result
 * does it fall back to cipher decryption with a key built from the package name plus a fixed salt,
 * sized to 32 bytes by createSecretKey. Algorithm names come from string resources, so each crypto
 * call needs a Context. Failures are logged through the shared static logger and mostly reported
 * as empty strings or false rather than thrown.
 */
package com.beltera.mcs.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Base64;

import com.beltera.mcs.AppInitializer;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.keystore.KeyStore2;
import com.beltera.mcs.logger.AppLogger;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    private static final AppLogger logger;

    static {
        // Built in a static block so that a failing AppLogger constructor leaves logger null
        // instead of stopping class initialisation.
        AppLogger tempLogger;
        try {
            tempLogger = new AppLogger();
        } catch (OnDotCryptoUtils$IOException e) {
            tempLogger = null;
        }
        logger = tempLogger;
    }

    /**
     * Recomputes the HMAC of data and compares its Base64 text exactly with toBeVerified; an empty
     * data gives an empty HMAC, so it matches only an empty toBeVerified.
     */
    public static boolean verifyEncrypted(Context context, String toBeVerified, String data) {
        try {
            String encrypted = computeHmac(data, true, context);
            return encrypted.equals(toBeVerified);
        } catch (OnDotCryptoUtils$IOException e) {
            return false;
        }
    }

    /**
     * The MAC key is the UTF-8 bytes of the DeviceId UUID's string form; revealKey is used only in
     * the failure log message.
     */
    public static String computeHmac(String text, boolean revealKey, Context context) {
        try {
            // Empty or null text returns an empty string before any key or Mac work is done.
            if (TextUtils.isEmpty(text))
            {
                return "";
            }
            DeviceId deviceId = new DeviceId(context);
            byte[] encryptKeyBytes = deviceId.getUuid().toString().getBytes(StandardCharsets.UTF_8);
            Resources resources = context.getResources();
            // One resource string names both the key spec algorithm and the Mac instance, so it
            // must name a Mac algorithm.
            String algorithm = resources.getString(R.string.encr_algorithm);
            SecretKeySpec secretKeySpec = new SecretKeySpec(encryptKeyBytes, algorithm);
            Mac mac = Mac.getInstance(algorithm);
            mac.init(secretKeySpec);
            byte[] input = text.getBytes(StandardCharsets.UTF_8);

            // trim removes the trailing newline that Base64.DEFAULT adds, so callers compare bare
            // Base64 text.
            return Base64.encodeToString(mac.doFinal(input), Base64.DEFAULT).trim();
        } catch (Exception e) {
            logger.logInfo(XorStringDecoder.decryptString("", 3), revealKey + e.getMessage());
            return "";
        }
    }

    /**
     * Returns an empty string when no key store exists, when the text is empty, or when encryption
     * throws.
     */
    public static String encryptWithKeyStore(String text, Context context)
    {
        try {
            KeyStore2 keyStore2;
            // Checked first, so a missing key store returns empty even for non-empty text.
            if (AppInitializer.getInstance().getKeyStore(context) == null) return "";
            if (TextUtils.isEmpty(text)) return "";
            keyStore2 = AppInitializer.getInstance().getKeyStore(context);
            return keyStore2.encrypt(text);

        } catch (Exception e) {
            logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(77, ""), context + IntKeyXorDecoder.decryptStringWithKey(83, "") + e.getMessage());
        }
        return "";
    }

    /**
     * Returns the first non-empty result of three attempts: key store decrypt with the flag true,
     * then with false, then the package-name key applied to decrMode as Base64 ciphertext. An
     * empty decrMode returns empty at once.
     */
    public static String resolveValue(String value, String decrMode, Context context) {
        String dump = "";
        try {
            KeyStore2 keyStore2;
            if (AppInitializer.getInstance().getKeyStore(context) == null) return dump;
            if (TextUtils.isEmpty(decrMode)) return dump;
            keyStore2 = AppInitializer.getInstance().getKeyStore(context);
            dump = keyStore2.decrypt(value, decrMode, true);
            if (TextUtils.isEmpty(dump)) {
                // Second attempt, with the flag false, reached only when the first gave null or
                // empty.
                dump = AppInitializer.getInstance().getKeyStore(context).decrypt(value, decrMode, false);
            }
            if (TextUtils.isEmpty(dump)) {
                // Fall back to a key derived from the package name
                byte[] keyMaterial = buildKeyMaterial(context, false);
                SecretKey secretKey = createSecretKey(keyMaterial, context);
                // decryptWithKey can return null, and that null is returned to the caller as it
                // is.
                dump = decryptWithKey(decrMode, secretKey, context);
            }
        } catch (Exception e) {
            logger.logInfo(XorStringDecoder.decryptString("", 70), context + e.getMessage());
        }
        return dump;
    }

    /**
     * Works like encryptWithKeyStore but goes through the secure storage; reverse appears only in
     * the failure log message.
     */
    public static String encryptWithFallbackStore(String toEncrypt, Context context, boolean reverse)
    {
        try {
            if (AppInitializer.getInstance().getSecureStorage(context) == null) return "";
            if (TextUtils.isEmpty(toEncrypt)) return "";
            return AppInitializer.getInstance().getSecureStorage(context).encrypt(toEncrypt);

        } catch (Exception e) {
            String message = context + "" + reverse + e.getMessage();
            logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(93, ""), message);

        }
        return "";
    }

    /**
     * Decodes mode from Base64 and passes a null iv, since decryptAes builds its own
     * IvParameterSpec and never reads the iv argument.
     */
    private static String decryptWithKey(String mode, SecretKey secretKey, Context context)
    {
        try {
            byte[] encryptedBytes = base64Decode(mode);
            return decryptAes(encryptedBytes, secretKey, null, context);
        } catch (OnDotCryptoUtils$IOException e) {
            return null;
        }
    }

    /**
     * The cipher transformation comes from a resource; any exception from init or doFinal is
     * logged and gives an empty string.
     */
    private static String decryptAes(byte[] bytes, SecretKey key, byte[] iv, Context context) {
        try {
            Resources resources = context.getResources();
            String algorithm = resources.getString(R.string.cipher_algorithm);
            Cipher cipher = Cipher.getInstance(algorithm);
            // Always uses a zero IV of 16 bytes
            IvParameterSpec ivSpec = new IvParameterSpec(new byte[16]);
            cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);

            byte[] decryptedBytes = cipher.doFinal(bytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);

        } catch (Exception e) {
            logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(-14, ""), e.getMessage());
            return "";
        }
    }

    /**
     * Appends the salt bytes to the package name's UTF-8 bytes; injectStub is not read. For
     * example, package "a.b" (3 bytes) plus the 20-byte salt gives 23 bytes.
     */
    private static byte[] buildKeyMaterial(Context context, boolean injectStub)
    {
        Context appContext = context.getApplicationContext();

        byte[] packageName = toUtf8Bytes(appContext.getPackageName().toCharArray());

        // Placeholder for the fixed salt appended to the package name
        byte[] salt = "KEY_SALT_PLACEHOLDER".getBytes(StandardCharsets.UTF_8);

        int totalLength = packageName.length + salt.length;
        byte[] keyMaterial = new byte[totalLength];

        // Indexes below the package name length copy from it; the rest copy from the salt, shifted
        // back by that length.
        for (int i = 0; i < keyMaterial.length; i++) {
            if (i < packageName.length) {
                keyMaterial[i] = packageName[i];
            }else {
                keyMaterial[i] = salt[i - packageName.length];
            }
        }

        return keyMaterial;
    }

    /**
     * Copies only the bytes between position and limit, because the encoder's backing array can be
     * longer than the encoded content; the backing array is then zeroed.
     */
    private static byte[] toUtf8Bytes(char[] input) {
        CharBuffer buff = CharBuffer.wrap(input);

        ByteBuffer b = StandardCharsets.UTF_8.encode(buff);
        byte[] arr = b.array();
        byte[] result = Arrays.copyOfRange(arr, b.position(), b.limit());
        Arrays.fill(b.array(), (byte) 0);
        return result;
    }

    /**
     * Sizes the key to 32 bytes: shorter material is zero-padded and longer material is cut. For
     * example, 23 bytes fill indexes 0 to 22 and leave 23 to 31 at zero, while 40 bytes keep only
     * the first 32. Returns null if building the spec throws.
     */
    private static SecretKey createSecretKey(byte[] keyBytes, Context context) {
        SecretKey secretKey = null;
        try {
            int keyLength = 32;
            byte[] finalKey = new byte[keyLength];
            Arrays.fill(finalKey, (byte) 0);
            int copyLength = keyBytes.length < finalKey.length ? keyBytes.length : finalKey.length;
            System.arraycopy(keyBytes, 0, finalKey, 0, copyLength);
            Resources resources = context.getResources();
            String algorithm = resources.getString(R.string.algorithm);
            secretKey = new SecretKeySpec(finalKey, algorithm);
        } catch (Exception E) {
            logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(47, ""), E.getMessage());
        }

        return secretKey;
    }

    private static byte[] base64Decode(String encoded) {
        try {
            byte[] b = Base64.decode(encoded, Base64.NO_WRAP);
            return b;
        } catch (OnDotCryptoUtils$IOException e) {
            return null;
        }
    }

}
