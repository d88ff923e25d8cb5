package app.autotrade;

import java.util.List;

import watt.app.android.tradeSdk.mt5.def.mt5.Mt5Order;
import watt.app.android.tradeSdk.mt5.def.mt5.Mt5TradeRecord;

/**
 * MT5 snapshot. Every field stays null until its setter runs, so getOrders can return null, unlike
 * ListEvent.getItems.
 */
public class Mt5SnapshotEvent extends BaseEvent {
    private Mt5TradeRecord detail;
    private Mt5Order summary;
    private List orders;

    public Mt5TradeRecord getDetail() {
        return detail;
    }

    public Mt5Order getSummary() {
        return summary;
    }

    public List getOrders() {
        return orders;
    }

    public void setDetail(Mt5TradeRecord trade) {
        detail = trade;
    }

    public void setSummary(Mt5Order order) {
        summary = order;
    }

    public void setOrders(List values) {
        orders = values;
    }

}
