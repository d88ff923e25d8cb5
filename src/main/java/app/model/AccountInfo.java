/*
 * Holds an account's identity, contact, margin and limit settings as fields that are set one by
 * one. Most fields have only a setter. Getters exist just for currency, group, hedgeLargeLeg,
 * marginMode, marginStopOut, positionCount and the two security arrays. Arrays are kept by
 * reference, and no setter checks ranges or links between fields.
 */
package app.model;

public class AccountInfo {
    protected int accountId;
    protected int accountType;
    /**
     * The raw bytes are kept by reference; setSignature neither copies them nor checks their
     * length.
     */
    protected byte[] signature;
    protected String accountName;
    protected int agentId;
    protected double balance;
    protected int balanceLimit;
    protected String city;
    protected String company;
    protected String currency;
    protected String country;
    protected int marginStopOut;
    protected int timeout;
    /**
     * freeMargin and usedMargin are int, while balance and margin are double. A caller that casts
     * a fractional margin into them loses the fraction, since the cast truncates toward zero.
     */
    protected int freeMargin;
    protected int groupId;
    protected int historyCount;
    protected int marginMode;
    protected int leverageType;
    protected int limitMode;
    protected String group;
    protected int marginCall;
    protected int maxOrders;
    protected int pendingCount;
    protected int pendingLimit;
    protected int positionCount;
    protected int quoteCount;
    protected int serverTime;
    protected String serverName;
    protected String state;
    protected int stateCode;
    protected int stopLevel;
    protected int stopOut;
    protected int symbolCount;
    /**
     * symbolIds is separate from symbolCount, and nothing keeps the array length equal to that
     * count.
     */
    protected int[] symbolIds;
    protected String email;
    protected String phone;
    protected int tradeMode;
    protected int usedMargin;

    public void setMarginMode(int value) { this.marginMode = value; }
    public void setMarginStopOut(int value) { this.marginStopOut = value; }
    public void setPositionCount(int value) { this.positionCount = value; }
    public void setUsedMargin(int value) { this.usedMargin = value; }
    public void setAgentId(int value) { this.agentId = value; }
    public void setMaxOrders(int value) { this.maxOrders = value; }
    public void setSymbolIds(int[] value) { this.symbolIds = value; }
    public void setServerTime(int value) { this.serverTime = value; }
    public void setAccountType(int value) { this.accountType = value; }
    public void setLeverageType(int value) { this.leverageType = value; }
    public void setStopLevel(int value) { this.stopLevel = value; }
    /**
     * Keeps the caller's array; getSecGroups returns that same reference.
     */
    public void setSecGroups(Order[] value) { this.secGroups = value; }
    /**
     * The Offer array is stored by reference, just as setSecGroups stores its array.
     */
    public void setSecMargins(Offer[] value) { this.secMargins = value; }
    public void setStateCode(int value) { this.stateCode = value; }
    public void setSignature(byte[] value) { this.signature = value; }
    public void setCompany(String value) { this.company = value; }
    public void setCity(String value) { this.city = value; }
    public void setState(String value) { this.state = value; }
    public void setCountry(String value) { this.country = value; }
    public void setSymbolCount(int value) { this.symbolCount = value; }
    public void setEmail(String value) { this.email = value; }
    public void setServerName(String value) { this.serverName = value; }
    public void setPhone(String value) { this.phone = value; }
    public void setTimeout(int value) { this.timeout = value; }
    public void setPendingCount(int value) { this.pendingCount = value; }
    public void setPendingLimit(int value) { this.pendingLimit = value; }
    public void setQuoteCount(int value) { this.quoteCount = value; }
    public void setHistoryCount(int value) { this.historyCount = value; }
    public void setFreeMargin(int value) { this.freeMargin = value; }
    public void setBalanceLimit(int value) { this.balanceLimit = value; }
    public void setMarginCall(int value) { this.marginCall = value; }
    public void setAccountName(String value) { this.accountName = value; }
    public void setTradeMode(int value) { this.tradeMode = value; }
    public void setMargin(double value) { this.margin = value; }
    public void setCurrency(String value) { this.currency = value; }
    public void setBalance(double value) { this.balance = value; }
    public void setLimitMode(int value) { this.limitMode = value; }
    public void setAccountId(int value) { this.accountId = value; }
    public void setGroup(String value) { this.group = value; }
    public void setHedgeLargeLeg(int value) { this.hedgeLargeLeg = value; }
    public void setStopOut(int value) { this.stopOut = value; }
    public void setProfitRate(double value) { this.profitRate = value; }
    public void setGroupId(int value) { this.groupId = value; }
    /**
     * These are the only getters. Values written by the other setters can't be read back through
     * this class.
     */
    public String getCurrency() { return currency; }
    public String getGroup() { return group; }
    public int getHedgeLargeLeg() { return hedgeLargeLeg; }
    public int getMarginMode() { return marginMode; }
    public int getMarginStopOut() { return marginStopOut; }
    public int getPositionCount() { return positionCount; }
    public Order[] getSecGroups() { return secGroups; }
    public Offer[] getSecMargins() { return secMargins; }

    /**
     * These fields are declared below the methods, which Java allows for use inside methods. None
     * has an initializer, so each starts at 0, 0.0 or null.
     */
    protected double margin;
    protected int hedgeLargeLeg;
    protected double profitRate;
    /**
     * secGroups is typed Order[] and secMargins is typed Offer[]. Both stay null until their
     * setters run.
     */
    protected Order[] secGroups;
    protected Offer[] secMargins;
}
