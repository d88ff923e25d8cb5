/*
 * Serializable bean for one entry of CloudAlertList's point_list, mapped from snake_case JSON keys
 * via Gson @SerializedName. It matches CloudIndicator's shape without indicator type and
 * conditions, and adds an Integer point.
 */
package watt.app.android.webapi.cloudAlert.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class CloudPoint implements Serializable {

    /**
     * Every field is boxed, so missing keys leave null, and unboxing at a call site can then throw
     * NullPointerException.
     */
    private Integer id;
    private Long uid;
    private String symbol;
    @SerializedName("time_frame")
    private Integer timeFrame;
    @SerializedName("is_running")
    private Integer isRunning;
    /**
     * Without an annotation, Gson reads this field from the key point, as it does for id, uid and
     * symbol.
     */
    private Integer point;
    /**
     * Date parsing follows the Gson date settings of the reader in use, and text it cannot parse
     * fails deserialization.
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
     * Lets Gson create an instance before it sets the fields reflectively.
     */
    public CloudPoint() {
    }

    /**
     * id, timeFrame, isRunning, point and mtType are all Integer, so a swapped pair of arguments
     * compiles and stores wrong values. Both Dates are kept by reference, not copied.
     */
    public CloudPoint(Integer id, Long uid, String symbol, Integer timeFrame, Integer isRunning, Integer point, Date createTime, Date lastTime, Integer mtType, Long mt4Id, String serverName) {
        this.id = id;
        this.uid = uid;
        this.symbol = symbol;
        this.timeFrame = timeFrame;
        this.isRunning = isRunning;
        this.point = point;
        this.createTime = createTime;
        this.lastTime = lastTime;
        this.mtType = mtType;
        this.mt4Id = mt4Id;
        this.serverName = serverName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getId() {
        return id;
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


    public Integer getPoint() {
        return point;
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

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public void setPoint(Integer point) {
        this.point = point;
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
        // Lists every field, with symbol and serverName in single quotes and nulls printed as
        // null.
        return "CloudPoint{" + "id=" + id + ", uid=" + uid + ", symbol='" + symbol + '\'' + ", timeFrame=" + timeFrame + ", isRunning=" + isRunning + ", point=" + point+ ", createTime=" + createTime + ", lastTime=" + lastTime + ", mtType=" + mtType + ", mt4Id=" + mt4Id + ", serverName='" + serverName + '\'' + '}';
    }
}
