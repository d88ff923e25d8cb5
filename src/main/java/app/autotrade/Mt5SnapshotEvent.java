/*
 * Mutable holder for one MT5 OrderInfo, one SymbolDetail and a raw list of orders, filled through
 * setters after the implicit no-argument constructor. Each getter returns null until its matching
 * setter has run.
 */
package app.autotrade;

import java.util.List;

import watt.app.android.tradeSdk.mt5.def.mt5.SymbolDetail;
import watt.app.android.tradeSdk.mt5.def.mt5.OrderInfo;

public class Mt5SnapshotEvent extends BaseEvent {
    private OrderInfo detail;
    private SymbolDetail summary;
    private List orders;

    public OrderInfo getDetail() {
        return detail;
    }

    public SymbolDetail getSummary() {
        return summary;
    }

    public List getOrders() {
        return orders;
    }

    public void setDetail(OrderInfo trade) {
        detail = trade;
    }

    public void setSummary(SymbolDetail order) {
        summary = order;
    }

    public void setOrders(List values) {
        orders = values;
    }

}
