/*
 * Wraps a list of Broker beans together with a version string. Both are stored and returned as
 * given, so the list is shared with the caller and not copied.
 */
package watt.api.web.broker.bean;

import java.io.Serializable;
import java.util.List;

public class BrokerList implements Serializable {
  private List<Broker> brokerList;
  private String version;

  public List<Broker> getBrokerList() {
    return brokerList;
  }

  public String getVersion() {
    return version;
  }

  public void setBrokerList(List<Broker> brokerList) {
    this.brokerList = brokerList;
  }

  public void setVersion(String version) {
    this.version = version;
  }
}
