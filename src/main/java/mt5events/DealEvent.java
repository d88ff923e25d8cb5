package mt5events;

import watt.app.android.tradeSdk.mt5.def.mt5.OrderInfo;
import watt.app.android.tradeSdk.mt5.def.mt5.OrderStatus;
import watt.app.android.tradeSdk.mt5.def.mt5.QuoteSnapshot;

/**
 * One deal push (0x37 / 0x21): the position it touches, the deal (order id 0 when the push only
 * updates the position) and the account quote after it.
 */
public class DealEvent {
    private OrderStatus status;
    private OrderInfo order;
    private OrderInfo deal;
    private QuoteSnapshot quote;

    public void setStatus(OrderStatus status) {
        this.status = status;
    }

    public OrderInfo getOrder() {
        return order;
    }

    public void setOrder(OrderInfo order) {
        this.order = order;
    }

    public OrderInfo getDeal() {
        return deal;
    }

    public void setDeal(OrderInfo deal) {
        this.deal = deal;
    }

    public QuoteSnapshot getQuote() {
        return quote;
    }

    public void setQuote(QuoteSnapshot quote) {
        this.quote = quote;
    }
}
