package app.model;

/**
 * symbol has a setter but no getter; leverage and prices are stored as given.
 */
public class Quote {
    protected double credit;
    protected double balance;
    protected int leverage;
    protected String symbol;

    public double getBalance() { return balance; }
    public double getCredit() { return credit; }
    public int getLeverage() { return leverage; }

    public void setBalance(double value) { this.balance = value; }
    public void setCredit(double value) { this.credit = value; }
    public void setLeverage(int value) { this.leverage = value; }
    public void setSymbol(String value) { this.symbol = value; }
}
