package com.pelrivio.forexproduct.trade;

import com.pelrivio.eventbus.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

/** Tells the screens that show the account that its positions or orders changed (on the event bus). */
final class TradeSignals {

    private static final Signal POSITIONS = new Signal();
    private static final Signal ORDERS = new Signal();

    private TradeSignals() {
    }

    static Signal positionsChanged() {
        return POSITIONS;
    }

    static Signal ordersChanged() {
        return ORDERS;
    }

    static final class Signal {
        void emit(boolean changed) {
            if (changed) {
                EventBus.getDefault().post(new RefreshEvent(false));
            }
        }
    }
}
