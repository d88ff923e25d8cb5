/*
 * Describes one endpoint by host and port, plus a ws string and an elapsed_time value. Identity
 * rests only on host plus port, and equals and hashCode follow the same rule, so instances behave
 * consistently as set members or map keys.
 */
package watt.api.web.broker.bean;

import java.io.Serializable;
import java.util.Objects;

public class BrokerMt4Dc implements Serializable {
  private String host;
  private int port;
  private String ws;
  private Integer elapsed_time;

  /**
   * Two instances are equal when host and port match, whatever their ws or elapsed_time. For
   * example, host h, port 443 with elapsed_time 5 equals host h, port 443 with elapsed_time 0, so
   * a HashSet keeps only one of them.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj instanceof BrokerMt4Dc) {
      BrokerMt4Dc dc = (BrokerMt4Dc) obj;
      return dc.host.equals(host) && dc.port == port;
    }
    return false;

  }

  @Override
  public int hashCode() {
    return Objects.hash(host, port);
  }

  public Integer getElapsed_time() {
    return elapsed_time;
  }

  public String getHost() {
    return host;
  }

  public int getPort() {
    return port;
  }

  public String getWs() {
    return ws;
  }

  public void setElapsed_time(Integer elapsed_time) {
    this.elapsed_time = elapsed_time;
  }

  public void setHost(String host) {
    this.host = host;
  }

  public void setPort(int port) {
    this.port = port;
  }

  public void setWs(String ws) {
    this.ws = ws;
  }

  /**
   * The no-argument form leaves elapsed_time null, while the two-argument constructor sets it to
   * 0.
   */
  public BrokerMt4Dc() {}

  public BrokerMt4Dc(String host, int port, Integer elapsed_time) {
    this.host = host;
    this.port = port;
    this.elapsed_time = elapsed_time;
  }

  public BrokerMt4Dc(String host, int port) {
    this.host = host;
    this.port = port;
    this.elapsed_time = 0;
  }
}
