/*
 * Describes one server entry: company, name, logo, an integer timezone and its list of BrokerMt4Dc
 * endpoints. Only setCompany and setLogo return this, so setName, setTimezone and
 * setBroker_mt4_dcs can only end a chain.
 */
package watt.api.web.broker.bean;

import java.io.Serializable;
import java.util.List;

public class ServerInfo implements Serializable {
  private String company;
  private String name;
  private String logo;
  /**
   * Stored with no range check; it reads 0 until set.
   */
  private int timezone;
  private List<BrokerMt4Dc> broker_mt4_dcs;

  public List<BrokerMt4Dc> getBroker_mt4_dcs() {
    return broker_mt4_dcs;
  }

  public String getCompany() {
    return company;
  }

  public String getLogo() {
    return logo;
  }

  public String getName() {
    return name;
  }

  public int getTimezone() {
    return timezone;
  }

  public void setBroker_mt4_dcs(List<BrokerMt4Dc> broker_mt4_dcs) {
    this.broker_mt4_dcs = broker_mt4_dcs;
  }

  public ServerInfo setCompany(String company) {
    this.company = company;
    return this;
  }

  public ServerInfo setLogo(String logo) {
    this.logo = logo;
    return this;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setTimezone(int timezone) {
    this.timezone = timezone;
  }
}
