package watt.app.android.profile;

import watt.app.android.utils.PrivilegeUtils;
import watt.app.android.webapi.account.bean.UserInfo;

/**
 * The signed-in user as the newer screens read it. Everything comes from UserProfileManager: the
 * user id names the user (uid); the key-like getters give the userKey and the token-like getters
 * the userSecret, the pair a signed request carries; the session id is the auth token.
 */
public class ProfileManager2 {
    private static final ProfileManager2 instance = new ProfileManager2();

    public static ProfileManager2 getInstance() {
        return instance;
    }

    private static UserProfileManager manager() {
        return UserProfileManager.getInstance();
    }

    public UserInfo getUserInfo() {
        return manager().getCurrentUser();
    }

    public UserInfo getProfile() {
        return getUserInfo();
    }

    public UserInfo getCurrentProfile() {
        return getUserInfo();
    }

    public String getUid() {
        return manager().getUid();
    }

    public String getUserId() {
        return getUid();
    }

    public String getUserKey() {
        return manager().getUserKey();
    }

    public String getClientId() {
        return getUserKey();
    }

    public String getProfileId() {
        return getUserKey();
    }

    public String getUserSecret() {
        return manager().getUserSecret();
    }

    public String getToken() {
        return getUserSecret();
    }

    public String getUserToken() {
        return getUserSecret();
    }

    public String getClientSecret() {
        return getUserSecret();
    }

    public String getProfileToken() {
        return getUserSecret();
    }

    public String getSessionId() {
        return manager().getAuthToken();
    }

    public String getUserName() {
        UserInfo user = getUserInfo();
        return user == null ? "" : user.getUserName();
    }

    public String getUsername() {
        return getUserName();
    }

    /**
     * The nickname of the signed-in user, or null.
     */
    public String activeProfileName() {
        UserInfo user = getUserInfo();
        return user == null ? null : user.getNickName();
    }

    /**
     * Only an unexpired VIP package counts.
     */
    public boolean isVipVerified() {
        return PrivilegeUtils.isVipPackageActive();
    }
}
