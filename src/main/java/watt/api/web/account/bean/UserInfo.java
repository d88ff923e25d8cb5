/*
 * Serializable profile bean for a user, holding identity strings, the list of account entries
 * (Mt4User) and a series of per-feature expiry values kept as primitive longs. It has only field
 * accessors and no logic. Each expiry field has its own independent getter and setter, so updating
 * one, such as vipPackageExpiredDate, never changes expiredDate or any other.
 */
package watt.api.web.account.bean;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {
    /**
     * 用户id
     */
    private String userId;
    /**
     * 邮箱
     */
    private String email;
    /**
     * 用户名
     */
    private String userName;
    /**
     * mt4账户信息
     */
    protected List<Mt4User> mt4List;
    /**
     * 用户昵称
     */
    private String nickName;
    /**
     * 国际电话
     */
    private String ituCode;
    /**
     * 注册来源
     */
    private String registerSource;
    /**
     * 图标地址
     */
    private String iconUrl;
    /**
     * 过期时间
     */
    private long expiredDate;
    /**
     * 权益保护到期时间
     */
    private long equityGuardExpireDate;
    /**
     * 自动获利或止损平仓到期时间
     */
    private long multipleCloseExpireDate;
    /**
     * 交易信号 到期时间
     */
    private long tradingStrategyExpireDate;
    /**
     * 指标预警 到期时间
     */
    private long indicatorAlertExpireDate;
    /**
     * 交易通知 到期时间
     */
    private long transactionNotificationExpireDate;
    /**
     * 追踪止损 到期时间
     */
    private long trailingStopExpireDate;
    /**
     * 二级行情到期时间
     */
    private long level2KLineExpireDate;
    /**
     * vip套餐到期时间
     */
    private long vipPackageExpiredDate;
    /**
     * 用户secret
     */
    private String userSecret;
    /**
     * 用户key
     */
    private String userKey;

    /**
     * @return 用户id
     */
    public String getUserId() {
        // userId is a String here, while Mt4User keeps its userId as an int, so moving between the
        // two needs a conversion.
        return userId;
    }

    /**
     * @return 邮箱
     */
    public String getEmail() {
        return email;
    }

    /**
     * @return 用户名
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @return mt4账户列表
     */
    public List<Mt4User> getMt4List() {
        // Returns the stored reference itself, so changes made to the returned list show through
        // this object; the value is null until setMt4List is called.
        return mt4List;
    }

    /**
     * @return 昵称
     */
    public String getNickName() {
        // nickName and userName are separate fields; setting one leaves the other unchanged.
        return nickName;
    }

    /**
     * @return 注册号码区号
     */
    public String getItuCode() {
        return ituCode;
    }

    /**
     * @return 来源
     */
    public String getRegisterSource() {
        return registerSource;
    }

    /**
     * @return 头像地址
     */
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * @return 过期时间
     */
    public long getExpiredDate() {
        // Like every expiry getter here, this returns a primitive long that reads 0 when the
        // setter was never called; the class does not fix a time unit or time zone.
        return expiredDate;
    }

    /**
     * @return 账户保护到期时间
     */
    public long getEquityGuardExpireDate() {
        return equityGuardExpireDate;
    }

    /**
     * @return 自动盈利平仓到期时间
     */
    public long getMultipleCloseExpireDate() {
        return multipleCloseExpireDate;
    }

    /**
     * @return 交易信号过期时间
     */
    public long getTradingStrategyExpireDate() {
        return tradingStrategyExpireDate;
    }

    /**
     * @return 指标预警过期时间
     */
    public long getIndicatorAlertExpireDate() {
        return indicatorAlertExpireDate;
    }

    /**
     * @return 交易通知过期时间
     */
    public long getTransactionNotificationExpireDate() {
        return transactionNotificationExpireDate;
    }

    /**
     * @return 追踪止损过期时间
     */
    public long getTrailingStopExpireDate() {
        return trailingStopExpireDate;
    }

    /**
     * @return 2级行情过期时间
     */
    public long getLevel2KLineExpireDate() {
        return level2KLineExpireDate;
    }

    /**
     * @return vip套餐过期时间
     */
    public long getVipPackageExpiredDate() {
        return vipPackageExpiredDate;
    }

    /**
     * 设置邮箱
     *
     * @param email 邮箱
     */
    public void setEmail(String email) {
        // Setters store the argument as given, with no null, empty or range check, so any
        // validation has to happen before the call.
        this.email = email;
    }

    /**
     * 账户保护过期时间设置
     *
     * @param equityGuardExpireDate 过期时间
     */
    public void setEquityGuardExpireDate(long equityGuardExpireDate) {
        // A negative or 0 value is stored unchanged; whatever reads it decides what such a value
        // means.
        this.equityGuardExpireDate = equityGuardExpireDate;
    }

    /**
     * @param expiredDate 过期时间
     */
    public void setExpiredDate(long expiredDate) {
        this.expiredDate = expiredDate;
    }

    /**
     * 设置图标地址
     *
     * @param iconUrl 地址
     */
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * 指标預警過期時間
     *
     * @param indicatorAlertExpireDate 过期时间
     */
    public void setIndicatorAlertExpireDate(long indicatorAlertExpireDate) {
        this.indicatorAlertExpireDate = indicatorAlertExpireDate;
    }

    /**
     * @param ituCode 区号
     */
    public void setItuCode(String ituCode) {
        // ituCode is a String, so a leading zero or plus sign in a dialing code is kept as
        // written.
        this.ituCode = ituCode;
    }

    /**
     * 2级行情过期时间设置
     *
     * @param level2KLineExpireDate
     */
    public void setLevel2KLineExpireDate(long level2KLineExpireDate) {
        // Stored without comparison to the other expiry fields, so a level-2 expiry later than
        // vipPackageExpiredDate is accepted as is.
        this.level2KLineExpireDate = level2KLineExpireDate;
    }

    /**
     * 设置mt4列表
     *
     * @param mt4List mt4列表
     */
    public void setMt4List(List<Mt4User> mt4List) {
        // Keeps the caller's list, not a copy, so later changes the caller makes to that list are
        // seen through getMt4List; passing null clears it.
        this.mt4List = mt4List;
    }

    /**
     * 设置自动平仓时间
     *
     * @param multipleCloseExpireDate
     */
    public void setMultipleCloseExpireDate(long multipleCloseExpireDate) {
        this.multipleCloseExpireDate = multipleCloseExpireDate;
    }

    /**
     * 设置昵称
     *
     * @param nickName 昵称
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * 设置来源
     *
     * @param registerSource
     */
    public void setRegisterSource(String registerSource) {
        this.registerSource = registerSource;
    }

    /**
     * 设置交易信号过期时间
     *
     * @param tradingStrategyExpireDate
     */
    public void setTradingStrategyExpireDate(long tradingStrategyExpireDate) {
        // Overwrites any earlier value with no merge, so passing 0 resets it to the same value an
        // unset field reads.
        this.tradingStrategyExpireDate = tradingStrategyExpireDate;
    }

    /**
     * 设置追踪
     *
     * @param trailingStopExpireDate
     */
    public void setTrailingStopExpireDate(long trailingStopExpireDate) {
        this.trailingStopExpireDate = trailingStopExpireDate;
    }

    /**
     * 设置交易通知
     *
     * @param transactionNotificationExpireDate
     */
    public void setTransactionNotificationExpireDate(
            long transactionNotificationExpireDate) {
        this.transactionNotificationExpireDate = transactionNotificationExpireDate;
    }

    /**
     * 设置用用户id
     *
     * @param userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 设置用户密钥
     *
     * @param userKey
     */
    public void setUserKey(String userKey) {
        // userKey and userSecret are set separately; setting one leaves the other as it was, so a
        // caller replacing a key pair must call both setters.
        this.userKey = userKey;
    }

    /**
     * 设置用户名字
     *
     * @param userName
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 设置用户secret
     *
     * @param userSecret
     */
    public void setUserSecret(String userSecret) {
        this.userSecret = userSecret;
    }

    /**
     * 设置账户vip过期时间
     *
     * @param vipPackageExpiredDate
     */
    public void setVipPackageExpiredDate(long vipPackageExpiredDate) {
        this.vipPackageExpiredDate = vipPackageExpiredDate;
    }

    /**
     * This and getUserSecret return the stored strings directly, and both are null until their
     * setters run.
     */
    public String getUserKey() {
        return userKey;
    }

    public String getUserSecret() {
        return userSecret;
    }

}
