/*
 * Keeps per-user settings and credentials in two private SharedPreferences files, reached through
 * one lazily created shared instance. The session id, subscriber credentials, fingerprint ids and
 * fingerprint auth token are encrypted through CryptoUtils.encryptWithKeyStore or KeyStore2 when
 * written, and passed through CryptoUtils.resolveValue when read; other values are stored as plain
 * strings or booleans. Storing a session id or subscriber credentials calls initDynamicLink, which
 * loads a stored redirect link into the AppInitializer web view on the main thread once both
 * values are non-empty. resetValues wipes the main file but first reads a few values and writes
 * them back, while the permanent file is left alone.
 */
package com.beltera.mcs.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.AppInitializer;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.constants.OndotConstants;
import com.beltera.mcs.keystore.KeyStore2;
import com.beltera.mcs.sdk.CardAppDeploymentConfiguration;
import com.beltera.mcs.sdk.internal.DeploymentConfigHolder;
import com.beltera.mcs.spendinsights.view.NegativeSpendManager;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.CryptoUtils;

import util.StringUtils;

import java.net.URLEncoder;

/**
 * Model class to store user information
 */
@SuppressWarnings("UnusedDeclaration")
public class MCSUserModel {

    private static final String UNIQUE_SUBSCRIBER_CREDENTIALS = "";

    private static final String FPFORSUB_ATTEMPTED = "";
    private static final String FPFORSUB = "";

    private static final String TAG = "";

    /**
     * Passed to the StringLookup and StringDecoder key lookups, and returned by getOndotSessionId
     * and getPageRef when nothing is stored.
     */
    private static final String DEFAULT_VALUE = "";

    /**
     * Cached resolved and URL-encoded credentials; null means "not loaded yet", and both the
     * setter and resetValues set it back to null so the next read goes to preferences again.
     */
    private String uniqueSubscriberCredentials;
    /**
     * Cache for the copy kept in permanentSidPref; the setter clears it, but resetValues does not.
     */
    private String uniqueSubscriberCredentialsPermanent;
    /**
     * Created on the first getSharedInstance call and reused after that.
     */
    private static MCSUserModel userModel;
    /**
     * Main preference file; resetValues clears it.
     */
    private SharedPreferences sp;
    /**
     * Second file that resetValues never clears, so the credentials written here outlive a reset.
     */
    private  SharedPreferences permanentSidPref;
    /**
     * Context from the first getSharedInstance call, passed to the CryptoUtils and KeyStore2
     * calls.
     */
    private Context context;
    /**
     * Held only in memory, so it is false again after a process restart; resetValues also sets it
     * to false.
     */
    private boolean dynamicLinkWebViewInitialized=false;

    /**
     * Both preference files are opened through the application context, while the given context is
     * kept in the context field for encryption calls.
     */
    private MCSUserModel(Context context) {
        this.context = context;
        String prefName = StringLookup.decode(945, DEFAULT_VALUE);
        sp = context.getApplicationContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        permanentSidPref = context.getApplicationContext().getSharedPreferences(StringLookup.decode(8, DEFAULT_VALUE), Context.MODE_PRIVATE);
    }

    /**
     * Later calls ignore their context argument and return the first instance.
     */
    public static MCSUserModel getSharedInstance(Context context) {
        if (userModel == null) {
            userModel = new MCSUserModel(context);
        }

        return userModel;
    }


    public void setInitialLogin(boolean isLoggedIn) {
        sp.edit().putBoolean(StringLookup.decode(((Integer.parseInt(DEFAULT_VALUE) != 0) ? 1 : 747)/((Integer.parseInt(DEFAULT_VALUE) != 0) ? 1 : 221), DEFAULT_VALUE), isLoggedIn).apply();
    }

    /**
     * Returns the raw stored string without resolving it, or null when absent; the migration
     * methods append this raw value to their key.
     */
    public String getUniqueSubscriberEncrypted() {
        return sp.getString(StringLookup.decode((Integer.parseInt(DEFAULT_VALUE) != 0) ? 1 : 153, DEFAULT_VALUE), null);
    }

    private void runDelayedDynamicLinkLoad(){
        loadDynamicLinkWebView();
    }

    /**
     * Runs only when both the session id and the credentials are non-empty. Posting with zero
     * delay to the main looper makes the web-view load run on the main thread after the current
     * message, whichever thread called this.
     */
    public void initDynamicLink(){
        if ((getOndotSessionId() != null && !getOndotSessionId().isEmpty()) && (getUniqueSubscriberCredentials() != null && !getUniqueSubscriberCredentials().isEmpty())) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(()->
                runDelayedDynamicLinkLoad(), 0);
        }
    }

    /**
     * Reads the redirect link from a further preferences file through MCSApplicationInstance's
     * context. It loads only a non-empty link, and only while AppInitializer is not yet
     * initialized. Marking it initialized before loadUrl makes any later call skip the load.
     */
    private void loadDynamicLinkWebView(){
        Context context = MCSApplicationInstance.getContext();

        SharedPreferences ondotPref = context.getSharedPreferences(StringLookup.decode((Integer.parseInt(DEFAULT_VALUE) != 0) ? 3 : 81, DEFAULT_VALUE), Context.MODE_PRIVATE);
        String redirectLink = (Integer.parseInt(DEFAULT_VALUE) == 0) ? ondotPref.getString(StringLookup.decode(((Integer.parseInt(DEFAULT_VALUE) != 0) ? 8 : 19), DEFAULT_VALUE), DEFAULT_VALUE) : null;
        if(!TextUtils.isEmpty(redirectLink) && !AppInitializer.getInstance().getInitialized()) {
            AppInitializer.getInstance().setInitialized(true);
            AppInitializer.getInstance().getWebView().loadUrl(redirectLink);
        }
    }

    public void systemMessageAlreadyDisplayed(boolean b) {
        sp.edit().putBoolean(StringDecoder.decode(DEFAULT_VALUE, ((Integer.parseInt(DEFAULT_VALUE) != 0) ? 256 : 191)/((Integer.parseInt(DEFAULT_VALUE) != 0) ? 9 : 33)), b).apply();
    }

    /**
     * Returns false when the flag was never written.
     */
    public boolean systemMessageAlreadyDisplayed() {
        return sp.getBoolean(StringDecoder.decode(DEFAULT_VALUE, ((Integer.parseInt(DEFAULT_VALUE) != 0) ? 0 : 5)*((Integer.parseInt(DEFAULT_VALUE) != 0) ? 0 : 33)), false);
    }

    /**
     * The session id is stored before initDynamicLink runs. apply updates the in-memory
     * preferences at once, so the getOndotSessionId call inside initDynamicLink already sees the
     * new value. A null or empty id clears NegativeSpendManager instead of starting the link load.
     */
    public void setOndotSessionId(String ondotSessionId) {
        sp.edit().putString(StringLookup.decode((Integer.parseInt(DEFAULT_VALUE) != 0) ? 0 : 85 + ((Integer.parseInt(DEFAULT_VALUE) != 0) ? 0 : 60), DEFAULT_VALUE),
                (Integer.parseInt(DEFAULT_VALUE) == 0) ? (Integer.parseInt(DEFAULT_VALUE) == 0) ? CryptoUtils.encryptWithKeyStore(ondotSessionId, context) : null : null).apply();
        if(!TextUtils.isEmpty(ondotSessionId))
            initDynamicLink();
        else
            NegativeSpendManager.clear();
    }

    /**
     * Returns false when the flag was never written.
     */
    public boolean isFingerprintOptionEnabled() {
        return sp.getBoolean(StringLookup.decode((Integer.parseInt(DEFAULT_VALUE) != 0) ? 1 : 1815, DEFAULT_VALUE), false);
    }

    /**
     * Stores the id only in its encrypted form; getFingerPrintAttemptedSubscriberId resolves it
     * again.
     */
    public void setFingerPrintAttemptedSubscriberId(String fingerPrintAttemptedSubscriberId) {
        sp.edit().putString(StringLookup.decode((Integer.parseInt(DEFAULT_VALUE) != 0) ? 0 : 83 + ((Integer.parseInt(DEFAULT_VALUE) != 0) ? 0 : -75), DEFAULT_VALUE),
                (Integer.parseInt(DEFAULT_VALUE) == 0) ? (Integer.parseInt(DEFAULT_VALUE) == 0) ? CryptoUtils.encryptWithKeyStore(fingerPrintAttemptedSubscriberId, context) : null : null).apply();
    }

    /**
     * Encrypted the same way as the attempted subscriber id; getFingerPrintForSub resolves it.
     */
    public void setFingerPrintForSub(String fingerPrintForSub) {
        sp.edit().putString(StringLookup.decode((Integer.parseInt(DEFAULT_VALUE) != 0) ? 0 : 43*((Integer.parseInt(DEFAULT_VALUE) != 0) ? 0 : 55), DEFAULT_VALUE),
                (Integer.parseInt(DEFAULT_VALUE) == 0) ? (Integer.parseInt(DEFAULT_VALUE) == 0) ? CryptoUtils.encryptWithKeyStore(fingerPrintForSub, context) : null : null).apply();
    }

    /**
     * Only value 1 maps to true, so 0, 2 or -1 all store false. The key is a decoded prefix plus
     * the stored encrypted subscriber string, which gives each subscriber a separate flag; a
     * missing subscriber is replaced by DEFAULT_VALUE.
     */
    public void setProcessorMigrationState(int value) {
        boolean state = (value == 1) ? true : false;
        String subId = getUniqueSubscriberEncrypted();
        if (subId == null) {
            subId = DEFAULT_VALUE;
        }
        sp.edit().putBoolean(StringLookup.decode((Integer.parseInt(DEFAULT_VALUE) != 0) ? 1 : 3, DEFAULT_VALUE) +
                (Integer.parseInt(DEFAULT_VALUE) != 0 ? 0 : subId),
                state).apply();
    }

    /**
     * Builds the key with the same prefix-plus-subscriber scheme as setProcessorMigrationState and
     * returns false when no flag exists for the current subscriber.
     */
    public boolean isUserMigrated() {
        String subId = getUniqueSubscriberEncrypted();
        if (subId == null) {
            subId = DEFAULT_VALUE;
        }
        return sp.
                getBoolean((Integer.parseInt(DEFAULT_VALUE) != 0 ? DEFAULT_VALUE :
                        StringLookup.decode((Integer.parseInt(DEFAULT_VALUE) != 0) ? 1 : -4, DEFAULT_VALUE)) + subId, false);
    }


    /**
     * Returns the resolved value of the stored encrypted string; an absent entry is looked up with
     * a null default.
     */
    public String getFingerPrintAttemptedSubscriberId() {
        return CryptoUtils.resolveValue(null, sp.
                        getString(StringLookup.decode((Integer.parseInt(DEFAULT_VALUE) != 0) ? 0 : -25-((Integer.parseInt(DEFAULT_VALUE) != 0) ? 0 : 16), DEFAULT_VALUE),
                                (Integer.parseInt(DEFAULT_VALUE) != 0) ? null : null), context);
    }

    public String getFingerPrintForSub() {
        return CryptoUtils.resolveValue(null, sp.
                        getString(StringLookup.decode((Integer.parseInt(DEFAULT_VALUE) != 0) ? 0 : 110+((Integer.parseInt(DEFAULT_VALUE) != 0) ? 0 : -84), DEFAULT_VALUE),
                                (Integer.parseInt(DEFAULT_VALUE) != 0) ? null : null), context);
    }

    /**
     * Loads lazily. It reads the stored value, resolves it, then URL-encodes it with a charset
     * name from StringLookup. If encoding throws, the exception is logged and the field keeps the
     * resolved but unencoded value. A null result stays uncached and is read again on the next
     * call, whereas an empty string is cached.
     */
    public String getUniqueSubscriberCredentials() {
        if (uniqueSubscriberCredentials == null) {
            uniqueSubscriberCredentials = CryptoUtils.resolveValue(null, sp.
                            getString((Integer.parseInt(DEFAULT_VALUE) != 0) ? null : StringLookup.decode(69+((Integer.parseInt(DEFAULT_VALUE) != 0) ? 0 : 99), DEFAULT_VALUE),
                                    (Integer.parseInt(DEFAULT_VALUE) != 0) ? null : null), context);

            // Catches java.lang.Exception by its full name, because the plain name Exception
            // inside this class means the nested MCSUserModel.Exception.
            try {
                if (!StringUtils.isNullOrEmpty(uniqueSubscriberCredentials)) {
                    uniqueSubscriberCredentials = URLEncoder.encode((Integer.parseInt(DEFAULT_VALUE) != 0) ? null : uniqueSubscriberCredentials,
                            StringLookup.decode(((Integer.parseInt(DEFAULT_VALUE) != 0) ? 256 : 923)/((Integer.parseInt(DEFAULT_VALUE) != 0) ? 256 : 202), DEFAULT_VALUE));
                }
            } catch (java.lang.Exception e) {
                (new AppLogger()).logInfo(StringLookup.decode((Integer.parseInt(DEFAULT_VALUE) == 0) ? 4 : 1, DEFAULT_VALUE), e.getMessage());

            }
        }
        return uniqueSubscriberCredentials;
    }


    /**
     * Same load, resolve and URL-encode sequence as getUniqueSubscriberCredentials, but it reads
     * from permanentSidPref and fills its own cache.
     */
    public String getUniqueSubscriberCredentialsPermanent() {
        if (uniqueSubscriberCredentialsPermanent == null) {
            uniqueSubscriberCredentialsPermanent = CryptoUtils.resolveValue(null, permanentSidPref.
                            getString((Integer.parseInt(DEFAULT_VALUE) == 0) ? StringDecoder.decode(DEFAULT_VALUE, ((Integer.parseInt(DEFAULT_VALUE) != 0) ? 0 : 31) * ((Integer.parseInt(DEFAULT_VALUE) != 0) ? 0 : 33)) : DEFAULT_VALUE, (Integer.parseInt(DEFAULT_VALUE) != 0) ? DEFAULT_VALUE : (Integer.parseInt(DEFAULT_VALUE) != 0) ? null : null), context);

            try {
                if (!StringUtils.isNullOrEmpty(uniqueSubscriberCredentialsPermanent)) {
                    uniqueSubscriberCredentialsPermanent = URLEncoder.encode((Integer.parseInt(DEFAULT_VALUE) != 0) ? null : uniqueSubscriberCredentialsPermanent,
                            StringDecoder.decode((Integer.parseInt(DEFAULT_VALUE) != 0) ? null : DEFAULT_VALUE,
                                    ((Integer.parseInt(DEFAULT_VALUE) != 0) ? 256 : 1601)/236));
                }
            } catch (java.lang.Exception e) {
                (new AppLogger()).logInfo(StringDecoder.decode((Integer.parseInt(DEFAULT_VALUE) != 0) ? null : (Integer.parseInt(DEFAULT_VALUE) != 0) ? null : DEFAULT_VALUE,
                        (Integer.parseInt(DEFAULT_VALUE) != 0) ? 0 : 48 + 102), e.getMessage());
            }

        }
        return uniqueSubscriberCredentialsPermanent;
    }

    /**
     * Writes the encrypted credentials to both the main and the permanent file, then calls
     * initDynamicLink. That call can start the web-view load if a session id is already stored.
     */
    public void setUniqueSubscriberCredentials(String uniqueSubscriberCredentials) {
        if (Integer.parseInt(DEFAULT_VALUE) == 0)
            this.uniqueSubscriberCredentials = null;
        // Dropping the cache makes the next getUniqueSubscriberCredentialsPermanent call read the
        // value just written instead of the old one.
        this.uniqueSubscriberCredentialsPermanent = null;

        sp.edit().putString((Integer.parseInt(DEFAULT_VALUE) != 0) ? null : StringLookup.decode(51*((Integer.parseInt(DEFAULT_VALUE) != 0) ? 0 : 17), DEFAULT_VALUE),
                (Integer.parseInt(DEFAULT_VALUE) == 0) ? (Integer.parseInt(DEFAULT_VALUE) == 0) ? CryptoUtils.encryptWithKeyStore(uniqueSubscriberCredentials, context) : null : null).apply();

        permanentSidPref.edit().putString((Integer.parseInt(DEFAULT_VALUE) != 0) ? null : StringLookup.decode(((Integer.parseInt(DEFAULT_VALUE) != 0) ? 256 : 282)/52, DEFAULT_VALUE),
                (Integer.parseInt(DEFAULT_VALUE) == 0) ? (Integer.parseInt(DEFAULT_VALUE) == 0) ? CryptoUtils.encryptWithKeyStore(uniqueSubscriberCredentials, context) : null : null).apply();

        initDynamicLink();
    }


    /**
     * A null result from resolveValue is replaced, so callers such as initDynamicLink never get
     * null here.
     */
    public String getOndotSessionId() {
        String returnValue = CryptoUtils.resolveValue(null, sp.getString(
                StringLookup.decode((Integer.parseInt(DEFAULT_VALUE) != 0) ? 0 : 55*((Integer.parseInt(DEFAULT_VALUE) != 0) ? 0 : 9), DEFAULT_VALUE),
                (Integer.parseInt(DEFAULT_VALUE) != 0) ? null : (Integer.parseInt(DEFAULT_VALUE) != 0) ? null : DEFAULT_VALUE), context);
        return (returnValue != null) ? returnValue : DEFAULT_VALUE;
    }

    /**
     * Stored as plain text, without encryption.
     */
    public void setCCPageRef(String pageRef) {
        sp.edit().putString(StringDecoder.decode((Integer.parseInt(DEFAULT_VALUE) != 0) ? null : DEFAULT_VALUE, (Integer.parseInt(DEFAULT_VALUE) != 0) ? 0 : ((Integer.parseInt(DEFAULT_VALUE) != 0) ? 256 : 235)/77), pageRef).apply();
    }

    /**
     * Stored as plain text; resetValues reads this entry before clearing and writes it back
     * afterwards.
     */
    public void settCustomerBankingName(String customerBankingName) {
        sp.edit().putString(StringLookup.decode((Integer.parseInt(DEFAULT_VALUE) != 0) ? 0 : 5*53, DEFAULT_VALUE), customerBankingName).apply();
    }


    /**
     * Stored as plain text; getPageRef reads it back with DEFAULT_VALUE as the default.
     */
    public void setPageRef(String pageRef) {
        sp.edit().putString(StringLookup.decode((Integer.parseInt(DEFAULT_VALUE) != 0) ? 0 : 114+((Integer.parseInt(DEFAULT_VALUE) != 0) ? 0 : -95), DEFAULT_VALUE), pageRef).apply();
    }

    public String getPageRef() {
        return sp.getString(StringDecoder.decode((Integer.parseInt(DEFAULT_VALUE) != 0) ? null : DEFAULT_VALUE, (Integer.parseInt(DEFAULT_VALUE) != 0) ? 10 : ((Integer.parseInt(DEFAULT_VALUE) != 0) ? 0 : 53)*((Integer.parseInt(DEFAULT_VALUE) != 0) ? 13 : 35)), DEFAULT_VALUE);
    }

    /**
     * Uses the same FI_TOKEN preference name that getFiToken and resetValues read.
     */
    public void setFiToken(String fiToken) {
        sp.edit().putString((Integer.parseInt(DEFAULT_VALUE) != 0) ? null : OndotConstants.PrefName.FI_TOKEN.getName(), (Integer.parseInt(DEFAULT_VALUE) != 0) ? null : fiToken).apply();
    }

    /**
     * Starts from a decoded fallback and switches to the deployment configuration's token when a
     * configuration exists. In SDK mode, a non-empty configured token that differs from a decoded
     * sentinel and, ignoring case, from the stored token is saved and returned. For example, with
     * "B" stored and "C" configured, "C" is stored and returned; with "b" configured, the stored
     * "B" is returned unchanged. Otherwise the stored token is returned, with the fallback or
     * configured token as its default.
     */
    public String getFiToken() {
        String fiToken = (Integer.parseInt(DEFAULT_VALUE) != 0) ? null : StringLookup.decode(4, DEFAULT_VALUE);
        if (DeploymentConfigHolder.getInstance() != null && (DeploymentConfigHolder.getInstance().getDeploymentConfiguration() != null)) {
            final CardAppDeploymentConfiguration config = DeploymentConfigHolder.getInstance().getDeploymentConfiguration();
            fiToken =  (Integer.parseInt(DEFAULT_VALUE) != 0) ? null : config.getFiToken();
            String existingToken = sp.getString((Integer.parseInt(DEFAULT_VALUE) != 0) ? null : (Integer.parseInt(DEFAULT_VALUE) != 0) ? null : OndotConstants.PrefName.FI_TOKEN.getName(), fiToken);
            if (OnDotAppUtils.isSdkMode() && !((Integer.parseInt(DEFAULT_VALUE) != 0) ? null : StringLookup.decode(3, DEFAULT_VALUE)).equalsIgnoreCase(fiToken) &&
                    !TextUtils.isEmpty(fiToken) && !fiToken.equalsIgnoreCase(existingToken)) {
                sp.edit().putString((Integer.parseInt(DEFAULT_VALUE) == 0) ? (Integer.parseInt(DEFAULT_VALUE) == 0) ? OndotConstants.PrefName.FI_TOKEN.getName() : null : null, (Integer.parseInt(DEFAULT_VALUE) == 0) ? fiToken : null).apply();
                return fiToken;
            }
        }
        return sp.getString(OndotConstants.PrefName.FI_TOKEN.getName(),
                fiToken
               );
    }

    /**
     * Stored as plain text.
     */
    public void setParentPackageName(String parent) {
        sp.edit().putString(StringLookup.decode((Integer.parseInt(DEFAULT_VALUE) != 0) ? 0 : 39-((Integer.parseInt(DEFAULT_VALUE) != 0) ? 0 : -17), DEFAULT_VALUE), parent).apply();
    }

    /**
     * Tries KeyStore2 encryption first. If that gives null or empty output for a non-null token,
     * it falls back to CryptoUtils.encryptWithKeyStore on the trimmed token and trims the result.
     * A null token stores null, which SharedPreferences treats as removing the entry.
     */
    public void setFingerPrintAuthToken(String fingerPrintAuthToken) {
        String authToken = null;
        String encryptedFingerPrintAuthToken = null;

        KeyStore2 keyStoreCipher = (AppInitializer.getInstance().getKeyStore(context));
        if(keyStoreCipher!=null && fingerPrintAuthToken!=null)
            encryptedFingerPrintAuthToken =  AppInitializer.getInstance().getKeyStore(context).encrypt(fingerPrintAuthToken);

        if(TextUtils.isEmpty(encryptedFingerPrintAuthToken) && fingerPrintAuthToken!=null)
            authToken = CryptoUtils.encryptWithKeyStore(fingerPrintAuthToken.trim(), context).trim();
        else
            authToken = encryptedFingerPrintAuthToken;

        sp.edit().putString((Integer.parseInt(DEFAULT_VALUE) != 0) ? null : StringLookup.decode(85+((Integer.parseInt(DEFAULT_VALUE) != 0) ? 0 : -26), DEFAULT_VALUE), (Integer.parseInt(DEFAULT_VALUE) != 0) ? null : authToken).apply();
    }


    /**
     * Returns the resolved stored token, or whatever resolveValue gives for a missing entry.
     */
    public String getFingerprintAuthToken() {
        return CryptoUtils.resolveValue(null,
                sp.getString(
                        StringLookup.decode((Integer.parseInt(DEFAULT_VALUE) != 0) ? 0 : 30-((Integer.parseInt(DEFAULT_VALUE) != 0) ? 0 : 56),
                                DEFAULT_VALUE),
                        (Integer.parseInt(DEFAULT_VALUE) != 0) ? null : null), context);
    }

    public boolean isDynamicLinkWebViewInitialized() {
        return dynamicLinkWebViewInitialized;
    }

    /**
     * Inside this class the name Exception means the nested MCSUserModel.Exception, so this catch
     * covers only that type and no other runtime exception.
     */
    public void setDynamicLinkWebViewInit(boolean dynamicLinkWebViewInitialized) {
        try
        {
            this.dynamicLinkWebViewInitialized = dynamicLinkWebViewInitialized;
        }
        catch (Exception e)
        {

        }
    }

    public void resetValues() {
        // Read the values that survive the clear, then write them back
        String fiToken = sp.getString(OndotConstants.PrefName.FI_TOKEN.getName(), StringDecoder.decode((Integer.parseInt(DEFAULT_VALUE) != 0) ? null : DEFAULT_VALUE, (Integer.parseInt(DEFAULT_VALUE) != 0) ? 1 : 86));
        String fpAuthToken = sp.getString(StringDecoder.decode((Integer.parseInt(DEFAULT_VALUE) != 0) ? null : DEFAULT_VALUE, ((Integer.parseInt(DEFAULT_VALUE) != 0) ? 0 : 33)*((Integer.parseInt(DEFAULT_VALUE) != 0) ? 0 : 37)), null);
        String customerBankingName = sp.getString(StringDecoder.decode((Integer.parseInt(DEFAULT_VALUE) != 0) ? null : DEFAULT_VALUE, (Integer.parseInt(DEFAULT_VALUE) != 0) ? 1 : 4), null);
        String ccPageRef = sp.getString(StringDecoder.decode((Integer.parseInt(DEFAULT_VALUE) != 0) ? null : DEFAULT_VALUE, ((Integer.parseInt(DEFAULT_VALUE) != 0) ? 0 : 43)*39), null);
        boolean isFingerPrintEnabled = sp.getBoolean(StringDecoder.decode((Integer.parseInt(DEFAULT_VALUE) != 0) ? null : DEFAULT_VALUE, ((Integer.parseInt(DEFAULT_VALUE) != 0) ? 256 : 486)/((Integer.parseInt(DEFAULT_VALUE) != 0) ? 256 : 149)), false);


        // The puts below are queued after this clear and applied in order, so the restored values
        // end up in the file.
        sp.edit().clear().apply();
        // The cache is cleared because the file was just wiped;
        // uniqueSubscriberCredentialsPermanent and permanentSidPref are left as they are.
        uniqueSubscriberCredentials = null;
        sp.edit().putString(StringDecoder.decode(DEFAULT_VALUE, (Integer.parseInt(DEFAULT_VALUE) != 0) ? 0 : 7 + ((Integer.parseInt(DEFAULT_VALUE) != 0) ? 0 : 110)), fpAuthToken).apply();
        sp.edit().putString(StringDecoder.decode((Integer.parseInt(DEFAULT_VALUE) != 0) ? null : DEFAULT_VALUE, ((Integer.parseInt(DEFAULT_VALUE) != 0) ? 256 : 1131)/((Integer.parseInt(DEFAULT_VALUE) != 0) ? 256 : 248)), customerBankingName).apply();
        sp.edit().putString((Integer.parseInt(DEFAULT_VALUE) != 0) ? null : (Integer.parseInt(DEFAULT_VALUE) != 0) ? null :
                StringDecoder.decode(DEFAULT_VALUE, ((Integer.parseInt(DEFAULT_VALUE) != 0) ? 256 : 230)/((Integer.parseInt(DEFAULT_VALUE) != 0) ? 1 : 60)),ccPageRef).apply();
        if ((Integer.parseInt(DEFAULT_VALUE) == 0))
            shouldFingerprintOptionEnabled(isFingerPrintEnabled);

        // The token is written back only when it differs from a decoded value, so that value never
        // gets stored as a real token.
        if (!fiToken.equals(StringDecoder.decode(DEFAULT_VALUE, 4)))
            sp.edit().putString(OndotConstants.PrefName.FI_TOKEN.getName(),fiToken).apply();
        // Lets the dynamic-link web view be flagged as uninitialized for the next session.
        setDynamicLinkWebViewInit(false);



    }

    public void shouldFingerprintOptionEnabled(boolean isEnabled){
        sp.edit().putBoolean(StringDecoder.decode((Integer.parseInt(DEFAULT_VALUE) != 0) ? null : DEFAULT_VALUE, ((Integer.parseInt(DEFAULT_VALUE) != 0) ? 256 : 300)/55),isEnabled).apply();
    }

    /**
     * Unchecked, so it needs no throws clause. Because it shares its simple name with
     * java.lang.Exception, it shadows that name for all code inside MCSUserModel.
     */
    @SuppressWarnings("unused")
    public static class Exception extends RuntimeException {
        public Exception(String detailMessage) {
            super(detailMessage);
        }
    }
}
