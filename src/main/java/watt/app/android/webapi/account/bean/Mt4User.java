/*
 * Holds one MT4 account's data for a platform user as a plain serializable bean: each private
 * field has a matching getter and setter, with no logic or checks between them. Setters store
 * whatever they receive, so the defaults given at declaration hold only until a setter overwrites
 * them. Passing null to a setter can also turn the defaulted String, Long and Integer fields into
 * null.
 */
package watt.app.android.webapi.account.bean;

import java.io.Serializable;

/**
 * MT4账户
 */
public class Mt4User implements  Serializable{

    private int id;
    private int userId;
    private int mt4Index;
    private long createTime;
    private long auditTime;
    /**
     * Starts at 1 rather than the int default of 0, so a newly constructed instance reports follow
     * index 1 until setFollowIndex is called.
     */
    private int followIndex = 1;
    private int mtType;
    private int followStatus;

    //Mt4中心返回的token
    private String token;
    //经纪商代码
    private String brokerCode = "";
    //服务器名称
    private String serverName = "";
    //Mt4中心返回的Mt4用户的ID
    private Long mt4Id = 0L;
    //Mt4账户的审核状态
    private Integer auditStatus = 0;
    //Mt4账户的缓存密码
    private String mt4Pwd = "";
    //是否可以交易
    private boolean enableTrade;
    /**
     * 平台账户和mt4账户绑定时，是绑定已有的还是注册新建
     */
    private int type=0;
    private long vipExpire;// Vip到期时间

    /* Mt4底层返回的token */
    private String dcToken;

    /**
     * Defaults to the sentinel -10000 rather than 0, because 0 could be a real value; callers must
     * compare against -10000 before treating the value as a zone.
     */
    private int timeZone = -10000;

    /* mt4账号所属组名 */
    private String groupName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getMt4Index() {
        return mt4Index;
    }

    public void setMt4Index(int mt4Index) {
        this.mt4Index = mt4Index;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(long auditTime) {
        this.auditTime = auditTime;
    }

    public int getFollowIndex() {
        return followIndex;
    }

    public void setFollowIndex(int followIndex) {
        this.followIndex = followIndex;
    }

    public int getMtType() {
        return mtType;
    }

    public void setMtType(int mtType) {
        this.mtType = mtType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getBrokerCode() {
        return brokerCode;
    }

    public void setBrokerCode(String brokerCode) {
        // Accepts null, which replaces the empty-string default, so getBrokerCode can return null
        // after such a call.
        this.brokerCode = brokerCode;
    }

    public String getServerName() {
        return serverName;
    }

    /**
     * Like setBrokerCode, a null argument replaces the empty-string default, so getServerName may
     * then return null.
     */
    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * Returns the boxed value, 0 by default, but null after setMt4Id(null); unboxing that into a
     * long throws NullPointerException.
     */
    public Long getMt4Id() {
        return mt4Id;
    }

    public void setMt4Id(Long mt4Id) {
        this.mt4Id = mt4Id;
    }

    public Integer getAuditStatus() {
        return auditStatus;
    }

    /**
     * A null argument is stored as is, so getAuditStatus may then return null instead of the
     * default 0.
     */
    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getMt4Pwd() {
        return mt4Pwd;
    }

    /**
     * The password is stored exactly as passed, with no encoding, and getMt4Pwd returns that same
     * string.
     */
    public void setMt4Pwd(String mt4Pwd) {
        this.mt4Pwd = mt4Pwd;
    }

    public boolean isEnableTrade() {
        return enableTrade;
    }

    public void setEnableTrade(boolean enableTrade) {
        this.enableTrade = enableTrade;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public long getVipExpire() {
        return vipExpire;
    }

    public void setVipExpire(long vipExpire) {
        this.vipExpire = vipExpire;
    }

    public String getDcToken() {
        return dcToken;
    }

    public void setDcToken(String dcToken) {
        this.dcToken = dcToken;
    }

    /**
     * -10000:未定义
     */
    public int getTimeZone() {
        return timeZone;
    }

    /**
     * Accepts any int, including -10000, which puts the zone back into its undefined state.
     */
    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
