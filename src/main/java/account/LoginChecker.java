package account;

import app.session.UserLoginHelper;
import watt.app.android.profile.UserProfileManager;

/**
 * Whether a user is signed in, and logging out: the UserLoginHelper calls.
 */
public class LoginChecker extends UserLoginHelper {
    // Declared here as well: Kotlin callers reach static methods only through their own class.
    public static boolean isLoggedIn() {
        return UserLoginHelper.isLoggedIn();
    }

    public static void logout() {
        UserLoginHelper.logout();
    }

    public static boolean isEnabled() {
        return isLoggedIn();
    }

    /**
     * Reloads what the signed-in user may use (services and purchases).
     */
    public static void refreshLoginState() {
        if (isLoggedIn()) {
            UserProfileManager.getInstance().refreshEntitlements();
        }
    }
}
