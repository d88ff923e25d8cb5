/*
 * Callback interface for pumped events from an MT4Client: disconnection, trade notifications and
 * results, quotes, symbol and group updates, and bar data.
 */
package watt.app.mt4sdk;

public interface MT4PumpingDelegate {
    void onDisconnect(MT4Client client);

    void onTransactionNotify(MT4Client client, MT4Def.MT4TradeNotify[] notify);

    void onQuotes(MT4Client client, MT4Def.MT4Quotes[] quote);

    void onSymbolUpdate(MT4Client client, MT4Def.MT4SymbolUpdate[] _update);

    void onConGroupUpdate(MT4Client client, MT4Def.MT4ConGroup _group);

    void onTransactionResult(MT4Client client, MT4Def.MT4TradeResult result);

    void onBarData(MT4Client client, MT4Def.MT4BarDataList data);
}
