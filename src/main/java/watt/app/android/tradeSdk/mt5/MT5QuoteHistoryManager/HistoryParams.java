package watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager;

/**
 * The account a bar cache belongs to: login and server name (they name its folder) and the
 * server's time offset in hours, which the login result may change.
 */
public class HistoryParams {
    private final long login;
    private int timeOffset;
    private final String server;

    public HistoryParams(long login, int timeOffset, String server) {
        this.login = login;
        this.timeOffset = timeOffset;
        this.server = server;
    }

    public long getLogin() {
        return login;
    }

    public String getServer() {
        return server;
    }

    public int getTimeOffset() {
        return timeOffset;
    }

    public void setTimeOffset(int timeOffset) {
        this.timeOffset = timeOffset;
    }
}
