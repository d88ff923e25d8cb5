/*
 * Read-only contract for a trading account on either of two platform kinds, exposing identity,
 * broker, credentials, server, time zone and a set of account-kind flags; implementations supply
 * every value.
 */
package watt.app.android.tradeSdk.common.pftc;

import watt.app.android.webapi.broker.bean.Broker;

public interface TCAccount {
    public enum AccountType {MT4, MT5}

    public AccountType tc_accountType();

    public Broker tc_accountBroker();

    public long tc_accountId();

    public int tc_accountMtType();

    public int tc_accountRoleType();

    public String tc_accountServerName();

    public String tc_accountPassword();

    public boolean tc_accountTradeNotificationEnabled();

    public boolean tc_isDemoAccount();

    public boolean tc_isPocketDemoAccount();

    public boolean tc_isPocketQuoteAccount();

    public boolean tc_isSignalProvider();

    public String tc_accountDcToken();

    public String tc_accountUniqueId();

    public String tc_accountGroupName();

    public int tc_accountTimeZone();

    public String tc_accountBrokerCode();

    public boolean tc_isVipAccount();

    public boolean tc_isLoginable(boolean isDemo);

    /**
     * Compares identity with another account; what counts as the same account is decided by the
     * implementation.
     */
    public boolean tc_isSameAccount(TCAccount account);

    public int tc_accountIndex();

}
