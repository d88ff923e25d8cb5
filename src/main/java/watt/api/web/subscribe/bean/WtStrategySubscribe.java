/*
 * Extends WtStrategy with the details of one subscription record: id, device id, platform,
 * language, subscribe time and a symbol name. A single object therefore carries both the strategy
 * content and its subscription.
 */
package watt.api.web.subscribe.bean;

public class WtStrategySubscribe extends WtStrategy{

    /**
     * Boxed, so it is null until setId is called, whereas subscribeTime defaults to 0.
     */
    private Integer id;
    private String devId;
    private String platform;
    private String lang;
    private long subscribeTime;

    /**
     * symbolName is a third symbol field alongside the inherited symbol and symbolCode.
     */
    private String symbolName;

    public String getDevId() {
        return devId;
    }

    public Integer getId() {
        return id;
    }

    public String getLang() {
        return lang;
    }

    public String getPlatform() {
        return platform;
    }

    public long getSubscribeTime() {
        return subscribeTime;
    }

    public String getSymbolName() {
        return symbolName;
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
