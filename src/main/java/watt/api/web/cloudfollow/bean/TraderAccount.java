/*
 * Holds one trader account relation as a serializable bean of getters and setters, with no logic.
 * It has the same fields as FollowerAccount, including loginCode and connectStatus, but it has no
 * setProfit method, so only setFollowProfit writes followProfit. followProfit and connectStatus
 * are declared after the methods. userId and lastTime are typed Object, so they may be null or of
 * any runtime type.
 */
package watt.api.web.cloudfollow.bean;

import java.io.Serializable;

public class TraderAccount implements Serializable {

    private int frid;
    private int frtype;
    private int followerFuid;
    private int traderFuid;
    private int tradeType;
    private int srcMt4id;
    private int loginCode;

    private int dstMt4id;
    private long createTime;
    private int frtypeValue;
    private String accountCurrency;
    /**
     * lastTime and userId accept any object, so callers must check for null and test the runtime
     * type before casting.
     */
    private Object lastTime;
    private Object userId;
    private String srcServerName;
    private String dstServerName;
    /**
     * Because of this field name, the accessors are isIsDelete and setIsDelete, and JavaBeans
     * introspection names the property isDelete.
     */
    private boolean isDelete;

    public String getAccountCurrency() {
        return accountCurrency;
    }

    /**
     * Reads a field declared at the end of the class, which is 0 until setConnectStatus is called.
     */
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
     * Returns 0.0 until setFollowProfit is called, so zero does not distinguish an unset profit
     * from a real zero.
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

    public Object getLastTime() {
        return lastTime;
    }

    /**
     * Returns 0 for an account whose loginCode has never been set.
     */
    public int getLoginCode() {
        return loginCode;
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

    /**
     * Stores any int, since no range of connection states is enforced here.
     */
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

    public void setLoginCode(int loginCode) {
        this.loginCode = loginCode;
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
     * Accepts null, which leaves getUserId returning null.
     */
    public void setUserId(Object userId) {
        this.userId = userId;
    }

    /**
     * These two fields are declared after the methods, but they are accessed like any other field
     * and default to 0.0 and 0.
     */
    private double followProfit;
    private int connectStatus;
}
