package app.model;

/**
 * Setters store values without checks, and getPositions hands back the same array reference, so
 * edits through it change this record.
 */
public class TradeRecord {
    protected Quote quote;
    protected AccountInfo account;
    protected int magic;
    protected int orderType;
    protected Position[] positions;
    protected int ticket;

    public Quote getQuote() { return quote; }
    public AccountInfo getAccount() { return account; }
    public int getMagic() { return magic; }
    public int getOrderType() { return orderType; }
    public Position[] getPositions() { return positions; }
    public int getTicket() { return ticket; }

    public void setQuote(Quote value) { this.quote = value; }
    public void setAccount(AccountInfo value) { this.account = value; }
    public void setMagic(int value) { this.magic = value; }
    public void setOrderType(int value) { this.orderType = value; }
    public void setPositions(Position[] value) { this.positions = value; }
    public void setTicket(int value) { this.ticket = value; }
}
