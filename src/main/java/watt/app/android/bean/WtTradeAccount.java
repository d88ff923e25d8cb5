/*
 * Holds one locally stored trading account (broker, server, numeric id, password, token, access
 * type and follow/audit state) as a Serializable record. Identity for equals and hashCode rests
 * only on broker code, server name and numeric id, so records that differ in password, token or
 * type still count as the same account. Some setters return the instance for chaining while others
 * return void.
 */
package watt.app.android.bean;

import java.io.Serializable;
import java.util.Objects;

// local app record metatrade account (support multi trade account )
public class WtTradeAccount implements Serializable {
    public enum AccountType {
        WT_ACCOUNT_LIVE,
        WT_ACCOUNT_DEMO,
        WT_ACCOUNT_QUOTES,
        WT_ACCOUNT_QUOTES_V1
    }

    /**
     * String fields start as empty strings, not null, because equals calls brokerCode.equals and
     * serverName.equals directly; keep both non-null when setting them.
     */
    private String brokerCode = "";
    private String brokerCodeCompatible = "";
    private String serverName = "";
    private int mt4Id = 0;
    private String mt4Password = "";
    private String dcToken = "";
    /**
     * A new instance is a quotes account until setAccountType is called.
     */
    private AccountType accountType = AccountType.WT_ACCOUNT_QUOTES;

    private int followStatus = 0;
    // type 1=account normal
    //      2=account trader
    //      3=account follower
    private int type = 1;
    private int auditStatus = 0;
    /**
     * -1 when not set
     */
    private int followIndex = -1;

    /**
     * Defaults to 0, with no "unset" sentinel like followIndex has.
     */
    private int mt4Index;
    private boolean enableTrade;

    private long vipExpire;


    /**
     * to check broker code, server and mt4 id
     *
     * @param o param
     * @return true or false
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o == null) {
            return result;
        }

        if (this == o) {
            return true;
        }

        if (!(o instanceof WtTradeAccount)) {
            return false;
        }

        WtTradeAccount checker = (WtTradeAccount) o;

        // Only these three fields decide equality, e.g. broker "X", server "S", id 1001 with
        // different passwords or tokens are equal.
        if (this.brokerCode.equals(checker.brokerCode) &&
                this.serverName.equals(checker.serverName) &&
                this.mt4Id == checker.mt4Id) {
            result = true;
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal accounts always share a hash code.
        return Objects.hash(brokerCode, serverName, mt4Id);
    }

    public AccountType getAccountType() {
        return this.accountType;
    }

    public WtTradeAccount setAccountType(AccountType accountType) {
        this.accountType = accountType;

        return this;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public WtTradeAccount setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;

        return this;
    }

    /**
     * Still read by equals, hashCode and isPocketDemo; the compatible code plays no part in
     * identity.
     */
    @Deprecated
    public String getBrokerCode() {
        return this.brokerCode;
    }

    public String getBrokerCodeCompatible() {
        return this.brokerCodeCompatible;
    }

    public void setBrokerCodeCompatible(String brokerCodeCompatible) {
        this.brokerCodeCompatible = brokerCodeCompatible;
    }

    public String getDcToken() {
        return this.dcToken;
    }

    public int getFollowIndex() {
        return followIndex;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public int getMt4Id() {
        return this.mt4Id;
    }

    public WtTradeAccount setMt4Id(int mt4Id) {
        this.mt4Id = mt4Id;

        return this;
    }

    public int getMt4Index() {
        return this.mt4Index;
    }

    public String getMt4Password() {
        return this.mt4Password;
    }

    public String getServerName() {
        return this.serverName;
    }

    public int getType() {
        return this.type;
    }

    public long getVipExpire() {
        return vipExpire;
    }

    public boolean isEnableTrade() {
        return this.enableTrade;
    }

    /**
     * The type codes are mutually exclusive; a type outside 1 to 3 makes isNormal, isTrader and
     * isFollower all false.
     */
    public boolean isFollower() {
        return this.type == 3;
    }

    public boolean isNormal() {
        return this.type == 1;
    }

    public boolean isPocketDemo() {
        // Case-sensitive exact match; calling equals on the literal keeps this null-safe.
        return "POCKET_DEMO".equals(this.brokerCode);
    }

    public boolean isTrader() {
        return this.type == 2;
    }


    /**
     * Changing brokerCode, serverName or mt4Id changes the hash, so do not change them while the
     * account sits in a hash-based set or map key.
     */
    public void setBrokerCode(String brokerCode) {
        this.brokerCode = brokerCode;
    }

    public void setDcToken(String dcToken) {
        this.dcToken = dcToken;
    }

    public void setEnableTrade(boolean enableTrade) {
        this.enableTrade = enableTrade;
    }

    /**
     * Pass -1 to mark it unset; no range check is made here.
     */
    public void setFollowIndex(int followIndex) {
        this.followIndex = followIndex;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public void setMt4Index(int mt4Index) {
        this.mt4Index = mt4Index;
    }

    public void setMt4Password(String mt4Password) {
        this.mt4Password = mt4Password;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVipExpire(long vipExpire) {
        this.vipExpire = vipExpire;
    }
}
