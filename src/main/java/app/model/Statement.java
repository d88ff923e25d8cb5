/*
 * Holds one statement summary as plain fields. Every field has a getter, but title has no setter,
 * so getTitle returns null unless the protected field is assigned directly. No value is derived
 * from another: ratio is whatever setRatio stored, not equity divided by balance. width, height,
 * depth, left and right carry no bounds checks.
 */
package app.model;

public class Statement {
    protected int count;
    protected double equity;
    protected int width;
    protected String title;
    protected int height;
    protected double balance;
    protected int depth;
    protected String label;
    protected long period;
    protected double ratio;
    protected int left;
    protected int right;

    public String getTitle() { return title; }
    public long getPeriod() { return period; }
    public int getCount() { return count; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getDepth() { return depth; }
    public double getBalance() { return balance; }
    public double getEquity() { return equity; }
    public String getLabel() { return label; }
    public double getRatio() { return ratio; }
    public int getLeft() { return left; }
    public int getRight() { return right; }

    public void setPeriod(long value) { this.period = value; }
    public void setCount(int value) { this.count = value; }
    public void setWidth(int value) { this.width = value; }
    public void setHeight(int value) { this.height = value; }
    public void setBalance(double value) { this.balance = value; }
    public void setEquity(double value) { this.equity = value; }
    public void setLabel(String value) { this.label = value; }
    public void setRatio(double value) { this.ratio = value; }
    public void setLeft(int value) { this.left = value; }
    public void setRight(int value) { this.right = value; }
}
