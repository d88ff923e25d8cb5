/*
 * MT5 counterpart of ServerInfo that holds BrokerMt5Dc endpoints. Only setCompany and setLogo
 * return this for chaining; the other setters return void.
 */
package watt.app.android.webapi.broker.bean;

import java.io.Serializable;
import java.util.List;

public class ServerInfoMt5 implements Serializable {

    /**
     * Holds MT5 endpoints but keeps ServerInfo's field name, so a mapping that goes by field name
     * fills either class from the same key.
     */
    private List<BrokerMt5Dc> broker_mt4_dcs;
    private String company;
    private String logo;
    private String name;
    /**
     * A primitive int, so an unset timezone reads as 0.
     */
    private int timezone;

    public List<BrokerMt5Dc> getBroker_mt4_dcs() {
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

    public void setBroker_mt4_dcs(List<BrokerMt5Dc> broker_mt4_dcs) {
        this.broker_mt4_dcs = broker_mt4_dcs;
    }

    public ServerInfoMt5 setCompany(String company) {
        this.company = company;
        return this;
    }

    public ServerInfoMt5 setLogo(String logo) {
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
