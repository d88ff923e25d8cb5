package app.model;

/**
 * Nothing enforces low <= last <= high; name stays null until set.
 */
public class Offer {
    protected double high;
    protected double last;
    protected double low;
    protected String name;

    public double getLast() { return last; }
    public double getLow() { return low; }
    public double getHigh() { return high; }
    public String getName() { return name; }

    public void setLast(double value) { this.last = value; }
    public void setLow(double value) { this.low = value; }
    public void setHigh(double value) { this.high = value; }
    public void setName(String value) { this.name = value; }
}
