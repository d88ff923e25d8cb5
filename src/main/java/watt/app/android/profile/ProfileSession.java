/*
 * Forwards every credential and account query to the UserProfileManager singleton and keeps no
 * state of its own, so each value it returns is whatever the manager holds at the moment of the
 * call.
 */
package watt.app.android.profile;

import watt.app.android.webapi.account.bean.UserInfo;

/**
 * The signed-in user's credentials and linked accounts, held by UserProfileManager.
 */
public class ProfileSession {
    private static final ProfileSession instance = new ProfileSession();

    public static ProfileSession getInstance() {
        return instance;
    }

    public String getUserKey() {
        return UserProfileManager.getInstance().getUserKey();
    }

    public String getUserSecret() {
        return UserProfileManager.getInstance().getUserSecret();
    }

    public String getUid() {
        return UserProfileManager.getInstance().getUid();
    }

    public UserInfo getCurrentUser() {
        return UserProfileManager.getInstance().getCurrentUser();
    }

    /**
     * Unlinks the MT account identified by both its server name and login; the manager does the
     * removal.
     */
    public void removeMt4Account(String serverName, long mt4Id) {
        UserProfileManager.getInstance().removeMt4Account(serverName, mt4Id);
    }
}
