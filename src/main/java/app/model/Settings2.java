package app.model;

/**
 * retries, timeout and batchSize have setters but no getters; all fields stay zero until set, with
 * no range checks.
 */
public class Settings2 {
    private int port;
    private int retries;
    private int pingInterval;
    private int timeout;
    private double ratio;
    private int batchSize;

    public int getPort() { return port; }
    public int getPingInterval() { return pingInterval; }
    public double getRatio() { return ratio; }
    public void setPort(int value) { this.port = value; }
    public void setRetries(int value) { this.retries = value; }
    public void setPingInterval(int value) { this.pingInterval = value; }
    public void setRatio(double value) { this.ratio = value; }
    public void setTimeout(int value) { this.timeout = value; }
    public void setBatchSize(int value) { this.batchSize = value; }
}
