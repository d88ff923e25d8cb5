/*
 * Holds the signed-in user's profile as returned by the login and user-info endpoints: identity
 * and contact strings, tokens, one expiry timestamp per plan or paid feature, an entitlement state
 * object, and the list of linked MT4 accounts. clearStoredEntitlements zeroes every expiry field
 * and replaces the entitlement state, leaving identity, tokens and the account list as they were.
 * getVipEntitlementState creates the state on first use, so readers always get an object. The
 * expiry fields are primitive longs, so 0 is what both a fresh instance and a cleared one hold.
 */
package watt.app.android.webapi.account.bean;

import java.io.Serializable;
import java.util.List;

import watt.app.android.profile.VipEntitlementState;

public class UserInfo implements Serializable {
    private String nickName;
    private String email;
    private String iconUrl;
    private String authToken;
    private String userKey;
    private String userId;
    private String userName;
    private String uid;//用户ID
    /**
     * Like every expiry field below, this is a primitive long: it is 0 on a fresh instance and
     * after clearStoredEntitlements.
     */
    private long expiredDate;//到期时间
    private long vipBasicExpireDate; // Basic 到期时间
    private long vipProExpireDate; // Pro 到期时间
    private long vipExpertExpireDate; // Expert 到期时间
    private long tradingStrategyExpireDate; // Trading Strategy 到期时间
    private long level2KLineExpireDate; // Level 2 K Line 到期时间
    private long transactionNotificationExpireDate; // Transaction Notification 到期时间
    private long trailingStopExpireDate; // Trailing Stop 到期时间
    private long equityGuardExpireDate; // Equity Guard 到期时间
    private long indicatorAlertExpireDate; // Indicator Alert 到期时间
    private long multipleCloseExpireDate; // Multiple Close 到期时间
    private long zenleDorExpireDate; // AI Grid 到期时间
    /**
     * Can hold null on a fresh instance or after setVipEntitlementState(null);
     * getVipEntitlementState fills it in when it is read.
     */
    private VipEntitlementState vipEntitlementState;
    private String userSecret;
    private String registerSource;//注册来源
    private String ituCode;
    /**
     * Not grouped with the other expiry fields above, but clearStoredEntitlements resets it too.
     */
    private long vipPackageExpiredDate;
    /**
     * Protected, so subclasses can reach the list directly; it is null until setMt4List runs.
     */
    protected List<MT4Info> mt4List;

    /**
     * Zeroes all thirteen expiry fields and swaps in a new entitlement state, but keeps identity,
     * tokens and mt4List, so only entitlement data is reset. For example, a vipProExpireDate that
     * held a future time reads 0 afterwards.
     */
    public void clearStoredEntitlements() {
        setExpiredDate(0);
        setVipPackageExpiredDate(0);
        setTradingStrategyExpireDate(0);
        setLevel2KLineExpireDate(0);
        setTransactionNotificationExpireDate(0);
        setTrailingStopExpireDate(0);
        setEquityGuardExpireDate(0);
        setIndicatorAlertExpireDate(0);
        setMultipleCloseExpireDate(0);
        setZenleDorExpireDate(0);
        setVipBasicExpireDate(0);
        setVipProExpireDate(0);
        setVipExpertExpireDate(0);
        // Writes the field directly with a new object instead of resetting the old one, so any
        // state reference a caller obtained earlier keeps its previous contents.
        vipEntitlementState = new VipEntitlementState();
    }

    public long getZenleDorExpireDate() {
        return zenleDorExpireDate;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getEmail() {
        return email;
    }

    public long getEquityGuardExpireDate() {
        return equityGuardExpireDate;
    }

    public long getExpiredDate() {
        return expiredDate;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getIndicatorAlertExpireDate() {
        return indicatorAlertExpireDate;
    }

    public String getItuCode() {
        return ituCode;
    }

    public long getLevel2KLineExpireDate() {
        return level2KLineExpireDate;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object; it is null if never set.
     */
    public List<MT4Info> getMt4List() {
        return mt4List;
    }

    public long getMultipleCloseExpireDate() {
        return multipleCloseExpireDate;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRegisterSource() {
        return registerSource;
    }

    public long getTradingStrategyExpireDate() {
        return tradingStrategyExpireDate;
    }

    public long getTrailingStopExpireDate() {
        return trailingStopExpireDate;
    }

    public long getTransactionNotificationExpireDate() {
        return transactionNotificationExpireDate;
    }

    public String getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserKey() {
        return userKey;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserSecret() {
        return userSecret;
    }

    public long getVipBasicExpireDate() {
        return vipBasicExpireDate;
    }

    /**
     * Creates and stores a default state on first read when the field is null, so this getter
     * never returns null and later calls return that same object.
     */
    public VipEntitlementState getVipEntitlementState() {
        if (vipEntitlementState == null) {
            vipEntitlementState = new VipEntitlementState();
        }
        return vipEntitlementState;
    }

    public long getVipExpertExpireDate() {
        return vipExpertExpireDate;
    }

    public long getVipPackageExpiredDate() {
        return vipPackageExpiredDate;
    }

    public long getVipProExpireDate() {
        return vipProExpireDate;
    }

    public void setZenleDorExpireDate(long zenleDorExpireDate) {
        this.zenleDorExpireDate = zenleDorExpireDate;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEquityGuardExpireDate(long equityGuardExpireDate) {
        this.equityGuardExpireDate = equityGuardExpireDate;
    }

    public void setExpiredDate(long expiredDate) {
        this.expiredDate = expiredDate;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIndicatorAlertExpireDate(long indicatorAlertExpireDate) {
        this.indicatorAlertExpireDate = indicatorAlertExpireDate;
    }

    public void setItuCode(String ituCode) {
        this.ituCode = ituCode;
    }

    public void setLevel2KLineExpireDate(long level2KLineExpireDate) {
        this.level2KLineExpireDate = level2KLineExpireDate;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are seen through
     * getMt4List.
     */
    public void setMt4List(List<MT4Info> mt4List) {
        this.mt4List = mt4List;
    }

    public void setMultipleCloseExpireDate(long multipleCloseExpireDate) {
        this.multipleCloseExpireDate = multipleCloseExpireDate;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRegisterSource(String registerSource) {
        this.registerSource = registerSource;
    }

    public void setTradingStrategyExpireDate(long tradingStrategyExpireDate) {
        this.tradingStrategyExpireDate = tradingStrategyExpireDate;
    }

    public void setTrailingStopExpireDate(long trailingStopExpireDate) {
        this.trailingStopExpireDate = trailingStopExpireDate;
    }

    public void setTransactionNotificationExpireDate(long transactionNotificationExpireDate) {
        this.transactionNotificationExpireDate = transactionNotificationExpireDate;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserSecret(String userSecret) {
        this.userSecret = userSecret;
    }

    public void setVipBasicExpireDate(long vipBasicExpireDate) {
        this.vipBasicExpireDate = vipBasicExpireDate;
    }

    /**
     * Accepts null; the next getVipEntitlementState call then replaces it with a new default
     * state.
     */
    public void setVipEntitlementState(VipEntitlementState vipEntitlementState) {
        this.vipEntitlementState = vipEntitlementState;
    }

    public void setVipExpertExpireDate(long vipExpertExpireDate) {
        this.vipExpertExpireDate = vipExpertExpireDate;
    }

    public void setVipPackageExpiredDate(long vipPackageExpiredDate) {
        this.vipPackageExpiredDate = vipPackageExpiredDate;
    }

    public void setVipProExpireDate(long vipProExpireDate) {
        this.vipProExpireDate = vipProExpireDate;
    }
}
