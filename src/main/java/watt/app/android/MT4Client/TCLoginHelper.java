/*
 * Manages one trading session over either an MT4 or an MT5 client and exposes it to the rest of
 * the app through static methods. A login builds a platform client and attaches a listener that
 * turns its quote, status, order and symbol pushes into SymbolManager updates and EventBus events.
 * The client is kept as pendingClient until its login succeeds, then promoted to activeClient; a
 * failure either retries after 500 ms or ends in an error shown to the user. Every login and
 * reconnect callback captures a session id and checks it under loginLock, so a logout or a newer
 * login makes stale callbacks close their client instead of acting. Trading, chart, history and
 * account queries go to the active client only while it is connected, and two margin routines fill
 * per-trade margin for open positions using either a hedge-volume model or a larger-leg model.
 */
package watt.app.android.MT4Client;

import watt.app.android.tradeSdk.mt4.websocket.Mt4TCClient;
import app.model.AccountInfo;
import app.model.Metric;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import watt.app.android.tradeSdk.mt4.websocket.Mt4Listener;

import mt5listener.TradeListener;

import app.trade.support.TimeZoneGuard;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.autotrade.ListEvent;
import app.autotrade.ObjectEvent;
import app.autotrade.ResetEvent;
import app.autotrade.PlatformStatusEvent;
import app.autotrade.ResumeEvent;
import app.autotrade.Mt5SnapshotEvent;
import app.autotrade.DataEvent;
import app.autotrade.Mt5AccountChangedEvent;

import watt.app.android.MyApplication;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.me.activity.BrokerLoginActivity;
import watt.app.android.bean.MT4Account;
import watt.app.android.bean.MT5Account;
import watt.app.android.bean.WtQuote;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.tradeSdk.common.pftc.BarDataCallback;
import watt.app.android.tradeSdk.common.pftc.TCClient;
import watt.app.android.tradeSdk.common.pftc.HistoryTradesCallback;
import watt.app.android.tradeSdk.common.pftc.LoginResultCallback;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.tradeSdk.common.pftc.TCAccountInfo;
import watt.app.android.tradeSdk.common.pftc.TCBarDataParam;
import watt.app.android.tradeSdk.common.pftc.TCPlatform;
import watt.app.android.tradeSdk.common.pftc.TCSymbol;
import watt.app.android.tradeSdk.common.pftc.TCTradeRecord;
import watt.app.android.tradeSdk.common.pftc.TradeCallback;
import watt.app.android.tradeSdk.mt4.def.MT4Dict;
import watt.app.android.tradeSdk.mt4.kBarDataManager.MT4KBarDataManager;
import watt.app.android.tradeSdk.mt4.websocket.Mt4WebSocketClient;
import watt.app.android.tradeSdk.mt5.def.MT5Dict;
import watt.app.android.tradeSdk.mt5.def.mt5.TradeAccount;
import watt.app.android.tradeSdk.mt5.def.mt5.ContractSpec;
import watt.app.android.tradeSdk.mt5.def.mt5.OrderInfo;
import watt.app.android.tradeSdk.mt5.def.mt5.SymbolDetail;
import watt.app.android.tradeSdk.mt5.def.mt5.TradeRecord;
import watt.app.android.tradeSdk.mt5.def.mt5.AccountDetails;
import watt.app.android.tradeSdk.mt5.websocket.WsMt5Client;
import watt.app.android.utils.AppUtils;
import watt.app.android.utils.TradeRecordConverter;
import watt.app.android.utils.TradeMarginCalculator;
import watt.app.android.utils.CurrencySymbolUtils;
import watt.app.android.utils.AnalyticsUtils;
import watt.app.android.webapi.mt4.bean.WsDcBean;
import watt.framework.common.util.GsonUtil;

/**
 * Every member is static, and declaring the class abstract keeps it from being instantiated, so
 * all of the state below is shared across the whole process.
 */
public abstract class TCLoginHelper {
    /**
     * Client whose login succeeded. Trading and query methods use it only while isConnected() is
     * true. It is replaced in onLoginSuccess and cleared in logout.
     */
    private static TCClient activeClient;
    /**
     * Client created by startLogin whose login is still running. Login callbacks act only when
     * they fired for this exact instance. It is cleared on success, failure, cancellation or
     * logout.
     */
    private static TCClient pendingClient;
    /**
     * Written only through setLoginState while loginLock is held. It is volatile so that reads
     * made outside the lock see the latest value.
     */
    private static volatile LoginState loginState = LoginState.IDLE;
    /**
     * Guards changes to loginState, sessionId, activeClient and pendingClient. These are touched
     * from socket callbacks, main-thread handlers and SymbolManager tasks.
     */
    private static final Object loginLock = new Object();
    /**
     * Identifies the current login, and every callback factory captures it when the callback is
     * created. startLogin replaces it and logout sets it to null, so callbacks from an earlier
     * session close their client and stop.
     */
    private static String sessionId = null;
    /**
     * Fallback that getTimeZone returns while no client is active. It is set only through
     * setTimeZoneOffset.
     */
    private static int timeZoneOffset = 0;
    /**
     * When false, showErrorMessage drops every message, including those from login failures and
     * reconnect errors.
     */
    public static boolean showErrors = true;


    /**
     * Forwards to the active client only while it is connected; otherwise the call does nothing
     * and the callback is never invoked. The other order methods below follow the same rule.
     */
    public static void closeByRequest(long orderId, String symbol, double price, int volume, TradeCallback callback) {
        if (activeClient != null && activeClient.isConnected()) {
            activeClient.closeByRequest(orderId, symbol, price, volume, callback);
        }
    }

    /**
     * Builds an MT4 client and wires its pushes into SymbolManager and EventBus. The listener
     * compares the reporting client with activeClient for disconnects and status changes. A client
     * replaced by a newer login therefore neither reconnects nor reports status.
     */
    private static Mt4TCClient createMt4Client(MT4Account psAccount) {
        final Mt4TCClient mt4Client = new Mt4WebSocketClient(psAccount);
        mt4Client.setListener(new Mt4Listener() {
            @Override
            public void onDisconnected(Mt4TCClient bs) {
                // 如果当前活动客户端已被替换（如用户切换了账户），放弃重连
                if (activeClient != null && activeClient == bs) {
                    // Reconnects with a fresh callback that captures the current sessionId. The
                    // result is dropped if the session changes before it arrives.
                    bs.loginWithSavedAccounts(createMt4ReconnectCallback());
                }
            }

            @Override
            public void onQuotes(Mt4TCClient wsClient, List<Metric> quotes) {
                // Wraps each pushed Metric in a WtQuote. An empty push still posts an empty
                // ListEvent, unlike the MT5 path.
                List<WtQuote> wtQuotes = new ArrayList<>();
                for (Metric quoteInfo : quotes) {
                    WtQuote quote = new WtQuote(quoteInfo);
                    wtQuotes.add(quote);
                }

                // The cached symbols are updated before the event is posted, so listeners that
                // read SymbolManager already see the new quote.
                for (WtQuote quote : wtQuotes) {
                    // Quotes for symbols that SymbolManager does not know are still posted, but
                    // they are not cached on any symbol.
                    WtSymbol wtSymbol = SymbolManager.getSymbolById(quote.getSymbolId());
                    if (wtSymbol != null) {
                        wtSymbol.getWtSymbolMarket().setCurrentQuote(quote);

                    }
                }

                ListEvent event = new ListEvent();
                event.setItems(wtQuotes);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onStatusChange(Mt4TCClient wsClient, MT4Dict.CLIENT_STATUS openType) {
                Log.d("TCLoginHelper", "onStatusChange: accountStatus:" + openType);
                // Status is posted for the active client, or for any client while none is active.
                // The second case lets the pending client's status reach the UI during a first
                // login.
                if (!(activeClient == wsClient || activeClient == null)) {
                    return;
                }
                PlatformStatusEvent platformStatusEvent = new PlatformStatusEvent();
                platformStatusEvent.setPlatform(TCPlatform.PlatformType.MT4);
                platformStatusEvent.setMt4Status(openType);
                EventBus.getDefault().post(platformStatusEvent);
            }

            @Override
            public void onOrderNotifyReceived(Mt4TCClient wsClient, List<TCTradeRecord> mt4TradeRecords) {
                Log.d("TCLoginHelper", "onOrderNotifyReceived: " + GsonUtil.toJson(mt4TradeRecords));
                // MT4 order pushes reuse Mt5SnapshotEvent and fill only its order list, so
                // subscribers receive both platforms through one event type.
                Mt5SnapshotEvent event = new Mt5SnapshotEvent();
                event.setOrders(mt4TradeRecords);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onSymbolUpdate(Mt4TCClient wsClient, List<TCSymbol> symbolList) {
                Log.d("TCLoginHelper", "onSymbolUpdate: " + GsonUtil.toJson(symbolList));
                // Symbol data changed, so SymbolManager reloads with no completion action, and
                // subscribers receive the reporting client in an ObjectEvent.
                SymbolManager.runAsync(null);
                EventBus.getDefault().post(new ObjectEvent(wsClient));
            }

            @Override
            public void onConGroupUpdate(Mt4TCClient wsClient, AccountInfo groups) {
                Log.d("TCLoginHelper", "onConGroupUpdate: " + GsonUtil.toJson(groups));
                // A group update runs the same symbol reload. The DataEvent carries the client,
                // not the group data that was logged.
                SymbolManager.runAsync(null);
                EventBus.getDefault().post(new DataEvent(wsClient));
            }
        });
        return mt4Client;
    }

    /**
     * Callback for automatic reconnects of an MT4 client that is already active. It runs under
     * loginLock and acts only if its captured session is still current and the client is still
     * activeClient.
     */
    private static Mt4Listener.ReconnectCallback createMt4ReconnectCallback() {
        //记录本次会话
        final String sid = sessionId;
        return (client, success, errcode, errmsg) -> {
            Log.d("TCLoginHelper", "reconnect result: " + success + " errCode: " + errcode);
            synchronized (loginLock) {
                // 会话校验：会话已过期或被替换，不再处理
                if (sid == null || !sid.equals(sessionId)) {
                    Log.d("TCLoginHelper", "Disconnect callback for expired session, ignoring");
                    // 会话过期也兜底清理该 client
                    if (client != null) {
                        client.close();
                    }
                    return;
                }
                // 额外校验：确保该客户端是当前活动客户端
                if (client != activeClient) {
                    return;
                }
                // On success the account manager is updated at once, and the reset and refresh run
                // later as a SymbolManager task. That task rechecks the session and the client
                // because a logout or another login may happen before it runs.
                if (success) {
                    // 更新账号管理中该账号的缓存
                    app.session.TradeAccountManager.getInstance().setCurrentAccount(client.getAccount());
                    // 重连成功后异步刷新状态
                    SymbolManager.runAsync(() -> {
                        synchronized (loginLock) {
                            // 再次校验会话与活动客户端
                            if (sid == null || !sid.equals(sessionId) || client != activeClient) {
                                return;
                            }
                            // The guard is reset before ResetEvent is posted, so the reset has
                            // already happened when subscribers handle the event.
                            // refreshAccountState then reads the account that was set above.
                            TimeZoneGuard.getInstance().reset();
                            EventBus.getDefault().post(new ResetEvent());
                            refreshAccountState();
                        }
                    });
                } else {
                    // 判断错误类型，决定是否重试
                    // RET_BAD_ACCOUNT_INFO 是返回的账号错误，需要通知用户重新输入， RET_ACCOUNT_DISABLED 账号被禁用.
                    if (errcode != null && (errcode.equalsIgnoreCase("RET_BAD_ACCOUNT_INFO") || errcode.equalsIgnoreCase("RET_ACCOUNT_DISABLED") || errcode.equalsIgnoreCase("RET_OLD_VERSION"))) {
                        // 账号相关错误不重试，提示错误并打开账号登录页面
                        showErrorMessage(errmsg);
                        // No retry is scheduled, so reconnecting stops here and the user is sent
                        // to re-enter the account. The client stays as activeClient and loginState
                        // is not changed.
                        openBrokerLogin(client.getAccount());
                    } else {
                        // 延迟重试
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            // 再次校验会话是否仍然有效
                            if (sid.equals(sessionId)) {
                                // sid cannot be null here, because a null sid returned earlier.
                                // The retry builds another callback for the same session, so
                                // retries repeat every 500 ms until one succeeds, a non-retryable
                                // code arrives, or the session changes.
                                client.loginWithSavedAccounts(createMt4ReconnectCallback());
                            }
                        }, 500);
                    }
                }
            }
        };
    }

    /**
     * Callback for a login the user started on MT4. It acts only for the pendingClient of the
     * current session. Success promotes the client, and account-related codes fail at once. Other
     * codes retry after 500 ms while no client is active and fail otherwise, so an existing
     * session is kept.
     */
    private static Mt4Listener.ReconnectCallback createMt4LoginCallback(LoginResultCallback callback) {
        //记录本次会话
        final String sid = sessionId;
        return (client, success, errcode, errmsg) -> {
            Log.d("TCLoginHelper", "MT4 login result: " + success + " errCode: " + errcode);
            synchronized (loginLock) {
                // 会话校验：会话已过期或被替换，不再处理
                if (sid == null || !sid.equals(sessionId)) {
                    Log.d("TCLoginHelper", "MT4 login callback for expired session, cleaning up");
                    if (client != null) {
                        client.close();
                    }
                    return;
                }
                // 额外校验：确保该客户端是当前待处理的客户端
                if (client != pendingClient) {
                    return;
                }
                if (success) {
                    // onLoginSuccess runs while loginLock is still held, so the promotion and the
                    // state change happen as one step relative to other callbacks.
                    onLoginSuccess(client);
                } else {
                    // 判断错误类型，决定是否重试
                    if (errcode != null && (errcode.equalsIgnoreCase("RET_BAD_ACCOUNT_INFO") || errcode.equalsIgnoreCase("RET_ACCOUNT_DISABLED") || errcode.equalsIgnoreCase("RET_OLD_VERSION"))) {
                        // 账号相关错误不应重试，直接处理失败
                        handleLoginFailure(errcode, errmsg, client.getAccount());
                    } else {
                        // 当前没有活动客户端时重试
                        if (activeClient == null) {
                            // 延迟重试
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                // 再次校验会话是否仍然有效
                                if (sid.equals(sessionId)) {
                                    // Each retry reuses the caller's callback, so the caller hears
                                    // only the final outcome.
                                    client.loginWithSavedAccounts(createMt4LoginCallback(callback));
                                }
                            }, 500);
                            // Returning here skips the caller callback below. It is invoked only
                            // by the attempt that succeeds or fails for good.
                            return;
                        } else {
                            // With a session already active, a transient error ends the new login
                            // instead of retrying. The active client stays in place because
                            // handleLoginFailure closes only pendingClient.
                            handleLoginFailure(errcode, errmsg, client.getAccount());
                        }
                    }

                }
                // The caller's callback is posted to the main thread, so it runs after loginLock
                // is released and can touch the UI.
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(() ->
                            callback.onResult(client, success, errcode, errmsg)
                    );
                }
            }
        };
    }

    /**
     * Builds an MT5 client with a listener that parallels the MT4 one. Quotes and quote state
     * update the cached symbols in SymbolManager, and status and disconnects are gated on
     * activeClient. Symbol or account changes post Mt5AccountChangedEvent.
     */
    private static WsMt5Client createMt5Client(MT5Account account) {
        WsMt5Client wsClient = new WsMt5Client(account);
        wsClient.setListener(new TradeListener() {
            @Override
            public void onAccountChanged(WsMt5Client lostClient) {
                if (activeClient == lostClient) {
                    // An account change posts a Mt5AccountChangedEvent with false, and a fresh symbol
                    // list posts one with true. Both are posted only for the active client.
                    EventBus.getDefault().post(new Mt5AccountChangedEvent(lostClient, false));
                }
            }

            @Override
            public void onQuoteStateReceived(WsMt5Client client, List<TradeAccount> orderRaws) {
                Log.d("TCLoginHelper", "onQuoteStateReceived: " + GsonUtil.toJson(orderRaws));
                // Each entry is matched to a cached symbol by getProtocolVersion(). Its fields are
                // raw integers scaled by the symbol's point: a raw 123456 with a point of 0.00001
                // gives 1.23456. A zero field leaves the cached value unchanged.
                for (TradeAccount orderRaw : orderRaws) {
                    WtSymbol wtSymbol = SymbolManager.getSymbolById(orderRaw.getProtocolVersion());
                    if (wtSymbol != null) {
                        if (orderRaw.getVolume() != 0) {
                            wtSymbol.getWtSymbolMarket().setCurrentOpen(orderRaw.getVolume() * wtSymbol.getPoint());
                        }

                        if (orderRaw.getHigh() != 0) {
                            wtSymbol.getWtSymbolMarket().setCurrentHigh(orderRaw.getHigh() * wtSymbol.getPoint());
                        }

                        if (orderRaw.getLow() != 0) {
                            wtSymbol.getWtSymbolMarket().setCurrentLow(orderRaw.getLow() * wtSymbol.getPoint());
                        }

                        if (orderRaw.getLast() != 0) {
                            wtSymbol.getWtSymbolMarket().setYesterdayClosePrice(orderRaw.getLast() * wtSymbol.getPoint(), orderRaw.getDeposit());
                        }

                    }
                }

            }

            @Override
            public void onQuotes(WsMt5Client client, List<TradeRecord> quoteUpdates) {
                List<WtQuote> quotes = new ArrayList<>();
                for (TradeRecord quoteUpdate : quoteUpdates) {
                    // Updates are skipped when the client does not know the symbol or the time is
                    // 0. Prices arrive as integers in units of getMinPrice(), so a raw 123456 with
                    // a minimum price of 0.00001 gives 1.23456.
                    ContractSpec symbolInfo = client.getSymbolById(quoteUpdate.getType());
                    if (symbolInfo != null && 0 != quoteUpdate.getTime()) {
                        WtQuote quote = new WtQuote();
                        quote.setSymbolId(quoteUpdate.getType());
                        quote.setTimestamp(quoteUpdate.getTime());
                        quote.setAsk(quoteUpdate.getMode() * symbolInfo.getMinPrice());
                        quote.setBid(quoteUpdate.getPrice() * symbolInfo.getMinPrice());
                        quotes.add(quote);
                        WtSymbol wtSymbol = SymbolManager.getSymbolById(quote.getSymbolId());
                        if (wtSymbol != null) {
                            WtQuote currentQuote = wtSymbol.getWtSymbolMarket().getCurrentQuote();
                            // A side that arrives as zero or less keeps the last cached price, so
                            // a one-sided update does not blank the other side. The quote is
                            // already in the list, so the filled-in values are also what gets
                            // posted.
                            if (quote.getAsk() <= 0) {
                                quote.setAsk(currentQuote.getAsk());
                            }
                            if (quote.getBid() <= 0) {
                                quote.setBid(currentQuote.getBid());
                            }

                            wtSymbol.getWtSymbolMarket().setCurrentQuote(quote);
                        }
                    }
                }
                // An empty batch, for example one where every update had time 0, posts nothing.
                if (quotes.size() > 0) {
                    ListEvent event = new ListEvent();
                    event.setItems(quotes);
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onSymbolListReceived(WsMt5Client wsClient, AccountDetails list) {
                if (activeClient == wsClient) {
                    SymbolManager.runAsync(null);
                    EventBus.getDefault().post(new Mt5AccountChangedEvent(wsClient, true));
                }
            }

            @Override
            public void onDisconnected(WsMt5Client wsClient) {
                if (activeClient != null && activeClient == wsClient) {
                    // As on MT4, only the active client reconnects. It does so through
                    // loginWithStoredDcs, with a callback bound to the current session.
                    wsClient.loginWithStoredDcs(createMt5ReconnectCallback());
                }
            }

            @Override
            public void onStatusChange(WsMt5Client wsClient, MT5Dict.CLIENT_STATUS newStatus) {
                Log.d("TCLoginHelper", "onStatusChange: " + newStatus);
                // Same gate as MT4: only the active client reports, or any client while none is
                // active.
                if (!(activeClient == wsClient || activeClient == null)) {
                    return;
                }
                PlatformStatusEvent platformStatusEvent = new PlatformStatusEvent();
                platformStatusEvent.setPlatform(TCPlatform.PlatformType.MT5);
                platformStatusEvent.setMt5Status(newStatus);
                EventBus.getDefault().post(platformStatusEvent);
            }

            @Override
            public void onMt5OrderNotify(WsMt5Client client, SymbolDetail summary, OrderInfo detail) {
                Log.d("TCLoginHelper", "onMt5OrderNotify: " + GsonUtil.toJson(summary) + GsonUtil.toJson(detail));
                // Carries both the summary and the detail objects, whereas the MT4 path fills only
                // the order list of the same event type.
                Mt5SnapshotEvent event = new Mt5SnapshotEvent();
                event.setSummary(summary);
                event.setDetail(detail);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onMt5SymbolUpdate(WsMt5Client wsClient) {
                Log.d("TCLoginHelper", "onMt5SymbolUpdate: ");
                SymbolManager.runAsync(null);
                EventBus.getDefault().post(new ObjectEvent(wsClient));
            }
        });
        return wsClient;
    }

    /**
     * MT5 counterpart of createMt4ReconnectCallback, with the same session and active-client
     * checks. It differs in its non-retryable codes, which include MT_RET_ERR_NOSERVICE, and it
     * retries through loginWithStoredDcs.
     */
    private static TradeListener.LoginCallback createMt5ReconnectCallback() {
        // 记录本次会话的会话ID，用于在回调时校验
        final String sid = sessionId;
        return (client, success, errcode, errmsg) -> {
            Log.d("TCLoginHelper", "reconnect result: " + success + " errCode: " + errcode);
            synchronized (loginLock) {
                // 会话校验：会话已过期或被替换，不再处理
                if (sid == null || !sid.equals(sessionId)) {
                    Log.d("TCLoginHelper", "Disconnect callback for expired session, ignoring");
                    // session 过期时兜底关闭该 client
                    if (client != null) {
                        client.close();
                    }
                    return;
                }
                // 额外校验：确保该客户端是当前活动客户端
                if (client != activeClient) {
                    return;
                }
                if (success) {
                    // 更新账号管理中该账号的缓存
                    app.session.TradeAccountManager.getInstance().setCurrentAccount(client.getAccount());
                    // 重连成功后异步刷新状态
                    SymbolManager.runAsync(() -> {
                        synchronized (loginLock) {
                            // 再次校验会话与活动客户端
                            if (sid == null || !sid.equals(sessionId) || client != activeClient) {
                                return;
                            }
                            TimeZoneGuard.getInstance().reset();
                            EventBus.getDefault().post(new ResetEvent());
                            refreshAccountState();
                        }
                    });
                } else {
                    // 判断错误类型，决定是否重试
                    // MT_RET_AUTH_ACCOUNT_INVALID 是返回的账号错误，需要通知用户重新输入， MT_RET_AUTH_ACCOUNT_DISABLED 账号被禁用.
                    // MT_RET_AUTH_CLIENT_OLD 需要更新
                    if (errcode != null && (errcode.equalsIgnoreCase("MT_RET_AUTH_ACCOUNT_INVALID") || errcode.equalsIgnoreCase("MT_RET_AUTH_ACCOUNT_DISABLED") || errcode.equalsIgnoreCase("MT_RET_AUTH_CLIENT_OLD") || errcode.equalsIgnoreCase("MT_RET_ERR_NOSERVICE"))) {
                        // 账号相关错误不重试，提示错误并打开账号登录页面
                        showErrorMessage(errmsg);
                        // Reconnecting stops here: no retry is scheduled, and the client stays as
                        // activeClient.
                        openBrokerLogin(client.getAccount());
                    } else {
                        // 延迟重试
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            // 再次校验会话是否仍然有效
                            if (sid.equals(sessionId)) {
                                // Each retry captures the same sid, so the loop ends only when the
                                // session changes, the server accepts, or a non-retryable code
                                // arrives.
                                client.loginWithStoredDcs(createMt5ReconnectCallback());
                            }
                        }, 500);
                    }
                }
            }
        };
    }

    /**
     * MT5 counterpart of createMt4LoginCallback. It has the same pendingClient and session checks,
     * the same rule of retrying only while no client is active, and the MT5 list of codes that
     * fail without retrying.
     */
    private static TradeListener.LoginCallback createMt5LoginCallback(LoginResultCallback callback) {
        // 记录本次会话的会话ID，用于在回调时校验
        final String sid = sessionId;
        return (client, success, errcode, errmsg) -> {
            Log.d("TCLoginHelper", "MT5 login result: " + success + " errCode: " + errcode);
            synchronized (loginLock) {
                // 会话校验：会话已过期或被替换，不再处理
                if (sid == null || !sid.equals(sessionId)) {
                    Log.d("TCLoginHelper", "MT5 login callback for expired session, cleaning up");
                    if (client != null) {
                        client.close();
                    }
                    return;
                }
                // 额外校验：确保该客户端是当前待处理的客户端
                if (client != pendingClient) {
                    return;
                }
                if (success) {
                    onLoginSuccess(client);
                } else {
                    // 判断错误类型，决定是否重试
                    if (errcode != null && (errcode.equalsIgnoreCase("MT_RET_AUTH_ACCOUNT_INVALID") || errcode.equalsIgnoreCase("MT_RET_AUTH_ACCOUNT_DISABLED") || errcode.equalsIgnoreCase("MT_RET_AUTH_CLIENT_OLD") || errcode.equalsIgnoreCase("MT_RET_ERR_NOSERVICE"))) {
                        // 账号相关错误不应重试，直接处理失败
                        handleLoginFailure(errcode, errmsg, client.getAccount());
                    } else {
                        // 当前没有活动客户端时重试
                        if (activeClient == null) {
                            // 延迟重试
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                // 再次校验会话是否仍然有效
                                if (sid.equals(sessionId)) {
                                    client.loginWithStoredDcs(createMt5LoginCallback(callback));
                                }
                            }, 500);
                            // As in the MT4 path, the caller is not told about attempts that are
                            // going to be retried.
                            return;
                        } else {
                            handleLoginFailure(errcode, errmsg, client.getAccount());
                        }

                    }
                }
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(() ->
                            callback.onResult(client, success, errcode, errmsg)
                    );
                }
            }
        };
    }

    /**
     * The client takes the symbol before cmd and also receives an empty comment string. The
     * expiration value is passed through unchanged.
     */
    public static void openPendingOrder(int cmd, String symbol, double price, int volume, double sl, double tp, int expiration, TradeCallback callback) {
        if (activeClient != null && activeClient.isConnected()) {
            activeClient.openPendingOrder(symbol, cmd, price, volume, sl, tp, expiration, "", callback);
        }
    }

    /**
     * Deletes children depth-first, then the entry itself, and returns false for a missing path.
     * The result reflects only the final delete, so a child that could not be removed shows up as
     * the parent directory failing to delete.
     */
    private static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children;
        if (file.isDirectory()) {
            // listFiles() returns null on an I/O error. In that case the directory is deleted
            // directly, with no recursion into it.
            children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (child.isDirectory()) {
                        deleteRecursively(child);
                    } else {
                        child.delete();
                    }
                }
            }
        }
        return file.delete();
    }

    public static void deletePendingOrder(long orderId, String symbol, double price, TradeCallback callback) {
        if (activeClient != null && activeClient.isConnected()) {
            activeClient.deletePendingOrder(orderId, symbol, price, callback);
        }
    }

    /**
     * Joins the current milliseconds and the calling thread id, so 1000 ms on thread 2 gives
     * "1000_2". Callbacks compare ids with equals.
     */
    private static String generateSessionId() {
        return System.currentTimeMillis() + "_" + Thread.currentThread().getId();
    }

    /**
     * Returns 0.0 when no client is connected, which is the same value as a real zero balance.
     * getCredit and getLeverage use 0 in the same way.
     */
    public static double getBalance() {
        if (activeClient != null && activeClient.isConnected()) {
            return activeClient.getAccountInfo().getBalance();
        }
        return 0.0;

    }

    public static double getCredit() {
        if (activeClient != null && activeClient.isConnected()) {
            return activeClient.getAccountInfo().getCredit();
        }
        return 0.0;
    }

    /**
     * Falls back to "USD" when no client is connected or when reading the account info throws.
     */
    public static String getCurrency() {

        if (activeClient != null && activeClient.isConnected()) {
            try {
                return activeClient.getAccountInfo().getCurrency();
            } catch (Exception e) {
                e.printStackTrace();
                return "USD";
            }
        }
        return "USD";
    }

    public static String getCurrencyCode() {
        // Upper-cases the code before the lookup, so a lower-case currency from the server maps to
        // the same symbol.
        return CurrencySymbolUtils.getCurrencySymbol(getCurrency().toUpperCase());
    }

    public static Integer getLeverage() {
        if (activeClient != null && activeClient.isConnected()) {
            return activeClient.getAccountInfo().getLeverage();
        }
        return 0;
    }

    /**
     * Any active client that is not a WsMt5Client is treated as MT4. Returns null for MT5 or when
     * there is no client, and it does not require a connection.
     */
    public static MT4Dict.CLIENT_STATUS getMt4ClientStatus() {
        if (activeClient != null && !(activeClient instanceof WsMt5Client)) {
            return ((Mt4TCClient) activeClient).getClientStatus();
        }
        return null;
    }

    public static void getChart(TCBarDataParam params, BarDataCallback callback) {
        Log.d("TCLoginHelper", "getChart: param:" + GsonUtil.toJson(params) + ";callBack:" + callback);
        if (activeClient != null && activeClient.isConnected()) {
            activeClient.requestChart(params, callback);
        }
    }

    /**
     * Returns the active client even when it is disconnected, or null when there is none.
     */
    public static TCClient getClient() {
        return activeClient;
    }

    /**
     * Sums file sizes recursively. A missing folder, or a listing that returns null, counts as 0.
     */
    private static long getDirectorySize(String folderPath) {
        long size = 0;
        File folder = new File(folderPath);

        if (folder.exists()) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        size += file.length();
                    } else if (file.isDirectory()) {
                        size += getDirectorySize(file.getAbsolutePath());
                    }
                }
            }
        }

        return size;
    }

    /**
     * dcToken is the current account's DC token: the MT4 client reads the history through a DC
     * with it, the MT5 client over its own session.
     */
    public static void requestHistoryTrades(long beginTimeSecond, long endTimeSecond, String dcToken, HistoryTradesCallback historyOrderCallback) {
        Log.d("TCLoginHelper", "getHistoryTrades: beginTimeSecond:" + beginTimeSecond + ";endTimeSecond:" + endTimeSecond + ";historyOrderCallback:" + historyOrderCallback);
        if (activeClient != null && activeClient.isConnected()) {
            activeClient.requestHistoryTrades(beginTimeSecond, endTimeSecond, dcToken, historyOrderCallback);
        }
    }

    public static long getCacheSize() {
        // 计算缓存大小
        Context context = MyApplication.getInstance().getApplicationContext();
        // Covers the same three stores that clearCache removes: quote history under the cache
        // directory, symbol_cache under the files directory, and the bar data manager's own store.
        String quotePath = context.getCacheDir().getPath() + File.separator + "QuoteHistory";
        String mt4SymbolJsonPath = new File(context.getFilesDir(), "symbol_cache").getAbsolutePath();


        return getDirectorySize(quotePath) + getDirectorySize(mt4SymbolJsonPath) + MT4KBarDataManager.getCacheSize(context);
    }

    /**
     * Keeps only records whose cmd is 0 or 1 and converts them to WtTradeRecord, skipping records
     * with any other cmd. Returns an empty list, never null, when no client is connected.
     */
    public static List getOpenTrades() {
        List openTrades = new ArrayList();
        if (activeClient != null && activeClient.isConnected()) {
            List<TCTradeRecord> records = activeClient.getOpenTrades();
            if (records != null && !records.isEmpty()) {
                for (TCTradeRecord trade : records) {
                    if (trade.getCmd() == 0 || trade.getCmd() == 1) {
                        WtTradeRecord wtTradeRecord = TradeRecordConverter.convert(trade);
                        openTrades.add(wtTradeRecord);
                    }
                }

                // Sorted by symbol name, then by open time, oldest first. calculateMargins hands
                // out hedged volume in list order, so this order decides which trades of a symbol
                // count as hedged.
                Collections.sort(openTrades, new Comparator<WtTradeRecord>() {
                    @Override
                    public int compare(WtTradeRecord o1, WtTradeRecord o2) {
                        // First compare by symbol
                        if (!o1.getSymbol().equals(o2.getSymbol())) {
                            return o1.getSymbol().compareTo(o2.getSymbol());
                        }

                        // If same symbol, compare by tradeTime (ascending order - oldest first)
                        return Long.compare(o1.getOpenTime(), o2.getOpenTime());
                    }
                });
            }
        }

        return openTrades;
    }

    /**
     * Profits are computed first, then margins. getHedgeLargeLeg() == 1 selects the larger-leg
     * model and any other value the hedge-volume model; both write into the same WtTradeRecord
     * objects.
     */
    public static List getOpenTradesWithMargin() {
        List openTrades = new ArrayList();
        if (activeClient != null && activeClient.isConnected()) {
            openTrades = getOpenTrades();
            calculateProfits(openTrades);
            if (activeClient.getAccountInfo().getHedgeLargeLeg() == 1) {
                calculateLargeLegMargins(openTrades);
            } else {
                calculateMargins(openTrades);
            }
        }
        return openTrades;
    }

    /**
     * Converts every record without filtering by cmd and sorts with the same symbol-then-open-time
     * order as getOpenTrades.
     */
    public static List getPendingOrders() {
        List<WtTradeRecord> pendingOrders = new ArrayList();
        if (activeClient != null && activeClient.isConnected()) {
            List<TCTradeRecord> records = activeClient.getPendingOrders();
            if (records != null && !records.isEmpty()) {
                for (TCTradeRecord pendingOrder : records) {
                    WtTradeRecord wtTradeRecord = TradeRecordConverter.convert(pendingOrder);
                    pendingOrders.add(wtTradeRecord);
                }

                Collections.sort(pendingOrders, new Comparator<WtTradeRecord>() {
                    @Override
                    public int compare(WtTradeRecord o1, WtTradeRecord o2) {
                        // First compare by symbol
                        if (!o1.getSymbol().equals(o2.getSymbol())) {
                            return o1.getSymbol().compareTo(o2.getSymbol());
                        }

                        // If same symbol, compare by tradeTime (ascending order - oldest first)
                        return Long.compare(o1.getOpenTime(), o2.getOpenTime());
                    }
                });
            }
        }

        return pendingOrders;
    }

    /**
     * Uses the account's own time zone whenever a client is active, connected or not. Otherwise it
     * returns the value from setTimeZoneOffset.
     */
    public static int getTimeZone() {
        return activeClient != null
                ? activeClient.getAccount().tc_accountTimeZone()
                : timeZoneOffset;
    }

    /**
     * Looks the name up in the client's symbol map. Returns null when disconnected or when the
     * name is absent.
     */
    public static TCSymbol getSymbol(String symbolName) {
        if (activeClient != null && activeClient.isConnected()) {
            return (TCSymbol) activeClient.getSymbolMap().get(symbolName);
        }
        return null;
    }

    /**
     * Unlike getSymbol, this needs only an active client, not a connected one. It returns null
     * rather than an empty list when there is no client, and the order follows the map's key
     * iteration.
     */
    public static List getSymbols() {
        if (activeClient == null) {
            return null;
        }
        Map<String, TCSymbol> infoMap = activeClient.getSymbolMap();
        List symbols = new ArrayList();
        for (String key : infoMap.keySet()) {
            symbols.add(infoMap.get(key));
        }
        return symbols;
    }

    /**
     * Returns null when disconnected, so callers must check the result before reading fields.
     */
    public static TCAccountInfo getAccountInfo() {
        if (activeClient != null && activeClient.isConnected()) {
            return activeClient.getAccountInfo();
        }
        return null;
    }

    /**
     * Called while loginLock is held. It marks the login failed, closes the pending client and
     * shows errmsg. For the two invalid-account codes it also opens the broker login screen;
     * activeClient is left as it was.
     */
    private static void handleLoginFailure(String errcode, String errmsg, TCAccount account) {
        Log.d("TCLoginHelper", "Login failed: " + errcode + " - " + errmsg);
        setLoginState(LoginState.LOGIN_FAILED);

        // 清理待定客户端
        if (pendingClient != null) {
            pendingClient.close();
            pendingClient = null;
        }

        // 显示错误信息
        showErrorMessage(errmsg);

        // 账号错误：打开账号登录界面
        if (errcode != null && (errcode.equalsIgnoreCase("RET_BAD_ACCOUNT_INFO") || errcode.equalsIgnoreCase("MT_RET_AUTH_ACCOUNT_INVALID"))) {
            openBrokerLogin(account);
        }

        // 稍后将仍处于 LOGIN_FAILED 的登录状态重置为 IDLE，允许重新登录
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
            synchronized (loginLock) {
                if (loginState == LoginState.LOGIN_FAILED) {
                    setLoginState(TCLoginHelper.LoginState.IDLE);
                }
            }
        }, 3000); // 延迟 3 秒
    }

    /**
     * Called under loginLock from a login callback. The old active client is closed before the new
     * one takes its place, so the previous connection does not outlive the switch.
     */
    private static void onLoginSuccess(TCClient client) {
        Log.d("TCLoginHelper", "Login successful");

        // Clean up previous active client
        if (activeClient != null && activeClient != client) {
            activeClient.close();
        }

        activeClient = client;
        pendingClient = null;
        setLoginState(TCLoginHelper.LoginState.LOGGED_IN);

        // 更新账号管理中该账号的缓存
        app.session.TradeAccountManager.getInstance().setCurrentAccount(client.getAccount());

        // 登录成功后异步刷新状态
        SymbolManager.runAsync(() -> {
            synchronized (loginLock) {
                // The task runs later, so it stops if another login or a logout replaced the
                // client or changed the state in the meantime.
                if (activeClient != client || loginState != LoginState.LOGGED_IN) {
                    return;
                }
                TimeZoneGuard.getInstance().reset();
                EventBus.getDefault().post(new ResetEvent());
                refreshAccountState();
            }
        });
    }

    public static boolean isLoggedIn() {
        if (activeClient == null) {
            return false;
        }
        return activeClient.isConnected();
    }

    /**
     * The DC flag is always true here, and token login is chosen when the account has a non-empty
     * DC token. A null account still goes on to startLogin, which reports RET_BAD_ACCOUNT_INFO.
     */
    public static void login(TCAccount account, LoginResultCallback resultCallback) {
        loginWithFlags(
                account,
                true,
                account == null ? false :
                        !account.tc_accountDcToken().isEmpty(),
                resultCallback
        );
    }

    /**
     * Same as login, but dcBean is passed through so the client logs in with it instead of its
     * stored entries. A null token counts as no token.
     */
    public static void loginWithDc(TCAccount account, WsDcBean.DcBean dcBean, LoginResultCallback resultCallback) {
        startLogin(account, dcBean, true, !(account.tc_accountDcToken() == null) && !account.tc_accountDcToken().isEmpty(), resultCallback);
    }

    /**
     * Entry point for every login. Under loginLock it cancels any login still in progress and
     * starts a new session id, which makes every older callback stale. It then validates the
     * account, builds the platform client, stores it as pendingClient and starts the login, using
     * dcBean when one is given.
     */
    public static void startLogin(TCAccount account, WsDcBean.DcBean dcBean, boolean useDcMt4, boolean isToken, LoginResultCallback resultCallback) {
        Log.d("TCLoginHelper", "start login");

        synchronized (loginLock) {
            if (loginState == LoginState.LOGGING_IN) {
                cancelCurrentLogin();
            }
            setLoginState(LoginState.LOGGING_IN);
            sessionId = generateSessionId();
        }

        // With useDcMt4 set, the account must pass tc_isLoginable for the chosen token mode. A
        // rejected or null account is reported through the callback at once on the calling thread,
        // and no client is created.
        if (account == null || (useDcMt4 && !account.tc_isLoginable(isToken))) {
            if (resultCallback != null) {
                resultCallback.onResult(null, false, "RET_BAD_ACCOUNT_INFO", AppUtils.getRetMessage("RET_BAD_ACCOUNT_INFO"));
            }
            return;
        }

        // Any account that is not an MT4Account is cast to MT5Account.
        if (!(account instanceof MT4Account)) {
            WsMt5Client mt5Client = createMt5Client((MT5Account) account);
            mt5Client.setLoginEnabled(useDcMt4);
            mt5Client.setTokenLogin(isToken);
            synchronized (loginLock) {
                // Set under the lock before the login call, so a fast callback already finds this
                // client as pendingClient.
                pendingClient = mt5Client;
            }
            // 有 dcBean 时使用其信息登录，否则按正常流程登录
            if (dcBean == null) {
                mt5Client.loginWithStoredDcs(createMt5LoginCallback(resultCallback));
            } else {
                mt5Client.loginWithDc(dcBean, createMt5LoginCallback(resultCallback));
            }

        } else {
            Mt4TCClient mt4Client = createMt4Client((MT4Account) account);
            // createMt4Client always returns an Mt4WebSocketClient, so this branch runs for every
            // MT4 account.
            if (mt4Client instanceof Mt4WebSocketClient) {
                Mt4WebSocketClient client = (Mt4WebSocketClient) mt4Client;
                client.setUseDirectLogin(useDcMt4);
                client.setInvestorLogin(isToken);
                synchronized (loginLock) {
                    pendingClient = client;
                }
                //使用通过dcbean登录后的拿到的服务器地址和token登录，否则从正常流程登录
                if (dcBean == null) {
                    client.loginWithSavedAccounts(createMt4LoginCallback(resultCallback));
                } else {
                    client.loginWithDc(dcBean, createMt4LoginCallback(resultCallback));
                }
            }

        }

    }

    /**
     * Login without a DC entry, so the client uses its stored servers.
     */
    public static void loginWithFlags(TCAccount account, boolean useDcMt4, boolean isToken, LoginResultCallback resultCallback) {
        startLogin(account, null, useDcMt4, isToken, resultCallback);
    }

    /**
     * Under the lock it swaps out both clients and sets sessionId to null, then closes them
     * outside the lock. Callbacks that fire during or after the close find a null session and only
     * close their own client. A second call made while logging out returns at once.
     */
    public static void logout() {
        Log.d("TCLoginHelper", "start logout");

        final TCClient oldActive;
        final TCClient oldPending;
        synchronized (loginLock) {
            if (loginState == LoginState.LOGGING_OUT) {
                Log.w("TCLoginHelper", "Already logging out");
                return;
            }
            setLoginState(LoginState.LOGGING_OUT);

            // 标记会话为失效，避免延迟回调触发
            sessionId = null;
            oldActive = activeClient;
            oldPending = pendingClient;
            activeClient = null;
            pendingClient = null;
        }

        try {
            // 先关闭活动客户端
            if (oldActive != null) {
                oldActive.close();
            }

            // 再关闭待定客户端
            if (oldPending != null) {
                oldPending.close();
            }
        } finally {
            // The finally block restores IDLE even if close() throws.
            synchronized (loginLock) {
                setLoginState(TCLoginHelper.LoginState.IDLE);
            }
        }
    }

    public static void modifyOrder(long orderId, String symbol, int cmd, double price, int volume, double sl, double tp, int expiration, TradeCallback callback) {
        if (activeClient != null && activeClient.isConnected()) {
            activeClient.modifyOrder(orderId, symbol, cmd, price, volume, sl, tp, expiration, callback);
        }
    }

    public static void modifyPositionStops(long orderId, String symbol, int cmd, double sl, double tp, TradeCallback callback) {
        if (activeClient != null && activeClient.isConnected()) {
            activeClient.modifyPositionStops(orderId, symbol, cmd, sl, tp, callback);
        }
    }

    public static void openInstantOrder(int cmd, String symbol, double price, int deviation, int volume, double sl, double tp, TradeCallback callback) {
        if (activeClient != null && activeClient.isConnected()) {
            // The client takes deviation after tp, a different order from this method's
            // parameters.
            activeClient.openInstantOrder(symbol, cmd, price, volume, sl, tp, deviation, callback);
        }
    }

    public static void openMarketOrder(int cmd, String symbol, int volume, double sl, double tp, TradeCallback callback) {
        if (activeClient != null && activeClient.isConnected()) {
            activeClient.openMarketOrder(symbol, cmd, volume, sl, tp, callback);
        }
    }

    public static void openRequestOrder(int cmd, String symbol, double price, int volume, double sl, double tp, TradeCallback callback) {
        if (activeClient != null && activeClient.isConnected()) {
            activeClient.openRequestOrder(symbol, cmd, price, volume, sl, tp, callback);
        }
    }

    /**
     * Reads the account from TradeAccountManager, which the login and reconnect paths set before
     * calling this. It reports account stats for the active client and records a binding success
     * for any account that is not a demo account.
     */
    public static void refreshAccountState() {
        TCAccount psAccount = app.session.TradeAccountManager.getInstance().getCurrentAccount();
        AnalyticsUtils.reportTradeAccountStats(activeClient);
        if (!psAccount.tc_isPocketDemoAccount()) {
            AnalyticsUtils.reportEvent(AnalyticsUtils.bindMt4AccountSuccess);
        }
    }

    /**
     * Nothing is stored here, so this class does not replay the ids after a reconnect, and the
     * call is dropped while disconnected.
     */
    public static void subscribeQuotes(int[] ids) {
        Log.d("TCLoginHelper", "setQuoteCodes: ids" + Arrays.toString(ids));
        if (activeClient != null && activeClient.isConnected()) {
            activeClient.setQuoteCodes(ids);
        }
    }

    /**
     * Runs a full login for the current account and posts ResumeEvent when the final result
     * arrives, whether it succeeded or failed.
     */
    public static void reconnect() {
        TCLoginHelper.login(app.session.TradeAccountManager.getInstance().getCurrentAccount(), (client, success, code, msg) -> {
            EventBus.getDefault().post(new ResumeEvent());
        });
    }

    /**
     * Quote accounts never open the screen. Without a live activity the application context is
     * used, and Android requires that launch to carry FLAG_ACTIVITY_NEW_TASK.
     */
    private static void openBrokerLogin(TCAccount psAccount) {
        if (!psAccount.tc_isPocketQuoteAccount()) {
            Context context = MyApplication.getInstance().getCurrentActivity();
            if (context == null || ((Activity) context).isFinishing()) {
                context = MyApplication.getInstance().getApplicationContext();
                Intent intent = BrokerLoginActivity.createAccountIntent(context, null, psAccount, true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                context.startActivity(BrokerLoginActivity.createAccountIntent(context, null, psAccount, true));
            }
        }
    }

    /**
     * Fills each trade's margin with a hedge model. For each symbol it sums buy and sell volume,
     * volume-weighted open price and margin rate, and, when both sides exist, a hedged budget per
     * direction equal to the smaller side. Trades then take hedged volume in list order. Example
     * for buy 3, buy 2, sell 4: the budget is 4; buy 3 is fully hedged and leaves 1, buy 2 splits
     * into 1 hedged and 1 unhedged, and sell 4 is fully hedged.
     */
    public static void calculateMargins(List list) {
        Map<String, SymbolExposure> symbolExposures = new HashMap();

        for (WtTradeRecord trade : (List<WtTradeRecord>) list) {
            String symbol = trade.getSymbol();
            SymbolExposure exposure;
            if (symbolExposures.containsKey(symbol)) {
                exposure = symbolExposures.get(symbol);
            } else {
                exposure = new SymbolExposure();
                symbolExposures.put(symbol, exposure);
            }
            if (trade.isBuy()) {
                exposure.setBuyVolume(exposure.getBuyVolume() + trade.getVolume());
            } else {
                exposure.setSellVolume(exposure.getSellVolume() + trade.getVolume());
            }
            // Value and margin are summed weighted by volume, so dividing by total volume below
            // gives averages. Buys of 1 at 1.10 and 3 at 1.20 give (1.10 + 3.60) / 4 = 1.175.
            exposure.setTotalOpenValue(exposure.getTotalOpenValue() + trade.getOpenPrice() * trade.getVolume());
            exposure.setTotalMargin(exposure.getTotalMargin() + trade.getMarginRate() * trade.getVolume());
        }
        for (Map.Entry<String, SymbolExposure> entry : symbolExposures.entrySet()) {
            SymbolExposure exp = entry.getValue();
            int totalVol = exp.getBuyVolume() + exp.getSellVolume();
            double avgOpenPrice = exp.getTotalOpenValue() / totalVol;
            exp.setAvgOpenPrice(avgOpenPrice);
            exp.setAvgMarginRate(exp.getTotalMargin() / totalVol);

            // 简化的对冲检测：同时拥有买和卖仓位
            if (exp.getSellVolume() > 0 && exp.getBuyVolume() > 0) {
                exp.setHedged(true);
                // 对于对冲仓位，买卖净仓位为完全对冲
                int hedgeVolume = Math.min(exp.getBuyVolume(), exp.getSellVolume());
                exp.setSellNetVolume(hedgeVolume);
                exp.setBuyNetVolume(hedgeVolume);
            }
        }
        for (WtTradeRecord trade : (List<WtTradeRecord>) list) {
            String symbol = trade.getSymbol();
            int vol = trade.getVolume();
            SymbolExposure exposure = symbolExposures.get(symbol);
            double avgOpenPrice = exposure.getAvgOpenPrice();
            double avgMarginRate = exposure.getAvgMarginRate();
            // Hedged budget left for this trade's direction. It shrinks as trades are processed
            // and can go negative after a partial split.
            int netPosition = trade.isBuy() ? exposure.getBuyNetVolume() : exposure.getSellNetVolume();
            WtSymbol wtSymbol = trade.getWtSymbol();

            // 无对冲仓位
            if (netPosition <= 0) {
                // Full margin for the whole volume, computed at the symbol's average open price
                // and average margin rate.
                double fullRate = TradeMarginCalculator.calcMarginValue(false,
                        getLeverage(),
                        wtSymbol,
                        trade.getCmd(),
                        trade.getVolume(),
                        avgOpenPrice,
                        avgMarginRate);
                trade.setMarginCurrencyMoney(fullRate);
            } else if (vol > netPosition) {
                // 部分对冲
                double halfRate = TradeMarginCalculator.calcMarginValue(true,
                        getLeverage(),
                        wtSymbol,
                        trade.getCmd(),
                        netPosition,
                        avgOpenPrice,
                        avgMarginRate) / 2.0;
                // The hedged part is half of the hedged-mode margin for netPosition, and the
                // remaining volume pays full margin. With 2 lots and 1 left in the budget, 1 lot
                // is charged at half and 1 at full.
                double fullRate = TradeMarginCalculator.calcMarginValue(false,
                        getLeverage(),
                        wtSymbol,
                        trade.getCmd(),
                        trade.getVolume() - netPosition,
                        avgOpenPrice,
                        avgMarginRate);
                trade.setMarginCurrencyMoney(halfRate + fullRate);
            } else {
                // 完全对冲
                double halfRate = TradeMarginCalculator.calcMarginValue(true,
                        getLeverage(),
                        wtSymbol,
                        trade.getCmd(),
                        trade.getVolume(),
                        avgOpenPrice,
                        avgMarginRate) / 2.0;
                // The whole volume fits in the remaining budget, so it pays half of the
                // hedged-mode margin.
                trade.setMarginCurrencyMoney(halfRate);
            }
            // The full volume is subtracted even when it exceeds the budget, so the next trade in
            // that direction sees zero or less and pays full margin.
            if (trade.isBuy()) {
                exposure.setBuyNetVolume(exposure.getBuyNetVolume() - vol);
            } else {
                exposure.setSellNetVolume(exposure.getSellNetVolume() - vol);
            }
        }
    }

    /**
     * Shows the message only on the current activity, and only when it is a MyBaseActivity that is
     * not finishing. Otherwise the message is dropped.
     */
    private static void showErrorMessage(String errmsg) {
        if (showErrors) {
            Context contextAdapter = MyApplication.getInstance().getCurrentActivity();
            if (contextAdapter != null && !((Activity) contextAdapter).isFinishing()) {
                if (contextAdapter instanceof MyBaseActivity) {
                    ((MyBaseActivity) contextAdapter).showError(errmsg);
                }
            }
        }
    }


    /**
     * Larger-leg model. Each trade first gets full margin at its own open price and margin rate,
     * also kept as marginBeforeLargeLeg, and a per-symbol sum of buy margin minus sell margin is
     * built. Only the larger side then keeps its margin. Example: buys of 100 and 50 and a sell of
     * 120 give 30, so the sell is zeroed and the buys keep 150.
     */
    public static void calculateLargeLegMargins(List<WtTradeRecord> tradeRecords) {
        Map<String, Double> netPositionMap = new TreeMap<String, Double>();
        for (WtTradeRecord trade : tradeRecords) {
            WtSymbol wtSymbol = trade.getWtSymbol();
            double margin = TradeMarginCalculator.calcMarginValue(false,
                    getLeverage(),
                    wtSymbol,
                    trade.getCmd(),
                    trade.getVolume(),
                    trade.getOpenPrice(),
                    trade.getMarginRate());
            trade.setMarginCurrencyMoney(margin);
            trade.setMarginBeforeLargeLeg(margin);
            if (!netPositionMap.containsKey(wtSymbol.getSymbol())) {
                // 初始化该品种的买仓保证金-卖仓保证金
                netPositionMap.put(wtSymbol.getSymbol(), new Double(0));
            }
            // Keyed by getWtSymbol().getSymbol(), not by the record's own symbol field.
            Double netPosition = netPositionMap.get(wtSymbol.getSymbol());
            if (trade.isBuy()) {
                netPosition = netPosition + trade.getMarginCurrencyMoney();
            } else {
                netPosition = netPosition - trade.getMarginCurrencyMoney();
            }

            netPositionMap.put(wtSymbol.getSymbol(), netPosition);

        }

        //遍历完所有仓单 如果最后的净仓位方向和交易方向不一致，那么设为0；如果一致，在上面的计算中已经计算好了
        for (WtTradeRecord trade : tradeRecords) {

            Double netPosition = netPositionMap.get(trade.getWtSymbol().getSymbol());

            if (trade.isBuy() && netPosition < 0d) {
                trade.setMarginCurrencyMoney(0);
            }
            // A tie at exactly 0 counts for the buy side: buys keep their margin and sells are
            // zeroed.
            if (!trade.isBuy() && netPosition >= 0d) {
                trade.setMarginCurrencyMoney(0);
            }
        }


    }

    /**
     * 强制登出（委托给 logout()）
     */
    public static void forceLogout() {
        logout();
    }

    /**
     * Each record computes its own profit. getOpenTradesWithMargin calls this before either margin
     * routine.
     */
    public static void calculateProfits(List orders) {
        for (WtTradeRecord order : (List<WtTradeRecord>) orders) {
            order.calculateProfit();
        }
    }

    /**
     * Logs every transition. Every caller in this class holds loginLock, which keeps the read of
     * the old state and the write together.
     */
    private static void setLoginState(LoginState newState) {
        LoginState oldState = loginState;
        loginState = newState;
        Log.d("TCLoginHelper", "State transition: " + oldState + " -> " + newState);
    }

    /**
     * Closes only the pending client and leaves loginState unchanged. startLogin replaces
     * sessionId right after, which makes that client's callback stale.
     */
    private static void cancelCurrentLogin() {
        // 清理待定的登录客户端
        if (pendingClient != null) {
            pendingClient.close();
            pendingClient = null;
        }

        Log.d("TCLoginHelper", "Cancelled current login session");
    }

    public static void setTimeZoneOffset(int timeZoneOffset) {
        TCLoginHelper.timeZoneOffset = timeZoneOffset;
    }

    public static void clearCache() {
        // 清理行情历史、品种缓存和K线缓存
        Context context = MyApplication.getInstance().getApplicationContext();
        // Paths match those summed in getCacheSize, and a missing directory is skipped.
        File quoteDir = new File(context.getCacheDir(), "QuoteHistory");
        if (quoteDir.exists()) {
            deleteRecursively(quoteDir);
        }
        File symbolCacheDir = new File(context.getFilesDir(), "symbol_cache");
        if (symbolCacheDir.exists()) {
            deleteRecursively(symbolCacheDir);
        }
        MT4KBarDataManager.clearCache(context);
    }

    public static void closeInstantly(long orderId, String symbol, double price, int volume, int deviation, TradeCallback callback) {
        if (activeClient != null && activeClient.isConnected()) {
            activeClient.closeInstantly(orderId, symbol, price, volume, deviation, callback);
        }
    }

    public static void closeAtMarket(long orderId, String symbol, int volume, TradeCallback callback) {
        if (activeClient != null && activeClient.isConnected()) {
            activeClient.closeAtMarket(orderId, symbol, volume, callback);
        }
    }

    /**
     * startLogin sets LOGGING_IN and onLoginSuccess sets LOGGED_IN. handleLoginFailure sets
     * LOGIN_FAILED, which reverts to IDLE after 3 s, and logout sets LOGGING_OUT, then IDLE.
     */
    public enum LoginState {
        IDLE,           // 空闲，未登录
        LOGGING_IN,     // 正在登录中
        LOGGED_IN,      // 已登录成功
        LOGGING_OUT,    // 正在登出
        LOGIN_FAILED    // 登录失败
    }

    /**
     * 内部类：用于统计每个Symbol的仓位信息
     */
    static class SymbolExposure {
        private String symbol = "";
        /**
         * Summed volume of the symbol's buy trades, filled in the first pass of calculateMargins.
         */
        private int buyVolume = 0;
        private int sellVolume = 0;
        /**
         * Hedged budget left for buys. It is set to min(buy, sell) only when both sides exist and
         * is reduced by each buy trade in turn.
         */
        private int buyNetVolume = 0;
        /**
         * Hedged budget left for sells, following the same rule as buyNetVolume.
         */
        private int sellNetVolume = 0;
        /**
         * Sum of open price times volume. Dividing it by total volume gives avgOpenPrice.
         */
        private double totalOpenValue = 0.0;
        /**
         * Sum of margin rate times volume. Dividing it by total volume gives avgMarginRate.
         */
        private double totalMargin = 0.0;
        private double avgOpenPrice = 0.0;
        private double avgMarginRate = 0.0;
        private boolean hedged = false;

        public double getAvgMarginRate() {
            return this.avgMarginRate;
        }

        public double getAvgOpenPrice() {
            return this.avgOpenPrice;
        }

        public int getBuyNetVolume() {
            return this.buyNetVolume;
        }

        public int getBuyVolume() {
            return this.buyVolume;
        }

        public double getTotalMargin() {
            return this.totalMargin;
        }

        public double getTotalOpenValue() {
            return this.totalOpenValue;
        }

        public int getSellNetVolume() {
            return this.sellNetVolume;
        }

        public int getSellVolume() {
            return this.sellVolume;
        }

        public SymbolExposure setAvgMarginRate(double avgMarginRate) {
            this.avgMarginRate = avgMarginRate;
            return this;
        }

        public void setAvgOpenPrice(double avgOpenPrice) {
            this.avgOpenPrice = avgOpenPrice;
        }

        public SymbolExposure setHedged(boolean hedged) {
            this.hedged = hedged;
            return this;
        }

        public SymbolExposure setBuyNetVolume(int buyNetVolume) {
            this.buyNetVolume = buyNetVolume;
            return this;
        }

        public SymbolExposure setBuyVolume(int buyVolume) {
            this.buyVolume = buyVolume;
            return this;
        }

        public SymbolExposure setTotalMargin(double totalMargin) {
            this.totalMargin = totalMargin;
            return this;
        }

        public SymbolExposure setTotalOpenValue(double totalOpenValue) {
            this.totalOpenValue = totalOpenValue;
            return this;
        }

        public SymbolExposure setSellNetVolume(int sellNetVolume) {
            this.sellNetVolume = sellNetVolume;
            return this;
        }

        public void setSellVolume(int sellVolume) {
            this.sellVolume = sellVolume;
        }
    }
}
