package events;

import watt.app.android.tradeSdk.mt5.websocket.Mt5WebSocketClient;

/**
 * Pairs a socket client with a retry flag; both fields are final, so neither can be replaced.
 */
public class SocketMessage {

    private final Mt5WebSocketClient message;

    private final boolean retry;

    public SocketMessage(Mt5WebSocketClient message, boolean retry) {

        this.message = message;
        this.retry = retry;
    }

    public Mt5WebSocketClient getMessage() {

        return message;
    }

    public boolean isRetry() {

        return this.retry;
    }
}
