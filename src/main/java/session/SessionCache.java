package session;

import app.session.TradeAccountManager;
import app.session.UserLoginHelper;
import watt.app.android.profile.DcProfile;
import watt.app.android.profile.DomainManager;
import watt.app.android.profile.SymbolConfigManager;
import watt.app.android.profile.SymbolNameManager;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.profile.v4.BrokerProfile;
import watt.app.android.profile.v4.ServerProfile;
import watt.app.android.profile.v4.ServerProfileMt5;

/**
 * What the app keeps from the backend between runs: domain list, trading gateway list, broker
 * and server lists, symbol configuration and names, and the signed-in user.
 */
public class SessionCache {
    /**
     * Loads the stored copies.
     */
    public static void init() {
        DomainManager.getInstance();
        DcProfile.getInstance().loadDcConfig();
        BrokerProfile.getInstance().loadLocal();
        ServerProfile.getInstance().loadLocal();
        ServerProfileMt5.getInstance().loadLocal();
        SymbolConfigManager.getInstance().load();
    }

    /**
     * Asks the backend for newer versions of each list.
     */
    public static void refresh() {
        DomainManager.getInstance().startObserving();
        DcProfile.getInstance().checkUpdate(new DcProfile.DcListener() {
            @Override
            public void onVersionChecked(boolean hasNewConfig) {
            }

            @Override
            public void onDcLoaded() {
            }
        });
        BrokerProfile.getInstance().checkVersion();
        ServerProfile.getInstance().checkVersion();
        ServerProfileMt5.getInstance().checkVersion();
        SymbolConfigManager.getInstance().refresh();
        SymbolNameManager.getInstance().syncFromServer();
    }

    /**
     * The backend changed: fetch the lists from the new one.
     */
    public static void clear() {
        refresh();
    }

    public static void clearUserCache() {
        UserProfileManager.getInstance().clearUser();
    }

    public static void clearAccountCache() {
        TradeAccountManager.getInstance().reload();
    }

    /**
     * Signs the user out (the area changed).
     */
    public static void clearSession() {
        if (UserLoginHelper.isLoggedIn()) {
            UserLoginHelper.logout();
        }
    }

    public static void clearCache() {
        refresh();
    }
}
