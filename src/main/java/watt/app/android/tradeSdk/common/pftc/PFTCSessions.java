/*
 * Pairs a symbol's quote sessions with its trade sessions, each held as a PFTCSession array. The
 * arrays are stored and returned as given, without being copied.
 */
package watt.app.android.tradeSdk.common.pftc;

import java.io.Serializable;

public class PFTCSessions implements Serializable {

    protected PFTCSession[] quote;

    protected PFTCSession[] trade;

    public PFTCSession[] getQuote() {
        return quote;
    }

    public PFTCSession[] getTrade() {
        return trade;
    }

    public void setQuote(PFTCSession[] quote) {
        this.quote = quote;
    }

    public void setTrade(PFTCSession[] trade) {
        this.trade = trade;
    }
}
