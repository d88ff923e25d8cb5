/*
 * Plain mutable holder for a symbol name, digits, count and a long datetime, with no behaviour
 * beyond getters and setters; the fields are protected, so subclasses can read and write them
 * directly.
 */
package watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager;

public class QuoteRecord {
    protected int count;
    protected int digits;
    protected String symbol;
    protected long datetime;

    public int getCount() {
        return count;
    }

    public int getDigits() {
        return digits;
    }

    public String getSymbol() {
        return symbol;
    }

    public long getDatetime() {
        return datetime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }
}
