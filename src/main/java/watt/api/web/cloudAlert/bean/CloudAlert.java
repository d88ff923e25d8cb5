/*
 * Holds one cloud alert record as a serializable bean whose private fields are each read and
 * written through a plain getter and setter, with no checks or derived values in between. The int
 * fields read 0 and the String fields read null until set, while the two time fields are boxed
 * Longs that can also be null. CloudAlertList collects these objects in three separate lists and
 * concatenates them on request.
 */
package watt.api.web.cloudAlert.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives the version from the class shape, and adding,
 * removing or retyping a field breaks reading of objects serialized before the change.
 */
public class CloudAlert implements Serializable {
    /**
     * The three ids default to 0, and nothing in this class ties them to each other or to type and
     * alertType.
     */
    private int apid;
    private int aqid;
    private int aiid;
    private int type;
    private int alertType;
    private int userId;
    //与 MT4 有关的 ↓
    private int mt4id;
    private String serverName;
    /**
     * The four price bounds are kept as text, so nothing here parses or orders them; a caller that
     * compares them with a price must handle null and non-numeric strings itself.
     */
    private String buyHigh;
    private String buyLow;
    private String sellHigh;
    private String sellLow;
    /**
     * Boxed so that it can stay null, and unboxing a null value into a long throws
     * NullPointerException.
     */
    private Long lastTime;
    private String symbol;
    private int indicatorType;

    /**
     * The seven flags all start false and are set independently; nothing requires that at least
     * one of them is true.
     */
    private boolean m15;
    private boolean m30;
    private boolean m60;
    private boolean m240;
    private boolean m1440;
    private boolean m10080;
    private boolean m5;

    private int point; // 点位
    /**
     * The explicit false matches the Java default, so a new alert always reads isEdit() as false
     * until setEdit is called.
     */
    private boolean edit = false;

    private Long createTime;


    public int getAiid() {
        return aiid;
    }

    public int getAlertType() {
        return alertType;
    }

    public int getApid() {
        return apid;
    }

    public int getAqid() {
        return aqid;
    }

    public String getBuyHigh() {
        return buyHigh;
    }

    public String getBuyLow() {
        return buyLow;
    }

    /**
     * Returns null when setCreateTime has never been called, so assigning the result to a
     * primitive long throws NullPointerException.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public int getIndicatorType() {
        return indicatorType;
    }

    public Long getLastTime() {
        return lastTime;
    }

    public int getMt4id() {
        return mt4id;
    }

    public int getPoint() {
        return point;
    }

    public String getSellHigh() {
        return sellHigh;
    }

    public String getSellLow() {
        return sellLow;
    }

    public String getServerName() {
        return serverName;
    }

    public String getSymbol() {
        return symbol;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isEdit() {
        return edit;
    }

    public boolean isM10080() {
        return m10080;
    }

    public boolean isM1440() {
        return m1440;
    }

    public boolean isM15() {
        return m15;
    }

    public boolean isM240() {
        return m240;
    }

    public boolean isM30() {
        return m30;
    }

    public boolean isM5() {
        return m5;
    }

    public boolean isM60() {
        return m60;
    }

    public void setAiid(int aiid) {
        this.aiid = aiid;
    }

    public void setAlertType(int alertType) {
        this.alertType = alertType;
    }

    public void setApid(int apid) {
        this.apid = apid;
    }

    public void setAqid(int aqid) {
        this.aqid = aqid;
    }

    public void setBuyHigh(String buyHigh) {
        this.buyHigh = buyHigh;
    }

    public void setBuyLow(String buyLow) {
        this.buyLow = buyLow;
    }

    /**
     * Takes a primitive long and autoboxes it, so unlike setLastTime this setter cannot put the
     * field back to null.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public void setIndicatorType(int indicatorType) {
        this.indicatorType = indicatorType;
    }

    /**
     * Accepts null, which clears the stored last time.
     */
    public void setLastTime(Long lastTime) {
        this.lastTime = lastTime;
    }

    public void setM10080(boolean m10080) {
        this.m10080 = m10080;
    }

    public void setM1440(boolean m1440) {
        this.m1440 = m1440;
    }

    public void setM15(boolean m15) {
        this.m15 = m15;
    }

    public void setM240(boolean m240) {
        this.m240 = m240;
    }

    public void setM30(boolean m30) {
        this.m30 = m30;
    }

    public void setM5(boolean m5) {
        this.m5 = m5;
    }

    public void setM60(boolean m60) {
        this.m60 = m60;
    }

    public void setMt4id(int mt4id) {
        this.mt4id = mt4id;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setSellHigh(String sellHigh) {
        this.sellHigh = sellHigh;
    }

    public void setSellLow(String sellLow) {
        this.sellLow = sellLow;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }


}
