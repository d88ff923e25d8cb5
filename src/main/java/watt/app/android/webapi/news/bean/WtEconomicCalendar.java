/*
 * Serializable bean for one economic-calendar event. It holds identity fields (eventId, metaId,
 * thirdId, eventRef), classification (eventType, dataTag, type, importance, effect), the four
 * readings, and the event's country and currency. Besides the feed data it carries showLine, a
 * display flag kept in the same object. Every accessor stores or returns its value unchanged.
 */
package watt.app.android.webapi.news.bean;

import java.io.Serializable;

public class WtEconomicCalendar implements Serializable{

    /**
     * Readings are Strings, so a missing one is null and a blank or non-numeric one is kept as
     * received. Comparing actual with forecast needs parsing first.
     */
    private String actual;// 实际值
    private String content;// 事件内容
    private String country;// 国家
    private String countryCode;// 国家代码
    private String currency;// 货币简写
    private String dataTag;// 数据类型
    private String effect;// 数据影响强度
    private String effectRule;// 影响规则
    /**
     * eventHasNoNumbers is not tied to the readings: setting it true does not clear actual,
     * forecast or previous, and leaving it false does not require them.
     */
    private boolean eventHasNoNumbers;
    private int eventId;// 事件日历编号
    /**
     * eventIsReport and eventIsSpeech are independent booleans, and nothing stops both being true
     * or both being false.
     */
    private boolean eventIsReport;// 事件是不是报告
    private boolean eventIsSpeech;// 事件是不是演讲
    private String eventRef;// 事件引用
    private String eventType;// 事件类型
    private String forecast;// 预计值
    /**
     * important, metaId, eventId, platformSource and type are primitive ints that read 0 when
     * unset, so a 0 can't be told apart from a genuine zero.
     */
    private int important;// 事件重要级别
    private int metaId;// 事件标识
    private int platformSource;//数据来源
    private String previous;// 前值
    private String revised;// 折算值
    private String thirdId;// 第三方id
    /**
     * timestamp is a primitive long defaulting to 0, and the class does not fix its unit.
     */
    private long timestamp;// 公布时间
    private String title;// 事件标题
    private int type;// 公告类型
    /**
     * showLine defaults to false, so an event never marked reads as not showing the line. Because
     * it is not transient, Java serialization writes it out with the event data.
     */
    private boolean showLine;// 线的显示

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

    public String getDataTag() {
        return dataTag;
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

    public String getEventRef() {
        return eventRef;
    }

    public String getEventType() {
        return eventType;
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
     * The is prefix on these getters gives JavaBeans properties named eventHasNoNumbers,
     * eventIsReport, eventIsSpeech and showLine.
     */
    public boolean isEventHasNoNumbers() {
        return eventHasNoNumbers;
    }

    public boolean isEventIsReport() {
        return eventIsReport;
    }

    public boolean isEventIsSpeech() {
        return eventIsSpeech;
    }

    public boolean isShowLine() {
        return showLine;
    }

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

    public void setDataTag(String dataTag) {
        this.dataTag = dataTag;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public void setEffectRule(String effectRule) {
        this.effectRule = effectRule;
    }

    public void setEventHasNoNumbers(boolean eventHasNoNumbers) {
        this.eventHasNoNumbers = eventHasNoNumbers;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setEventIsReport(boolean eventIsReport) {
        this.eventIsReport = eventIsReport;
    }

    public void setEventIsSpeech(boolean eventIsSpeech) {
        this.eventIsSpeech = eventIsSpeech;
    }

    public void setEventRef(String eventRef) {
        this.eventRef = eventRef;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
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

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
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
