package events;

import app.autotrade.BaseEvent;

import java.util.List;

import watt.app.android.tradeSdk.mt5.def.mt5.OrderInfo;
import watt.app.android.tradeSdk.mt5.def.mt5.SymbolDetail;

/**
 * Mutable event carrying a symbol detail in the field named order, an order info in the field
 * named position, and a raw list. Each is set through its own setter and returned as stored, and
 * all three start as null.
 */
public class PositionListEvent extends BaseEvent {

    private SymbolDetail order;
    private OrderInfo position;

    private List items;

    public OrderInfo getPosition() {

        return position;
    }

    public SymbolDetail getOrder() {

        return order;
    }

    /**
     * Returns the stored list object itself, so a caller's changes to it are visible to every
     * other holder of this event.
     */
    public List getItems() {

        return items;
    }

    public void setPosition(OrderInfo position) {

        this.position = position;
    }

    public void setOrder(SymbolDetail order) {

        this.order = order;
    }

    public void setItems(List items) {

        this.items = items;
    }
}
