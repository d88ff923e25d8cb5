/*
 * Serializable pair of a version string and the list of Broker entries, exposed through plain
 * getters and setters.
 */
package watt.app.android.webapi.broker.bean;

import java.io.Serializable;
import java.util.List;

public class BrokerList implements Serializable {

    private String version;
    private List<Broker> brokerList;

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
