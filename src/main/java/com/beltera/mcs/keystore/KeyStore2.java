package com.beltera.mcs.keystore;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Encrypts the card app's secrets with an AES key that the platform key store holds and never
 * hands out. A text is stored as Base64 of the IV followed by the cipher text (AES/GCM); texts of
 * the earlier form (AES/CBC with a zero IV) can still be read. Where the platform has no key
 * store, nothing is encrypted and the callers fall back to their own keys.
 */
public class KeyStore2 {

    private static final String PROVIDER = "AndroidKeyStore";
    private static final String DEFAULT_ALIAS = "card_services_key";
    private static final int GCM_IV_LENGTH = 12;
    private static final int GCM_TAG_BITS = 128;

    public KeyStore2(Context context) {
        try {
            getOrCreateKey(DEFAULT_ALIAS);
        } catch (Exception ignored) {
            // no platform key store: encrypt and decrypt answer "" from then on
        }
    }

    private static SecretKey getOrCreateKey(String alias) throws Exception {
        KeyStore keyStore = KeyStore.getInstance(PROVIDER);
        keyStore.load(null);
        if (keyStore.containsAlias(alias)) {
            return (SecretKey) keyStore.getKey(alias, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, PROVIDER);
        generator.init(new KeyGenParameterSpec.Builder(alias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM, KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE, KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setRandomizedEncryptionRequired(false)
                .build());
        return generator.generateKey();
    }

    /** The text encrypted under the app's key, or "" when it can't be. */
    public String encrypt(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey(DEFAULT_ALIAS));
            byte[] iv = cipher.getIV();
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            ByteBuffer out = ByteBuffer.allocate(iv.length + sealed.length);
            out.put(iv).put(sealed);
            return Base64.encodeToString(out.array(), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The text that {@code encrypted} holds, under the key named {@code alias} (the app's key when
     * null); {@code current} reads the form that {@link #encrypt} writes, otherwise the earlier form.
     * Answers "" when the text can't be read.
     */
    public String decrypt(String alias, String encrypted, boolean current) {
        if (TextUtils.isEmpty(encrypted)) {
            return "";
        }
        try {
            SecretKey key = getOrCreateKey(alias == null ? DEFAULT_ALIAS : alias);
            byte[] bytes = Base64.decode(encrypted, Base64.DEFAULT);
            byte[] plain;
            if (current) {
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(GCM_TAG_BITS, bytes, 0, GCM_IV_LENGTH));
                plain = cipher.doFinal(bytes, GCM_IV_LENGTH, bytes.length - GCM_IV_LENGTH);
            } else {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(new byte[16]));
                plain = cipher.doFinal(bytes);
            }
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
