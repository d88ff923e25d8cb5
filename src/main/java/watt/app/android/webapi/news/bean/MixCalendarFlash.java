/*
 * Serializable bean that puts news-flash fields (flashId, content, source) and calendar-event
 * fields (eventId, title, country, currency, readings, effect, importance) in one type. Both sets
 * sit side by side with a shared timestamp and type. Nothing in the class enforces which set is
 * filled, so a reader must expect nulls and zeros in the half it uses.
 */
package watt.app.android.webapi.news.bean;

import java.io.Serializable;

/**
 * 快讯和日历
 */

public class MixCalendarFlash implements Serializable{

    /**
     * The readings are held as Strings, so a missing value is null and an empty or non-numeric one
     * passes through unchanged. Any arithmetic on them must parse them first.
     */
    private String actual;//真实值
    private String content;//快讯描述
    private String country;//国家
    private String countryCode;//国家代码
    private String currency;//货币缩写
    private String effect;//效果
    private String effectRule;//效果规则
    /**
     * eventId, flashId, important, metaId, platformSource and type are primitive ints that default
     * to 0 when never set, so 0 can't be told apart from a value that is really 0.
     */
    private int eventId;//日历事件id
    private String eventType;//日历分类
    private int flashId;//快讯id
    private String forecast;//预计值
    private int important;//重要度
    private int metaId;//财经指标id
    private int platformSource;// 数据源编号
    private String previous;//前值
    private String revised;//折算值
    private String source;//来源
    private String thirdId;//第三方id
    /**
     * timestamp is a primitive long and reads 0 when unset; this class does not fix its unit.
     */
    private long timestamp;//日期
    private String title;//日历事件
    private int type;//类型


    public String getActual() {
        return actual;
    }

    public String getContent() {
        return content;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCurrency() {
        return currency;
    }

    public String getEffect() {
        return effect;
    }

    public String getEffectRule() {
        return effectRule;
    }

    public int getEventId() {
        return eventId;
    }

    public String getEventType() {
        return eventType;
    }

    public int getFlashId() {
        return flashId;
    }

    public String getForecast() {
        return forecast;
    }

    public int getImportant() {
        return important;
    }

    public int getMetaId() {
        return metaId;
    }

    public int getPlatformSource() {
        return platformSource;
    }

    public String getPrevious() {
        return previous;
    }

    public String getRevised() {
        return revised;
    }

    public String getSource() {
        return source;
    }

    public String getThirdId() {
        return thirdId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * Setters store each argument as given, with no trimming, parsing or range check, so
     * setImportant(-1), for example, is kept as -1.
     */
    public void setActual(String actual) {
        this.actual = actual;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public void setEffectRule(String effectRule) {
        this.effectRule = effectRule;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setFlashId(int flashId) {
        this.flashId = flashId;
    }

    public void setForecast(String forecast) {
        this.forecast = forecast;
    }

    public void setImportant(int important) {
        this.important = important;
    }

    public void setMetaId(int metaId) {
        this.metaId = metaId;
    }

    public void setPlatformSource(int platformSource) {
        this.platformSource = platformSource;
    }

    public void setPrevious(String previous) {
        this.previous = previous;
    }

    public void setRevised(String revised) {
        this.revised = revised;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
