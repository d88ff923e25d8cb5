/*
 * Callback pair that receives either a SymbolInfo or a symbol name, each with a HistoryCallback.
 */
package watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager;

public interface SymbolCallback {

    public void onSymbolInfo(SymbolInfo symbol,HistoryCallback callback);
    public void onSymbolRequest(String symbol,HistoryCallback callback);
}
