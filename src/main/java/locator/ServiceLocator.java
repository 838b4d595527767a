package locator;

import android.content.Context;

import app.banking.helpers.LoginPreferenceKeys;

import java.util.HashMap;
import java.util.Map;

import securestore.SecureStore;
import securestore.SecureVaultSlot;
import vault.CryptoHelper;
import vault.SecureVaultWrapper;

/**
 * Hands out the session's secure-storage services: the user's vault slot (also its CryptoHelper)
 * and the biometric SecureStore. Each is made on first request and kept until logout resets the
 * locator.
 */
public final class ServiceLocator {

    private static Context appContext;
    private static final Map<Class<?>, Object> services = new HashMap<>();

    private ServiceLocator() {
    }

    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        SecureVaultWrapper.initialize(appContext);
    }

    public static void init(Context context) {
        initialize(context);
    }

    /**
     * The service of the given type. CryptoHelper is the user's vault slot, or, while that is
     * closed, the device's consumer key and secret that the biometric SecureStore of a fingerprint
     * sign-in held: the session keeps them until logout, as turning biometric sign-in off deletes
     * that store.
     */
    public static synchronized <T> T get(Class<T> type) {
        Class<?> key = type == CryptoHelper.class ? SecureVaultSlot.class : type;
        SecureStore store = (SecureStore) services.get(SecureStore.class);
        if (type == CryptoHelper.class && !get(SecureVaultSlot.class).isOpen()) {
            if (!services.containsKey(CryptoHelper.class) && store != null && store.read(LoginPreferenceKeys.getConsumerKeyKey()) != null) {
                Map<String, String> keys = new HashMap<>();
                keys.put(LoginPreferenceKeys.getConsumerKeyKey(), store.read(LoginPreferenceKeys.getConsumerKeyKey()));
                keys.put(LoginPreferenceKeys.getConsumerSecretKey(), store.read(LoginPreferenceKeys.getConsumerSecretKey()));
                services.put(CryptoHelper.class, new CryptoHelper() {
                    public boolean isOpen() { return true; }
                    public String read(String name) { return keys.get(name); }
                });
            }
            key = services.containsKey(CryptoHelper.class) ? CryptoHelper.class : key;
        }
        Object service = services.get(key);
        if (service == null) {
            if (key == SecureVaultSlot.class) {
                service = new SecureVaultSlot(appContext);
            } else if (key == SecureStore.class) {
                service = new SecureStore(appContext);
            } else {
                throw new IllegalArgumentException("No service for " + type.getName());
            }
            services.put(key, service);
        }
        return type.cast(service);
    }

    public static CryptoHelper getCryptoHelper(Class<? extends CryptoHelper> type) {
        return get(type);
    }

    /**
     * Drops the session's services; the user's vault is closed first.
     */
    public static synchronized void reset() {
        SecureVaultSlot slot = (SecureVaultSlot) services.get(SecureVaultSlot.class);
        if (slot != null && slot.keyName != null) {
            SecureVaultWrapper.closeVault(slot.keyName);
        }
        services.clear();
    }

    public static void clear() {
        reset();
    }
}
