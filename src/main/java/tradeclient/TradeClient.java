package tradeclient;

import java.util.List;
import java.util.concurrent.ConcurrentMap;

import watt.app.android.tradeSdk.common.pftc.BarDataCallback;
import watt.app.android.tradeSdk.common.pftc.DealHistoryCallback2;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.tradeSdk.common.pftc.TCAccountInfo;
import watt.app.android.tradeSdk.common.pftc.TCBarDataParam;
import watt.app.android.tradeSdk.common.pftc.TCPlatform;
import watt.app.android.tradeSdk.common.pftc.TradeCallback;
import watt.app.android.tradeSdk.mt4.def.MT4Dict;

/**
 * A logged-in trading connection: account, symbols (name -> TCSymbol), orders (TCTradeRecord),
 * bars, history and the trade requests, whose results come back through the callbacks.
 */
public interface TradeClient {

    void login(TradeListener.LoginCallback callback);

    void setListener(TradeListener listener);

    void disconnect();

    boolean isReady();

    MT4Dict.CLIENT_STATUS getStatus();

    TCPlatform.PlatformType getPlatformType();

    TCAccount getAccount();

    TCAccountInfo getAccountInfo();

    ConcurrentMap getSymbols();

    void subscribe(int[] symbolHandles);

    List getTradeRecords();

    List getPendingOrders();

    void requestBarData(TCBarDataParam param, BarDataCallback callback);

    void getTradeHistory(long from, long to, DealHistoryCallback2 callback);

    void openMarketOrder(String symbolName, int cmd, int slippage, double sl, double tp, TradeCallback callback);

    void openInstantOrder(String symbolName, int cmd, double amount, int slippage, double sl, double tp, int magic, TradeCallback callback);

    void openRequestOrder(String symbolName, int cmd, double amount, int slippage, double sl, double tp, TradeCallback callback);

    void openPendingOrder(String symbolName, int cmd, double amount, int slippage, double sl, double tp, int expiration, String comment, TradeCallback callback);

    void modifyOrder(long ticket, String symbolName, int cmd, double sl, double tp, TradeCallback callback);

    void modifyPendingOrder(long ticket, String symbolName, int cmd, double price, int slippage, double sl, double tp, int expiration, TradeCallback callback);

    void closeMarketOrder(long ticket, String symbolName, int slippage, TradeCallback callback);

    void closeInstantOrder(long ticket, String symbolName, double price, int slippage, int closePercent, TradeCallback callback);

    void closeRequestOrder(long ticket, String symbolName, double volume, int slippage, TradeCallback callback);

    void deleteOrder(long ticket, String symbolName, double price, TradeCallback callback);
}
