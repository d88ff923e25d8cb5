/*
 * Holds one AI strategy subscription as read by Gson, with a getter and setter for every field.
 * Several fields accept more than one JSON key through @SerializedName alternates, and Gson writes
 * only the primary name when serializing.
 */
package watt.app.android.webapi.subscribe.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AiSubscribeStrategyEntity implements Serializable {

    @SerializedName(value = "createTime",alternate = "create_time")
    private Long createTime;
    @SerializedName(value = "devId",alternate = "dev_id")
    private String devId;
    /**
     * id and lang have no annotation, so they match their own field names under Gson's default
     * naming.
     */
    private Long id;
    private String lang;
    private String provider;          // 策略提供者
    /**
     * uid is filled from uid, user_id or userId, and Gson writes it back as uid.
     */
    @SerializedName(value = "uid",alternate = {"user_id","userId"})
    private Long uid;
    @SerializedName(value = "strategyType",alternate = "strategy_type")
    private Integer strategyType;
    /**
     * The field is named symbol, but its primary JSON key is symbolCode, with symbol_code and
     * symbol also accepted, so a serialized instance carries symbolCode, not symbol.
     */
    @SerializedName(value = "symbolCode",alternate = {"symbol_code","symbol"})
    private String symbol;            // 交易品种

    public Long getCreateTime() {
        return createTime;
    }

    public String getDevId() {
        return devId;
    }

    public Long getId() {
        return id;
    }

    public String getLang() {
        return lang;
    }

    public String getProvider() {
        return provider;
    }

    public Integer getStrategyType() {
        return strategyType;
    }

    public String getSymbol() {
        return symbol;
    }

    public Long getUid() {
        return uid;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setStrategyType(Integer strategyType) {
        this.strategyType = strategyType;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
