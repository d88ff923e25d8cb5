/*
 * Holds one trading account login (account id, server name, password or token, broker code and
 * role flags) as a serializable bean and exposes it through the PFTCAccount tc_ methods. Most tc_
 * methods return a field directly. Broker, deposit and withdraw lookups go to ServerInfoCache by
 * server name. The time zone falls back from the stored value to cached server info and then to
 * the device's zone. Equality uses broker code, server name and id together, while
 * tc_isSameAccount compares only id and server.
 */
package watt.app.android.bean;

import watt.app.android.profile.v4.BrokerDisplayUtils;
import watt.app.android.profile.v4.ServerInfoCache;

import java.io.Serializable;
import java.util.Objects;
import java.util.TimeZone;

import watt.app.android.tradeSdk.common.pftc.PFTCAccount;
import watt.app.android.webapi.broker.bean.Broker;

public class MT4TradeAccount implements Serializable, PFTCAccount {

    /**
     * The default WT_ACCOUNT_QUOTES_V1 makes tc_isPocketQuoteAccount true, which pins an unset
     * time zone to 0. WT_ACCOUNT_DEMO makes tc_isDemoAccount and tc_isTradeEnabled true.
     */
    public enum AccountType {
        WT_ACCOUNT_LIVE,
        WT_ACCOUNT_DEMO,
        WT_ACCOUNT_QUOTES,
        WT_ACCOUNT_QUOTES_V1,
    }

    private AccountType accountType = AccountType.WT_ACCOUNT_QUOTES_V1;
    /**
     * Only the value 1 counts in tc_isVipAccount, which in turn lets a non-demo account pass
     * tc_isTradeEnabled.
     */
    private int auditStatus = 0;                    // vip status
    private String brokerCode = "";
    private int followIndex = -1;
    private int followStatus = 0;
    private String groupName;
    private int mt4Index;
    private long mt4Id = 0L;
    private String mt4Password = "";
    private String serverName = "";
    /**
     * Read by isNormal, isTrader, isFollower and tc_isSignalProvider, and handed on unchanged as
     * tc_accountRoleType.
     */
    private int type = 1;                           // watt server 1:normal, 2:provider, 3:copyAccount
    private String dcToken = "";                    // dynamic token auth
    /**
     * When non-empty it takes the place of brokerCode in tc_accountBrokerCode, while
     * getBrokerCodeCompatible falls back to brokerCode only when it is null.
     */
    private String brokerCodeCompatible = "";
    private long vipExpire;
    private boolean enableTrade;
    /**
     * Any stored value other than -10000 wins over every lookup in tc_accountTimeZone, and
     * setTimeZone(-10000) brings the fallback back.
     */
    private int timeZone = -10_000;                 // -10000: not set, resolved from server info

    /**
     * Password, token, type and the other fields are ignored, so two copies of the same account
     * holding different credentials compare equal. The null check comes first so that equals(null)
     * is false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (!(o instanceof MT4TradeAccount)) {
            return false;
        }
        MT4TradeAccount account = (MT4TradeAccount) o;
        return brokerCode.equals(account.brokerCode)
                && serverName.equals(account.serverName)
                && mt4Id == account.mt4Id;
    }

    /**
     * Hashes exactly the three fields equals compares, so equal accounts get equal hash codes in
     * sets and maps.
     */
    @Override
    public int hashCode() {
        return Objects.hash(brokerCode, serverName, mt4Id);
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    @Deprecated
    public String getBrokerCode() {
        return brokerCode;
    }

    /**
     * An empty compatible code is returned as is and only null falls back to brokerCode, whereas
     * tc_accountBrokerCode also falls back on empty.
     */
    public String getBrokerCodeCompatible() {
        return brokerCodeCompatible != null ? brokerCodeCompatible : brokerCode;
    }

    public String getDcToken() {
        return dcToken;
    }

    public int getFollowIndex() {
        return followIndex;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public String getGroupName() {
        return groupName;
    }

    public long getMt4Id() {
        return mt4Id;
    }

    public int getMt4Index() {
        return mt4Index;
    }

    public String getMt4Password() {
        return mt4Password;
    }

    public String getServerName() {
        return serverName;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public int getType() {
        return type;
    }

    public long getVipExpire() {
        return vipExpire;
    }

    public boolean isEnableTrade() {
        return enableTrade;
    }

    public boolean isFollower() {
        return type == 3;
    }

    public boolean isNormal() {
        return type == 1;
    }

    /**
     * Compares the raw brokerCode, not the compatible code, and a null brokerCode gives false.
     */
    public boolean isPocketDemo() {
        return "POCKET_DEMO".equals(brokerCode);
    }

    public boolean isTrader() {
        return type == 2;
    }

    /**
     * Returns this so calls can be chained, as setAuditStatus and setMt4Id also do; the other
     * setters return void.
     */
    public MT4TradeAccount setAccountType(AccountType accountType) {
        this.accountType = accountType;
        return this;
    }

    public MT4TradeAccount setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
        return this;
    }

    public void setBrokerCode(String brokerCode) {
        this.brokerCode = brokerCode;
    }

    public void setBrokerCodeCompatible(String brokerCodeCompatible) {
        this.brokerCodeCompatible = brokerCodeCompatible;
    }

    public void setDcToken(String dcToken) {
        this.dcToken = dcToken;
    }

    public void setEnableTrade(boolean enableTrade) {
        this.enableTrade = enableTrade;
    }

    public void setFollowIndex(int followIndex) {
        this.followIndex = followIndex;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public MT4TradeAccount setMt4Id(long mt4Id) {
        this.mt4Id = mt4Id;
        return this;
    }

    public void setMt4Index(int mt4Index) {
        this.mt4Index = mt4Index;
    }

    public void setMt4Password(String mt4Password) {
        this.mt4Password = mt4Password;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVipExpire(long vipExpire) {
        this.vipExpire = vipExpire;
    }

    @Override
    public int tc_accountAuditStatus() {
        return auditStatus;
    }

    /**
     * Looked up on each call by server name, so the result follows whatever ServerInfoCache holds
     * at that moment and may be null.
     */
    @Override
    public Broker tc_accountBroker() {
        return ServerInfoCache.getInstance().getBrokerByServer(serverName);
    }

    /**
     * Example: brokerCode "A" with brokerCodeCompatible null or "" gives "A", and with "B" it
     * gives "B".
     */
    @Override
    public String tc_accountBrokerCode() {
        return brokerCodeCompatible == null || brokerCodeCompatible.equals("")
                ? brokerCode
                : brokerCodeCompatible;
    }

    public String tc_accountBrokerName() {
        return BrokerDisplayUtils.getDisplayName(serverName, this.brokerCode);
    }

    @Override
    public String tc_accountDcToken() {
        return dcToken;
    }

    /**
     * Null when no broker is cached for the server, and the same holds for the withdraw URL.
     */
    public String tc_accountDepositURL() {
        Broker broker = tc_accountBroker();
        return broker == null ? null : broker.getDepositUrl();
    }

    public String tc_accountGroupName() {
        return groupName;
    }

    @Override
    public long tc_accountId() {
        return mt4Id;
    }

    @Override
    public int tc_accountIndex() {
        return mt4Index;
    }

    /**
     * Here tc_accountType reports TC_ACCOUNT_MT4, which gives 1; any other type gives 2.
     */
    @Override
    public int tc_accountMtType() {
        return tc_accountType() == TCAccountType.TC_ACCOUNT_MT4 ? 1 : 2;
    }

    @Override
    public String tc_accountPassword() {
        return mt4Password;
    }

    @Override
    public int tc_accountRoleType() {
        return type;
    }

    @Override
    public String tc_accountServerName() {
        return serverName;
    }

    /**
     * Resolves in this order: the stored timeZone, then 0 for quote-v1 accounts, then the cached
     * server timezone when present and not -10000, and last the device's raw UTC offset in whole
     * hours. Example: a device at UTC+5:30 has a raw offset of 19,800,000 ms, and integer division
     * by 3,600,000 gives 5. Daylight saving is left out because getRawOffset excludes it.
     */
    @Override
    public int tc_accountTimeZone() {
        if (timeZone != -10_000) {
            return timeZone;
        }
        if (tc_isPocketQuoteAccount()) {
            return 0;
        }
        WtServerInfo wtServerInfo = ServerInfoCache.getInstance().getServerInfo(serverName);
        return wtServerInfo != null && -10_000 != wtServerInfo.getTimezone()
                ? wtServerInfo.getTimezone()
                : TimeZone.getDefault().getRawOffset()
                / (1000 * 60 * 60);
    }

    @Override
    public boolean tc_accountTradeNotificationEnabled() {
        return enableTrade;
    }

    public TCAccountType tc_accountType() {
        return TCAccountType.TC_ACCOUNT_MT4;
    }

    /**
     * Joins server and id with an underscore, so server "S" and id 123 give "S_123". Broker code
     * is not part of it, unlike equals.
     */
    public String tc_accountUniqueId() {
        return serverName + "_" + mt4Id;
    }

    public String tc_accountWithdrawURL() {
        Broker broker = this.tc_accountBroker();
        return broker == null ? null : broker.getWithdrawUrl();
    }

    /**
     * Either condition is enough: a group named DEMO in any letter case, or the demo account type.
     */
    @Override
    public boolean tc_isDemoAccount() {
        return groupName != null && groupName.equalsIgnoreCase("DEMO")
                || accountType == AccountType.WT_ACCOUNT_DEMO;
    }

    /**
     * Needs a positive id and a non-empty server. With useDcToken a non-empty token is required
     * and the password is ignored; without it a non-empty password is required. Example: id 5,
     * server "S", password "" and dcToken "t" give false for useDcToken false but true for true.
     */
    public boolean tc_isLoginable(boolean useDcToken) {
        if (mt4Id <= 0 || serverName.length() <= 0) {
            return false;
        }
        if (useDcToken && (dcToken == null || dcToken.equals(""))) {
            return false;
        }
        return useDcToken || mt4Password != null && !mt4Password.equals("");
    }

    @Override
    public boolean tc_isPocketDemoAccount() {
        return false;
    }

    @Override
    public boolean tc_isPocketQuoteAccount() {
        return accountType == AccountType.WT_ACCOUNT_QUOTES_V1;
    }

    /**
     * Compares only id and server, so it can match any PFTCAccount, including an MT5TradeAccount
     * with the same number and server name.
     */
    public boolean tc_isSameAccount(PFTCAccount oPftcAccount) {
        return mt4Id == oPftcAccount.tc_accountId()
                && serverName.equals(oPftcAccount.tc_accountServerName());
    }

    @Override
    public boolean tc_isSignalProvider() {
        return type == 2;
    }

    /**
     * Demo accounts may trade whatever their audit status; all others need auditStatus 1.
     */
    public boolean tc_isTradeEnabled() {
        return accountType == AccountType.WT_ACCOUNT_DEMO || tc_isVipAccount();
    }

    @Override
    public boolean tc_isVipAccount() {
        return auditStatus == 1;
    }

}
