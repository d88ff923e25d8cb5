package app.model;

/**
 * comment has a setter but no getter; position is shared by reference, so changes to it show
 * through getPosition.
 */
public class Deal {
    protected String comment;
    protected Position position;
    protected double price;
    protected double profit;
    protected int ticket;

    public double getProfit() { return profit; }
    public double getPrice() { return price; }
    public Position getPosition() { return position; }
    public int getTicket() { return ticket; }

    public void setProfit(double value) { this.profit = value; }
    public void setPrice(double value) { this.price = value; }
    public void setComment(String value) { this.comment = value; }
    public void setPosition(Position value) { this.position = value; }
    public void setTicket(int value) { this.ticket = value; }
}
