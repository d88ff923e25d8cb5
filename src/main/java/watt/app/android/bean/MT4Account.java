/*
 * Represents one MT4 trading login and adapts it to the TCAccount interface. It can be filled
 * field by field or copied from an MT4Info record; until then, empty strings and a time zone of
 * -10000 apply. Broker data is not stored here. The broker, a missing broker code, and the deposit
 * and withdraw URLs are looked up by server name in the ServerInfoCache singleton on each call.
 * equals and hashCode use broker code, server name and id, while tc_isSameAccount and
 * tc_accountUniqueId use only server name and id.
 */
package watt.app.android.bean;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Objects;

import watt.app.android.profile.v4.ServerInfoCache;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.webapi.account.bean.MT4Info;
import watt.app.android.webapi.broker.bean.Broker;

public class MT4Account implements Serializable, TCAccount {

    /**
     * 账号MT帐户ID
     */
    private long mt4Id = 0L;
    /**
     * MT帐户的服务器名
     */
    private String serverName = "";
    /**
     * MT帐户的登录密码
     */
    private String password = "";
    /**
     * 帐户所属经纪商内部编号
     */
    private String brokerCode = "";
    /**
     * DCToken验证串
     */
    private String dcToken = "";
    /**
     * 审核状态，1为VIP
     */
    private int auditStatus = 0;
    /**
     * 所在组,Demo账号为"DEMO"
     */
    private String groupName = "";
    /**
     * 帐户所属服务器时区
     */
    private int timeZone = -10000;
    /**
     * 1表示普通帐户类型；2为信号类帐户
     */
    private int type = 1;
    /**
     * 是否跟单状态
     */
    private int followStatus = 0;
    /**
     * 跟单倍数
     */
    private int followIndex = -1;

    /**
     * VIP过期时间
     */
    private long vipExpire = 0L;

    /**
     * 是否接收交易信息推送
     */
    private boolean enableTrade = false;

    /**
     * Copied from MT4Info and returned by tc_accountIndex; the no-arg constructor leaves it at 0.
     */
    private int mt4Index;

    /**
     * Neither constructor fills this, so it stays null until setDcUniqueId is called.
     */
    private String dcUniqueId;

    public MT4Account() {
    }

    /**
     * Copies every field from src except dcUniqueId, which stays null. Strings are taken as
     * returned, so a null from src replaces the empty-string defaults.
     */
    public MT4Account(MT4Info src) {
        this.mt4Id = src.getMt4Id();
        this.serverName = src.getServerName();
        this.password = src.getMt4Pwd();
        this.brokerCode = src.getBrokerCode();
        this.dcToken = src.getDcToken();
        this.auditStatus = src.getAuditStatus();
        this.vipExpire = src.getVipExpire();
        this.enableTrade = src.isEnableTrade();
        this.mt4Index = src.getMt4Index();
        this.groupName = src.getGroupName();
        this.timeZone = src.getTimeZone();
        this.type = src.getType();
        this.followStatus = src.getFollowStatus();
        this.followIndex = src.getFollowIndex();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MT4Account)) {
            return false;
        }
        MT4Account other = (MT4Account) obj;
        return brokerCode.equals(other.brokerCode) && serverName.equals(other.serverName) && (mt4Id == other.mt4Id);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal accounts hash alike; keep
        // the two methods in step if either changes.
        return Objects.hash(brokerCode, serverName, mt4Id);
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    /**
     * 经纪商代码
     */
    @Deprecated
    public String getBrokerCode() {
        return brokerCode;
    }

    public String getDcToken() {
        return dcToken;
    }

    public String getDcUniqueId() {
        return dcUniqueId;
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

    /**
     * MT帐户ID
     */
    public long getMt4Id() {
        return mt4Id;
    }

    public int getMt4Index() {
        return mt4Index;
    }

    /**
     * 密码
     */
    public String getPassword() {
        return password;
    }

    /**
     * 服务名称
     */
    public String getServerName() {
        return serverName;
    }

    public int getTimeZone() {
        return timeZone;
    }

    /**
     * 此账户的角色.<br>
     * 1=普通帐户类型,2=信号类帐户
     */
    public int getType() {
        return type;
    }

    /**
     * 此MT4账号VIP过期时间
     */
    public long getVipExpire() {
        return vipExpire;
    }

    public boolean isEnableTrade() {
        return enableTrade;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setBrokerCode(String brokerCode) {
        this.brokerCode = brokerCode;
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

    public void setFollowIndex(int followIndex) {
        this.followIndex = followIndex;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setMt4Id(long mt4Id) {
        this.mt4Id = mt4Id;
    }

    public void setMt4Index(int mt4Index) {
        this.mt4Index = mt4Index;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public int tc_accountAuditStatus() {
        return auditStatus;
    }

    @Override
    public Broker tc_accountBroker() {
        // Queries the cache by server name on every call instead of keeping the result; the URL
        // methods below treat the returned broker as possibly null.
        return ServerInfoCache.getInstance().getBrokerByServer(serverName);
    }

    @Override
    public String tc_accountBrokerCode() {
        // Fills brokerCode lazily: when it is null or empty, it takes the code of the broker found
        // for the server, so later calls, equals and hashCode see the new value. If no broker is
        // found, the null or empty value is returned unchanged.
        if (brokerCode == null || brokerCode.isEmpty()) {
            Broker broker = ServerInfoCache.getInstance().getBrokerByServer(serverName);
            if (broker != null) {
                brokerCode = broker.getCode();
            }
        }
        return brokerCode;
    }

    public String tc_accountBrokerName() {
        // Passes the stored brokerCode as it is, without the lazy lookup done in
        // tc_accountBrokerCode.
        return watt.app.android.profile.v4.BrokerDisplayUtils.getDisplayName(this.serverName, this.brokerCode);
    }

    @Override
    public String tc_accountDcToken() {
        return dcToken;
    }

    public String tc_accountDepositURL() {
        Broker broker = tc_accountBroker();
        return broker == null ? null : broker.getDepositUrl();
    }

    @Override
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

    @Override
    public int tc_accountMtType() {
        // Maps MT4 to 1 and any other type to 2; tc_accountType here always gives MT4, so this
        // class returns 1.
        if (tc_accountType() == AccountType.MT4) {
            return 1;
        }
        return 2;
    }

    @Override
    public String tc_accountPassword() {
        return password;
    }

    @Override
    public int tc_accountRoleType() {
        return type;
    }

    @Override
    public String tc_accountServerName() {
        return serverName;
    }

    @Override
    public int tc_accountTimeZone() {
        // The pocket quote account reports zone 0. Any other account returns the stored value,
        // including -10000 when it was never set.
        if (tc_isPocketQuoteAccount()) {
            return 0;
        }
        return timeZone;
    }

    @Override
    public boolean tc_accountTradeNotificationEnabled() {
        return enableTrade;
    }

    @Override
    public AccountType tc_accountType() {
        return AccountType.MT4;
    }

    @Override
    public String tc_accountUniqueId() {
        // Joins server name and id with an underscore, e.g. server "S1" and id 1001 give
        // "S1_1001"; the broker code takes no part.
        return serverName + "_" + mt4Id;
    }

    public String tc_accountWithdrawURL() {
        Broker broker = tc_accountBroker();
        return broker == null ? null : broker.getWithdrawUrl();
    }

    @Override
    public boolean tc_isDemoAccount() {
        // A group name of DEMO in any case decides at once. Otherwise the upper-cased server name
        // is searched for DEMO or TRIAL, so group "real" on server "X-Demo" still counts as a
        // demo.
        if (groupName != null && groupName.equalsIgnoreCase("DEMO")) {
            return true;
        }
        return serverName != null && (serverName.toUpperCase().contains("DEMO") || serverName.toUpperCase().contains("TRIAL"));
    }

    @Override
    public boolean tc_isLoginable(boolean dcModeEnabled) {
        // The id must be positive and the server name non-empty; isEmpty is called directly, so
        // serverName must be non-null.
        if (mt4Id <= 0 || serverName.isEmpty()) {
            return false;
        }
        // DC mode needs a token, otherwise a password is needed. For example, id 5 on server S1
        // with an empty token and password "p" is loginable only when dcModeEnabled is false.
        if (dcModeEnabled && (dcToken == null || dcToken.isEmpty())) {
            return false;
        }
        if (!dcModeEnabled && (password == null || password.isEmpty())) {
            return false;
        }
        return true;
    }

    @Override
    public boolean tc_isPocketDemoAccount() {
        return false;
    }

    @Override
    public boolean tc_isPocketQuoteAccount() {
        // Matches one fixed pair of id and server name, comparing the name without regard to case.
        return mt4Id == 88888L && serverName.equalsIgnoreCase("POCKET-HQ V1.0");
    }

    @Override
    public boolean tc_isSameAccount(TCAccount other) {
        // Compares the id exactly and the server name without regard to case, ignoring broker
        // code; other must be non-null.
        return (mt4Id == other.tc_accountId()) && serverName.equalsIgnoreCase(other.tc_accountServerName());
    }

    @Override
    public boolean tc_isSignalProvider() {
        return type == 2;
    }

    public boolean tc_isTradeEnabled() {
        // Demo accounts can always trade; a live account needs audit status 1.
        return tc_isDemoAccount() || tc_isVipAccount();
    }

    @Override
    public boolean tc_isVipAccount() {
        return auditStatus == 1;
    }

}
