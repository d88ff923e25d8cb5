package app.model;

/**
 * symbol has a setter but no getter; digits and prices are stored as given.
 */
public class Quote {
    protected double ask;
    protected double bid;
    protected int digits;
    protected String symbol;

    public double getBid() { return bid; }
    public double getAsk() { return ask; }
    public int getDigits() { return digits; }

    public void setBid(double value) { this.bid = value; }
    public void setAsk(double value) { this.ask = value; }
    public void setDigits(int value) { this.digits = value; }
    public void setSymbol(String value) { this.symbol = value; }
}
