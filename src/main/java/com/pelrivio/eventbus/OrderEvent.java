package com.pelrivio.eventbus;

/** The trading screens' side was chosen: buy (true) or sell (false); the other trade fragment follows it. */
public class OrderEvent {

    public final boolean buy;

    public OrderEvent(boolean buy) {
        this.buy = buy;
    }
}
