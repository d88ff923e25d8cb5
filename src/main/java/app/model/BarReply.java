/*
 * Holds a Bar array together with the BarRequest stored alongside it. Both are kept by reference
 * and are null until set.
 */
package app.model;

public class BarReply {
    protected Bar[] bars;
    protected BarRequest request;

    public Bar[] getBars() { return bars; }
    public BarRequest getRequest() { return request; }

    public void setBars(Bar[] value) { this.bars = value; }
    public void setRequest(BarRequest value) { this.request = value; }
}
