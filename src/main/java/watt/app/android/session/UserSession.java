package watt.app.android.session;

import app.session.TradeAccountManager;
import watt.app.android.tradeSdk.common.pftc.TCAccount;

/**
 * The current trading account as the copy-trading screens read it (TradeAccountManager holds it).
 */
public class UserSession {
    private static final UserSession instance = new UserSession();

    public static UserSession getInstance() {
        return instance;
    }

    /**
     * The login of the current trading account, or "" without one.
     */
    public String getAccountId() {
        TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();
        return account == null ? "" : String.valueOf(account.tc_accountId());
    }
}
