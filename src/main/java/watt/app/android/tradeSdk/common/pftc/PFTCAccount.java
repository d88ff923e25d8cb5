/*
 * Declares the read-only view of a trading account that the SDK's common layer works with:
 * identity and login data, broker and server, role and audit status, notification and account-kind
 * flags, and the server type, index and time zone. Implementations supply every value, and the
 * interface itself holds no state and requires no call order.
 */
package watt.app.android.tradeSdk.common.pftc;

import watt.app.android.webapi.broker.bean.Broker;

public interface PFTCAccount
{
    /**
     * The two account kinds, one for each terminal protocol.
     */
    enum TCAccountType
    {
        TC_ACCOUNT_MT4,
        TC_ACCOUNT_MT5
    }

    /**
     * 账户id
     */
    long tc_accountId();

    /**
     * 经纪商
     */
    Broker tc_accountBroker();

    /**
     * 服务器名称
     */
    String tc_accountServerName();

    /**
     * 账户密码
     */
    String tc_accountPassword();

    /**
     * 用户类型
     */
    int tc_accountRoleType();

    /**
     * DC的token
     */
    String tc_accountDcToken();

    /**
     * 是否接受交易通知
     */
    boolean tc_accountTradeNotificationEnabled();

    String tc_accountBrokerCode();

	/**
	 * 是否为VIP账户
	 */
	public boolean tc_isVipAccount();

    /* 是否为体验账户 */
    boolean tc_isDemoAccount();

    /** 是否为信号提供者 */
    boolean tc_isSignalProvider();

    /** 
     * 获取用户的审核状态
     */
    int tc_accountAuditStatus();

    /**
     * An int, separate from the TCAccountType enum declared here.
     */
    int tc_accountMtType(); /* MT账户的服务器类型 */

    boolean tc_isPocketDemoAccount();
    boolean tc_isPocketQuoteAccount();
    int tc_accountIndex();
    int tc_accountTimeZone(); /* 账户对应的服务器时区 */

}
