package cache;

import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.navigation.NavigationManager;

import events.AppSession;

/**
 * Read access, for requests and screens, to what the current session holds: ids, flags, data
 * containers and the errors stored per request type. Every value is read from AppSession when
 * asked, so it always matches the session.
 */
public final class DataCache {

    private static final DataCache INSTANCE = new DataCache();

    /** For callers that reach the instance through DataCache.Companion. */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public DataCache getInstance() {
            return INSTANCE;
        }
    }

    private DataCache() {
    }

    public static DataCache getInstance() {
        return INSTANCE;
    }

    public static DataCache instance() {
        return INSTANCE;
    }

    public String getUserId() {
        return AppSession.getInstance().userId;
    }

    public String getUserGuid() {
        return AppSession.getInstance().userGuid;
    }

    public String getCustomerId() {
        return AppSession.getInstance().customerId;
    }

    public String getSessionId() {
        return AppSession.getInstance().sessionId;
    }

    public String getRdcSessionId() {
        return AppSession.getInstance().rdcSessionId;
    }

    public boolean isBmaEnabled() {
        return AppSession.getInstance().bmaEnabled;
    }

    /** True when the configuration gives the app a bottom navigation bar. */
    public boolean isBottomNavigationEnabled() {
        return !NavigationManager.getBottomNavItems().isEmpty();
    }

    public Object getDataContainer(String name) {
        return AppSession.getInstance().getDataContainer(name);
    }

    public ErrorDataContainer getErrorData(int requestType) {
        return AppSession.getInstance().getErrorData(requestType);
    }

    public ErrorDataContainer getErrorDataContainer(int requestType) {
        return AppSession.getInstance().getErrorDataContainer(requestType);
    }
}
