package events;

import app.autotrade.BaseEvent;

import watt.app.android.webapi.cloud.bean.NetWorth;

/**
 * Event wrapping one net worth value, stored at construction and returned unchanged by its getter.
 */
public class NetWorthEvent extends BaseEvent {

    private NetWorth netWorth;

    public NetWorthEvent(NetWorth netWorth) {

        this.netWorth = netWorth;
    }

    public NetWorth getNetWorth() {

        return netWorth;
    }
}
