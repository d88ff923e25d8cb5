/*
 * MT5 counterpart of ServerList, mapping string keys to lists of ServerInfoMt5. Both setters
 * return this for chaining, and the getter returns the stored map itself.
 */
package watt.app.android.webapi.broker.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ServerListMt5 implements Serializable {

    private String version;
    private Map<String,List<ServerInfoMt5>> serverMap;

    public Map<String, List<ServerInfoMt5>> getServerMap() {
        return serverMap;
    }

    public String getVersion() {
        return version;
    }

    public ServerListMt5 setServerMap(Map<String, List<ServerInfoMt5>> serverMap) {
        this.serverMap = serverMap;
        return this;
    }

    public ServerListMt5 setVersion(String version) {
        this.version = version;
        return this;
    }
}
