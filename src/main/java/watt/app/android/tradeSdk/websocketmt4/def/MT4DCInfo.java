/*
 * Holds one MT4 data-center endpoint, a host and a port, together with two long timing values set
 * and read through plain accessors, and turns the endpoint into a BrokerDc.
 */
package watt.app.android.tradeSdk.websocketmt4.def;

import java.io.Serializable;

import watt.app.android.webapi.broker.bean.BrokerDc;

public class MT4DCInfo implements Serializable {

	private long checkedTime;
	private long elapsedTime;

	private String host;
	private int port;

	/**
	 * Only host and port are carried into the new BrokerDc; checkedTime and elapsedTime are left
	 * behind.
	 */
	public BrokerDc convertToBrokerMt4Dc() {
		return new BrokerDc(this.host, this.port);
	}

	public long getCheckedTime() {return checkedTime;}
	public long getElapsedTime() {return elapsedTime;}
	public String getHost() {return host;}
	public int getPort() {return port;}

	public void setCheckedTime(long checkedTime) {this.checkedTime = checkedTime;}
	public void setElapsedTime(long elapsedTime) {this.elapsedTime = elapsedTime;}
	public void setHost(String host) {this.host = host;}
	public void setPort(int port) {this.port = port;}

}
