package mt5events;

import watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager.SymbolInfo;

/**
 * A month-history request (cmd 36): symbol, year, month and day, as the history cache puts them
 * in its SymbolInfo (digits = year, multiple = month, count = day).
 */
public class MonthHistoryRequest {
    private final String symbol;
    private final int year;
    private final int month;
    private final int day;

    public MonthHistoryRequest(SymbolInfo bean) {
        this.symbol = bean.getSymbol();
        this.year = bean.getDigits();
        this.month = bean.getMultiple();
        this.day = bean.getCount();
    }

    public String getSymbol() {
        return symbol;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
