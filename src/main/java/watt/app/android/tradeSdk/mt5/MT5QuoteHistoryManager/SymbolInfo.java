/*
 * Plain getter/setter holder for a symbol name and three integers: digits, multiple and count. It
 * has no logic of its own; SymbolCallback.onSymbolInfo receives one together with a
 * HistoryCallback.
 */
package watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager;

public class SymbolInfo {
    private String symbol;
    private int digits;
    private int multiple;
    private int count;

    public int getCount() {
        return this.count;
    }
    public int getMultiple() {
        return this.multiple;
    }
    public String getSymbol() {
        return this.symbol;
    }
    public int getDigits() {
        return this.digits;
    }

    public void setCount(int count) {
        this.count = count;
    }
    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }
    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
    public void setDigits(int digits) {
        this.digits = digits;
    }
}
