package watt.app.android.prefs;

import watt.framework.ui.utils.SPUtils;

/**
 * The sign-in form's last used inputs: LoginFragment saves them after a successful login and fills
 * them in on the next visit.
 */
public class UserPrefs {

    private static SPUtils sp() {
        return SPUtils.getInstance("SP_USER_LOGIN");
    }

    public static void saveEmail(String email) {
        sp().put("KEY_EMAIL", email);
    }

    public static String getEmail() {
        return sp().getString("KEY_EMAIL");
    }

    public static void saveItuCode(String ituCode) {
        sp().put("KEY_ITU_CODE", ituCode);
    }

    public static String getItuCode() {
        return sp().getString("KEY_ITU_CODE");
    }

    public static void savePhoneNumber(String phone) {
        sp().put("KEY_PHONE", phone);
    }

    public static String getPhone() {
        return sp().getString("KEY_PHONE");
    }
}
