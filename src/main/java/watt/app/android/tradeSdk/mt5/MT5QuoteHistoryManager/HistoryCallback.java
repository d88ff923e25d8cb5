/*
 * Single-method callback interface that delivers a SymbolGroup to whoever implements it.
 */
package watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager;

public interface HistoryCallback {
    void onHistory(SymbolGroup group);
}
