/*
 * Pairs a text value with a version string. Both setters return this, so a result can be built in
 * one expression such as new BrokerListResult().setText(t).setVersion(v).
 */
package watt.api.web.broker.bean;

import java.io.Serializable;

public class BrokerListResult implements Serializable {
  private String text;
  private String version;

  public String getText() {
    return text;
  }

  public String getVersion() {
    return version;
  }

  public BrokerListResult setText(String text) {
    this.text = text;
    return this;
  }

  public BrokerListResult setVersion(String version) {
    this.version = version;
    return this;
  }
}
