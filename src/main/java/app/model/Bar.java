/*
 * One price bar with open, high, low and close as int, a double average and a long time. Nothing
 * checks that low is at most open and close, that those are at most high, or that average lies
 * between low and high. Every value is stored as given.
 */
package app.model;

public class Bar {
    protected double average;
    protected int close;
    protected int high;
    protected int low;
    protected int open;
    protected long time;

    public int getClose() { return close; }
    public int getHigh() { return high; }
    public int getLow() { return low; }
    public int getOpen() { return open; }
    public long getTime() { return time; }
    public double getAverage() { return average; }

    public void setClose(int value) { this.close = value; }
    public void setHigh(int value) { this.high = value; }
    public void setLow(int value) { this.low = value; }
    public void setOpen(int value) { this.open = value; }
    public void setTime(long value) { this.time = value; }
    public void setAverage(double value) { this.average = value; }
}
