package watt.app.android.tradeSdk.common.pftc;

import java.util.List;
import java.util.concurrent.ConcurrentMap;

/**
 * A trading connection as TCLoginHelper holds it (MT4 or MT5): account, symbols (name ->
 * TCSymbol), orders (TCTradeRecord), bars, history and the trade requests, whose results come
 * back through the callbacks. In the order requests the int volume is in hundredths of a lot.
 */
public interface TCClient {

    boolean isConnected();

    void close();

    TCPlatform.PlatformType getPlatformType();

    TCAccount getAccount();

    TCAccountInfo getAccountInfo();

    ConcurrentMap getSymbolMap();

    void setQuoteCodes(int[] symbolIds);

    List getOpenTrades();

    List getPendingOrders();

    void requestChart(TCBarDataParam param, BarDataCallback callback);

    void requestHistoryTrades(long from, long to, String dcToken, HistoryTradesCallback callback);

    /** Market order (market execution). */
    void openMarketOrder(String symbol, int cmd, int volume, double sl, double tp, TradeCallback callback);

    /** Instant-execution order at price with a deviation. */
    void openInstantOrder(String symbol, int cmd, double price, int volume, double sl, double tp, int deviation, TradeCallback callback);

    /** Request-execution order. */
    void openRequestOrder(String symbol, int cmd, double price, int volume, double sl, double tp, TradeCallback callback);

    /** Pending order at price, with an expiration time (0 = none). */
    void openPendingOrder(String symbol, int cmd, double price, int volume, double sl, double tp, int expiration, String comment, TradeCallback callback);

    /** New stops of an open position. */
    void modifyPositionStops(long ticket, String symbol, int cmd, double sl, double tp, TradeCallback callback);

    /** New price, stops and expiration of a pending order. */
    void modifyOrder(long ticket, String symbol, int cmd, double price, int volume, double sl, double tp, int expiration, TradeCallback callback);

    /** Close at the market. */
    void closeAtMarket(long ticket, String symbol, int volume, TradeCallback callback);

    /** Close by request at price. */
    void closeByRequest(long ticket, String symbol, double price, int volume, TradeCallback callback);

    /** Close by instant execution at price with a deviation. */
    void closeInstantly(long ticket, String symbol, double price, int volume, int deviation, TradeCallback callback);

    /** Delete a pending order. */
    void deletePendingOrder(long ticket, String symbol, double price, TradeCallback callback);
}
