/*
 * Mutable holder of a bar request's name, period, timestamp and count, with plain accessors.
 */
package app.model;

public class BarRequest {
    protected int period;
    protected long timestamp;
    protected String name;
    protected int count;

    public int getCount() { return count; }
    public int getPeriod() { return period; }
    public String getName() { return name; }
    public long getTimestamp() { return timestamp; }

    /**
     * Setters store values unchecked; unset numbers stay zero and name stays null.
     */
    public void setCount(int value) { this.count = value; }
    public void setPeriod(int value) { this.period = value; }
    public void setName(String value) { this.name = value; }
    public void setTimestamp(long value) { this.timestamp = value; }
}
