/*
 * Immutable value holding one side's result as points, price and profit, with equality and hashing
 * over all three fields.
 */
package app.trade.linked;

public final class LinkedTpSlSideResult {
    private final int points;
    private final double price;
    private final double profit;

    public LinkedTpSlSideResult(int points, double price, double profit) {
        this.points = points;
        this.price = price;
        this.profit = profit;
    }

    public final int getPoints() {
        return this.points;
    }

    public final double getPrice() {
        return this.price;
    }

    public final double getProfit() {
        return this.profit;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinkedTpSlSideResult)) {
            return false;
        }
        LinkedTpSlSideResult other = (LinkedTpSlSideResult) obj;
        if (this.points != other.points) {
            return false;
        }
        // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0. This
        // matches Double.hashCode below and keeps equals and hashCode consistent.
        if (Double.compare(this.price, other.price) != 0) {
            return false;
        }
        return Double.compare(this.profit, other.profit) == 0;
    }

    @Override
    public int hashCode() {
        // Combines the three fields with the usual multiplier of 31, in the same order equals
        // checks them.
        int result = Integer.hashCode(this.points);
        result = 31 * result + Double.hashCode(this.price);
        return 31 * result + Double.hashCode(this.profit);
    }

    @Override
    public String toString() {
        return "LinkedTpSlSideResult(points=" + this.points + ", price=" + this.price + ", profit=" + this.profit + ")";
    }
    
}
