/*
 * Declares what a trading session offers: sending, modifying, closing and deleting orders, margin
 * checks, symbol subscription, bar and history requests, and account, platform and connection
 * queries. The order, bar and history operations return nothing and report through the callback
 * passed in, so results arrive later rather than as return values.
 */
package watt.app.android.tradeSdk.common.pftc;

import java.util.List;
import java.util.concurrent.ConcurrentMap;

public interface TradeService {
    void sendOrderWithComment(String symbol, int cmd, double price, int slippage, double stopLoss, double takeProfit, int magic, String comment, OrderCallback callback);
    void sendMarketOrder(String symbol, int cmd, double price, int slippage, double stopLoss, double takeProfit, OrderCallback callback);
    /**
     * Takes takeProfit before stopLoss, as openPendingOrder does; the other order methods take
     * stopLoss first.
     */
    void updateOrder(long ticket, String symbol, int cmd, double takeProfit, double stopLoss, OrderCallback callback);
    void openPendingOrder(String symbol, int cmd, double price, int slippage, double takeProfit, double stopLoss, int magic, OrderCallback callback);
    void modifyOrder(long ticket, String symbol, int cmd, double price, int slippage, double stopLoss, double takeProfit, int magic, OrderCallback callback);
    void closeOrder(long ticket, String symbol, double price, int cmd, int slippage, OrderCallback callback);
    void closePartialOrder(long ticket, String symbol, double price, OrderCallback callback);
    void deleteOrder(long ticket, String symbol, int cmd, OrderCallback callback);
    void checkMargin(long ticket, String symbol, double volume, int entry, OrderCallback callback);
    /**
     * Here price is an int, unlike the double price of the other order methods.
     */
    void setPendingOrder(String symbol, int price, int slippage, double stopLoss, double takeProfit, OrderCallback callback);
    ConcurrentMap getOrderCache();
    void subscribeSymbols(int[] symbols);
    void disconnect();
    List getTradeRecords();
    void requestBarData(TCBarDataParam param, BarDataCallback callback);
    List getOpenOrders();
    void requestHistory(long from, long to, TradeHistoryCallback callback);
    TCPlatform.PlatformType getPlatformType();
    TCAccountInfo getAccountInfo();
    TCAccount getAccount();
    boolean isConnected();
}
