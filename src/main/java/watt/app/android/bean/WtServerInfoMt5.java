/*
 * Holds MT5 server data (name, timezone, company, logo and a list of BrokerMt5Dc), read from a
 * ServerInfoMt5 or copied from another instance, plus a Broker set separately. Each getter returns
 * the stored reference and each setter overwrites it with no checks.
 */
package watt.app.android.bean;

import java.util.List;

import watt.app.android.webapi.broker.bean.Broker;
import watt.app.android.webapi.broker.bean.BrokerMt5Dc;
import watt.app.android.webapi.broker.bean.ServerInfoMt5;

public class WtServerInfoMt5 extends BaseBean{
    private String name;
    private int timezone;
    private String company;
    private String logo;
    private List<BrokerMt5Dc> dcList;
    /**
     * Stays null after the ServerInfoMt5 constructor; only setBroker, or copying from an instance
     * that already has one, fills it.
     */
    Broker broker = null;
    public WtServerInfoMt5(ServerInfoMt5 mt) {
        this.name = mt.getName();
        this.timezone = mt.getTimezone();
        this.company = mt.getCompany();
        this.logo = mt.getLogo();
        // Stores the very list that getBroker_mt4_dcs returns, typed as BrokerMt5Dc, without
        // copying it.
        this.dcList = mt.getBroker_mt4_dcs();
    }

    /**
     * Shallow copy: broker and dcList point at the same objects as the source, so edits to that
     * list are seen by both.
     */
    public WtServerInfoMt5(WtServerInfoMt5 mt) {
        this.broker = mt.broker;
        this.name = mt.name;
        this.timezone = mt.timezone;
        this.company = mt.company;
        this.logo = mt.logo;
        this.dcList = mt.dcList;
    }

    public Broker getBroker() {
        return broker;
    }

    public String getCompany() {
        return company;
    }

    public List<BrokerMt5Dc> getDcList() {
        return dcList;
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

    public void setBroker(Broker broker) {
        this.broker = broker;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDcList(List<BrokerMt5Dc> dcList) {
        this.dcList = dcList;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }
}
