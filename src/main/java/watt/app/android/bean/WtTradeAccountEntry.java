/*
 * Identifies a trading account by server name and numeric id; it can be built empty, from an SDK
 * TCAccount, or from both values, and is serializable.
 */
package watt.app.android.bean;

import java.io.Serializable;

import watt.app.android.tradeSdk.common.pftc.TCAccount;

public class WtTradeAccountEntry implements Serializable{
    private String serverName = "";
    private long mt4Id = 0;

    public WtTradeAccountEntry() {
    }

    public WtTradeAccountEntry(TCAccount account) {
        this.serverName = account.tc_accountServerName();
        this.mt4Id = account.tc_accountId();
    }

    public WtTradeAccountEntry(String serverName, long mt4Id) {
        this.serverName = serverName;
        this.mt4Id = mt4Id;
    }

    public static WtTradeAccountEntry emptyAccountEntry() {
        return new WtTradeAccountEntry();
    }

    /**
     * Joins name and id with '#': server "srvA" with id 1001 gives "srvA#1001", and an empty entry
     * gives "#0".
     */
    public String getMapKey() {
        return serverName + "#" + mt4Id;
    }

    public long getMt4Id() {
        return mt4Id;
    }

    public String getServerName() {
        return serverName;
    }

    /**
     * Setters return this so calls can chain.
     */
    public  WtTradeAccountEntry setMt4Id(long mt4Id) {
        this.mt4Id = mt4Id;
        return this;
    }

    public WtTradeAccountEntry setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }
}
