/*
 * Carries one NetWorth value from the constructor, returned unchanged by getNetWorth; a null
 * argument stays null.
 */
package app.autotrade;

import watt.app.android.webapi.cloud.bean.NetWorth;

public class NetWorthEvent extends BaseEvent {

    private NetWorth netWorth;

    public NetWorthEvent(NetWorth data) {
        netWorth = data;
    }

    public NetWorth getNetWorth() {
        return netWorth;
    }
}
