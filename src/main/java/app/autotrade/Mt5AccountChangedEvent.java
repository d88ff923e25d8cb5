package app.autotrade;

import watt.app.android.tradeSdk.mt5.websocket.WsMt5Client;

/**
 * Immutable pair of an MT5 client and a symbols-reloaded flag. It does not extend BaseEvent.
 */
public class Mt5AccountChangedEvent {

    private final WsMt5Client client;
    private final boolean symbolsReloaded;

    public Mt5AccountChangedEvent(WsMt5Client client, boolean symbolsReloaded) {
        this.client = client;
        this.symbolsReloaded = symbolsReloaded;
    }

    public WsMt5Client getClient() {
        return client;
    }

    public boolean getSymbolsReloaded() {
        return symbolsReloaded;
    }
}
