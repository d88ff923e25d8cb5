/*
 * Holds one follow order as a serializable bean of fields with getters and setters and no logic.
 * The opening side uses primitives: openPrice is a double, openTime an int and systemOpenTime a
 * long. parentFoid, closePrice, closeTime, followProfit and systemCloseTime are typed Object, so
 * they can stay null and callers must test the runtime type before treating them as numbers.
 */
package watt.api.web.cloudfollow.bean;

import java.io.Serializable;

public class FollowOrder implements Serializable {
    private int foid;
    /**
     * Being an Object, this field is null until it is set, whereas masterFoid is an int that
     * defaults to 0.
     */
    private Object parentFoid;
    private int fuid;
    private int mt4id;
    /**
     * closePrice, closeTime and followProfit accept any object, so a numeric value may arrive as
     * Integer, Double or another type depending on who set it.
     */
    private Object closePrice;
    private Object closeTime;
    private Object followProfit;
    private int masterFoid;
    private double openPrice;
    /**
     * openTime is an int while systemOpenTime is a long, so copying the long into openTime needs a
     * narrowing cast, and that cast drops the high bits of any value above 2147483647.
     */
    private int openTime;
    private int orderNo;
    private String serverName;
    private String symbol;
    private long systemOpenTime;
    private Object systemCloseTime;
    /**
     * tradeDirection and volume are ints with no range checks, so any value, including negative
     * ones, is stored as given.
     */
    private int tradeDirection;
    private int volume;


    /**
     * Returns an Object that is null for an order whose close price has never been set.
     */
    public Object getClosePrice() {
        return closePrice;
    }

    public Object getCloseTime() {
        return closeTime;
    }

    public int getFoid() {
        return foid;
    }

    public Object getFollowProfit() {
        return followProfit;
    }

    public int getFuid() {
        return fuid;
    }

    public int getMasterFoid() {
        return masterFoid;
    }

    public int getMt4id() {
        return mt4id;
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public int getOpenTime() {
        return openTime;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public Object getParentFoid() {
        return parentFoid;
    }

    public String getServerName() {
        return serverName;
    }

    public String getSymbol() {
        return symbol;
    }

    /**
     * Unlike getSystemOpenTime, which returns a primitive long, this getter can return null or any
     * runtime type.
     */
    public Object getSystemCloseTime() {
        return systemCloseTime;
    }

    public long getSystemOpenTime() {
        return systemOpenTime;
    }

    public int getTradeDirection() {
        return tradeDirection;
    }

    public int getVolume() {
        return volume;
    }

    /**
     * Stores any object, including null, without conversion.
     */
    public void setClosePrice(Object closePrice) {
        this.closePrice = closePrice;
    }

    public void setCloseTime(Object closeTime) {
        this.closeTime = closeTime;
    }

    public void setFoid(int foid) {
        this.foid = foid;
    }

    public void setFollowProfit(Object followProfit) {
        this.followProfit = followProfit;
    }

    public void setFuid(int fuid) {
        this.fuid = fuid;
    }

    public void setMasterFoid(int masterFoid) {
        this.masterFoid = masterFoid;
    }

    public void setMt4id(int mt4id) {
        this.mt4id = mt4id;
    }

    public void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
    }

    public void setOpenTime(int openTime) {
        this.openTime = openTime;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public void setParentFoid(Object parentFoid) {
        this.parentFoid = parentFoid;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * Accepts null, which leaves the order without a system close time.
     */
    public void setSystemCloseTime(Object systemCloseTime) {
        this.systemCloseTime = systemCloseTime;
    }

    public void setSystemOpenTime(long systemOpenTime) {
        this.systemOpenTime = systemOpenTime;
    }

    public void setTradeDirection(int tradeDirection) {
        this.tradeDirection = tradeDirection;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
