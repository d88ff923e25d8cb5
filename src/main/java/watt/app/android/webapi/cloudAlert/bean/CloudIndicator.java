/*
 * Serializable bean for one entry of CloudAlertList's indicator_list, mapped from snake_case JSON
 * keys through Gson @SerializedName. Apart from a full-argument constructor and toString, it only
 * stores values.
 */
package watt.app.android.webapi.cloudAlert.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class CloudIndicator implements Serializable {

    /**
     * All fields are boxed types, so a key missing from the JSON leaves null. Unboxing any of them
     * at a call site can throw NullPointerException.
     */
    private Integer id;
    private Long uid;
    /**
     * Gson reads this field from indicator_type, not indicatorType, and the other annotated fields
     * follow the same snake_case rule. id, uid, symbol and conditions use their own names as keys.
     */
    @SerializedName("indicator_type")
    private Integer indicatorType;
    private String symbol;
    @SerializedName("time_frame")
    private Integer timeFrame;
    /**
     * Stored as an Integer, not a boolean, so callers compare a number rather than test a flag.
     */
    @SerializedName("is_running")
    private Integer isRunning;
    /**
     * Kept as one raw string; this class never parses it.
     */
    private String conditions;
    /**
     * How JSON text becomes a Date depends on the Gson date settings of the reader in use. Text it
     * cannot parse makes deserialization fail.
     */
    @SerializedName("create_time")
    private Date createTime;
    @SerializedName("last_time")
    private Date lastTime;
    @SerializedName("mt_type")
    private Integer mtType;
    @SerializedName("mt4_id")
    private Long mt4Id;
    @SerializedName("server_name")
    private String serverName;

    /**
     * Gson uses this no-arg constructor and then fills the fields by reflection.
     */
    public CloudIndicator() {
    }

    /**
     * Arguments are assigned in declaration order. id, indicatorType, timeFrame, isRunning and
     * mtType are all Integer, so swapping two of them still compiles and silently stores wrong
     * values. Both Date arguments are kept by reference, not copied.
     */
    public CloudIndicator(Integer id, Long uid, Integer indicatorType, String symbol, Integer timeFrame, Integer isRunning, String conditions, Date createTime, Date lastTime, Integer mtType, Long mt4Id, String serverName) {
        this.id = id;
        this.uid = uid;
        this.indicatorType = indicatorType;
        this.symbol = symbol;
        this.timeFrame = timeFrame;
        this.isRunning = isRunning;
        this.conditions = conditions;
        this.createTime = createTime;
        this.lastTime = lastTime;
        this.mtType = mtType;
        this.mt4Id = mt4Id;
        this.serverName = serverName;
    }

    public String getConditions() {
        return conditions;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIndicatorType() {
        return indicatorType;
    }

    public Integer getIsRunning() {
        return isRunning;
    }

    public Date getLastTime() {
        return lastTime;
    }

    public Long getMt4Id() {
        return mt4Id;
    }

    public Integer getMtType() {
        return mtType;
    }

    public String getServerName() {
        return serverName;
    }

    public String getSymbol() {
        return symbol;
    }

    public Integer getTimeFrame() {
        return timeFrame;
    }

    public Long getUid() {
        return uid;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIndicatorType(Integer indicatorType) {
        this.indicatorType = indicatorType;
    }

    public void setIsRunning(Integer isRunning) {
        this.isRunning = isRunning;
    }

    public void setLastTime(Date lastTime) {
        this.lastTime = lastTime;
    }

    public void setMt4Id(Long mt4Id) {
        this.mt4Id = mt4Id;
    }

    public void setMtType(Integer mtType) {
        this.mtType = mtType;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTimeFrame(Integer timeFrame) {
        this.timeFrame = timeFrame;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Prints every field, wrapping symbol, conditions and serverName in single quotes; null
        // fields appear as null.
        return "CloudIndicator{" + "id=" + id + ", uid=" + uid + ", indicatorType=" + indicatorType + ", symbol='" + symbol + '\'' + ", timeFrame=" + timeFrame + ", isRunning=" + isRunning + ", conditions='" + conditions + '\'' + ", createTime=" + createTime + ", lastTime=" + lastTime + ", mtType=" + mtType + ", mt4Id=" + mt4Id + ", serverName='" + serverName + '\'' + '}';
    }
}
