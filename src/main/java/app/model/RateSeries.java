/*
 * Pairs ask and bid Rates arrays, both kept by reference. Instrument holds an array of these
 * through setSessions.
 */
package app.model;

public class RateSeries {
    protected Rates[] asks;
    protected Rates[] bids;

    public Rates[] getBids() { return bids; }
    public Rates[] getAsks() { return asks; }

    public void setBids(Rates[] value) { this.bids = value; }
    public void setAsks(Rates[] value) { this.asks = value; }
}
