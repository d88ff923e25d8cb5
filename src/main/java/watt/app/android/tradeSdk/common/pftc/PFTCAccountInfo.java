/*
 * Holds an account's leverage, balance and credit together with its group's currency, hedging flag
 * and group name, built from either an MT4 account and group record or an MT5 account and
 * trade-group record. Each constructor copies the values once. The setters let callers update this
 * snapshot afterwards, and the class is Serializable so it can be passed or stored whole.
 */
package watt.app.android.tradeSdk.common.pftc;

import java.io.Serializable;

import watt.app.android.tradeSdk.websocketmt5.type.AccountInfo;
import watt.app.android.tradeSdk.websocketmt5.type.TradeGroupInfo;
import watt.app.mt4sdk.MT4Def;

public class PFTCAccountInfo implements Serializable {
    protected int leverage;
    protected double balance;
    protected double credit;
    protected String currency;
    protected int hedgeLargeLeg;
    protected String groupName;

    /**
     * Leverage, balance and credit come from the account, and currency, hedge flag and group name
     * come from the group. Both arguments are dereferenced, so a null for either throws
     * NullPointerException.
     */
    public PFTCAccountInfo(MT4Def.MT4AccountInfo accountInfo, MT4Def.MT4ConGroup congroup) {
        this.leverage = accountInfo.getLeverage();
        this.balance = accountInfo.getBalance();
        this.credit = accountInfo.getCredit();
        this.currency = congroup.getCurrency();
        this.hedgeLargeLeg = congroup.getHedge_largeleg();
        this.groupName = congroup.getGroup();
    }

    public double getBalance() {
        return balance;
    }

    public double getCredit() {
        return credit;
    }

    public String getCurrency() {
        return currency;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getHedgeLargeLeg() {
        return hedgeLargeLeg;
    }

    public int getLeverage() {
        return leverage;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setCredit(double credit) {
        this.credit = credit;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setHedgeLargeLeg(int hedgeLargeLeg) {
        this.hedgeLargeLeg = hedgeLargeLeg;
    }

    public void setLeverage(int leverage) {
        this.leverage = leverage;
    }

    /**
     * This is the MT5 counterpart of the MT4 constructor. It uses the same split: account figures
     * come from accountInfo and group values from tradeGroupInfo.
     */
    public PFTCAccountInfo(AccountInfo accountInfo, TradeGroupInfo tradeGroupInfo) {
        this.leverage = accountInfo.getLeverage();
        this.balance = accountInfo.getBalance();
        this.credit = accountInfo.getCredit();
        this.currency = tradeGroupInfo.getCurrency();
        // The cast binds to the getter result before the comparison. The value 4 becomes 1, and
        // any other value, for example 0 or 2, becomes 0, so this field always holds 0 or 1 on
        // this path.
        this.hedgeLargeLeg = (int)tradeGroupInfo.getHedgeLargeLeg() == 4 ? 1 : 0;
        this.groupName = tradeGroupInfo.getGroupName();
    }
}
