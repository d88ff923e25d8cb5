/*
 * Serializable entry for one server: company, logo, name, an integer timezone and its list of
 * BrokerDc endpoints. Only setCompany and setLogo return this for chaining; the other setters
 * return void.
 */
package watt.app.android.webapi.broker.bean;

import java.io.Serializable;
import java.util.List;

public class ServerInfo implements Serializable {

    private List<BrokerDc> broker_mt4_dcs;
    private String company;
    private String logo;
    private String name;
    /**
     * A primitive int, so an unset timezone reads as 0.
     */
    private int timezone;

    public List<BrokerDc> getBroker_mt4_dcs() {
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

    public void setBroker_mt4_dcs(List<BrokerDc> broker_mt4_dcs) {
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
