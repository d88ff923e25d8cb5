package mt5events;

import java.util.List;

import watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager.SymbolGroup;
import watt.app.android.tradeSdk.mt5.def.mt5.QuoteHistory;

/**
 * Bars of one symbol (push 0x66): type 0 is today's chunk, 1 a month of history; quotes are
 * QuoteHistory records.
 */
public class SymbolBarsEvent {
    private String symbol;
    private int type;
    private List quotes;

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List getQuotes() {
        return quotes;
    }

    public void setQuotes(List quotes) {
        this.quotes = quotes;
    }

    /** The same bars as the history manager's SymbolGroup (its PFMT5QuoteHistory records). */
    public SymbolGroup getGroupInfo() {
        SymbolGroup group = new SymbolGroup();
        group.setName(symbol);
        group.setCode(type);
        if (quotes != null) {
            for (Object quote : quotes) {
                group.getItems().add(((QuoteHistory) quote).toManagerQuoteHistory());
            }
        }
        return group;
    }
}
