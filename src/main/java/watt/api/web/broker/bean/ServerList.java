/*
 * Groups lists of ServerInfo under string keys, together with a version string. Both setters
 * return this so they can be chained. The map is kept by reference, so later changes made by the
 * caller show up through getServerMap.
 */
package watt.api.web.broker.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ServerList implements Serializable {
  private Map<String, List<ServerInfo>> serverMap;
  private String version;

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
