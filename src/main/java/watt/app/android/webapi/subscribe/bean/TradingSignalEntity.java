/*
 * Holds one trading signal read by Gson and converts it to a camelCase map for Flutter.
 * AIStrategyEntity.serializeToFlutterMap calls it when a signal is present.
 */
package watt.app.android.webapi.subscribe.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Must stay Serializable because AIStrategyEntity is Serializable and keeps an instance in a
 * non-transient field; otherwise Java serialization of a strategy that has a signal fails with
 * NotSerializableException.
 */
public class TradingSignalEntity implements Serializable {

    private String direction;
    private Double entry;        // 建仓价格
    private String reason;             // 信号说明
    /**
     * Only the snake_case key signal_name is read, with no alternate, unlike the fields of
     * AIStrategyEntity; the same holds for stop_loss and take_profit.
     */
    @SerializedName("signal_name")
    private String signalName;
    @SerializedName("stop_loss")
    private Double stopLoss;      // 止损价格
    @SerializedName("take_profit")
    private Double takeProfit;   // 止盈价格

    public String getDirection() {
        return direction;
    }

    public Double getEntry() {
        return entry;
    }

    public String getReason() {
        return reason;
    }

    public String getSignalName() {
        return signalName;
    }

    public Double getStopLoss() {
        return stopLoss;
    }

    public Double getTakeProfit() {
        return takeProfit;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setEntry(Double entry) {
        this.entry = entry;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSignalName(String signalName) {
        this.signalName = signalName;
    }

    public void setStopLoss(Double stopLoss) {
        this.stopLoss = stopLoss;
    }

    public void setTakeProfit(Double takeProfit) {
        this.takeProfit = takeProfit;
    }

    /**
     * Writes all six fields, nulls included, under camelCase keys, so a signal_name read from JSON
     * comes out as signalName.
     */
    public Map<String, Object> serializeToFlutterMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("direction", direction);
        map.put("entry", entry);
        map.put("reason", reason);
        map.put("signalName", signalName);
        map.put("stopLoss", stopLoss);
        map.put("takeProfit", takeProfit);
        return map;
    }
}
