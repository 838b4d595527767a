package biometric;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.InvalidKeyException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Makes the cipher that a biometric prompt unlocks: an AES/CBC key kept in the AndroidKeyStore,
 * created on first use. A key made invalid by a change of the enrolled biometrics surfaces as an
 * {@link InvalidKeyException}; any other failure (no keystore on the device) gives null.
 */
public final class CipherHelper {

    private static final String KEYSTORE = "AndroidKeyStore";
    private static final String KEY_NAME = "card_app_biometric_key";
    private static final String TRANSFORMATION = KeyProperties.KEY_ALGORITHM_AES + "/"
            + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7;

    /**
     * @param secreteText true when the key may only be used after the user authenticated.
     * @return a cipher initialised for encryption, or null when none can be made.
     */
    public Cipher createCipher(boolean secreteText) throws InvalidKeyException {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEYSTORE);
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME, null);
            if (key == null) {
                key = generateKey(secreteText);
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher;
        } catch (InvalidKeyException e) {
            throw e;
        } catch (Exception e) {
            return null;
        }
    }

    private SecretKey generateKey(boolean userAuthenticationRequired) throws Exception {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE);
        keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setUserAuthenticationRequired(userAuthenticationRequired)
                .build());
        return keyGenerator.generateKey();
    }
}
