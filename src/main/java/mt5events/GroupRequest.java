package mt5events;

import watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager.SymbolInfo;

/**
 * A month-history request (cmd 36): symbol, year, month and day, as the history cache puts them
 * in its SymbolInfo (digits = year, multiple = month, count = day).
 */
public class GroupRequest {
    private final String symbol;
    private final int period;
    private final int from;
    private final int to;

    public GroupRequest(SymbolInfo bean) {
        this.symbol = bean.getSymbol();
        this.period = bean.getDigits();
        this.from = bean.getMultiple();
        this.to = bean.getCount();
    }

    public String getSymbol() {
        return symbol;
    }

    public int getPeriod() {
        return period;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }
}
