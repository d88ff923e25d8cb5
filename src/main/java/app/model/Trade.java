/*
 * Wraps one TradeRecord with an active flag. getRecord returns null until setRecord runs.
 */
package app.model;

public class Trade {
    protected boolean active;
    protected TradeRecord record;

    public TradeRecord getRecord() { return record; }
    public boolean getActive() { return active; }

    public void setRecord(TradeRecord value) { this.record = value; }
    public void setActive(boolean value) { this.active = value; }
}
