/*
 * Represents one MT5 trading login behind the TCAccount interface, built empty or copied from the
 * same MT4Info record type used for MT4 accounts. It can also carry a server-info object, a broker
 * and DC broker data, but only its own accessors use them. The TCAccount methods look brokers and
 * server info up by server name in the ServerInfoMt5Cache singleton. The time zone falls back from
 * the account, to the cached server entry, to the device's default zone. No equals or hashCode is
 * declared, so tc_isSameAccount is what compares two accounts by id and server name.
 */
package watt.app.android.bean;

import java.io.Serializable;
import java.util.TimeZone;

import watt.app.android.profile.v4.ServerInfoMt5Cache;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.webapi.account.bean.MT4Info;
import watt.app.android.webapi.broker.bean.Broker;
import watt.app.android.webapi.broker.bean.BrokerMt5Dc;

public class MT5Account implements Serializable, TCAccount {

    private long mt5Id = 0L;
    private String password = "";
    private String serverName = "";
    private String brokerCode = "";
    private String dcToken = "";
    private int auditStatus = 0;//1:VIP
    /**
     * Unlike the other strings this has no default and starts as null; tc_isDemoAccount treats
     * null and empty alike.
     */
    private String groupName;
    /**
     * 帐户所属服务器时区
     */
    private int timeZone = -10000;//-10000表示未知
    private int type = 1;//1表示普通帐户类型；2为信号类帐户
    private int followStatus = 0;//是否跟单状态
    private int followIndex = -1;//跟单倍数
    /**
     * Defaults to 0 until it is copied from MT4Info.
     */
    private long vipExpire;

    /**
     * Set only through setMt5Server; the time-zone fallback reads server info from the cache, not
     * from this field.
     */
    private WtServerInfoMt5 mt5Server;
    /**
     * tc_accountBroker and tc_accountBrokerCode ignore this field and query the cache by server
     * name instead.
     */
    private Broker broker;//券商信息
    private BrokerMt5Dc brokerMt5Dc;//dc信息

    private boolean enableTrade;//是否接收交易信息推送
    private int mt5Index;// 账号排序序号
    private String dcUniqueId;

    public MT5Account() {
    }

    /**
     * Maps the MT4Info record field by field onto MT5 names, e.g. getMt4Id into mt5Id. Broker,
     * server info, DC data and dcUniqueId are left null.
     */
    public MT5Account(MT4Info mt4Info) {
        this.mt5Index = mt4Info.getMt4Index();
        this.mt5Id = mt4Info.getMt4Id();
        this.serverName = mt4Info.getServerName();
        this.password = mt4Info.getMt4Pwd();
        this.brokerCode = mt4Info.getBrokerCode();
        this.dcToken = mt4Info.getDcToken();
        this.auditStatus = mt4Info.getAuditStatus();
        this.vipExpire = mt4Info.getVipExpire();
        this.enableTrade = mt4Info.isEnableTrade();
        this.groupName = mt4Info.getGroupName();
        this.timeZone = mt4Info.getTimeZone();
        this.type = mt4Info.getType();
        this.followStatus = mt4Info.getFollowStatus();
        this.followIndex = mt4Info.getFollowIndex();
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

    public WtServerInfoMt5 getMt5Server() {
        return mt5Server;
    }

    public String getPassword() {
        return password;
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

    public void setMt5Server(WtServerInfoMt5 mt5Server) {
        this.mt5Server = mt5Server;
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

    public int tc_accountAuditStatus() {
        return auditStatus;
    }

    @Override
    public Broker tc_accountBroker() {
        return ServerInfoMt5Cache.getInstance().getBrokerByServer(serverName);
    }

    @Override
    public String tc_accountBrokerCode() {
        if (brokerCode == null || brokerCode.isEmpty()) {
            // Fills brokerCode lazily from the broker found for the server when it is null or
            // empty; if none is found, the value stays as it was.
            Broker broker = ServerInfoMt5Cache.getInstance().getBrokerByServer(serverName);
            if (broker != null) {
                brokerCode = broker.getCode();
            }
        }
        return brokerCode;
    }

    public String tc_accountBrokerName() {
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
        return mt5Id;
    }

    @Override
    public int tc_accountIndex() {
        return mt5Index;
    }

    @Override
    public int tc_accountMtType() {
        // Always 2 in this class, since tc_accountType returns MT5.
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
        // The stored account zone is returned at once unless it is the unknown marker -10000. In
        // that case the cached server entry's zone is used, and if the entry is missing or also
        // unknown, the device's zone in whole hours.
        int timezone = timeZone;
        if (timezone == -10000) {
            if (tc_isPocketQuoteAccount()) {
                return 0;
            }
            //如果在账户中获取不到时区信息,则在服务器中缓存的服务器列表中查找
            WtServerInfoMt5 mt5 = ServerInfoMt5Cache.getInstance().getServerInfo(this.serverName);
            if (mt5 != null) {
                timezone = mt5.getTimezone();
                if (-10000 == timezone) {
                    //如果服务器的时区为-10000,则说明服务器时区未知,返回现在系统默认的时区
                    TimeZone tz = TimeZone.getDefault();
                    // getRawOffset ignores daylight saving, and integer division truncates toward
                    // zero, so +5:30 (19,800,000 ms) gives 5 and -3:30 gives -3.
                    timezone = tz.getRawOffset() / (60 * 60 * 1000);
                }
            } else {
                TimeZone tz = TimeZone.getDefault();
                timezone = tz.getRawOffset() / (60 * 60 * 1000);
            }
        }
        return timezone;
    }

    @Override
    public boolean tc_accountTradeNotificationEnabled() {
        return enableTrade;
    }

    @Override
    public AccountType tc_accountType() {
        return AccountType.MT5;
    }

    @Override
    public String tc_accountUniqueId() {
        // Joins server name and id with an underscore, e.g. "S1" and 2002 give "S1_2002".
        return serverName + "_" + mt5Id;
    }

    public String tc_accountWithdrawURL() {
        Broker broker = tc_accountBroker();
        return broker == null ? null : broker.getWithdrawUrl();
    }

    @Override
    public boolean tc_isDemoAccount() {
        // With a non-empty group, only the name DEMO in any case counts. The server name is
        // searched for DEMO or TRIAL only when the group is null or empty, so group "real" on
        // server "X-Demo" is not a demo here, unlike MT4Account.
        if (groupName == null || groupName.isEmpty()) {
            if (serverName.toUpperCase().indexOf("DEMO") >= 0 || serverName.toUpperCase().indexOf("TRIAL") >= 0) {
                return true;
            }
        } else if (groupName.equalsIgnoreCase("DEMO")) {
            return true;
        }
        return false;
    }

    @Override
    public boolean tc_isLoginable(boolean dcModeEnabled) {
        // The id must be positive and serverName non-null and non-empty. After that, DC mode needs
        // a non-empty token and other mode a non-empty password.
        if (mt5Id <= 0 || serverName.length() <= 0) {
            return false;
        }
        if (dcModeEnabled) {
            if (dcToken == null || dcToken.equals("")) {
                return false;
            }
        }
        if (!dcModeEnabled) {
            if (password == null || password.equals("")) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean tc_isPocketDemoAccount() {
        return false;
    }

    @Override
    public boolean tc_isPocketQuoteAccount() {
        return false;
    }

    @Override
    public boolean tc_isSameAccount(TCAccount other) {
        // Compares the id exactly and the server name without regard to case; other must be
        // non-null.
        return (mt5Id == other.tc_accountId()) && serverName.equalsIgnoreCase(other.tc_accountServerName());
    }

    @Override
    public boolean tc_isSignalProvider() {
        return type == 2;
    }

    /**
     * @return 是否支持交易
     */
    public boolean tc_isTradeEnabled() {
        // Only audit status 1 enables trading; demo accounts get no exception here, unlike
        // MT4Account.
        return tc_isVipAccount();
    }

    /**
     * @return 是否是VIP账户
     */
    @Override
    public boolean tc_isVipAccount() {
        return auditStatus == 1;
    }
}
