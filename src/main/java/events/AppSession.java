package events;

import android.util.Pair;

import app.banking.helpers.PrefsStore;

import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.FICustomerDataContainer;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import callbacks.LocationFragmentRef;
import config.ConfigEventListener;
import deposit.db.DepositAccount;
import session.SessionListener;

/**
 * The app's session state, one instance for the whole process (getInstance and its other names
 * current, getCurrent, getSession, getSessionData, getSessionState and getDataStore all return
 * it). It holds the signed-in user's identifiers and flags, the data containers that responses
 * leave behind (keyed by class name), the error or result container of each request type, the
 * pending requests and the listeners waiting for them (keyed by id).
 */
public class AppSession {

    private static AppSession instance;

    /** Data containers by class name. Setting it to null clears every stored container. */
    public HashMap<String, Object> sessionData = new HashMap<>();

    /** Listeners by id: network listeners under their request id, callers under their own key. */
    public final HashMap<Long, Object> listeners = new HashMap<>();

    /** Requests waiting for the network service, by request id. */
    public final HashMap<Integer, BaseInfoObj> requests = new HashMap<>();

    /** The error (or result) container of the last response of each request type. */
    public final HashMap<Integer, Object> requestContainers = new HashMap<>();

    /** Header values that the server hands back, such as the state handle. */
    public HashMap<String, String> sessionValues = new HashMap<>();

    /** Downloaders running for this session. */
    public final ArrayList downloaders = new ArrayList();

    /* Sign-in state. setLoggedIn and setSessionActive keep the names of each state in step. */
    public boolean loggedIn;
    public boolean isLoggedIn;
    public boolean signedIn;
    public boolean hasSession;
    public boolean sessionActive;
    public boolean isSessionActive;
    public int sessionState;
    public int pendingLoginCount;
    public int pendingSyncCount;

    /* User and session identifiers */
    public String guid;
    public String userGuid;
    public String userId;
    public String customerId;
    public String fiCustomerId;
    public String analyticsUserId;
    public String encryptedUserId;
    public String userName;
    public String password;
    public String loginId;
    public String alias;
    public String authId;
    public String authToken;
    public String bankId;
    public String billPayUserId;
    public String appSettingsId;
    public String sessionId;
    public String rdcSessionId;
    public String trackingId;
    public String screenName;
    public String lastLoginDate;
    public String signingKey;
    public String signingSecret;
    public String signatureKey;
    public String signatureToken;
    public String currentUser;
    public String pendingTinAccountGuid;

    /* The request in progress and the codes of the last response */
    public int requestType;
    public int currentRequestId;
    public int responseCode;
    /** The session's status: 1025 the session is restored and the second factor follows, 1028 sign in. */
    public int statusCode;
    public int tokenStatus;
    /** The mobile cash service state: its error first, its MCWServiceState second. */
    public Pair status;

    /* User kind and features */
    public boolean bma;
    public boolean bmaEnabled;
    public boolean isBmaUser;
    public boolean isBMABillPay;
    public boolean lastLoginTypeWasBma;
    public boolean isBusiness;
    public boolean isBusinessUser;
    public boolean businessUser;
    public boolean businessAudience;
    public boolean isPrimaryUser;
    public boolean isDemoMode;
    public boolean isLoginFlow;
    public boolean isDeviceRegistered;
    public boolean isDeviceRemembered;
    public boolean regDDEnabled;
    public boolean featureEnabled;
    public boolean checkImagesEnabled;
    public boolean tinEnabled;
    public boolean tinsEnabled;
    public boolean tinAccountsEnabled;
    public boolean bioCatchDisabled;
    public boolean isPulsateDisabled;
    public boolean newNavigation;
    public boolean useAlternateWidgets;
    public boolean useDefaultHeaders;
    public boolean useDefaultSeparatorLayout;
    public boolean logoutEnabled;
    public boolean userPropertySet;

    /* Screen state */
    public boolean isTablet;
    public boolean isBackKeyDeferred;
    public boolean isShowLastLogin;
    public boolean showProfileOnResume;
    public boolean appLinkPending;
    public boolean pendingQuickLink;
    public boolean totpPromptPending;
    public boolean blockSession;
    public boolean viewVisible;
    public boolean cameraActive;
    public int selectedAccountPosition;
    public Object pendingUpdate;
    /** A sign-in waiting for its second step; cleared once the login completes. */
    public Object pendingSession;
    public Object imageProcessor;
    /** The location screen on display, which the location service reports to. */
    public LocationFragmentRef locationFragment;
    public NetworkEventListener billPayListener;
    public NetworkEventListener billPayStartupListener;

    /* Data the login and settings responses hand over */
    public FICustomerDataContainer customerDataContainer;
    public TINAccountsDataContainer tinAccounts;
    public TINAccountsDataContainer tinAccountsData;
    public TINAccountsDataContainer tinAccountsDataContainer;
    public TINAccountsDataContainer tinAccountHandler;
    public TINAccountsDataContainer tinAccountManager;
    public TINAccountsDataContainer tinAccountContainer;
    public boolean tinAccountsLoaded;
    public BusinessProfile businessProfile;
    public BusinessApprovalsConfig businessApprovalsConfig;
    public RemoteDeposits remoteDepositsData;
    public RemoteDeposits rdcAccountManager;

    /* FI configuration flags */
    public static boolean availableBalanceFootnoteEnabled;
    public static boolean balanceMasked;
    /** Whether the signed-in user's preferences ask for the stored keys to be cleared. */
    public static boolean clearKeys = true;

    public static synchronized AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession();
        }
        return instance;
    }

    public static AppSession current() {
        return getInstance();
    }

    public static AppSession getCurrent() {
        return getInstance();
    }

    public static AppSession getSession() {
        return getInstance();
    }

    public static AppSession getSessionData() {
        return getInstance();
    }

    public static AppSession getSessionState() {
        return getInstance();
    }

    public static AppSession getDataStore() {
        return getInstance();
    }

    public static boolean isLoggedIn() {
        return getInstance().loggedIn;
    }

    /**
     * Whether the sign-in names the device by the client credentials in the user's vault, so that
     * the bank asks for no code: unless the settings' remember-device switch turned it off since.
     */
    public static boolean isSecureLoginEnabled() {
        return !PrefsStore.getBoolean("forgetDevice");
    }

    public static boolean isAvailableBalanceFootnoteEnabled() {
        return availableBalanceFootnoteEnabled;
    }

    public static boolean isBalanceMasked() {
        return balanceMasked;
    }

    public static void applyClearKeys(boolean clear) {
        clearKeys = clear;
    }

    /* Sign-in state */

    /** Signing in starts an active session; signing out ends it. */
    public synchronized void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
        this.isLoggedIn = loggedIn;
        this.signedIn = loggedIn;
        this.hasSession = loggedIn;
        setSessionActive(loggedIn);
    }

    public synchronized void setSessionActive(boolean active) {
        sessionActive = active;
        isSessionActive = active;
    }

    /** An invalid session is neither active nor logged in, and its state reads -1. */
    public synchronized void setSessionValid(boolean valid) {
        if (valid) {
            setSessionActive(true);
        } else {
            setLoggedIn(false);
        }
        sessionState = valid ? 0 : -1;
    }

    public boolean isRememberDevice() {
        return PrefsStore.getBoolean("rememberDevice");
    }

    public void setRememberDevice(boolean remember) {
        PrefsStore.putBoolean("rememberDevice", remember);
        PrefsStore.putBoolean("forgetDevice", !remember);
        isDeviceRemembered = remember;
    }

    public boolean isRegDDEnabled() {
        return regDDEnabled;
    }

    public void setActive(boolean active) {
        cameraActive = active;
    }

    public void setCameraActive(boolean active) {
        cameraActive = active;
    }

    public String getUserId() {
        return userId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String currentCustomerId() {
        return customerId;
    }

    public boolean isBmaLogin() {
        return isBmaUser;
    }

    /** The token that signs the requests of this session. */
    public String getSessionToken() {
        return signingKey;
    }

    /** The secret that goes with the session token. */
    public String getDeviceId() {
        return signingSecret;
    }

    /** The signed-in user's preferences file is named after the user. */
    public String getPrefsName() {
        return userName;
    }

    /** The login has gone through: the password typed for it is no longer kept. */
    public synchronized void clearLoginState() {
        password = null;
        isLoginFlow = false;
    }

    /** A login's account request is on its way; the home screen counts them. */
    public synchronized void markRequest(long listenerId) {
        pendingLoginCount++;
    }

    public int getSelectedAccountIndex() {
        return selectedAccountPosition;
    }

    public void setSelectedAccountIndex(int index) {
        selectedAccountPosition = index;
    }

    public boolean getShowLastLogin() {
        return isShowLastLogin;
    }

    public void setShowLastLogin(boolean show) {
        isShowLastLogin = show;
    }

    /** The type of the last request sent. */
    public int getLastTransaction() {
        return requestType;
    }

    /** The TIN accounts must be fetched again; the one of this product user is selected then. */
    public synchronized void requestTinAccount(String productUserGuid) {
        pendingTinAccountGuid = productUserGuid;
        tinAccountsLoaded = false;
    }

    public void recordResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    /** Reads the flags that the current account's screens depend on. */
    public void loadCurrentAccount() {
        checkImagesEnabled = Utils.isCheckImageApiEnabled();
    }

    /* Data containers, stored under their class name */

    private synchronized HashMap<String, Object> data() {
        if (sessionData == null) {
            sessionData = new HashMap<>();
        }
        return sessionData;
    }

    public synchronized void putData(Object container) {
        if (container != null) {
            data().put(container.getClass().getName(), container);
        }
    }

    public void putDataContainer(Object container) {
        putData(container);
    }

    public void store(Object container) {
        putData(container);
    }

    public synchronized Object getData(String name) {
        return data().get(name);
    }

    public Object getDataContainer(String name) {
        return getData(name);
    }

    public Object getContainer(String name) {
        return getData(name);
    }

    public Object getResponse(String name) {
        return getData(name);
    }

    public Object get(String name) {
        return getData(name);
    }

    public Object getUiContainer(String name) {
        return getData(name);
    }

    public Object getDataContainerByName(String name) {
        return getData(name);
    }

    public Object getObject(String name) {
        return getData(name);
    }

    public Object getBusinessDateDataContainer(String name) {
        return getData(name);
    }

    public synchronized Object remove(String name) {
        return data().remove(name);
    }

    public void removeData(String name) {
        remove(name);
    }

    public void removeDataContainer(String name) {
        remove(name);
    }

    public void removeContainer(String name) {
        remove(name);
    }

    public void removeCachedData(String name) {
        remove(name);
    }

    public void clearData(String name) {
        remove(name);
    }

    /* Results of each request type */

    public synchronized void storeError(int requestType, ErrorDataContainer error) {
        requestContainers.put(requestType, error);
    }

    /** The container the last response of this request type left, an error or a result. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getContainerForRequest(int requestType) {
        return (T) requestContainers.get(requestType);
    }

    public synchronized ErrorDataContainer getError(int requestType) {
        Object container = requestContainers.get(requestType);
        return container instanceof ErrorDataContainer ? (ErrorDataContainer) container : null;
    }

    public ErrorDataContainer getErrorData(int requestType) {
        return getError(requestType);
    }

    public ErrorDataContainer getErrorContainer(int requestType) {
        return getError(requestType);
    }

    public ErrorDataContainer getErrorDataContainer(int requestType) {
        return getError(requestType);
    }

    /** The request's error has been dealt with: it is replaced, or dropped when there is none. */
    public synchronized void dismissError(int requestType, ErrorDataContainer replacement) {
        if (replacement == null) {
            requestContainers.remove(requestType);
        } else {
            requestContainers.put(requestType, replacement);
        }
    }

    /** The result of this request type has been shown; it is not offered again. */
    public void dismissDialog(int requestType) {
        dismissError(requestType, null);
    }

    /* Requests and their listeners */

    public synchronized void putRequest(BaseInfoObj request, int requestId) {
        requests.put(requestId, request);
        currentRequestId = requestId;
    }

    public void startRequest(BaseInfoObj request, int requestId) {
        putRequest(request, requestId);
    }

    public void sendRequest(BaseInfoObj request, int requestId) {
        putRequest(request, requestId);
    }

    public void store(BaseInfoObj request, int requestId) {
        putRequest(request, requestId);
    }

    public synchronized void putListener(long id, Object listener) {
        if (listener == null) {
            listeners.remove(id);
        } else {
            listeners.put(id, listener);
        }
    }

    public void register(long id, Object listener) {
        putListener(id, listener);
    }

    /** Whatever is kept under this id, of any kind. */
    public synchronized Object get(long id) {
        return listeners.get(id);
    }

    public void addListener(long id, Object listener) {
        putListener(id, listener);
    }

    public void registerListener(long id, Object listener) {
        putListener(id, listener);
    }

    public void registerCallback(long id, Object callback) {
        putListener(id, callback);
    }

    public void subscribe(long id, Object listener) {
        putListener(id, listener);
    }

    public void setPollStatusListener(long id, Object listener) {
        putListener(id, listener);
    }

    public void setListener(long id, Object listener) {
        putListener(id, listener);
    }

    /**
     * The result of a request type as the screens read it (getContainerForRequest); null drops it,
     * as the second factor's screens do once their flow is over, so that a new one does not find it.
     */
    public synchronized void dispatchEvent(int requestType, Object data) {
        if (data == null) {
            requestContainers.remove(requestType);
        } else {
            requestContainers.put(requestType, data);
        }
    }

    /**
     * Sets the session's status and tells the login screen that listens, which then acts on the
     * status (1025 restores the session and goes on with the second factor, 1028 signs in).
     */
    public void dispatchStatus(int status) {
        List<Object> targets;
        synchronized (this) {
            statusCode = status;
            // The login screens' one key (LoginService's accountListener); a screen left behind
            // under its request's id is not told.
            targets = java.util.Collections.singletonList(listeners.get(
                    com.banking.bankinglibrary.activities.fragment.BaseLoginFragment.Companion.getCreatedTime()));
        }
        for (Object listener : targets) {
            if (listener instanceof SessionListener) {
                ((SessionListener) listener).handleSessionTimeout();
            }
        }
    }

    public void showDialog(int requestType, Object data) {
        dispatchEvent(requestType, data);
    }

    /** The config service reports to the listener kept under this id; null removes it. */
    public void setConfigListener(long id, ConfigEventListener listener) {
        putListener(id, listener);
    }

    /** The network listener under this id, or null when the id holds none. */
    public synchronized NetworkEventListener getListener(long id) {
        Object listener = listeners.get(id);
        return listener instanceof NetworkEventListener ? (NetworkEventListener) listener : null;
    }

    public synchronized void removeListener(long id) {
        listeners.remove(id);
    }

    /* Ending the session */

    /** Drops what the signed-in user left: data, results, pending requests and identifiers. */
    public synchronized void clear() {
        sessionData = new HashMap<>();
        requestContainers.clear();
        requests.clear();
        sessionValues = new HashMap<>();
        setSessionValid(false);
        guid = null;
        userGuid = null;
        userId = null;
        customerId = null;
        fiCustomerId = null;
        authToken = null;
        authId = null;
        sessionId = null;
        signingKey = null;
        signingSecret = null;
        signatureKey = null;
        signatureToken = null;
        customerDataContainer = null;
        tinAccounts = null;
        tinAccountsData = null;
        tinAccountsDataContainer = null;
        tinAccountHandler = null;
        tinAccountManager = null;
        tinAccountContainer = null;
        tinAccountsLoaded = false;
        tinEnabled = false;
        pendingTinAccountGuid = null;
        currentUser = null;
        businessProfile = null;
        businessApprovalsConfig = null;
        remoteDepositsData = null;
        rdcAccountManager = null;
        requestType = 0;
        currentRequestId = 0;
    }

    /**
     * The results of the login in progress are done with. Its requests left once answered; those
     * still waiting are other screens' (the logout message's), and stay for the network service.
     */
    public synchronized void clearSession() {
        requestContainers.clear();
    }

    /**
     * Starts a new session: everything clear drops, plus the listeners of the old screens. Whether a
     * session was active stays, for the screen that then starts the app again (restartApp ends it).
     */
    public synchronized void reset() {
        boolean active = sessionActive;
        clear();
        listeners.clear();
        pendingLoginCount = 0;
        setSessionActive(active);
    }

    /** The company and role a business user signs in with. */
    public static class BusinessProfile {
        public String companyId;
        public String role;

        public String getCompanyId() {
            return companyId;
        }

        public String getRole() {
            return role;
        }
    }

    /** What the business approvals feature allows. */
    public static class BusinessApprovalsConfig {
        public boolean modifyDeliveryDateEnabled;
    }

    /** The accounts that take remote deposits. */
    public static class RemoteDeposits {
        public List<DepositAccount> accounts = new ArrayList<>();

        public List<DepositAccount> getAccounts() {
            return accounts;
        }
    }
}
