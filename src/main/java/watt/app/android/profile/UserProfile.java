package watt.app.android.profile;

import java.util.List;

import app.session.TradeAccountManager;
import watt.app.android.AppEnvironment;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.PrivilegeUtils;
import watt.app.android.webapi.account.bean.MT4Info;
import watt.app.android.webapi.account.bean.UserInfo;

/**
 * The signed-in user as the cloud-alert and strategy screens read it (UserProfileManager holds
 * it): user id = uid, token = userSecret, account = userKey, sign = the auth token of the cloud
 * services, account id = the current trading account. Membership checks go to PrivilegeUtils.
 */
public class UserProfile {
    private static final UserProfile instance = new UserProfile();

    public static UserProfile getInstance() {
        return instance;
    }

    private static UserProfileManager manager() {
        return UserProfileManager.getInstance();
    }

    public String getUserId() {
        return manager().getUid();
    }

    public String getToken() {
        return manager().getUserSecret();
    }

    public String getAccount() {
        return manager().getUserKey();
    }

    public String getSign() {
        return manager().getAuthToken();
    }

    public String getAccessToken() {
        return manager().getAuthToken();
    }

    public String getDeviceId() {
        return AppEnvironment.getDeviceId();
    }

    /**
     * The login of the current trading account, or "" without one.
     */
    public String getAccountId() {
        TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();
        return account == null ? "" : String.valueOf(account.tc_accountId());
    }

    public List<MT4Info> getAccounts() {
        return manager().getMt4List();
    }

    public UserInfo getUserInfo() {
        return manager().getCurrentUser();
    }

    public void refresh() {
        manager().refreshEntitlements();
    }

    public boolean isVip() {
        return PrivilegeUtils.isVipPackageActive();
    }

    public boolean isCloudVip() {
        return PrivilegeUtils.isIndicatorAlertAllowed((TCAccount) null);
    }
}
