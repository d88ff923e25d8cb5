package watt.app.android.session;

import java.util.List;

import app.session.TradeAccountManager;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.webapi.account.bean.MT4Info;
import watt.app.android.webapi.account.bean.UserInfo;

/**
 * The signed-in user as the copy-trading and quote-subscription screens read it (UserProfileManager
 * holds it): user id = uid; key, auth code = userKey; token, secret key = userSecret.
 */
public class UserSession {
    private static final UserSession instance = new UserSession();

    public static UserSession getInstance() {
        return instance;
    }

    private static UserProfileManager manager() {
        return UserProfileManager.getInstance();
    }

    public UserInfo getUser() {
        return manager().getCurrentUser();
    }

    public UserInfo getCurrentUser() {
        return getUser();
    }

    public UserInfo getUserInfo() {
        return getUser();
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

    public String getKey() {
        return getUserKey();
    }

    public String getAuthCode() {
        return getUserKey();
    }

    public String getUserSecret() {
        return manager().getUserSecret();
    }

    public String getToken() {
        return getUserSecret();
    }

    public String getSecretKey() {
        return getUserSecret();
    }

    public String getUsername() {
        UserInfo user = getUser();
        return user == null ? "" : user.getUserName();
    }

    /**
     * The login of the current trading account, or "" without one.
     */
    public String getAccountId() {
        TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();
        return account == null ? "" : String.valueOf(account.tc_accountId());
    }

    /**
     * The server of the current trading account, or "" without one.
     */
    public String getCarrierId() {
        TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();
        return account == null ? "" : account.tc_accountServerName();
    }

    public void saveUserInfo(UserInfo userInfo) {
        manager().setUserAndRefresh(userInfo);
    }

    public void setMt4Users(List<MT4Info> list) {
        manager().setMt4List(list);
    }

    public void removeAccount(String serverName, long mt4Id) {
        manager().removeMt4Account(serverName, mt4Id);
    }
}
