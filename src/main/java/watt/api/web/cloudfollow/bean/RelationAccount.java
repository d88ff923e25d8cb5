/*
 * Holds one relation account as a serializable bean of getters and setters, with no logic. It
 * carries followerFuid and traderFuid, a source and a destination pair of mt4id and server name,
 * connectStatus and followProfit. It has the same fields as FollowerAccount except loginCode, and
 * it has no setProfit method, so only setFollowProfit writes the profit.
 */
package watt.api.web.cloudfollow.bean;

import java.io.Serializable;

public class RelationAccount implements Serializable {

    private int frid;
    private int frtype;
    private int followerFuid;
    private int traderFuid;
    private int tradeType;
    private int srcMt4id;
    private String srcServerName;
    private int dstMt4id;
    private String dstServerName;
    private long createTime;
    private int frtypeValue;

    /**
     * lastTime and userId are Objects, so they may be null and callers must test the runtime type
     * before casting.
     */
    private Object lastTime;
    private Object userId;
    /**
     * Because of this field name, the accessors are isIsDelete and setIsDelete, and JavaBeans
     * introspection names the property isDelete.
     */
    private boolean isDelete;
    private int connectStatus;
    private String accountCurrency;

    public String getAccountCurrency() {
        return accountCurrency;
    }

    public int getConnectStatus() {
        return connectStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDstMt4id() {
        return dstMt4id;
    }

    public String getDstServerName() {
        return dstServerName;
    }

    /**
     * Reads the field declared at the end of the class, which stays 0.0 until setFollowProfit is
     * called.
     */
    public double getFollowProfit() {
        return followProfit;
    }

    public int getFollowerFuid() {
        return followerFuid;
    }

    public int getFrid() {
        return frid;
    }

    public int getFrtype() {
        return frtype;
    }

    public int getFrtypeValue() {
        return frtypeValue;
    }

    /**
     * Returns null until setLastTime is called with a value.
     */
    public Object getLastTime() {
        return lastTime;
    }

    public int getSrcMt4id() {
        return srcMt4id;
    }

    public String getSrcServerName() {
        return srcServerName;
    }

    public int getTradeType() {
        return tradeType;
    }

    public int getTraderFuid() {
        return traderFuid;
    }

    public Object getUserId() {
        return userId;
    }

    public boolean isIsDelete() {
        return isDelete;
    }

    public void setAccountCurrency(String accountCurrency) {
        this.accountCurrency = accountCurrency;
    }

    public void setConnectStatus(int connectStatus) {
        this.connectStatus = connectStatus;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDstMt4id(int dstMt4id) {
        this.dstMt4id = dstMt4id;
    }

    public void setDstServerName(String dstServerName) {
        this.dstServerName = dstServerName;
    }

    /**
     * This is the only way to write the profit in this class.
     */
    public void setFollowProfit(double followProfit) {
        this.followProfit = followProfit;
    }

    public void setFollowerFuid(int followerFuid) {
        this.followerFuid = followerFuid;
    }

    public void setFrid(int frid) {
        this.frid = frid;
    }

    public void setFrtype(int frtype) {
        this.frtype = frtype;
    }

    public void setFrtypeValue(int frtypeValue) {
        this.frtypeValue = frtypeValue;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public void setLastTime(Object lastTime) {
        this.lastTime = lastTime;
    }

    public void setSrcMt4id(int srcMt4id) {
        this.srcMt4id = srcMt4id;
    }

    public void setSrcServerName(String srcServerName) {
        this.srcServerName = srcServerName;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public void setTraderFuid(int traderFuid) {
        this.traderFuid = traderFuid;
    }

    /**
     * Accepts any object, including null, so getUserId may return different runtime types for
     * different records.
     */
    public void setUserId(Object userId) {
        this.userId = userId;
    }

    /**
     * Declaring this field after the methods does not affect access to it; it defaults to 0.0.
     */
    private double followProfit;
}
