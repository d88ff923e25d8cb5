package watt.app.android.tradeSdk.common.pftc;

/**
 * Trading platforms of an account or client.
 */
public final class TCPlatform {

    private TCPlatform() {
    }

    public enum PlatformType { MT4, MT5 }
}
