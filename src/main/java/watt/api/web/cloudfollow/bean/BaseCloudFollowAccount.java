/*
 * Holds one cloud follow account as a serializable bean of fields with getters and setters, with
 * no validation or computed values. The four limit fields start explicitly at 0. netValue,
 * followCount and followProfit are declared after the methods but are read and written the same
 * way as the other fields. lastUpdateTime is typed Object, so it carries whatever the caller
 * assigns, including null.
 */
package watt.api.web.cloudfollow.bean;

import java.io.Serializable;

/**
 * 云端跟单账号对象
 */
public class BaseCloudFollowAccount implements Serializable {
    private int fuid;
    private String code;
    private int futype;
    private int userId;
    private int mt4id;
    private int loginCode;
    private String serverName;
    /**
     * Because the field is named isDelete, its accessors are isIsDelete and setIsDelete, and
     * JavaBeans introspection reports the property as isDelete rather than delete.
     */
    private boolean isDelete;
    private long createTime;
    /**
     * Typed Object, so callers must check the runtime type before casting the value, and must
     * expect null until it is set.
     */
    private Object lastUpdateTime;
    /**
     * These four limits are explicitly 0, the same as the int default, so an account that is never
     * configured reads 0 for each of them.
     */
    private int minMarginRate = 0;
    private int maxVolume = 0;
    private int maxSlipPoint = 0;
    private int maxTradeTime = 0;
    private String accountCurrency;
    private int fuStatus;

    public String getAccountCurrency() {
        return accountCurrency;
    }

    public String getCode() {
        return code;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Reads a field declared at the end of the class; it stays 0.0 until setFollowProfit is
     * called.
     */
    public double getFollowProfit() {
        return followProfit;
    }

    /**
     * The accessor pair is named followerCount while the field is followCount, so property-based
     * mappers see followerCount and field-based mappers see followCount.
     */
    public int getFollowerCount() {
        return followCount;
    }

    public int getFuStatus() {
        return fuStatus;
    }

    public int getFuid() {
        return fuid;
    }

    public int getFutype() {
        return futype;
    }

    public Object getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getLoginCode() {
        return loginCode;
    }

    public int getMaxSlipPoint() {
        return maxSlipPoint;
    }

    public int getMaxTradeTime() {
        return maxTradeTime;
    }

    public int getMaxVolume() {
        return maxVolume;
    }

    public int getMinMarginRate() {
        return minMarginRate;
    }

    public int getMt4id() {
        return mt4id;
    }

    /**
     * Returns 0.0 until setNetValue is called, so a zero here does not distinguish an unset value
     * from a real net value of zero.
     */
    public double getNetValue() {
        return netValue;
    }

    public String getServerName() {
        return serverName;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isIsDelete() {
        return isDelete;
    }

    public void setAccountCurrency(String accountCurrency) {
        this.accountCurrency = accountCurrency;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFollowProfit(double followProfit) {
        this.followProfit = followProfit;
    }

    /**
     * Writes the followCount field even though the method name says followerCount.
     */
    public void setFollowerCount(int followCount) {
        this.followCount = followCount;
    }

    public void setFuStatus(int fuStatus) {
        this.fuStatus = fuStatus;
    }

    public void setFuid(int fuid) {
        this.fuid = fuid;
    }

    public void setFutype(int futype) {
        this.futype = futype;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * Accepts any object or null, and no type is enforced on the value that getLastUpdateTime
     * later returns.
     */
    public void setLastUpdateTime(Object lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setLoginCode(int loginCode) {
        this.loginCode = loginCode;
    }

    public void setMaxSlipPoint(int maxSlipPoint) {
        this.maxSlipPoint = maxSlipPoint;
    }

    public void setMaxTradeTime(int maxTradeTime) {
        this.maxTradeTime = maxTradeTime;
    }

    public void setMaxVolume(int maxVolume) {
        this.maxVolume = maxVolume;
    }

    public void setMinMarginRate(int minMarginRate) {
        this.minMarginRate = minMarginRate;
    }

    public void setMt4id(int mt4id) {
        this.mt4id = mt4id;
    }

    public void setNetValue(double netValue) {
        this.netValue = netValue;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Declaring these fields after the methods does not change their access or their defaults of
     * 0.0 and 0.
     */
    private double netValue;
    private int followCount;
    private double followProfit;
}
