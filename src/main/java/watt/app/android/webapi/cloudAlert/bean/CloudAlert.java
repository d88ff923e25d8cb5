/*
 * Serializable bean for one alert entry: ids, four bounds kept as text, seven boolean flags and an
 * edit marker. It only stores values behind plain getters and setters.
 */
package watt.app.android.webapi.cloudAlert.bean;

import java.io.Serializable;

public class CloudAlert implements Serializable {

    private int aiid;
    private int alertType;
    private int apid;
    private int aqid;
    /**
     * buyHigh, buyLow, sellHigh and sellLow are Strings and are never parsed in this class.
     * Callers must handle null or non-numeric text before doing arithmetic.
     */
    private String buyHigh;
    private String buyLow;
    /**
     * createTime and lastTime are boxed Longs and stay null when absent. Unboxing a null into a
     * long at a call site throws NullPointerException.
     */
    private Long createTime;
    private int indicatorType;
    private Long lastTime;
    /**
     * The seven m-prefixed flags are independent booleans: any combination may be true, and a
     * missing key reads as false.
     */
    private boolean m10080;
    private boolean m1440;
    private boolean m15;
    private boolean m240;
    private boolean m30;
    private boolean m5;
    private boolean m60;
    private int mt4id;
    private int point;
    private String sellHigh;
    private String sellLow;
    private String serverName;
    private String symbol;
    private int type;
    /**
     * Starts false and is changed only through setEdit in this class. Being a non-transient field,
     * it is still written by Java serialization and read by a field-based JSON mapper.
     */
    private boolean edit = false;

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
     * May return null until createTime is set or deserialized, even though its setter only accepts
     * a primitive.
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
     * Takes a primitive long and autoboxes it, so this setter can never store null, whereas
     * setLastTime takes a Long and can.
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
}
