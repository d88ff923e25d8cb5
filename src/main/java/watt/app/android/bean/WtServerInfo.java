/*
 * Carries a server's name, timezone, company, logo and data-center list, taken from a ServerInfo
 * or copied from another instance, plus a Broker that only setBroker or the copy constructor
 * supplies. Getters and setters read and replace each field directly, with no checks.
 */
package watt.app.android.bean;

import java.util.List;

import watt.app.android.webapi.broker.bean.Broker;
import watt.app.android.webapi.broker.bean.BrokerDc;
import watt.app.android.webapi.broker.bean.ServerInfo;

public class WtServerInfo extends BaseBean{
    private String name;
    private int timezone;
    private String company;
    private String logo;
    private List<BrokerDc> dcList;
    /**
     * Package-private and null until setBroker runs; the ServerInfo constructor leaves it null.
     */
    Broker broker = null;
    public WtServerInfo(ServerInfo info) {
        this.name = info.getName();
        this.timezone = info.getTimezone();
        this.company = info.getCompany();
        this.logo = info.getLogo();
        this.dcList = info.getBroker_mt4_dcs();
    }

    /**
     * Shallow copy: the broker and dcList references are shared with the source, so a change to
     * the list's contents shows through both objects.
     */
    public WtServerInfo(WtServerInfo info) {
        this.broker = info.broker;
        this.name = info.name;
        this.timezone = info.timezone;
        this.company = info.company;
        this.logo = info.logo;
        this.dcList = info.dcList;
    }

    public Broker getBroker() {
        return broker;
    }

    public String getCompany() {
        return company;
    }

    /**
     * Returns the stored list itself rather than a copy, so callers that modify it change this
     * object's data.
     */
    public List<BrokerDc> getDcList() {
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

    public void setDcList(List<BrokerDc> dcList) {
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
