/*
 * Extends the strategy record with fields describing one subscription: device, language, platform,
 * subscription time and symbol name, plus a nullable Integer id. The inherited
 * serializeToFlutterMap and setWtStrategyByMap know nothing of these fields. They are neither
 * written to nor read from the map and must be handled through these getters and setters.
 */
package watt.app.android.webapi.subscribe.bean;

public class WtStrategySubscribe extends WtStrategy {
    private String devId;
    private Integer id;
    private String lang;
    private String platform;
    private long subscribeTime;
    private String symbolName;

    public String getDevId() {
        return this.devId;
    }

    public Integer getId() {
        return this.id;
    }

    public String getLang() {
        return this.lang;
    }

    public String getPlatform() {
        return this.platform;
    }

    public long getSubscribeTime() {
        return this.subscribeTime;
    }

    public String getSymbolName() {
        return this.symbolName;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSubscribeTime(long subscribeTime) {
        this.subscribeTime = subscribeTime;
    }

    public void setSymbolName(String symbolName) {
        this.symbolName = symbolName;
    }
}
