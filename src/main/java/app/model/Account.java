package app.model;

/**
 * equity, credit, freeMargin and profitValue have setters only; positions is stored and returned
 * by reference.
 */
public class Account {
    protected int accountType;
    protected double credit;
    protected double equity;
    protected double freeMargin;
    protected int level;
    protected int orderCount;
    protected Position[] positions;
    protected double profitValue;

    public Position[] getPositions() { return positions; }
    public int getAccountType() { return accountType; }
    public int getLevel() { return level; }
    public int getOrderCount() { return orderCount; }
    /**
     * accountType 0, the default before setAccountType, counts as empty; other fields are not
     * consulted.
     */
    public boolean isEmpty() { return accountType == 0; }

    public void setEquity(double value) { this.equity = value; }
    public void setFreeMargin(double value) { this.freeMargin = value; }
    public void setCredit(double value) { this.credit = value; }
    public void setProfitValue(double value) { this.profitValue = value; }
    public void setPositions(Position[] value) { this.positions = value; }
    public void setAccountType(int value) { this.accountType = value; }
    public void setLevel(int value) { this.level = value; }
    public void setOrderCount(int value) { this.orderCount = value; }
}
