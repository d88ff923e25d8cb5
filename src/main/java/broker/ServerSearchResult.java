package broker;

import watt.app.android.webapi.broker.bean.Broker;

/**
 * One row of the broker server search: the broker (may be null), the server name, the company
 * the server belongs to and the platform (1 = MT4, otherwise MT5).
 */
public class ServerSearchResult {
    private final Broker broker;
    private final String serverName;
    private final String companyName;
    private final int mtType;

    public ServerSearchResult(Broker broker, String serverName, String companyName, int mtType) {
        this.broker = broker;
        this.serverName = serverName;
        this.companyName = companyName;
        this.mtType = mtType;
    }

    public Broker getBroker() {
        return broker;
    }

    public String getServerName() {
        return serverName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getMtType() {
        return mtType;
    }
}
