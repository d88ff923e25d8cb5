/*
 * MT5 counterpart of BrokerDc with the same members. Equality and hashing use only host and port,
 * so entries that differ only in ws or elapsed time count as duplicates.
 */
package watt.app.android.webapi.broker.bean;

import java.io.Serializable;
import java.util.Objects;

public class BrokerMt5Dc implements Serializable {

    public BrokerMt5Dc() {

    }

    private String host;
    private int port;
    private String ws;
    /**
     * Null after the no-arg constructor, 0 after the two-argument constructor, and the passed
     * value after the three-argument one.
     */
    private Integer elapsed_time;

    public BrokerMt5Dc(String host, int port, Integer elapsed_time) {
        this.host = host;
        this.port = port;
        this.elapsed_time = elapsed_time;
    }

    public BrokerMt5Dc(String host, int port) {
        this.host = host;
        this.port = port;
        this.elapsed_time = 0;
    }

    /**
     * Overrides Object.equals without the annotation. It matches only another BrokerMt5Dc, never a
     * BrokerDc with the same host and port, and it needs the other object's host to be non-null.
     */
    public boolean equals(Object o){
        if (o instanceof BrokerMt5Dc){
            BrokerMt5Dc dc = (BrokerMt5Dc) o;
            if (dc.host.equals(this.host) && dc.port == this.port){
                return true;
            }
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
}
