/*
 * Robolectric tests drive the biometric sign-in settings screen and the login screen's fingerprint
 * button against the in-process bank server, judging each outcome by the user's list of alternate
 * credentials on the server. The turnOn helper prepares a device with one enrolled finger and an
 * in-memory keystore, then signs in and flips the switch. It calls touchSensor and waits until the
 * bio id key is stored in PrefsStore. touchSensor acts as the user: it waits for a biometric
 * prompt, clears it, and calls the app's FingerprintAuthCallback with a success result that
 * carries the authenticator's own cipher. KeyStoreProvider keeps generated keys in one static map,
 * so a key made while turning sign-in on is found again when the fingerprint signs in; install
 * empties that map, and turnOn also resets the authenticator singleton.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;
import androidx.biometric.BiometricPrompt;
import app.banking.helpers.LoginPreferenceKeys;
import app.banking.helpers.PrefsStore;
import app.fingerprint.FingerprintAuthenticator;
import biometric.login.FingerprintAuthCallback;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.epoxylogin.BiometricUtils;
import com.banking.bankinglibrary.utils.Utils;
import com.google.android.material.switchmaterial.SwitchMaterial;
import events.AppSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import server.BankData;
import server.BankServer;

/**
 * Biometric sign-in settings; turning it on with no session asks the user to log in first; signed
 * in, it registers the device's credential at the bank, and after logout the fingerprint sign-in signs
 * in with it; turned off, the credential is deleted at the bank, also in the session it signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerPrintSettingsTest {

    @Test
    public void turningOnWhileLoggedOutAsksToLogIn() {
        AppSession.getInstance().clear(); // no one signed in (as after logout)
        FingerPrintSettingsActivity screen = Robolectric.buildActivity(FingerPrintSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FingerPrintSettingsActivity.class)).setup().get();
        SwitchMaterial toggle = screen.findViewById(R.id.fingerprint_switch);
        assertFalse(toggle.isChecked()); // no biometric key stored

        // The click toggles the switch, and because there is no session the screen answers with a
        // dialog, which appears once the main looper runs.
        toggle.performClick();
        ShadowLooper.idleMainLooper();

        // The expected message is built from the same format resource and this screen's biometric
        // title, so the test follows the resource text.
        assertEquals(Utils.getFormattedString(R.string.fingerprint_login_to_enable_message,
                        BiometricUtils.getBiometricTitle(screen)),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void turnedOnTheFingerprintSignsInFromTheLoginScreenAndTurnedOffThenItsCredentialIsDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // turnOn returns with the switch on and one credential registered for this user on the
        // server.
        SwitchMaterial toggle = turnOn("ivy.stone", "Fern#73");
        assertTrue(toggle.isChecked());
        BankData.User ivy = BankServer.data().users.get("ivy.stone");
        assertEquals(1, ivy.alternateCredentials.size());

        // Logout is reached through the cross-sell screen's close button, whose started intent
        // must lead to the login screen.
        Activity xsell = Robolectric.buildActivity(XSellActivity.class, new Intent(app, XSellActivity.class)).setup().get();
        xsell.findViewById(R.id.closeButtonImageView).performClick(); // logout
        assertEquals(LoginActivity.class.getName(), SignIn.nextScreen(xsell).getComponent().getClassName());
        SignIn.settle(); // the logout's requests answered
        // The login screen is built from its own new intent; the intent returned by nextScreen is
        // only checked for its target.
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        login.findViewById(R.id.fingerprint_login).performClick();
        touchSensor(); // the login screen's fingerprint button shows the system's prompt

        // signed in with the device's credential: Ivy's session and its home page
        Intent home = SignIn.nextScreen(login);
        // No password was entered, so a matching customer id in the session shows that the sign-in
        // used this user's registered credential.
        assertEquals(ivy.customerId, AppSession.getInstance().customerId);
        assertEquals(SignIn.accountsScreen().getName(), home.getComponent().getClassName());

        // turned off in this session, which it signed in: asked first, then deleted at the bank
        FingerPrintSettingsActivity settings = Robolectric.buildActivity(FingerPrintSettingsActivity.class,
                new Intent(app, FingerPrintSettingsActivity.class)).setup().get();
        // In this session, which signed in by fingerprint, the click asks for confirmation first;
        // in turningItOffDeletesTheCredentialAtTheBank the click deletes with no dialog.
        settings.findViewById(R.id.fingerprint_switch).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Utils.getFormattedString(R.string.fingerprint_logout, BiometricUtils.getBiometricTitle(settings)),
                shadowOf(asked).getMessage().toString());
        // Only the positive button sends the deletion, and SignIn.run then waits for the server's
        // list to empty.
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignIn.run(() -> ivy.alternateCredentials.isEmpty());
        assertTrue(ivy.alternateCredentials.isEmpty());
    }

    @Test
    public void turningItOffDeletesTheCredentialAtTheBank() throws Exception {
        SwitchMaterial toggle = turnOn("wren.hale", "Sage#47");
        BankData.User wren = BankServer.data().users.get("wren.hale");
        assertEquals(1, wren.alternateCredentials.size());

        // This session came from a password sign-in, so the click goes straight to deletion; the
        // wait ends once the server's list is empty.
        toggle.performClick();
        SignIn.run(() -> wren.alternateCredentials.isEmpty());

        assertFalse(toggle.isChecked());
        assertTrue(wren.alternateCredentials.isEmpty());
    }

    /** Signs in on a phone with a fingerprint sensor and turns biometric sign-in on; the screen's switch. */
    private static SwitchMaterial turnOn(String user, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a finger enrolled, and Android's keystore
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        // Hardware reported present and one default fingerprint give the FingerprintManager an
        // enrolled finger.
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        // keys is static, so the keystore is installed, and so emptied, before sign-in; this keeps
        // keys from an earlier test out of this one.
        KeyStoreProvider.install();
        FingerprintAuthenticator.instance = null; // a new process's authenticator
        SignIn.signIn(user, password);
        AppSession.getInstance().setRememberDevice(true); // the settings' remember-device switch
        FingerPrintSettingsActivity screen = Robolectric.buildActivity(FingerPrintSettingsActivity.class,
                new Intent(app, FingerPrintSettingsActivity.class)).setup().get();
        SwitchMaterial toggle = screen.findViewById(R.id.fingerprint_switch);
        // Turning the switch on brings up the system prompt, which touchSensor answers; the wait
        // then ends once the bio id key is in PrefsStore.
        toggle.performClick();
        touchSensor();
        SignIn.run(() -> PrefsStore.containsKey(LoginPreferenceKeys.getBioIdKey()));
        return toggle;
    }

    /**
     * The user's finger on the sensor once the system's prompt shows: the prompt's success, with the
     * cipher that the app gave it (Robolectric's prompt answers without it), to the app's callback.
     */
    private static void touchSensor() throws Exception {
        // Waits for the app to show the prompt; the assert turns a timeout into a clear failure
        // message.
        SignIn.run(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        assertNotNull("no biometric prompt", ShadowBiometricPrompt.getCurrentPrompt());
        // reset clears the current prompt, so a later call to touchSensor waits for a new prompt
        // instead of seeing this one again.
        ShadowBiometricPrompt.reset();
        FingerprintAuthenticator authenticator = FingerprintAuthenticator.getInstance();
        // The success result is built through ReflectionHelpers, with the crypto object wrapping
        // the authenticator's cipher and the biometric result type as its two constructor
        // arguments.
        new FingerprintAuthCallback(authenticator).onAuthenticationSucceeded(ReflectionHelpers.callConstructor(
                BiometricPrompt.AuthenticationResult.class,
                ReflectionHelpers.ClassParameter.from(BiometricPrompt.CryptoObject.class,
                        new BiometricPrompt.CryptoObject(authenticator.cipher)),
                ReflectionHelpers.ClassParameter.from(int.class, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)));
        // Runs the work that the callback posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    /** Android's keystore, which the JVM lacks: AES keys generated under an alias, kept in memory. */
    public static final class KeyStoreProvider extends java.security.Provider {
        /**
         * Generator writes to this map and Store reads it, so the key made under an alias is the
         * one engineGetKey later returns; it is static, so it outlives any provider instance and
         * only install empties it.
         */
        static final java.util.Map<String, java.security.Key> keys = new java.util.HashMap<>();

        /**
         * The KeyStore type AndroidKeyStore and the AES KeyGenerator are mapped to the nested
         * classes by class name; that is why those classes are public, with public default
         * constructors.
         */
        KeyStoreProvider() {
            super("AndroidKeyStore", "1", "Android's keystore");
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
        }

        static void install() {
            // Any earlier AndroidKeyStore provider is removed first, so after each call exactly
            // one is registered; then keys is emptied so no alias carries over from an earlier
            // test.
            java.security.Security.removeProvider("AndroidKeyStore");
            java.security.Security.addProvider(new KeyStoreProvider());
            keys.clear();
        }

        public static final class Generator extends javax.crypto.KeyGeneratorSpi {
            private String alias;

            @Override protected void engineInit(java.security.SecureRandom random) { }
            /**
             * The spec must be a KeyGenParameterSpec or the cast throws; the init forms without a
             * spec leave alias null, and a key generated then is stored in the HashMap under null.
             */
            @Override protected void engineInit(java.security.spec.AlgorithmParameterSpec spec, java.security.SecureRandom random) {
                alias = ((KeyGenParameterSpec) spec).getKeystoreAlias();
            }
            @Override protected void engineInit(int size, java.security.SecureRandom random) { }
            /**
             * Makes 32 random bytes, an AES-256 key, and stores it under the alias before
             * returning it, so Store can find it.
             */
            @Override protected javax.crypto.SecretKey engineGenerateKey() {
                byte[] key = new byte[32];
                new java.security.SecureRandom().nextBytes(key);
                javax.crypto.SecretKey secret = new javax.crypto.spec.SecretKeySpec(key, "AES");
                keys.put(alias, secret);
                return secret;
            }
        }

        /**
         * Only key entries exist here: certificate calls return null or false, and load and store
         * do nothing, so all keys live in memory for the life of the process.
         */
        public static final class Store extends java.security.KeyStoreSpi {
            @Override public java.security.Key engineGetKey(String alias, char[] password) { return keys.get(alias); }
            @Override public java.security.cert.Certificate[] engineGetCertificateChain(String alias) { return null; }
            @Override public java.security.cert.Certificate engineGetCertificate(String alias) { return null; }
            @Override public java.util.Date engineGetCreationDate(String alias) { return null; }
            /**
             * A key set by the app replaces any earlier key under the same alias; the password and
             * chain are ignored.
             */
            @Override public void engineSetKeyEntry(String alias, java.security.Key key, char[] password, java.security.cert.Certificate[] chain) { keys.put(alias, key); }
            @Override public void engineSetKeyEntry(String alias, byte[] key, java.security.cert.Certificate[] chain) { }
            @Override public void engineSetCertificateEntry(String alias, java.security.cert.Certificate cert) { }
            @Override public void engineDeleteEntry(String alias) { keys.remove(alias); }
            @Override public java.util.Enumeration<String> engineAliases() { return java.util.Collections.enumeration(keys.keySet()); }
            @Override public boolean engineContainsAlias(String alias) { return keys.containsKey(alias); }
            @Override public int engineSize() { return keys.size(); }
            @Override public boolean engineIsKeyEntry(String alias) { return keys.containsKey(alias); }
            @Override public boolean engineIsCertificateEntry(String alias) { return false; }
            @Override public String engineGetCertificateAlias(java.security.cert.Certificate cert) { return null; }
            @Override public void engineStore(java.io.OutputStream stream, char[] password) { }
            @Override public void engineLoad(java.io.InputStream stream, char[] password) { }
        }
    }
}
