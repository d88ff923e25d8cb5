/*
 * Holds one trading account linked to a user: its login id, server, password, broker, audit and
 * VIP timestamps, tokens, follow settings and trading flag. The account sync endpoint returns
 * lists of these, and UserInfo keeps such a list for the signed-in user. Boxed fields can become
 * null through their setters, while primitive ones read 0 or false when never set.
 */
package watt.app.android.webapi.account.bean;

import java.io.Serializable;

public class MT4Info implements Serializable {
    /**
     * Boxed and starting at 0L; after setMt4Id(null), getMt4Id returns null, and unboxing that
     * into a long throws NullPointerException.
     */
    private Long mt4Id = 0L;
    private String serverName = "";
    private String mt4Pwd = "";
    private String brokerCode = "";
    /**
     * Also boxed, so the same null rule holds for getAuditStatus.
     */
    private Integer auditStatus = 0;
    /**
     * Primitive timestamps: a value that was never set reads as 0, not null.
     */
    private long vipExpire;
    private long auditTime;
    private long createTime;
    /**
     * groupName, token and dcToken start as null, while serverName, mt4Pwd and brokerCode above
     * start as empty strings, so null checks differ between them.
     */
    private String groupName;
    private String token;
    private int type = 0;//账号类型
    /**
     * Starts at 1 rather than 0, so a new instance already points at index 1 before any setter
     * runs.
     */
    private int followIndex = 1;//当前跟单账号对应的索引
    private int followStatus;
    private int userId;
    private String dcToken;
    private int mtType;//账户类型 (MT4 / MT5)
    private int id;
    private int mt4Index;
    /**
     * Starts at -10000 instead of the int default of 0, so an instance whose zone was never set
     * does not read as 0.
     */
    private int timeZone = -10000;
    private boolean enableTrade;//是否开启交易

    public Integer getAuditStatus() {
        return auditStatus;
    }

    public long getAuditTime() {
        return auditTime;
    }

    public String getBrokerCode() {
        return brokerCode;
    }

    public long getCreateTime() {
        return createTime;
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

    public int getId() {
        return id;
    }

    public Long getMt4Id() {
        return mt4Id;
    }

    public int getMt4Index() {
        return mt4Index;
    }

    public String getMt4Pwd() {
        return mt4Pwd;
    }

    public int getMtType() {
        return mtType;
    }

    public String getServerName() {
        return serverName;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public long getVipExpire() {
        return vipExpire;
    }

    /**
     * Follows the is- naming used for boolean getters and reads false until setEnableTrade(true)
     * is called.
     */
    public boolean isEnableTrade() {
        return enableTrade;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setAuditTime(long auditTime) {
        this.auditTime = auditTime;
    }

    public void setBrokerCode(String brokerCode) {
        this.brokerCode = brokerCode;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public void setId(int id) {
        this.id = id;
    }

    public void setMt4Id(Long mt4Id) {
        this.mt4Id = mt4Id;
    }

    public void setMt4Index(int mt4Index) {
        this.mt4Index = mt4Index;
    }

    public void setMt4Pwd(String mt4Pwd) {
        this.mt4Pwd = mt4Pwd;
    }

    public void setMtType(int mtType) {
        this.mtType = mtType;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVipExpire(long vipExpire) {
        this.vipExpire = vipExpire;
    }
}
