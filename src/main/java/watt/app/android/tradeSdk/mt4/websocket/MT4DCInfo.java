/*
 * Holds one data-center endpoint, the element type that MT4Lib.getDcList reads from a JSON array
 * with Gson: a host and port plus two long fields that callers may set and read, with
 * convertToBrokerMt4Dc turning it into a BrokerDc.
 */
package watt.app.android.tradeSdk.mt4.websocket;

import java.io.Serializable;

import watt.app.android.webapi.broker.bean.BrokerDc;

public class MT4DCInfo implements Serializable
{
    private long checkedTime;

    private long elapsedTime;

    private String host;

    private int port;

    /**
     * Copies only host and port, so checkedTime and elapsedTime are not carried into the BrokerDc.
     */
    public BrokerDc convertToBrokerMt4Dc()
    {
        return new BrokerDc(this.host, this.port);
    }

    public long getCheckedTime()
    {
        return checkedTime;
    }

    public long getElapsedTime()
    {
        return elapsedTime;
    }

    public String getHost()
    {
        return host;
    }

    public int getPort()
    {
        return port;
    }

    public void setCheckedTime(long time)
    {
        checkedTime = time;
    }

    public void setElapsedTime(long time)
    {
        elapsedTime = time;
    }

    public void setHost(String host)
    {
        this.host = host;
    }

    public void setPort(int port)
    {
        this.port = port;
    }

}
