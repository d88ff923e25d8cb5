/*
 * Holds one price alert record as the server sends it, with the alert's symbol, trigger value,
 * price type, decimal digits, running flag, timestamps and trading-account details. The snake_case
 * keys in the JSON map onto the camelCase fields through the @SerializedName annotations.
 * Instances come back in the alert list and can be filled and passed around through the setters.
 * Implementing Serializable lets a record go through Java serialization whole.
 */
package watt.app.android.webapi.cloudAlert.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * @Description  行情预警Model
 */
public class CloudQuote implements Serializable {

    /**
     * Every field uses a boxed type, so a key the JSON leaves out stays null. Assigning a getter
     * result to an int or long would then throw NullPointerException on unboxing.
     */
    private Integer id;//主键
    private Long uid;//用户id
    private String symbol;//商品,
    /**
     * The trigger value is kept as text, not a number, so any parsing or rounding by digits is up
     * to the reader.
     */
    private String value;//预警值,
    private Integer type;//价格类型
    private Integer digits;//小数点
    /**
     * Without this annotation the JSON key is_running would not reach isRunning. The same holds
     * for each snake_case key below.
     */
    @SerializedName("is_running")
    private Integer isRunning;//是否启动
    @SerializedName("create_time")
    private Date createTime;//创建时间
    @SerializedName("last_time")
    private Date lastTime;//最后更新时间
    @SerializedName("mt_type")
    private Integer mtType;//MT版本
    @SerializedName("mt4_id")
    private Long mt4Id;//MT4账号
    @SerializedName("server_name")
    private String serverName;//账号服务器名称

    public CloudQuote() {
    }

    /**
     * Sets all twelve fields in declaration order, so swapping two arguments of the same type,
     * such as mtType and digits, compiles without error.
     */
    public CloudQuote(Integer id, Long uid, String symbol, String value, Integer type, Integer digits, Integer isRunning, Date createTime, Date lastTime, Integer mtType, Long mt4Id, String serverName) {
        this.id = id;
        this.uid = uid;
        this.symbol = symbol;
        this.value = value;
        this.type = type;
        this.digits = digits;
        this.isRunning = isRunning;
        this.createTime = createTime;
        this.lastTime = lastTime;
        this.mtType = mtType;
        this.mt4Id = mt4Id;
        this.serverName = serverName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getDigits() {
        return digits;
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

    public String getServerName() {
        return serverName;
    }

    public String getSymbol() {
        return symbol;
    }

    public Integer getType() {
        return type;
    }

    public Long getUid() {
        return uid;
    }

    public String getValue() {
        return value;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDigits(Integer digits) {
        this.digits = digits;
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

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Only symbol and serverName are wrapped in quotes here. Value prints bare even though it
        // is a String, and null fields print as null.
        return "CloudQuote{" +
                "id=" + id +
                ", uid=" + uid +
                ", symbol='" + symbol + '\'' +
                ", value=" + value +
                ", type=" + type +
                ", digits=" + digits +
                ", isRunning=" + isRunning +
                ", createTime=" + createTime +
                ", lastTime=" + lastTime +
                ", mtType=" + mtType +
                ", mt4Id=" + mt4Id +
                ", serverName='" + serverName + '\'' +
                '}';
    }
}
