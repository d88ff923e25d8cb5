package events;

import watt.app.android.tradeSdk.mt5.websocket.Mt5WebSocketClient;

/**
 * Message pairing a websocket client with a retry flag; both are final and fixed at construction.
 * Unlike the classes around it, it does not extend BaseEvent.
 */
public class SocketMessage {

    private final Mt5WebSocketClient client;

    private final boolean retry;

    public SocketMessage(Mt5WebSocketClient client, boolean retry) {

        this.client = client;
        this.retry = retry;
    }

    public Mt5WebSocketClient getClient() {

        return client;
    }

    public boolean isRetry() {

        return this.retry;
    }
}
