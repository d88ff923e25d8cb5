/*
 * Plain data holder for one published trading strategy. It keeps a name, title, author, summary
 * and publish time, three support levels, three resistance levels and a pivot, several text
 * sections, the symbol it covers, and whether the user has subscribed. WtStrategySubscribe extends
 * it to add subscription details, so any field added here appears in both.
 */
package watt.api.web.subscribe.bean;

import java.io.Serializable;

public class WtStrategy implements Serializable{

    private String name;
    /**
     * Primitive long that stays 0 until setPublishTime is called; this class fixes no unit for it.
     */
    private long publishTime;
    private String summary;
    private String title;
    /**
     * Support, resistance and pivot levels are kept as strings, so this class does no numeric
     * parsing or ordering of them.
     */
    private String support1;
    private String support2;
    private String support3;
    private String resistance1;
    private String resistance2;
    private String resistance3;
    private String pivot;
    private String pivotText;
    private String strategyText;
    /**
     * last is stored as a string, like the levels above.
     */
    private String last;
    private String techText;
    private String standbyStrategyText;
    /**
     * symbol and symbolCode are two separate strings, and nothing here keeps them consistent with
     * each other.
     */
    private String symbol;
    private String symbolCode;
    /**
     * Defaults to false. It is read through isSubscribe and written through setSubscribe, whose
     * names drop the "is" prefix of the field.
     */
    private boolean isSubscribe;
    private String author;

    /**
     * The accessors below follow alphabetical order, not field order. Each returns or replaces its
     * field with no checks.
     */
    public String getAuthor() {
        return author;
    }

    public String getLast() {
        return last;
    }

    public String getName() {
        return name;
    }

    public String getPivot() {
        return pivot;
    }

    public String getPivotText() {
        return pivotText;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getResistance1() {
        return resistance1;
    }

    public String getResistance2() {
        return resistance2;
    }

    public String getResistance3() {
        return resistance3;
    }

    public String getStandbyStrategyText() {
        return standbyStrategyText;
    }

    public String getStrategyText() {
        return strategyText;
    }

    public String getSummary() {
        return summary;
    }

    public String getSupport1() {
        return support1;
    }

    public String getSupport2() {
        return support2;
    }

    public String getSupport3() {
        return support3;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getSymbolCode() {
        return symbolCode;
    }

    public String getTechText() {
        return techText;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPivot(String pivot) {
        this.pivot = pivot;
    }

    public void setPivotText(String pivotText) {
        this.pivotText = pivotText;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setResistance1(String resistance1) {
        this.resistance1 = resistance1;
    }

    public void setResistance2(String resistance2) {
        this.resistance2 = resistance2;
    }

    public void setResistance3(String resistance3) {
        this.resistance3 = resistance3;
    }

    public void setStandbyStrategyText(String standbyStrategyText) {
        this.standbyStrategyText = standbyStrategyText;
    }

    public void setStrategyText(String strategyText) {
        this.strategyText = strategyText;
    }

    public void setSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSupport1(String support1) {
        this.support1 = support1;
    }

    public void setSupport2(String support2) {
        this.support2 = support2;
    }

    public void setSupport3(String support3) {
        this.support3 = support3;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setSymbolCode(String symbolCode) {
        this.symbolCode = symbolCode;
    }

    public void setTechText(String techText) {
        this.techText = techText;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
