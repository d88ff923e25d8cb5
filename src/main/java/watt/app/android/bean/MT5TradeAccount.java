/*
 * Holds one trading account login as a serializable bean and exposes it through the same
 * PFTCAccount tc_ methods as MT4TradeAccount, but reads broker and server info from
 * ServerInfoMt5Cache. Demo status comes from the group or server name, since there is no account
 * type field. Instances compare by identity because equals is inherited from Object.
 * tc_isSameAccount matches on id and server name.
 */
package watt.app.android.bean;

import watt.app.android.profile.v4.BrokerDisplayUtils;
import watt.app.android.profile.v4.ServerInfoMt5Cache;

import java.io.Serializable;
import java.util.TimeZone;

import watt.app.android.tradeSdk.common.pftc.PFTCAccount;
import watt.app.android.webapi.broker.bean.Broker;
import watt.app.android.webapi.broker.bean.BrokerMt5Dc;

public class MT5TradeAccount implements Serializable, PFTCAccount {

    private int auditStatus = 0;                    // audit status, 1:pass
    /**
     * Stored through setBroker but not read by tc_accountBroker, which always asks
     * ServerInfoMt5Cache, so the two can differ.
     */
    private Broker broker;
    private String brokerCode = "";
    private BrokerMt5Dc brokerMt5Dc;
    private String dcToken = "";                    // dynamic token auth
    private String dcUniqueId;
    private boolean enableTrade;
    private String groupName;
    private long mt5Id = 0L;
    private int mt5Index;
    private String mt5Password = "";
    /**
     * Kept for callers only, because tc_accountTimeZone queries ServerInfoMt5Cache instead of this
     * field.
     */
    private WtServerInfoMt5 mt5Server;
    private String serverName = "";
    /**
     * Checked first by tc_accountTimeZone, where any value other than -10000 is returned as is.
     */
    private int timeZone = -10000;                  // -10000: not set, resolved from server info
    private int type = 1;                           // watt-servers role type, 1:normal, 2:provider, 3:copyAccount

    @Override
    public int tc_accountAuditStatus() {
        return auditStatus;
    }

    @Override
    public Broker tc_accountBroker() {
        return ServerInfoMt5Cache.getInstance().getBrokerByServer(serverName);
    }

    /**
     * Returns brokerCode directly with no fallback, so an empty code stays empty.
     */
    @Override
    public String tc_accountBrokerCode() {
        return brokerCode;
    }

    public String tc_accountBrokerName() {
        return BrokerDisplayUtils.getDisplayName(serverName, this.brokerCode);
    }

    @Override
    public String tc_accountDcToken() {
        return dcToken;
    }

    public String tc_accountDepositURL() {
        Broker broker = this.tc_accountBroker();
        return broker == null ? null : broker.getDepositUrl();
    }

    public String tc_accountGroupName() {
        return groupName;
    }

    @Override
    public long tc_accountId() {
        return mt5Id;
    }

    @Override
    public int tc_accountIndex() {
        return mt5Index;
    }

    /**
     * Here tc_accountType reports TC_ACCOUNT_MT5, so the comparison fails and 2 is returned.
     */
    @Override
    public int tc_accountMtType() {
        return this.tc_accountType() == TCAccountType.TC_ACCOUNT_MT4 ? 1 : 2;
    }

    @Override
    public String tc_accountPassword() {
        return mt5Password;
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
     * Same order as the MT4 bean, but the quote-account step never applies because
     * tc_isPocketQuoteAccount returns false. An unset zone therefore comes from ServerInfoMt5Cache
     * or, failing that, from the device's raw offset in whole hours; for example, UTC-3 gives
     * -10,800,000 / 3,600,000 = -3.
     */
    @Override
    public int tc_accountTimeZone() {
        if (timeZone != -10_000) {
            return timeZone;
        }
        if (tc_isPocketQuoteAccount()) {
            return 0;
        }
        WtServerInfoMt5 wtServerInfoMt5 = ServerInfoMt5Cache.getInstance().getServerInfo(serverName);
        return wtServerInfoMt5 != null && -10_000 != wtServerInfoMt5.getTimezone()
                ? wtServerInfoMt5.getTimezone()
                : TimeZone.getDefault()
                .getRawOffset()
                / (60 * 60 * 1000);
    }

    @Override
    public boolean tc_accountTradeNotificationEnabled() {
        return enableTrade;
    }

    public TCAccountType tc_accountType() {
        return TCAccountType.TC_ACCOUNT_MT5;
    }

    /**
     * For example, server "S" and id 7 give "S_7", the same form MT4TradeAccount builds, so both
     * kinds with equal server and id produce the same string.
     */
    public String tc_accountUniqueId() {
        return serverName + "_" + mt5Id;
    }

    public String tc_accountWithdrawURL() {
        Broker broker = this.tc_accountBroker();
        return broker == null ? null : broker.getWithdrawUrl();
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public Broker getBroker() {
        return broker;
    }

    public String getBrokerCode() {
        return brokerCode;
    }

    public BrokerMt5Dc getBrokerMt5Dc() {
        return brokerMt5Dc;
    }

    public String getDcToken() {
        return dcToken;
    }

    public String getDcUniqueId() {
        return dcUniqueId;
    }

    public String getGroupName() {
        return groupName;
    }

    public long getMt5Id() {
        return mt5Id;
    }

    public int getMt5Index() {
        return mt5Index;
    }

    public String getMt5Password() {
        return mt5Password;
    }

    public WtServerInfoMt5 getMt5Server() {
        return mt5Server;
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

    public boolean isEnableTrade() {
        return enableTrade;
    }

    /**
     * A non-empty group name decides alone: DEMO in any case gives true, and any other group gives
     * false even if the server name mentions demo. Only with a null or empty group does the server
     * name count, matching DEMO or TRIAL in any case after its first character; for example,
     * "Broker-Demo" gives true.
     */
    @Override
    public boolean tc_isDemoAccount() {
        if (groupName != null && !groupName.isEmpty()) {
            if (groupName.equalsIgnoreCase("DEMO")) {
                return true;
            }
        } else if (serverName.toUpperCase()
                .indexOf("DEMO") > 0
                || serverName.toUpperCase()
                .indexOf("TRIAL") > 0) {
            return true;
        }
        return false;
    }

    /**
     * Same rules as the MT4 bean: a positive id, a non-empty server, then a non-empty token when
     * useDcToken is set and otherwise a non-empty password.
     */
    public boolean tc_isLoginable(boolean useDcToken) {
        if (mt5Id <= 0 || serverName.length() <= 0) {
            return false;
        }
        if (useDcToken && (dcToken == null || dcToken.equals(""))) {
            return false;
        }
        return useDcToken || mt5Password != null && !mt5Password.equals("");
    }

    @Override
    public boolean tc_isPocketDemoAccount() {
        return false;
    }

    @Override
    public boolean tc_isPocketQuoteAccount() {
        return false;
    }

    /**
     * Works across PFTCAccount implementations because it compares only tc_accountId and
     * tc_accountServerName.
     */
    public boolean tc_isSameAccount(PFTCAccount oPftcAccount) {
        return mt5Id == oPftcAccount.tc_accountId()
                && serverName.equals(oPftcAccount.tc_accountServerName());
    }

    @Override
    public boolean tc_isSignalProvider() {
        return type == 2;
    }

    /**
     * Depends on audit status alone, since no demo exception applies here as it does in
     * MT4TradeAccount.
     */
    public boolean tc_isTradeEnabled() {
        return this.tc_isVipAccount();
    }

    @Override
    public boolean tc_isVipAccount() {
        return auditStatus == 1;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setBroker(Broker broker) {
        this.broker = broker;
    }

    public void setBrokerCode(String brokerCode) {
        this.brokerCode = brokerCode;
    }

    public void setBrokerMt5Dc(BrokerMt5Dc brokerMt5Dc) {
        this.brokerMt5Dc = brokerMt5Dc;
    }

    public void setDcToken(String dcToken) {
        this.dcToken = dcToken;
    }

    public void setDcUniqueId(String dcUniqueId) {
        this.dcUniqueId = dcUniqueId;
    }

    public void setEnableTrade(boolean enableTrade) {
        this.enableTrade = enableTrade;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setMt5Id(long mt5Id) {
        this.mt5Id = mt5Id;
    }

    public void setMt5Index(int mt5Index) {
        this.mt5Index = mt5Index;
    }

    public void setMt5Password(String mt5Password) {
        this.mt5Password = mt5Password;
    }

    public void setMt5Server(WtServerInfoMt5 mt5Server) {
        this.mt5Server = mt5Server;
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

}
