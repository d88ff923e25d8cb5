package callback;

import java.util.HashMap;
import java.util.List;

import mt5events.DealEvent;
import mt5events.SymbolBarsEvent;
import mt5events.LoginEvent;
import mt5events.TradeRequestResult;
import watt.app.android.tradeSdk.mt5.def.mt5.AccountDetails;
import watt.app.android.tradeSdk.mt5.def.mt5.SymbolInfo;
import watt.app.android.tradeSdk.mt5.websocket.MT5Lib;

/**
 * Pushes of an MT5 session once pumping has started (see MT5Lib.dispatchPacket), delivered on the
 * session's receive thread.
 */
public interface TradeStateListener {

    /** msg 0x0c: login result with the account, symbols, orders and positions. */
    void onLoginReady(MT5Lib lib, LoginEvent loginEvent);

    /** msg 0x66: bars of a symbol (type 0 today's chunk, 1 month history). */
    void onSymbolBars(MT5Lib lib, SymbolBarsEvent event);

    /** msg 0x65 0x21: closed deals (OrderInfo) of a history request. */
    void onHistoryLoaded(MT5Lib lib, List history);

    /** msg 0x65 0x20: orders (SymbolDetail) of a history request. */
    void onOrdersLoaded(MT5Lib lib, List orders);

    /** msg 0x37 0x20: order updates (SymbolDetail). */
    void onOrderUpdate(MT5Lib lib, List orders);

    /** msg 0x37 0x1f: position updates (SymbolDetail). */
    void onPositionUpdate(MT5Lib lib, List positions);

    /** msg 0x37 0x21: deals (DealEvent). */
    void onDealUpdate(MT5Lib lib, List deals);

    /** msg 0x37 0x23: request state changes (RequestEvent). */
    void onRequestUpdate(MT5Lib lib, List requests);

    /** msg 0x37 0x13: symbols added (name -> ContractSpec, id -> ContractSpec). */
    void onSymbolsAdded(MT5Lib lib, HashMap symbols, HashMap symbolsById);

    /** msg 0x32: ticks (TradeRecord). */
    void onQuotesAdjusted(MT5Lib lib, List ticks);

    /** msg 0x33: quote records (TradeAccount). */
    void onQuotesUpdate(MT5Lib lib, List quotes);

    /** msg 0x6C: first answer to a trade request. */
    void onTradeRequestResult(MT5Lib lib, TradeRequestResult result);

    /** msg 0x37 0x09: the account record changed. */
    void onAccountUpdate(MT5Lib lib, SymbolInfo update);

    /** Account block update (flags 1). */
    void onGroupConfigUpdate(MT5Lib lib, AccountDetails update);

    void onDisconnected(MT5Lib lib);
}
