/*
 * Holds one trading strategy record as strings, flags and a publish timestamp, with a ratio
 * computed from its price levels and a conversion to and from a String-keyed map.
 * serializeToFlutterMap writes every field under a key equal to its name. setWtStrategyByMap reads
 * the same keys back except isSubscribe and isFavorite, so a round trip through both keeps
 * everything but those two flags. getRRRadio works only after last, pivot and either resistance1
 * or support1 have been set to numeric text.
 */
package watt.app.android.webapi.subscribe.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Every field is a String, long or boolean, all of which are serializable, so the object
 * serializes without extra handling.
 */
public class WtStrategy implements Serializable {
    private String author;
    /**
     * Price levels such as last, pivot, resistance1 and support1 are kept as text. getRRRadio
     * parses them with Double.parseDouble, so they must hold numeric strings whenever it is
     * called.
     */
    private String last;
    private String name;
    private String pivot;
    private String pivotText;
    /**
     * A primitive long, so an unset value reads as 0, and serializeToFlutterMap always writes it
     * as a Long.
     */
    private long publishTime;

    private String resistance1;
    private String resistance2;
    private String resistance3;
    private String standbyStrategyText;
    private String strategyText;
    private String summary;
    private String support1;
    private String support2;
    private String support3;
    private String symbolCode;
    private String techText;
    private String title;
    private boolean isFavorite;
    private boolean isSubscribe;

    private String symbol;

    public String getAuthor() {
        return this.author;
    }

    public String getLast() {
        return this.last;
    }

    public String getName() {
        return this.name;
    }

    public String getPivot() {
        return this.pivot;
    }

    public String getPivotText() {
        return this.pivotText;
    }

    public long getPublishTime() {
        return this.publishTime;
    }

    /**
     * Parses last and pivot as doubles, measures the distance from last to a target level, and
     * divides it by the distance from last to pivot. A null parsed field throws
     * NullPointerException and non-numeric text throws NumberFormatException.
     */
    public double getRRRadio() {
        double lastPrice = Double.parseDouble(getLast());
        double pivotPrice = Double.parseDouble(getPivot());
        // When last is above pivot the target is resistance1; otherwise, including last equal to
        // pivot, it is support1. Example: last 105, pivot 100, resistance1 115 gives 10 / 5 = 2.0;
        // last 95, pivot 100, support1 80 gives 15 / 5 = 3.0.
        double targetDistance = lastPrice > pivotPrice ? Math.abs(Double.parseDouble(getResistance1()) - Double.parseDouble(getLast())) : Math.abs(Double.parseDouble(getSupport1()) - Double.parseDouble(getLast()));
        double pivotDistance = Math.abs(Double.parseDouble(getPivot()) - Double.parseDouble(getLast()));
        // If last equals pivot the divisor is 0, so the result is Infinity, or NaN when the target
        // distance is also 0; no exception is thrown.
        return targetDistance / pivotDistance;
    }

    public String getResistance1() {
        return this.resistance1;
    }

    public String getResistance2() {
        return this.resistance2;
    }

    public String getResistance3() {
        return this.resistance3;
    }

    public String getStandbyStrategyText() {
        return this.standbyStrategyText;
    }

    public String getStrategyText() {
        return this.strategyText;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getSupport1() {
        return this.support1;
    }

    public String getSupport2() {
        return this.support2;
    }

    public String getSupport3() {
        return this.support3;
    }

    public String getSymbol() {
        return this.symbol;
    }

    public String getSymbolCode() {
        return this.symbolCode;
    }

    public String getTechText() {
        return this.techText;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isFavorite() {
        return this.isFavorite;
    }

    public boolean isSubscribe() {
        return this.isSubscribe;
    }

    /**
     * Builds a new HashMap on each call with one entry per field, keyed by the field name. Null
     * strings are stored as null values rather than left out, and the long and booleans are boxed.
     */
    public Map<String, Object> serializeToFlutterMap() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("name", getName());
        hashMap.put("symbolCode", getSymbolCode());
        hashMap.put("symbol", getSymbol());
        hashMap.put("publishTime", Long.valueOf(getPublishTime()));
        hashMap.put("author", getAuthor());
        hashMap.put("last", getLast());
        hashMap.put("pivot", getPivot());
        hashMap.put("resistance1", getResistance1());
        hashMap.put("resistance2", getResistance2());
        hashMap.put("resistance3", getResistance3());
        hashMap.put("support1", getSupport1());
        hashMap.put("support2", getSupport2());
        hashMap.put("support3", getSupport3());
        hashMap.put("title", getTitle());
        hashMap.put("summary", getSummary());
        hashMap.put("pivotText", getPivotText());
        hashMap.put("strategyText", getStrategyText());
        hashMap.put("standbyStrategyText", getStandbyStrategyText());
        hashMap.put("techText", getTechText());
        hashMap.put("isSubscribe", Boolean.valueOf(isSubscribe()));
        hashMap.put("isFavorite", Boolean.valueOf(isFavorite()));
        return hashMap;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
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

    public void setSubscribe(boolean isSubscribe) {
        this.isSubscribe = isSubscribe;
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

    /**
     * Copies values from the map into this object for the keys serializeToFlutterMap writes,
     * except the two flags. A key that is missing or maps to null leaves its field unchanged, so
     * this updates an existing object in place. String fields take the value's toString(), so a
     * Double 1.25 becomes "1.25". A null map throws NullPointerException at the first lookup.
     */
    public void setWtStrategyByMap(Map<String, Object> map) {
        if (map.get("name") != null) {
            setName(map.get("name").toString());
        }
        if (map.get("symbolCode") != null) {
            setSymbolCode(map.get("symbolCode").toString());
        }
        if (map.get("symbol") != null) {
            setSymbol(map.get("symbol").toString());
        }
        if (map.get("publishTime") != null) {
            // publishTime must arrive as a Long: the cast throws ClassCastException for any other
            // type, such as an Integer, rather than converting it.
            setPublishTime(((Long) map.get("publishTime")).longValue());
        }
        if (map.get("author") != null) {
            setAuthor(map.get("author").toString());
        }
        if (map.get("last") != null) {
            setLast(map.get("last").toString());
        }
        if (map.get("pivot") != null) {
            setPivot(map.get("pivot").toString());
        }
        if (map.get("resistance1") != null) {
            setResistance1(map.get("resistance1").toString());
        }
        if (map.get("resistance2") != null) {
            setResistance2(map.get("resistance2").toString());
        }
        if (map.get("resistance3") != null) {
            setResistance3(map.get("resistance3").toString());
        }
        if (map.get("support1") != null) {
            setSupport1(map.get("support1").toString());
        }
        if (map.get("support2") != null) {
            setSupport2(map.get("support2").toString());
        }
        if (map.get("support3") != null) {
            setSupport3(map.get("support3").toString());
        }
        if (map.get("title") != null) {
            setTitle(map.get("title").toString());
        }
        if (map.get("summary") != null) {
            setSummary(map.get("summary").toString());
        }
        if (map.get("pivotText") != null) {
            setPivotText(map.get("pivotText").toString());
        }
        if (map.get("strategyText") != null) {
            setStrategyText(map.get("strategyText").toString());
        }
        if (map.get("standbyStrategyText") != null) {
            setStandbyStrategyText(map.get("standbyStrategyText").toString());
        }
        if (map.get("techText") != null) {
            setTechText(map.get("techText").toString());
        }
    }
}
