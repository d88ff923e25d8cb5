/*
 * Mutable record of a quote subscription. It holds who subscribed (user, device, platform,
 * language, broker), the symbol and quote value it watches, two integer codes quoteOp and
 * quoteType, its subscribe and expire times, and an enabled flag. It only stores and returns these
 * values.
 */
package watt.api.web.subscribe.bean;

import java.io.Serializable;

public class SubscribeQuote implements Serializable{

    /**
     * id, userId, quote and enable are boxed and stay null until set, so an unset value can be
     * told apart from zero or false.
     */
    private Integer id;
    private Integer userId;
    private String symbol;
    private Double quote;
    /**
     * Both codes are primitive ints that default to 0, and this class puts no range on them.
     */
    private int quoteOp;
    private int quoteType;
    private String brokerCode;
    private String devId;
    private String platform;
    private String lang;
    /**
     * Times are primitive longs that default to 0 when not set, and no unit is fixed here.
     */
    private long subscribeTime;
    private long expireTime;

    private Boolean enable;

    public String getBrokerCode() {
        return brokerCode;
    }

    public String getDevId() {
        return devId;
    }

    public Boolean getEnable() {
        return enable;
    }

    public long getExpireTime() {
        return expireTime;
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

    public Double getQuote() {
        return quote;
    }

    public int getQuoteOp() {
        return quoteOp;
    }

    public int getQuoteType() {
        return quoteType;
    }

    public long getSubscribeTime() {
        return subscribeTime;
    }

    public String getSymbol() {
        return symbol;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setBrokerCode(String brokerCode) {
        this.brokerCode = brokerCode;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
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

    public void setQuote(Double quote) {
        this.quote = quote;
    }

    public void setQuoteOp(int quoteOp) {
        this.quoteOp = quoteOp;
    }

    public void setQuoteType(int quoteType) {
        this.quoteType = quoteType;
    }

    public void setSubscribeTime(long subscribeTime) {
        this.subscribeTime = subscribeTime;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
