/*
 * Plain serializable holder for one quote subscription, with a getter and setter for each of its
 * twelve fields and no other logic.
 */
package watt.app.android.webapi.subscribe.bean;

import java.io.Serializable;

public class SubscribeQuote implements Serializable {

    private String brokerCode;
    private String devId;
    /**
     * enable, id and quote are boxed and stay null until they are set.
     */
    private Boolean enable;
    /**
     * expireTime, subscribeTime, quoteOp and quoteType are primitives, so an unset value reads as
     * 0 and cannot be told apart from a real 0.
     */
    private long expireTime;
    private Integer id;
    private String lang;
    private String platform;
    private Double quote;
    private int quoteOp;
    private int quoteType;
    private long subscribeTime;
    private String symbol;

    public String getBrokerCode() {
        return brokerCode;
    }

    public String getDevId() {
        return devId;
    }

    /**
     * Unboxing this Boolean in a condition throws NullPointerException if enable was never set.
     */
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
}
