/*
 * Serializable bean for one data point of an economic indicator, keyed by economicId and
 * historyId. It holds actual, forecast, previous and revised values plus two times, with getters
 * and setters that store values unchanged.
 */
package watt.app.android.webapi.news.bean;

import java.io.Serializable;

public class Index implements Serializable {

    /**
     * The four values are Strings, so comparing actual with forecast needs parsing first. An empty
     * or non-numeric value is kept as given.
     */
    private String actual;
    /**
     * createTime is a String while timestamp is a long, so the two times are stored separately and
     * nothing keeps them in agreement.
     */
    private String createTime;
    private int economicId;
    private String forecast;
    private int historyId;
    private String previous;
    private String revised;
    private long timestamp;

    public String getActual() {
        return actual;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getEconomicId() {
        return economicId;
    }

    public String getForecast() {
        return forecast;
    }

    public int getHistoryId() {
        return historyId;
    }

    public String getPrevious() {
        return previous;
    }

    public String getRevised() {
        return revised;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setActual(String actual) {
        this.actual = actual;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEconomicId(int economicId) {
        this.economicId = economicId;
    }

    public void setForecast(String forecast) {
        this.forecast = forecast;
    }

    public void setHistoryId(int historyId) {
        this.historyId = historyId;
    }

    public void setPrevious(String previous) {
        this.previous = previous;
    }

    public void setRevised(String revised) {
        this.revised = revised;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
