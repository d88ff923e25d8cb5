/*
 * Serializable version string plus a map from string keys to lists of ServerInfo. Both setters
 * return this for chaining, and the getter returns the stored map itself rather than a copy.
 */
package watt.app.android.webapi.broker.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ServerList implements Serializable {

    private String version;
    private Map<String,List<ServerInfo>> serverMap;

    public Map<String, List<ServerInfo>> getServerMap() {
        return serverMap;
    }

    public String getVersion() {
        return version;
    }

    public ServerList setServerMap(Map<String, List<ServerInfo>> serverMap) {
        this.serverMap = serverMap;
        return this;
    }

    public ServerList setVersion(String version) {
        this.version = version;
        return this;
    }
}
