package watt.framework.ui.network;

/**
 * Told by NetworkStateReceiver about each connectivity broadcast; subclasses override what they need.
 */
public class NetworkChangeListener {

    public void onConnected() {
    }

    public void onDisconnected() {
    }
}
