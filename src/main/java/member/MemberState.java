package member;

import app.session.TradeAccountManager;
import app.session.UserLoginHelper;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.PrivilegeUtils;

/**
 * Membership of the signed-in user and the trading account in use. Membership is only what
 * PrivilegeUtils finds unexpired.
 */
public class MemberState {
    private static final MemberState instance = new MemberState();

    public static MemberState getInstance() {
        return instance;
    }

    public TCAccount getCurrentAccount() {
        return TradeAccountManager.getInstance().getCurrentAccount();
    }

    public TCAccount getAccount() {
        return getCurrentAccount();
    }

    public TCAccount getTcAccount() {
        return getCurrentAccount();
    }

    public boolean isLoggedIn() {
        return UserLoginHelper.isLoggedIn();
    }

    public boolean isMember() {
        return PrivilegeUtils.isVipPackageActive();
    }

    /**
     * Whether the trading strategies service is open to the user.
     */
    public boolean hasServiceAccess() {
        return PrivilegeUtils.isStrategyAllowed();
    }

    public void refresh() {
        if (isLoggedIn()) {
            UserProfileManager.getInstance().refreshEntitlements();
        }
    }
}
