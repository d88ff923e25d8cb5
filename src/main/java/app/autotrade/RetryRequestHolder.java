package app.autotrade;

import watt.app.android.tradeSdk.mt5.websocket.WsMt5Client;

/**
 * Immutable pair of an MT5 client and a retry flag. It does not extend BaseEvent.
 */
public class RetryRequestHolder {

    private final WsMt5Client request;
    private final boolean retry;

    public RetryRequestHolder(WsMt5Client request, boolean retry) {
        this.request = request;
        this.retry = retry;
    }

    public WsMt5Client getRequest() {
        return request;
    }

    public boolean getRetry() {
        return retry;
    }
}
