/*
 * Serializable data bean for one account entry, the element type of mt4List in UserInfo; it has
 * only getters and setters and no logic. Fields fall into login data (mt4Id, mt4Pwd, serverName,
 * brokerCode), two tokens, audit fields, follow fields, an index, a VIP expiry and a trade flag.
 * Defaults differ by field: the login strings start empty, token and dcToken start null, numbers
 * start at 0 and followIndex at 1.
 */
package watt.api.web.account.bean;

import java.io.Serializable;

public class Mt4User implements Serializable {

    /**
     * id and userId are separate int fields with no link in this class; this int userId differs in
     * type from the String userId in UserInfo.
     */
    private int id;

    private int userId;

    private String dcToken;

    private String brokerCode = "";

    private String serverName = "";

    /**
     * mt4Id and auditStatus are boxed Integers, so a setter can store null, and a caller that
     * unboxes the getter's result then gets a NullPointerException.
     */
    private Integer mt4Id = 0;

    private Integer auditStatus = 0;

    /**
     * auditTime, createTime and vipExpire are primitive longs, so they read 0 until set; the class
     * does not fix a time unit.
     */
    private long auditTime;

    private long createTime;

    private String mt4Pwd = "";

    private int type = 0;

    private String token;


    private int followStatus;

    private int mt4Index;

    private long vipExpire;

    private boolean enableTrade;

    // 默认为1
    private int followIndex = 1;

    // ----- getter setter -----------------------------------------------------------------------------------------------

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

    public int getId() {
        return id;
    }

    public Integer getMt4Id() {
        return mt4Id;
    }

    public int getMt4Index() {
        return mt4Index;
    }

    public String getMt4Pwd() {
        return mt4Pwd;
    }

    public String getServerName() {
        return serverName;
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
     * The boolean getter uses the is prefix, so bean tools see the property as enableTrade.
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

    public void setId(int id) {
        this.id = id;
    }

    public void setMt4Id(Integer mt4Id) {
        this.mt4Id = mt4Id;
    }

    public void setMt4Index(int mt4Index) {
        this.mt4Index = mt4Index;
    }

    public void setMt4Pwd(String mt4Pwd) {
        this.mt4Pwd = mt4Pwd;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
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
