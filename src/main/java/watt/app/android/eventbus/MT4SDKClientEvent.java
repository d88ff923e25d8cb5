/*
 * Event carrying one MT4 client connection status from MT4SDKDict.ACCOUNT_STATUS, fixed at
 * construction and read back through getStatus.
 */
package watt.app.android.eventbus;

import app.autotrade.BaseEvent;
import watt.app.android.tradeSdk.nativemt4.def.MT4SDKDict;

/**
 * A status change of the MT4 client connection.
 */
public class MT4SDKClientEvent extends BaseEvent {
    private final MT4SDKDict.ACCOUNT_STATUS status;

    public MT4SDKClientEvent(MT4SDKDict.ACCOUNT_STATUS status) {
        this.status = status;
    }

    public MT4SDKDict.ACCOUNT_STATUS getStatus() {
        return status;
    }
}
