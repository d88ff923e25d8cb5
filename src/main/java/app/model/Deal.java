/*
 * Records a balance, a credit and a transaction type against one Position. comment can be set but
 * has no getter. position is kept by reference and is null until setPosition runs.
 */
package app.model;

public class Deal {
    protected String comment;
    protected Position position;
    protected double credit;
    protected double balance;
    protected int transactionType;

    public double getBalance() { return balance; }
    public double getCredit() { return credit; }
    public Position getPosition() { return position; }
    public int getTransactionType() { return transactionType; }

    public void setBalance(double value) { this.balance = value; }
    public void setCredit(double value) { this.credit = value; }
    public void setComment(String value) { this.comment = value; }
    public void setPosition(Position value) { this.position = value; }
    public void setTransactionType(int value) { this.transactionType = value; }
}
