/*
 * Keeps a host and port together with two long values that callers fill in through setters, and
 * turns the host and port into a BrokerMt5Dc; instances are Serializable, so all four fields
 * travel with them.
 */
package watt.app.android.tradeSdk.mt5.def;

import java.io.Serializable;

import watt.app.android.webapi.broker.bean.BrokerMt5Dc;

public class MT5DCInfo implements Serializable {
   private String host;
   private int port;
   private long checkedTime;
   private long elapsedTime;

    /** 轉換為Broker的MT5 DC資訊 */
    public BrokerMt5Dc convertToBrokerDc(){
        // The two long values are dropped here; only host and port reach the new object.
        return new BrokerMt5Dc(host, port);
    }

    public long getCheckedTime() {
        return checkedTime;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public void setCheckedTime(long checkedTime) {
        this.checkedTime = checkedTime;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
