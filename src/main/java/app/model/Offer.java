/*
 * A swap and margin-divider entry for one symbol, typed as Offer and held by AccountInfo through
 * setSecMargins.
 */
package app.model;

/**
 * symbol stays null until set; the doubles are stored as given.
 */
public class Offer {
    protected double swapShort;
    protected double marginDivider;
    protected double swapLong;
    protected String symbol;

    public double getMarginDivider() { return marginDivider; }
    public double getSwapLong() { return swapLong; }
    public double getSwapShort() { return swapShort; }
    public String getSymbol() { return symbol; }

    public void setMarginDivider(double value) { this.marginDivider = value; }
    public void setSwapLong(double value) { this.swapLong = value; }
    public void setSwapShort(double value) { this.swapShort = value; }
    public void setSymbol(String value) { this.symbol = value; }
}
