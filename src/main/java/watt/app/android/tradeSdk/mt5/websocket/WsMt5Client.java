/*
 * Runs one trading account over an MT5Lib connection: it logs in by trying a health-ordered list
 * of data centers, keeps caches of symbols, group rules, orders, deals and positions that server
 * events refresh, and turns trade calls into tagged requests that later events answer. Login runs
 * on a background thread; the first MT5Lib that connects and logs in becomes activeLib and starts
 * pumping events into this object, and onLoginReady then loads the caches and sets status READY.
 * sendRequest, requestQuote, requestHistory, requestDeals and subscribeIds act only while
 * activeLib is set and status is READY. Each trade callback waits in requestCallbacks under its
 * tag until onRequestUpdate, onTradeRequestResult or onDisconnected completes it, and quote and
 * history callbacks wait in per-symbol queues that onSymbolBars empties in order.
 */
package watt.app.android.tradeSdk.mt5.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import callback.TradeStateListener;
import mt5listener.TradeListener;
import mt5events.MonthHistoryRequest;
import mt5events.DealEvent;
import mt5events.TradeRequestResult;
import mt5events.SymbolBarsEvent;
import mt5events.RequestEvent;
import mt5events.LoginEvent;
import dcprobe.DcHealthTracker;
import dcprobe.DcProbeRunner;
import watt.app.android.bean.MT5Account;
import watt.app.android.profile.DcProfile;
import watt.app.android.tradeSdk.common.pftc.BarDataCallback;
import watt.app.android.tradeSdk.common.pftc.TCClient;
import watt.app.android.tradeSdk.common.pftc.HistoryTradesCallback;
import watt.app.android.tradeSdk.common.pftc.TradeConverter;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.tradeSdk.common.pftc.TCAccountInfo;
import watt.app.android.tradeSdk.common.pftc.TCBarDataParam;
import watt.app.android.tradeSdk.common.pftc.TCPlatform;
import watt.app.android.tradeSdk.common.pftc.TCSymbol;
import watt.app.android.tradeSdk.common.pftc.TCTradeRecord;
import watt.app.android.tradeSdk.common.pftc.TradeCallback;
import watt.app.android.tradeSdk.common.utils.CodeUtils;
import watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager.SymbolCallback;
import watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager.HistoryParams;
import watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager.HistoryCallback;
import watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager.QuoteHistoryCache;
import watt.app.android.tradeSdk.mt5.def.MT5DCInfo;
import watt.app.android.tradeSdk.mt5.def.MT5Dict;
import watt.app.android.tradeSdk.mt5.def.mt5.AccountInfo;
import watt.app.android.tradeSdk.mt5.def.mt5.LoginRequest;
import watt.app.android.tradeSdk.mt5.def.mt5.SymbolInfo;
import watt.app.android.tradeSdk.mt5.def.mt5.TradeAccount;
import watt.app.android.tradeSdk.mt5.def.mt5.SymbolInfo3;
import watt.app.android.tradeSdk.mt5.def.mt5.ContractSpec;
import watt.app.android.tradeSdk.mt5.def.mt5.AccountDetails;
import watt.app.android.tradeSdk.mt5.def.mt5.GroupInfo;
import watt.app.android.tradeSdk.mt5.def.mt5.SymbolDetail;
import watt.app.android.tradeSdk.mt5.def.mt5.OrderInfo;
import watt.app.android.tradeSdk.mt5.def.mt5.TradeRecord;
import watt.app.android.utils.AppUtils;
import watt.app.android.webapi.mt4.bean.WsDcBean;
import watt.framework.common.util.GsonUtil;
import watt.framework.ui.utils.Utils;

/**
 * Event methods that notify the listener post through mainHandler, except onHistoryLoaded,
 * onSymbolBars and onTradeRequestResult, which call their callbacks on the thread that delivered
 * the event.
 */
public class WsMt5Client implements TCClient, TradeStateListener {
    private final String tag = "WSMT5Client";
    private MT5Account account;
    private TradeListener listener;
    private TradeListener.LoginCallback loginCallback;
    private boolean tokenLogin;
    private boolean loginEnabled;
    private TradeListener.DealHistoryCallback historyCallback;
    /**
     * Seconds allowed for each MT5Lib.connect, used by the health probe and by every login
     * attempt.
     */
    private final int timeoutSeconds = 5;

    /**
     * activeLib is the logged-in MT5Lib that requests go through and whose disconnect
     * onDisconnected reacts to; connectingLib is the one startLogin is setting up, kept so
     * disconnect() can close it mid-login.
     */
    private final AtomicReference activeLib = new AtomicReference<>();
    private final AtomicReference connectingLib = new AtomicReference<>();
    /**
     * Set by compareAndSet at the start of startLogin and cleared in its finally, so only one
     * login thread runs at a time.
     */
    private final AtomicBoolean loggingIn = new AtomicBoolean(false);

    private static final ExecutorService executor = Executors.newCachedThreadPool();
    static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final QuoteHistoryCache historyManager = new QuoteHistoryCache();

    /**
     * Account state from login, refreshed by onAccountUpdate and onDealUpdate; isInvestorAccount
     * reads it, and it is set by the time status is READY.
     */
    private SymbolInfo accountSummary;
    /**
     * Group rule list; onSymbolsAdded and onGroupConfigUpdate match symbols against its
     * getOrders(), so it is null until onLoginReady or onGroupConfigUpdate runs.
     */
    private AccountDetails symbolList;
    /**
     * Both symbol maps are replaced with fresh copies at each login and extended by
     * onSymbolsAdded; applySpread and getSymbolById look up by id, the trade methods by name.
     */
    private ConcurrentMap<String, ContractSpec> symbolsByName = new ConcurrentHashMap<>();
    private ConcurrentMap<Integer, ContractSpec> symbolsById = new ConcurrentHashMap<>();
    /**
     * Symbol name to the group rule it matched; cleared only at login, so a later update that
     * matches no rule leaves the old entry in place.
     */
    private ConcurrentMap<String, SymbolInfo3> symbolGroups = new ConcurrentHashMap<>();
    /**
     * Compiled rule patterns keyed by their regex text, reused by onGroupConfigUpdate and
     * onSymbolsAdded; onLoginReady compiles its own patterns each time.
     */
    private Map<String, Pattern> patternCache = new HashMap<>();
    /**
     * ordersById keeps every order seen, by id, for attaching orders to results; openOrders holds
     * only orders whose level is not 2, 4, 5 or 6 and backs getPendingOrders and
     * deletePendingOrder.
     */
    private final ConcurrentHashMap<Long, SymbolDetail> ordersById = new ConcurrentHashMap<>();
    /**
     * Deals keyed by the deal's getOrderId(); queryDealsWithOrder scans it by each deal's
     * getOrder().
     */
    private final ConcurrentHashMap<Long, OrderInfo> dealsById = new ConcurrentHashMap<>();
    /**
     * Open positions keyed by getOrderId(), loaded at login and kept current by onDealUpdate; the
     * close methods send nothing without an entry here.
     */
    private final ConcurrentHashMap<Long, OrderInfo> positionsById = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Long, SymbolDetail> openOrders = new ConcurrentHashMap<>();

    private MT5Dict.CLIENT_STATUS status = MT5Dict.CLIENT_STATUS.DISCONNECT;

    /**
     * Pre-incremented in sendRequest, so the first tag is 1; the tag travels as the request's
     * version and comes back in results to find the callback.
     */
    private int requestCounter = 0;
    private final ConcurrentMap<Integer, TradeListener.RequestCallback> requestCallbacks = new ConcurrentHashMap<>();

    /**
     * Per-symbol FIFO queues of quote (type 0) and history (other types) callbacks; each queue is
     * changed only while holding the map's own lock.
     */
    private final ConcurrentMap<String, List<TradeListener.ResultCallback>> pendingQuoteCallbacks = new ConcurrentHashMap<>();
    private final ConcurrentMap<String, List<TradeListener.ResultCallback>> pendingHistoryCallbacks = new ConcurrentHashMap<>();

    /**
     * Sets up the quote-history cache with the app cache directory, the shared executor and the
     * account's id, time zone and server; the cache's symbol info requests are routed to
     * requestHistory and its symbol requests to requestQuote, each answering with the result's
     * getGroupInfo().
     */
    public WsMt5Client(MT5Account account) {
        this.account = account;
        String cacheDir = Utils.getContext().getCacheDir().getPath();
        HistoryParams historyParams = new HistoryParams(account.tc_accountId(), account.tc_accountTimeZone(), account.tc_accountServerName());
        historyManager.init(cacheDir, executor, historyParams, new SymbolCallback() {
            @Override
            public void onSymbolInfo(watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager.SymbolInfo request, HistoryCallback historyResult) {
                requestHistory(request, (client, result) ->
                        historyResult.onHistory(result.getGroupInfo()));
            }

            @Override
            public void onSymbolRequest(String symbol, HistoryCallback historyResult) {
                requestQuote(symbol, (client, result) -> historyResult.onHistory(result.getGroupInfo()));
            }
        });
    }

    /**
     * Returns only the records whose getType() is a known symbol id and changes those in place.
     * Example: getStepVolume() 4 and the group record's getSpread() 3 give spread 7, so mode 1000
     * becomes 1003.5, rounded to 1004 and stored as stop loss, and price 2000 becomes 1996.5,
     * rounded to 1997 as take profit; a mode or price of 0 or less leaves that side unset.
     */
    private List applySpread(List positions) {
        List result = new ArrayList();
        for (Object item : positions) {
            TradeRecord position = (TradeRecord) item;
            if (!symbolsById.containsKey(position.getType())) continue;
            ContractSpec symbol = symbolsById.get(position.getType());
            // shift both sides by half of the symbol's configured spread
            int spread = symbol.getStepVolume() + symbol.getGroupRecord().getSpread();
            if (position.getMode() > 0)
                position.setStopLoss((long) roundTo(position.getMode() + spread * 0.5, 0));
            if (position.getPrice() > 0)
                position.setTakeProfit((long) roundTo(position.getPrice() - spread * 0.5, 0));
            result.add(position);
        }
        return result;
    }

    /**
     * Rounds half up to the given decimals: roundTo(2.5, 0) = 3 and roundTo(-2.5, 0) = -2.
     */
    private double roundTo(double value, int decimals) {
        return Math.floor(value * Math.pow(10.0, decimals) + 0.5) / Math.pow(10.0, decimals);
    }

    /**
     * Copies the listener into a local so the posted task uses the listener present when the
     * change happened, even if setListener runs before the task.
     */
    private void notifyAccountChanged() {
        TradeListener l = this.listener;
        if (l != null) {
            mainHandler.post(() -> l.onAccountChanged(WsMt5Client.this));
        }
    }

    /**
     * The callback is looked up now but run and removed on the main thread, so it stays registered
     * until it has run; a tag with no callback at call time, for example one already failed by
     * onTradeRequestResult, is ignored.
     */
    private void completeRequest(int tag, boolean success, String code, String message,
                                 SymbolDetail order, OrderInfo deal) {
        TradeListener.RequestCallback callback = requestCallbacks.get(tag);
        if (callback != null)
            mainHandler.post(() -> {
                callback.onRequestResult(WsMt5Client.this, success, code, message, order, deal);
                requestCallbacks.remove(tag);
            });
    }

    /**
     * A deal wins over an order; null when both are null, which the trade methods turn into an
     * empty result list.
     */
    private TCTradeRecord toTradeRecord(SymbolDetail order, OrderInfo deal) {
        if (deal != null) return new TCTradeRecord(deal);

        if (order != null) return new TCTradeRecord(order);
        return null;
    }

    /**
     * Finds the cached deals whose getOrder() equals ticket. When none is found it retries on the
     * main thread every 10 ms, counting retry down, so the 500 retries used by onRequestUpdate
     * wait about 5 seconds plus queueing. Ticket 0, no retries left or a client no longer READY
     * end with onDeals(null); the first attempt runs on the caller's thread.
     */
    private void queryDealsWithOrder(long ticket, int retry, TradeListener.QueryCallback callback) {
        if (ticket == 0 || retry <= 0 || !isConnected()) {
            if (ticket == 0) Log.e(tag, "queryDealsWithOrder: order can not be 0");
            if (callback != null) callback.onDeals(null);
            return;
        }

        List deals = new ArrayList();
        for (OrderInfo d : dealsById.values()) {
            if (d.getOrder() == ticket) deals.add(d);
        }

        if (deals.isEmpty())
            mainHandler.postDelayed(() -> queryDealsWithOrder(ticket, retry - 1, callback), 10L);
        else {
            if (callback != null)
                callback.onDeals(deals);
        }
    }

    /**
     * Measures one data center with a throwaway MT5Lib: connect, key exchange, then isFull, after
     * which the lib's latency and speed readings are collected. A failed step, a negative latency,
     * a speed of 0 or less, or any exception marks the DC failed; otherwise the readings are
     * recorded with the connect time. The finally disconnects the lib in every case.
     */
    private void probeDc(WsDcBean.DcBean dc, long accountId, String serverName) {
        MT5Lib lib = new MT5Lib();
        long startTime = System.currentTimeMillis();
        try {
            if (!lib.connect(dc.getUrl(), timeoutSeconds)) {
                DcHealthTracker.markFailed(dc);
                return;
            }
            // Times only the connect call, before the key exchange.
            long connectDuration = System.currentTimeMillis() - startTime;
            if (!lib.getCommunicationKey()) {
                DcHealthTracker.markFailed(dc);
                return;
            }
            lib.isFull(accountId, serverName, dc.getName(),
                    account.tc_isPocketQuoteAccount());

            long connectLatency = lib.getConnectLatency();
            long connectSpeed = lib.getConnectSpeed();
            long dataLatency = lib.getDataLatency();
            long dataSpeed = lib.getDataSpeed();

            if (connectLatency < 0 || connectSpeed <= 0 || dataLatency < 0 || dataSpeed <= 0) {
                DcHealthTracker.markFailed(dc);
                return;
            }

            DcHealthTracker.recordSuccess(dc, connectDuration, connectLatency, connectSpeed, dataLatency, dataSpeed);
        } catch (Exception e) {
            DcHealthTracker.markFailed(dc);
        } finally {
            lib.disconnect();
        }
    }

    /**
     * Runs probeDc for each DC through DcProbeRunner.runConcurrently; startLogin calls it on a
     * separate thread so login does not wait for it.
     */
    private void probeDcs(List dcItems, long accountId, String serverName) {
        DcProbeRunner.runConcurrently(dcItems, dc -> probeDc((WsDcBean.DcBean) dc, accountId, serverName), 0);
    }

    /**
     * The field changes at once, so isConnected sees the new status immediately, while the
     * listener hears of it later on the main thread.
     */
    private void setStatus(MT5Dict.CLIENT_STATUS status) {
        this.status = status;
        if (listener != null) {
            mainHandler.post(() -> listener.onStatusChange(WsMt5Client.this, status));
        }
    }

    private void rejectLogin(TradeListener.LoginCallback cb) {
        return;
    }

    private void startLogin(List wsDcList, TradeListener.LoginCallback cb) {
        // A second call while a login runs fails at once with ALREADY_LOGGING and leaves
        // loginCallback unchanged.
        if (!loggingIn.compareAndSet(false, true)) {
            if (cb != null)
                mainHandler.post(() -> cb.onLoginResult(WsMt5Client.this,
                        false, "ALREADY_LOGGING", "already logging"));
            return;
        }
        // Stored for onLoginReady, which reports the result once the server confirms the login.
        loginCallback = cb;
        new Thread(() -> {
            try {
                long accountId = account.tc_accountId();
                String serverName = account.tc_accountServerName();
                String password = account.tc_accountPassword();
                String token = account.tc_accountDcToken();

                List sortedDcs = new ArrayList(wsDcList);
                // With no health records for these DCs the given order is kept and a probe is
                // started; otherwise they are sorted by health and probed again only when
                // needsRefresh returns true.
                boolean needProbe = !DcHealthTracker.hasRecords(sortedDcs);
                if (!needProbe) {
                    needProbe = DcHealthTracker.needsRefresh(sortedDcs);
                    sortedDcs = DcHealthTracker.sortByHealth(sortedDcs);
                }
                if (needProbe) {
                    List listDcs = new ArrayList(sortedDcs);
                    // The probe gets its own copy of the list and its own thread, so the login
                    // loop does not wait for probe results.
                    new Thread(() -> probeDcs(listDcs, accountId, serverName)).start();
                }
                for (int dcIndex = 0; dcIndex < sortedDcs.size(); dcIndex++) {
                    WsDcBean.DcBean dc = (WsDcBean.DcBean) sortedDcs.get(dcIndex);
                    List lb = new ArrayList();
                    if (!account.tc_isPocketQuoteAccount()) {
                        MT5Lib dcListLib = new MT5Lib();
                        // Exposed through connectingLib so disconnect() can close this lib while
                        // it is still connecting.
                        connectingLib.set(dcListLib);
                        setStatus(MT5Dict.CLIENT_STATUS.CONNECT);
                        // Any failure while fetching the list, including a full DC, moves on to
                        // the next DC.
                        if (!dcListLib.connect(dc.getUrl(), timeoutSeconds))
                            continue;
                        if (!dcListLib.getCommunicationKey()) {
                            dcListLib.disconnect();
                            continue;
                        }
                        if (dcListLib.isFull(accountId, serverName, dc.getName(), account.tc_isPocketQuoteAccount())) {
                            dcListLib.disconnect();
                            continue;
                        }
                        lb.addAll(dcListLib.getDcList(serverName));
                        dcListLib.disconnect();
                        connectingLib.set(null);
                    } else {
                        MT5DCInfo mt5DCInfo = new MT5DCInfo();
                        mt5DCInfo.setHost("0.0.0.0");
                        mt5DCInfo.setPort(0);
                        lb.add(mt5DCInfo);
                    }
                    // Every access point opens a fresh connection to the same DC url; the entry's
                    // host and port are passed only to login.
                    for (int dcInfoIndex = 0; dcInfoIndex < lb.size(); dcInfoIndex++) {
                        MT5DCInfo dcInfo = (MT5DCInfo) lb.get(dcInfoIndex);
                        MT5Lib lib = new MT5Lib();
                        connectingLib.set(lib);
                        setStatus(MT5Dict.CLIENT_STATUS.CONNECT);
                        // A connect, key or full failure here abandons this DC and goes on to the
                        // next one.
                        if (!lib.connect(dc.getUrl(), timeoutSeconds))
                            break;
                        if (!lib.getCommunicationKey()) {
                            lib.disconnect();
                            break;
                        }
                        if (lib.isFull(accountId, serverName, dc.getName(), account.tc_isPocketQuoteAccount())) {
                            lib.disconnect();
                            break;
                        }
                        setStatus(MT5Dict.CLIENT_STATUS.LOGIN);
                        String host = dcInfo.getHost();
                        int port = dcInfo.getPort();
                        int code;
                        Context context = Utils.getContext();
                        // Token or password login, as chosen by setTokenLogin.
                        if (tokenLogin)
                            code = lib.loginWithToken(context, accountId, token, serverName, host, port);
                        else
                            code = lib.login(context, accountId, password, serverName, host, port);
                        if (code != 0) {
                            lib.disconnect();
                            setStatus(MT5Dict.CLIENT_STATUS.DISCONNECT);
                            // Codes 1001, 1002 and 1010 end the whole login with the code's name
                            // from CodeUtils and its message from AppUtils; any other non-zero
                            // code tries the next access point.
                            if (code == 1001 || code == 1002 || code == 1010) {
                                if (cb != null)
                                    mainHandler.post(() -> {
                                        String ew = (String) CodeUtils.mtRetCodeNames.get(code);
                                        cb.onLoginResult(WsMt5Client.this, false, ew, AppUtils.getRetMessage(ew));
                                    });
                                return;
                            }
                            continue;
                        }
                        // Closes any earlier active lib before installing this one; activeLib is
                        // set before startPumping, so a disconnect reported right away already
                        // matches activeLib in onDisconnected.
                        MT5Lib explodeLib = (MT5Lib) activeLib.get();
                        if (explodeLib != null) explodeLib.disconnect();
                        activeLib.set(lib);
                        setStatus(MT5Dict.CLIENT_STATUS.PUMPING);
                        lib.startPumping(this);
                        // The DC's unique id is stored in DcProfile; returning here skips the
                        // TIMEOUT report.
                        DcProfile.getInstance().setLastPocketDc(dc.getUniqueId());
                        return;
                    }
                }
                // Reached only when no access point logged in and no code ended the login early.
                if (cb != null)
                    mainHandler.post(() -> cb.onLoginResult(WsMt5Client.this,
                            false, "TIMEOUT", "time out"));
            } finally {
                // Cleared on every exit, including early returns and exceptions, so a later login
                // can start.
                loggingIn.set(false);
            }
        }).start();
    }

    @Override
    public void close() {
        disconnect();
    }

    /**
     * Reports LOGOUT first, then closes both the active lib and any lib still connecting and
     * clears their references; cached symbols, orders and positions are kept.
     */
    public void disconnect() {
        setStatus(MT5Dict.CLIENT_STATUS.LOGOUT);
        MT5Lib lib = (MT5Lib) activeLib.get();
        if (lib != null) {
            lib.disconnect();
            activeLib.set(null);
        }
        MT5Lib connecting = (MT5Lib) connectingLib.get();
        if (connecting != null) {
            connecting.disconnect();
            connectingLib.set(null);
        }
    }

    /**
     * Re-matches the current symbols against the new group list. The rule path must match the
     * whole symbol path, with backslashes and dots literal and '*' as a wildcard; the first
     * matching group wins. Example: rule Forex\* matches Forex\EURUSD.
     */
    @Override
    public void onGroupConfigUpdate(MT5Lib lib, AccountDetails list) {
        // Unlike onLoginReady, rules are not split on commas, rules with parentheses are not
        // skipped and backslashes are not turned into slashes.
        this.symbolList = list;
        for (ContractSpec info : symbolsByName.values()) {
            for (SymbolInfo3 rule : symbolList.getOrders()) {
                String ruleString = rule.getSymbolName();
                ruleString = Pattern.quote(ruleString).replace("*", "\\E.*\\Q");
                // The key is the generated regex text, so a rule is compiled once and reused by
                // later updates and by onSymbolsAdded.
                if (!patternCache.containsKey(ruleString)) {
                    Pattern pattern = Pattern.compile(ruleString);
                    patternCache.put(ruleString, pattern);
                }
                if (patternCache.get(ruleString).matcher(info.getGroupRecord().getSymbolName()).matches()) {
                    symbolGroups.put(info.getSymbol(), rule);
                    info.getGroupRecord().setGroup(rule);
                    break;
                }
            }
        }
        TradeListener l = listener;
        if (l != null)
            mainHandler.post(() -> l.onSymbolListReceived(WsMt5Client.this, list));
    }

    @Override
    public void onPositionUpdate(MT5Lib lib, List positions) {
        return;
    }

    /**
     * On success it derives the time zone, replaces the symbol maps, rebuilds symbolGroups,
     * reloads open orders and positions and then sets READY. On an error code it only reports the
     * failure through loginCallback, leaving status and caches as they were.
     */
    @Override
    public void onLoginReady(MT5Lib lib, LoginEvent status) {
        int returnCode = status.getErrorCode();
        if (returnCode != 0) {
            if (loginCallback != null)
                mainHandler.post(() -> {
                    String returnCodeString = (String) CodeUtils.mtRetCodeNames.get(returnCode);
                    loginCallback.onLoginResult(WsMt5Client.this, false, returnCodeString,
                            AppUtils.getRetMessage(returnCodeString));
                });
            return;
        }
        this.accountSummary = status.getAccountInfo();
        GroupInfo info = status.getGroupInfo();
        // Integer division: getMaxPositions 150 and getMaxOrders 1 give 150 / 60 + 1 = 2 + 1 = 3,
        // which goes to both the account and the history cache.
        int timeZone = info.getMaxPositions() / 60 + info.getMaxOrders();
        account.setTimeZone(timeZone);
        historyManager.setTimeOffset(timeZone);
        this.symbolList = status.getAccountDetails();
        // Fresh map copies replace the old maps, so each login starts from the server's snapshot.
        this.symbolsByName = new ConcurrentHashMap<>(status.getSymbols());
        this.symbolsById = new ConcurrentHashMap<>(status.getSymbolsById());
        this.symbolGroups.clear();
        for (ContractSpec spec : symbolsByName.values()) {
            for (Object o : symbolList.getOrders()) {
                SymbolInfo3 rule = (SymbolInfo3) o;
                String ruleString = rule.getSymbolName();
                String symbolString = spec.getGroupRecord().getSymbolName();
                // Rules with parentheses are never assigned to any symbol.
                if (ruleString.contains("(") || ruleString.contains(")"))
                    continue;
                // When both paths have a backslash, the parts before the first one must be equal
                // unless either part has a '*'. Example: rule Forex\* against Metals\XAUUSD
                // compares Forex with Metals, so the rule is skipped; rule *\EUR* goes on to the
                // pattern test.
                if (ruleString.contains("\\") && symbolString.contains("\\")) {
                    String rulePrefix = ruleString.substring(0, ruleString.indexOf("\\"));
                    String symbolPrefix = symbolString.substring(0, symbolString.indexOf("\\"));
                    if (!rulePrefix.contains("*") && !symbolPrefix.contains("*")) {
                        if (!rulePrefix.equals(symbolPrefix)) {
                            continue;
                        }
                    }

                }
                // Backslashes become '/', '*' is a wildcard, other characters are literal and commas
                // separate alternatives. Because find() is used, a match anywhere in the path is
                // enough. Example: Forex\*,Metals\XAU* gives Forex/.* and Metals/XAU.*, and
                // Forex\EURUSD matches the first.
                ruleString = ruleString.replace("\\", "/");
                String[] rules = ruleString.split(",");
                for (String s : rules) {
                    // Empty pieces, as from a leading or doubled comma, are ignored.
                    if (s.isEmpty()) continue;
                    Pattern pattern = Pattern.compile(Pattern.quote(s).replace("*", "\\E.*\\Q"));
                    Matcher matcher = pattern.matcher(symbolString.replace("\\", "/"));
                    // This break leaves only the loop over the comma pieces; the loop over rules
                    // goes on, so when several rules match, the last one stays in symbolGroups and
                    // on the group record.
                    if (matcher.find()) {
                        symbolGroups.put(spec.getSymbol(), rule);
                        spec.getGroupRecord().setGroup(rule);
                        break;
                    }
                }
            }
        }
        // Open orders and positions are reloaded from the login snapshot, keyed by order id and by
        // position order id.
        openOrders.clear();
        for (Object o : status.getOrders()) {
            SymbolDetail order = (SymbolDetail) o;
            openOrders.put(order.getId(), order);
        }
        positionsById.clear();
        for (Object o : status.getPositions()) {
            OrderInfo record = (OrderInfo) o;
            positionsById.put(record.getOrderId(), record);
        }
        // READY is set before the success callback is posted, so isConnected() is already true
        // when it runs.
        setStatus(MT5Dict.CLIENT_STATUS.READY);
        if (loginCallback != null)
            mainHandler.post(() -> loginCallback.onLoginResult(WsMt5Client.this,
                    true, null, null));
    }

    /**
     * Adds the new symbols by name and by id and gives each new named symbol the first group rule
     * whose pattern matches its whole path, as onGroupConfigUpdate does. It reads symbolList, so
     * it relies on onLoginReady or onGroupConfigUpdate having run; existing symbols are not
     * matched again.
     */
    @Override
    public void onSymbolsAdded(MT5Lib lib, HashMap symbolInfos, HashMap symbolsById) {
        for (Object o : symbolInfos.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            this.symbolsByName.put((String) entry.getKey(), (ContractSpec) entry.getValue());
            for (Object ru : symbolList.getOrders()) {
                SymbolInfo3 rule = (SymbolInfo3) ru;
                String ruleString = rule.getSymbolName();
                ruleString = Pattern.quote(ruleString).replace("*", "\\E.*\\Q");
                if (!patternCache.containsKey(ruleString)) {
                    Pattern pattern = Pattern.compile(ruleString);
                    patternCache.put(ruleString, pattern);
                }
                if (patternCache.get(ruleString).matcher(((ContractSpec) entry.getValue()).getGroupRecord().getSymbolName()).matches()) {
                    symbolGroups.put(((ContractSpec) entry.getValue()).getSymbol(), rule);
                    ((ContractSpec) entry.getValue()).getGroupRecord().setGroup(rule);
                    break;
                }
            }
        }
        for (Object o : symbolsById.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            this.symbolsById.put((Integer) entry.getKey(), (ContractSpec) entry.getValue());
        }
        if (listener != null) {
            mainHandler.post(() -> listener.onMt5SymbolUpdate(WsMt5Client.this));
        }
    }

    /**
     * Sends an instant order (action 2), but only for a known symbol; otherwise nothing is sent
     * and the callback is never called. Exceptions from sendRequest reach the caller.
     */
    @Override
    public void openInstantOrder(String symbol, int cmd, double price, int volume,
                                 double stopLoss, double takeProfit, int deviation,
                                 TradeCallback callback) {
        // The request fields carry trade values: setServer the symbol, setMode the symbol's
        // getMinVolume, setLanguage the converted order type, setLeverage the price, setClientId
        // the converted volume, setBalance and setDeposit stop loss and take profit, setAccountId
        // the deviation and setPlatform the fill mode from the group's fill flags; setAuthType
        // picks the action.
        ContractSpec symbolInfo = this.symbolsByName.get(symbol);
        if (symbolInfo != null) {
            LoginRequest accountInfo = new LoginRequest();
            accountInfo.setAuthType(2);
            accountInfo.setServer(symbolInfo.getSymbol());
            accountInfo.setMode(symbolInfo.getMinVolume());
            accountInfo.setLanguage(TradeConverter.toMt5OrderType(cmd));
            accountInfo.setLeverage(price);
            accountInfo.setClientId(TradeConverter.toVolume(volume));
            accountInfo.setBalance(stopLoss);
            accountInfo.setDeposit(takeProfit);
            accountInfo.setAccountId(deviation);
            accountInfo.setPlatform(TradeConverter.toFillMode(symbolInfo.getGroupRecord().getFillFlags()));
            // The result callback gets a list of at most one record, the deal if there is one,
            // else the order; the other trade methods wrap results the same way.
            sendRequest(accountInfo, (w, success, code, errorMessage, order, deal) -> {
                List list = new ArrayList();
                TCTradeRecord record = toTradeRecord(order, deal);
                if (record != null) list.add(record);
                if (callback != null)
                    callback.onResult(w, success, code, errorMessage, list);
            });
        }
    }

    /**
     * Closes a position with action 2. Nothing is sent unless both the position and the symbol are
     * cached. Digits come from the position and the order type from its deal action.
     */
    @Override
    public void closeInstantly(long positionId, String symbol, double price,
                                     int volume, int deviation, TradeCallback callback) {
        OrderInfo position = positionsById.get(positionId);
        ContractSpec symbolInfo = symbolsByName.get(symbol);
        if (position != null && symbolInfo != null) {
            LoginRequest accountInfo = new LoginRequest();
            accountInfo.setAuthType(2);
            // The position id goes in setLoginId, and the order type is TradeConverter.invertFlag
            // of the position's type.
            accountInfo.setLoginId(positionId);
            accountInfo.setServer(symbolInfo.getSymbol());
            accountInfo.setMode(position.getDigits());
            accountInfo.setLanguage(TradeConverter.invertFlag(position.getType()));
            accountInfo.setLeverage(price);
            accountInfo.setClientId(TradeConverter.toVolume(volume));
            accountInfo.setAccountId(deviation);
            accountInfo.setPlatform(TradeConverter.toFillMode(symbolInfo.getGroupRecord().getFillFlags()));
            sendRequest(accountInfo, (w,success, code, errorMessage, order, deal) -> {
                List list = new ArrayList();
                TCTradeRecord record = toTradeRecord(order, deal);
                if (record != null) list.add(record);
                if (callback != null)
                    callback.onResult(w, success, code, errorMessage, list);
            });
        }
    }

    /**
     * Deletes a pending order with action 8. An order missing from openOrders fails at once, on
     * the calling thread, with MT_RET_REQUEST_ORDER_CHANGED.
     */
    @Override
    public void deletePendingOrder(long orderId, String symbol, double price, TradeCallback callback) {
        SymbolDetail order = openOrders.get(orderId);
        if (order == null) {
            if (callback != null)
                callback.onResult(this, false,
                        "MT_RET_REQUEST_ORDER_CHANGED",
                        AppUtils.getRetMessage("MT_RET_REQUEST_ORDER_CHANGED"),
                        Collections.emptyList());
            return;
        }
        LoginRequest accountInfo = new LoginRequest();
        // The order id goes in setSessionId, which onRequestUpdate reads back for actions 7 and 8
        // to attach the order to the result; the order type is the cached order's getKind().
        accountInfo.setAuthType(8);
        accountInfo.setSessionId(orderId);
        accountInfo.setServer(symbol);
        accountInfo.setLanguage(order.getKind());
        accountInfo.setLeverage(price);
        sendRequest(accountInfo, (w,success, code, errorMessage, returnedOrder, deal) -> {
            List list = new ArrayList();
            TCTradeRecord record = toTradeRecord(returnedOrder, deal);
            if (record != null) list.add(record);
            if (callback != null)
                callback.onResult(w, success, code, errorMessage, list);
        });
    }

    /**
     * Sends a market order with action 3 for a known symbol.
     */
    @Override
    public void openMarketOrder(String symbol, int cmd, int volume,
                                double stopLoss, double takeProfit, TradeCallback callback) {
        ContractSpec symbolInfo = symbolsByName.get(symbol);
        if (symbolInfo != null) {
            LoginRequest accountInfo = new LoginRequest();
            // Unlike openInstantOrder, no price or deviation is set.
            accountInfo.setAuthType(3);
            accountInfo.setServer(symbolInfo.getSymbol());
            accountInfo.setMode(symbolInfo.getMinVolume());
            accountInfo.setLanguage(TradeConverter.toMt5OrderType(cmd));
            accountInfo.setClientId(TradeConverter.toVolume(volume));
            accountInfo.setBalance(stopLoss);
            accountInfo.setDeposit(takeProfit);
            accountInfo.setPlatform(TradeConverter.toFillMode(symbolInfo.getGroupRecord().getFillFlags()));
            sendRequest(accountInfo, (w,success, code, errorMessage, order, deal) -> {
                List list = new ArrayList();
                TCTradeRecord record = toTradeRecord(order, deal);
                if (record != null) list.add(record);
                if (callback != null)
                    callback.onResult(w, success, code, errorMessage, list);
            });
        }
    }

    /**
     * The listener hears of a change only when a previous summary exists and its bid, ask or
     * digits differ from the new one; the summary is replaced either way.
     */
    @Override
    public void onAccountUpdate(MT5Lib lib, SymbolInfo summary) {
        SymbolInfo oldSummary = this.accountSummary;
        this.accountSummary = summary;
        if (oldSummary != null) {
            if (oldSummary.getBidPrice() != summary.getBidPrice()
                    || oldSummary.getAskPrice() != summary.getAskPrice()
                    || oldSummary.getDigits() != summary.getDigits()) {
                notifyAccountChanged();
            }
        }
    }

    /**
     * applySpread runs on the calling thread and changes the delivered records in place before
     * they are posted to the listener.
     */
    @Override
    public void onQuotesAdjusted(MT5Lib lib, List prices) {
        List adjusted = applySpread(prices);
        if (listener != null) {
            mainHandler.post(() -> listener.onQuotes(WsMt5Client.this, adjusted));
        }
    }

    /**
     * Quotes with a server time of 0 are dropped. Each kept quote also becomes a new TradeRecord
     * price item, and both lists go to the listener in one main-thread task, where the spread is
     * applied; an empty list is not delivered.
     */
    @Override
    public void onQuotesUpdate(MT5Lib lib, List prices) {
        List quotes = new ArrayList();
        List priceItems = new ArrayList();
        for (Object item : prices) {
            TradeAccount quote = (TradeAccount) item;
            if (quote.getServerTime() == 0) continue;
            quotes.add(quote);
            TradeRecord priceItem = new TradeRecord();
            priceItem.setMode(quote.getProtocolVersion());
            priceItem.setVolume(quote.getServerTime());
            priceItem.setOrder(quote.getStatus());
            priceItem.setTakeProfit(quote.getBid());
            priceItem.setStopLoss(quote.getAsk());
            priceItems.add(priceItem);
        }
        if (listener != null)
            mainHandler.post(() -> {
                if (!quotes.isEmpty()) {
                    listener.onQuoteStateReceived(WsMt5Client.this, quotes);
                }
                if (!priceItems.isEmpty()) {
                    List adjusted = applySpread(priceItems);
                    listener.onQuotes(WsMt5Client.this, adjusted);
                }
            });
    }

    /**
     * Acts only when lib is the active connection; any other lib is ignored. On the main thread it
     * sets DISCONNECT, fails every waiting trade callback with INVALID_STATUS, drops queued quote
     * and history callbacks without calling them, clears the history cache and tells the listener.
     */
    @Override
    public void onDisconnected(MT5Lib lib) {
        MT5Lib activeLibVal = (MT5Lib) activeLib.get();
        if (activeLibVal != null && activeLibVal == lib) {
            mainHandler.post(() -> {
                setStatus(MT5Dict.CLIENT_STATUS.DISCONNECT);
                for (TradeListener.RequestCallback cb : requestCallbacks.values()) {
                    cb.onRequestResult(WsMt5Client.this,
                            false, "INVALID_STATUS", AppUtils.getRetMessage("INVALID_STATUS"),
                            null, null);
                }
                requestCallbacks.clear();
                synchronized (pendingQuoteCallbacks) {
                    pendingQuoteCallbacks.clear();
                }
                synchronized (pendingHistoryCallbacks) {
                    pendingHistoryCallbacks.clear();
                }
                historyManager.clearCaches();
                TradeListener l = listener;
                if (l != null) l.onDisconnected(WsMt5Client.this);
            });
        }
    }

    /**
     * Closes a position with action 3. Both the position and the symbol must be cached.
     */
    @Override
    public void closeAtMarket(long positionId, String symbol, int volume, TradeCallback callback) {
        // The position id travels in setLoginId; no price or deviation is sent.
        OrderInfo position = positionsById.get(positionId);
        ContractSpec symbolInfo = symbolsByName.get(symbol);
        if (position != null && symbolInfo != null) {
            LoginRequest accountInfo = new LoginRequest();
            accountInfo.setAuthType(3);
            accountInfo.setLoginId(positionId);
            accountInfo.setServer(symbolInfo.getSymbol());
            accountInfo.setMode(position.getDigits());
            accountInfo.setLanguage(TradeConverter.invertFlag(position.getType()));
            accountInfo.setClientId(TradeConverter.toVolume(volume));
            accountInfo.setPlatform(TradeConverter.toFillMode(symbolInfo.getGroupRecord().getFillFlags()));
            sendRequest(accountInfo, (w,success, code, errorMessage, order, dealTicket) -> {
                List list = new ArrayList();
                TCTradeRecord record = toTradeRecord(order, dealTicket);
                if (record != null) list.add(record);
                if (callback != null)
                    callback.onResult(w, success, code, errorMessage, list);
            });
        }
    }

    /**
     * Calls the last callback set by requestDeals directly on the delivering thread, always as a
     * success; a second requestDeals before this arrives replaces the first callback.
     */
    @Override
    public void onHistoryLoaded(MT5Lib lib, List dealUpdates) {
        TradeListener.DealHistoryCallback cb = historyCallback;
        if (cb != null) {
            cb.onDealHistory(this, true, null, null, dealUpdates);
        }
    }

    /**
     * Only READY counts: during CONNECT, LOGIN or PUMPING, which last until onLoginReady, requests
     * are refused.
     */
    @Override
    public boolean isConnected() {
        return status == MT5Dict.CLIENT_STATUS.READY;
    }

    /**
     * Closes a position with action 1. Both the position and the symbol must be cached.
     */
    @Override
    public void closeByRequest(long positionId, String symbol, double price, int volume, TradeCallback callback) {
        // Builds the same request as closeAtMarket except for action 1.
        OrderInfo position = positionsById.get(positionId);
        ContractSpec symbolInfo = symbolsByName.get(symbol);
        if (position != null && symbolInfo != null) {
            LoginRequest accountInfo = new LoginRequest();
            accountInfo.setAuthType(1);
            accountInfo.setLoginId(positionId);
            accountInfo.setServer(symbolInfo.getSymbol());
            accountInfo.setMode(position.getDigits());
            accountInfo.setLanguage(TradeConverter.invertFlag(position.getType()));
            accountInfo.setClientId(TradeConverter.toVolume(volume));
            accountInfo.setPlatform(TradeConverter.toFillMode(symbolInfo.getGroupRecord().getFillFlags()));
            sendRequest(accountInfo, (w,success, code, errorMessage, order, deal) -> {
                List list = new ArrayList();
                TCTradeRecord record = toTradeRecord(order, deal);
                if (record != null) list.add(record);
                if (callback != null)
                    callback.onResult(w, success, code, errorMessage, list);
            });
        }
    }

    /**
     * An event whose deal has a non-zero getOrderId copies its quote into accountSummary and
     * stores the deal, and for deal types 0 and 1 the deal's state decides the position change.
     * Other events only store item.getOrder() as a position. After all events, the listener hears
     * of an account change if the summary's bid price moved.
     */
    @Override
    public void onDealUpdate(MT5Lib lib, List deals) {
        double oldBalance = accountSummary == null ? 0 : accountSummary.getBidPrice();
        for (Object data : deals) {
            DealEvent item = (DealEvent) data;
            Log.d(tag, "onDealUpdate: " + GsonUtil.toJson(item));
            if (item.getDeal().getOrderId() != 0) {
                accountSummary.copyQuote(item.getQuote());
                dealsById.put(item.getDeal().getOrderId(), item.getDeal());
                if (item.getDeal().getType() == 0 || item.getDeal().getType() == 1) {
                    // State 0 adds the position unless its symbol is empty.
                    if (item.getDeal().getState() == 0) {
                        if (!item.getOrder().getSymbol().isEmpty()) {
                            positionsById.put(item.getOrder().getOrderId(), item.getOrder());
                        }
                    } else if (item.getDeal().getState() == 1) {
                        // State 1: a position with volume 0 is removed, any other is stored.
                        if (item.getOrder().getVolume() == 0) {
                            positionsById.remove(item.getOrder().getOrderId());
                        } else {
                            positionsById.put(item.getOrder().getOrderId(), item.getOrder());
                        }
                    } else if (item.getDeal().getState() == 3) {
                        // State 3 first removes the other position: the deal's position id when it
                        // differs from the order's id, otherwise the parent of the cached order
                        // for the deal's order ticket; the volume rule of state 1 follows.
                        if (item.getDeal().getPositionId() != item.getOrder().getOrderId()) {
                            positionsById.remove(item.getDeal().getPositionId());
                        } else {
                            SymbolDetail order = ordersById.get(item.getDeal().getOrder());
                            if (order != null) {
                                positionsById.remove(order.getParentId());
                            }
                        }
                        if (item.getOrder().getVolume() == 0) {
                            positionsById.remove(item.getOrder().getOrderId());
                        } else {
                            positionsById.put(item.getOrder().getOrderId(), item.getOrder());
                        }
                    }
                }
            } else {
                positionsById.put(item.getOrder().getOrderId(), item.getOrder());
            }
            if (listener != null) {
                // The order is looked up when the task runs, so it reflects the cache at that time
                // and can be null; an event whose deal order id is 0 reports the position record
                // as the deal.
                mainHandler.post(() -> {
                    SymbolDetail order = null;
                    OrderInfo deal = null;
                    if (item.getDeal().getOrderId() == 0) {
                        deal = item.getOrder();
                    } else {
                        order = ordersById.get(item.getDeal().getOrder());
                        deal = item.getDeal();
                    }
                    listener.onMt5OrderNotify(WsMt5Client.this, order, deal);
                });
            }
        }
        if (accountSummary != null && oldBalance != accountSummary.getBidPrice()) {
            notifyAccountChanged();
        }
    }

    /**
     * Deals are grouped by position id, or by their own order id when the position id is 0. A lone
     * deal is kept if its position id is 0, or if its type is 0 or 1 and its state 1 or 3; a group
     * of several becomes one record built from its first deal with the others as details. If the
     * client is not READY, requestDeals sends nothing and the callback is never called.
     */
    @Override
    public void requestHistoryTrades(long fromTime, long toTime, String dcToken,
                                    HistoryTradesCallback callback) {
        requestDeals(fromTime, toTime, (w, success, code, errorMessage, data) -> {
            // Example: deals A and B with position 7 and deal C with position 0 and order 12 give
            // 7 -> [A, B] and 12 -> [C], so A carries B as a detail and C is kept alone; the
            // result follows HashMap order, not time order.
            Map tickets = new HashMap();
            for (OrderInfo tr : (List<OrderInfo>) data) {
                List deals = new ArrayList();
                if (tickets.containsKey(tr.getPositionId())) {
                    deals = (List) tickets.get(tr.getPositionId());
                    if (deals == null) deals = new ArrayList();
                }
                deals.add(tr);
                if (tr.getPositionId() == 0)
                    tickets.put(tr.getOrderId(), deals);
                else tickets.put(tr.getPositionId(), deals);
            }
            List trades = new ArrayList();
            for (Object o : tickets.values()) {
                List ls = (List) o;
                if (ls.size() == 1) {
                    OrderInfo deal = (OrderInfo) ls.get(0);
                    if (deal.getPositionId() == 0) {
                        trades.add(new TCTradeRecord(deal));
                    } else if ((deal.getType() == 0 || deal.getType() == 1) && (deal.getState() == 1 || deal.getState() == 3)) {
                        trades.add(new TCTradeRecord(deal));
                    }
                } else {
                    OrderInfo firstDeal = (OrderInfo) ls.get(0);
                    List details = ls.subList(1, ls.size());
                    TCTradeRecord trade = new TCTradeRecord(firstDeal, details);
                    trades.add(trade);
                }
            }
            mainHandler.post(() -> {
                if (callback != null) callback.onHistory(w, success, code, errorMessage, trades);
            });
        });
    }

    /**
     * Changes the stop loss and take profit of a position with action 6.
     */
    @Override
    public void modifyPositionStops(long positionId, String symbol, int cmd, double stopLoss, double takeProfit, TradeCallback callback) {
        // The symbol and position are not checked against the caches; the position id goes in
        // setLoginId, which onRequestUpdate uses for action 6 to return the cached position as the
        // deal.
        LoginRequest accountInfo = new LoginRequest();
        accountInfo.setAuthType(6);
        accountInfo.setLoginId(positionId);
        accountInfo.setServer(symbol);
        accountInfo.setBalance(stopLoss);
        accountInfo.setDeposit(takeProfit);
        sendRequest(accountInfo, (w,success, code, errorMessage, order, dealTicket) -> {
            List list = new ArrayList();
            TCTradeRecord record = toTradeRecord(order, dealTicket);
            if (record != null) list.add(record);
            if (callback != null)
                callback.onResult(w, success, code, errorMessage, list);
        });
    }

    /**
     * Handles only non-zero result codes: the callback for the request's tag is failed with the
     * code's name at once, on the delivering thread, and removed; success is left to
     * onRequestUpdate.
     */
    @Override
    public void onTradeRequestResult(MT5Lib lib, TradeRequestResult result) {
        int returnCode = result.getResultCode();
        if (returnCode != 0) {
            int tag = result.getRequest().getVersion();
            TradeListener.RequestCallback cb = requestCallbacks.get(tag);
            if (cb != null) {
                String ew = (String) CodeUtils.mtRetCodeNames.get(returnCode);
                cb.onRequestResult(this, false, ew, AppUtils.getRetMessage(ew), null, null);
                requestCallbacks.remove(tag);
            }
        }
    }

    /**
     * A new list of records built from the cached positions at the time of the call.
     */
    @Override
    public List getOpenTrades() {
        List list = new ArrayList();
        for (OrderInfo t : positionsById.values()) {
            TCTradeRecord record = new TCTradeRecord(t);
            list.add(record);
        }
        return list;
    }

    /**
     * The tag comes from the sender's version, set by sendRequest, and the return code from the
     * result's getAccountId. Code 10009 completes the request as a success with a record chosen by
     * the sender's action; codes 10001, 10002, 10003, 10008 and 10010 leave the callback waiting;
     * any other code fails it with the code's name.
     */
    @Override
    public void onRequestUpdate(MT5Lib lib, List items) {
        for (Object o : items) {
            RequestEvent item = (RequestEvent) o;
            // This log line runs before the local int tag is declared below, so it still uses the
            // class's log tag.
            Log.d(tag, "onRequestUpdate: " + GsonUtil.toJson(item));
            int tag = item.getSender().getVersion();
            int returnCode = item.getResult().getAccountId();
            if (returnCode == 10009) {
                switch (item.getSender().getAuthType()) {
                    case 1:
                    case 2:
                    case 3:
                        // For actions 1 to 3 the order comes from the result's getCredit() and the
                        // deal from the ticket in getBalance(); when that ticket is 0 the deal is
                        // found through the order's id instead.
                        SymbolDetail order = ordersById.get(item.getResult().getCredit());
                        long reqTicket = item.getResult().getBalance();
                        if (reqTicket != 0) {
                            OrderInfo deal = dealsById.get(item.getResult().getBalance());
                            completeRequest(tag, true, null, null, order, deal);
                        } else {
                            // An unknown order gives ticket 0, so queryDealsWithOrder answers null
                            // at once and the request completes without a deal.
                            long ticket = order != null ? order.getId() : 0L;
                            // the deal may arrive after the request result, so poll for it
                            queryDealsWithOrder(ticket, 500, deals -> {
                                OrderInfo deal = null;
                                if (deals != null && !deals.isEmpty()) {
                                    deal = (OrderInfo) deals.get(deals.size() - 1);
                                }
                                completeRequest(tag, true, null, null, order, deal);
                            });
                        }
                        break;
                    // Action 5 attaches the order from getCredit(); 7 and 8 the cached order by
                    // the sender's session id; 6 the position by the sender's login id, passed as
                    // the deal.
                    case 5:
                        completeRequest(tag, true, null, null, ordersById.get(item.getResult().getCredit()), null);
                        break;
                    case 7:
                    case 8:
                        completeRequest(tag, true, null, null, ordersById.get(item.getSender().getSessionId()), null);
                        break;
                    case 6:
                        OrderInfo trade = positionsById.get(item.getSender().getLoginId());
                        completeRequest(tag, true, null, null, null, trade);
                        break;
                    default:
                        completeRequest(tag, true, null, null, null, null);
                }
                continue;
            }
            // These codes are skipped, so the callback stays registered for a later update.
            if (returnCode == 10001 || returnCode == 10002 || returnCode == 10003 || returnCode == 10008 || returnCode == 10010) {
                continue;
            }
            String ew = (String) CodeUtils.mtRetCodeNames.get(returnCode);
            completeRequest(tag, false, ew, AppUtils.getRetMessage(ew), null, null);
        }
    }

    /**
     * Sends a pending order with action 5; the symbol is not checked against the cache. Expiration
     * 0 gives type time 0; otherwise type time is 2 with that expiration. Fill type is always 2.
     */
    @Override
    public void openPendingOrder(String symbol, int cmd, double price, int volume,
                                 double stopLoss, double takeProfit, int expiration,
                                 String comment, TradeCallback callback) {
        // The converted order type, price, volume, stops, expiration in setClientBuild and comment
        // in setPassword go in as given.
        LoginRequest accountInfo = new LoginRequest();
        accountInfo.setAuthType(5);
        accountInfo.setServer(symbol);
        accountInfo.setLanguage(TradeConverter.toMt5OrderType(cmd));
        accountInfo.setLeverage(price);
        accountInfo.setClientId(TradeConverter.toVolume(volume));
        accountInfo.setBalance(stopLoss);
        accountInfo.setDeposit(takeProfit);
        if (expiration == 0) {
            accountInfo.setProtocol(0);
        } else {
            accountInfo.setProtocol(2);
            accountInfo.setClientBuild(expiration);
        }
        accountInfo.setPassword(comment);
        accountInfo.setPlatform(2);
        sendRequest(accountInfo, (w,success, code, errorMessage, order, deal) -> {
            List list = new ArrayList();
            TCTradeRecord record = toTradeRecord(order, deal);
            if (record != null) list.add(record);
            if (callback != null)
                callback.onResult(w, success, code, errorMessage, list);
        });
    }

    /**
     * Modifies a pending order with action 7 like openPendingOrder, but the order id goes in
     * setSessionId; neither the symbol nor the order is checked against the caches.
     */
    @Override
    public void modifyOrder(long orderId, String symbol, int cmd, double price, int volume,
                            double stopLoss, double takeProfit, int expiration,
                            TradeCallback callback) {
        LoginRequest accountInfo = new LoginRequest();
        accountInfo.setAuthType(7);
        accountInfo.setSessionId(orderId);
        accountInfo.setServer(symbol);
        accountInfo.setLanguage(TradeConverter.toMt5OrderType(cmd));
        accountInfo.setLeverage(price);
        accountInfo.setBalance(stopLoss);
        accountInfo.setDeposit(takeProfit);
        if (expiration == 0) {
            accountInfo.setProtocol(0);
        } else {
            accountInfo.setProtocol(2);
            accountInfo.setClientBuild(expiration);
        }
        accountInfo.setPlatform(2);
        sendRequest(accountInfo, (w, success, code, errorMessage, order, deal) -> {
            List list = new ArrayList();
            TCTradeRecord record = toTradeRecord(order, deal);
            if (record != null) list.add(record);
            if (callback != null)
                callback.onResult(w, success, code, errorMessage, list);
        });
    }

    @Override
    public TCPlatform.PlatformType getPlatformType() {
        return TCPlatform.PlatformType.MT5;
    }

    /**
     * Builds a new map on each call with a TCSymbol for each named symbol that has a group record;
     * the others are left out.
     */
    @Override
    public ConcurrentMap getSymbolMap() {
        ConcurrentMap symbols = new ConcurrentHashMap(symbolsByName.size());
        symbolsByName.forEach((name, symbol) -> {
            if (symbol != null && symbol.getGroupRecord() != null) {
                TCSymbol tcSymbol = new TCSymbol(symbol, symbol.getGroupRecord(), symbol.getRiskInfo());
                symbols.put(name, tcSymbol);
            }
        });
        return symbols;
    }

    @Override
    public TCAccount getAccount() {
        return this.account;
    }

    /**
     * A new wrapper around the current summary and group list on each call; both are null until
     * the first login.
     */
    @Override
    public TCAccountInfo getAccountInfo() {
        return new TCAccountInfo(this.accountSummary,
                this.symbolList);
    }

    /**
     * A new list built from openOrders at the time of the call.
     */
    @Override
    public List getPendingOrders() {
        List tcRecords = new ArrayList();
        for (SymbolDetail order : openOrders.values()) {
            TCTradeRecord record = new TCTradeRecord(order);
            tcRecords.add(record);
        }

        return tcRecords;
    }

    /**
     * Sends an order with action 1 only for a known symbol, with the same fields as
     * openInstantOrder except the deviation.
     */
    @Override
    public void openRequestOrder(String symbol, int cmd,
                                 double price, int volume, double stopLoss,
                                 double takeProfit, TradeCallback callback) {
        ContractSpec symbolInfo = symbolsByName.get(symbol);
        if (symbolInfo != null) {
            LoginRequest accountInfo = new LoginRequest();
            accountInfo.setAuthType(1);
            accountInfo.setServer(symbolInfo.getSymbol());
            accountInfo.setMode(symbolInfo.getMinVolume());
            accountInfo.setLanguage(TradeConverter.toMt5OrderType(cmd));
            accountInfo.setLeverage(price);
            accountInfo.setClientId(TradeConverter.toVolume(volume));
            accountInfo.setBalance(stopLoss);
            accountInfo.setDeposit(takeProfit);
            accountInfo.setPlatform(TradeConverter.toFillMode(symbolInfo.getGroupRecord().getFillFlags()));
            sendRequest(accountInfo, (w,success, code, errorMessage, order, deal) -> {
                List list = new ArrayList();
                TCTradeRecord record = toTradeRecord(order, deal);
                if (record != null) list.add(record);
                if (callback != null)
                    callback.onResult(w, success, code, errorMessage, list);
            });
        }
    }

    /**
     * Fills ordersById only; openOrders and the listener are left alone.
     */
    @Override
    public void onOrdersLoaded(MT5Lib lib, List orders) {
        for (Object o : orders) {
            SymbolDetail order = (SymbolDetail) o;
            ordersById.put(order.getId(), order);
        }
    }

    /**
     * Every update is stored in ordersById; levels 2, 4, 5 and 6 take the order out of openOrders
     * and any other level puts it in. The listener is told of each order with no deal.
     */
    @Override
    public void onOrderUpdate(MT5Lib lib, List ords) {
        for (Object o : ords) {
            SymbolDetail order = (SymbolDetail) o;
            Log.d(tag, "onOrderUpdate: " + GsonUtil.toJson(order));
            ordersById.put(order.getId(), order);

            if (order.getLevel() == 2
                    || order.getLevel() == 4
                    || order.getLevel() == 5
                    || order.getLevel() == 6) {
                openOrders.remove(order.getId());
            } else {
                openOrders.put(order.getId(), order);
            }
            if (listener != null) {
                mainHandler.post(() -> {
                    listener.onMt5OrderNotify(WsMt5Client.this, order, null);
                });
            }
        }
    }

    /**
     * Uses the DC list kept in DcProfile.
     */
    public void loginWithStoredDcs(TradeListener.LoginCallback callback) {
        List dcList = DcProfile.getInstance().getSortedDcList();
        loginWithDcs(dcList, callback);
    }

    /**
     * Several posted tasks, such as the one in setStatus, read this field when they run rather
     * than when they are posted.
     */
    public void setListener(TradeListener listener) {
        this.listener = listener;
    }

    public void setTokenLogin(boolean tokenLogin) {
        this.tokenLogin = tokenLogin;
    }

    public void setLoginEnabled(boolean enabled) {
        this.loginEnabled = enabled;
    }

    public void loginWithDc(WsDcBean.DcBean dc, TradeListener.LoginCallback callback) {
        List<WsDcBean.DcBean> list = new ArrayList<>();
        list.add(dc);
        loginWithDcs(list, callback);
    }

    /**
     * Starts the threaded login only after setLoginEnabled(true).
     */
    public void loginWithDcs(List<WsDcBean.DcBean> dcs, TradeListener.LoginCallback callback) {
        if (loginEnabled) {
            startLogin(dcs, callback);
        } else {
            rejectLogin(callback);
        }
    }

    /**
     * Queues cb under the symbol, then calls getQuoteTodayHistory on the active lib; onSymbolBars
     * gives each type-0 result for that symbol to the oldest queued callback. When not READY, cb
     * instead gets an empty event of type 0 for the symbol on the main thread.
     */
    public void requestQuote(String symbol, TradeListener.ResultCallback cb) {
        MT5Lib lib = (MT5Lib) activeLib.get();
        if (lib != null && isConnected()) {
            synchronized (pendingQuoteCallbacks) {
                List list = (List) pendingQuoteCallbacks.get(symbol);
                if (list == null) {
                    list = new ArrayList();
                    pendingQuoteCallbacks.put(symbol, list);
                }
                list.add(cb);
            }
            lib.getQuoteTodayHistory(symbol);
        } else {
            if (cb != null) {
                SymbolBarsEvent result = new SymbolBarsEvent();
                result.setSymbol(symbol);
                result.setType(0);
                mainHandler.post(() -> cb.onResult(WsMt5Client.this, result));
            }
        }
    }

    /**
     * Results of type 0 go to the quote queue and all others to the history queue. The oldest
     * waiting callback for the symbol is taken under the lock and called after releasing it, on
     * the delivering thread; a result with no waiting callback is dropped.
     */
    @Override
    public void onSymbolBars(MT5Lib lib, SymbolBarsEvent result) {
        ConcurrentMap pendingMap =
                result.getType() == 0 ? pendingQuoteCallbacks : pendingHistoryCallbacks;
        String symbol = result.getSymbol();
        TradeListener.ResultCallback cb = null;
        synchronized (pendingMap) {
            List list = (List) pendingMap.get(symbol);
            if (list != null && !list.isEmpty()) {
                cb = (TradeListener.ResultCallback) list.remove(0);
            } else {
                return;
            }
        }
        if (cb != null)
            cb.onResult(WsMt5Client.this, result);
    }

    @Override
    public void setQuoteCodes(int[] ids) {
        subscribeIds(ids);
    }

    /**
     * Ignored while not READY; the ids are not kept for a later login.
     */
    public void subscribeIds(int[] ids) {
        MT5Lib lib = (MT5Lib) activeLib.get();
        if (lib != null && isConnected()) {
            lib.subscribeQuotes(ids);
        }
    }

    /**
     * Works like requestQuote with the history queue, keyed by request.getSymbol() and sent as a
     * MonthHistoryRequest; when not READY the empty fallback event has type 1.
     */
    public void requestHistory(watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager.SymbolInfo request, TradeListener.ResultCallback cb) {
        MT5Lib lib = (MT5Lib) activeLib.get();
        if (lib != null && isConnected()) {
            String key = request.getSymbol();
            synchronized (pendingHistoryCallbacks) {
                List list = (List) pendingHistoryCallbacks.get(key);
                if (list == null) {
                    list = new ArrayList();
                    pendingHistoryCallbacks.put(key, list);
                }
                list.add(cb);
            }
            lib.getQuoteMonthHistory(new MonthHistoryRequest(request));
        } else {
            if (cb != null) {
                SymbolBarsEvent result = new SymbolBarsEvent();
                result.setSymbol(request.getSymbol());
                result.setType(1);
                mainHandler.post(() -> cb.onResult(WsMt5Client.this, result));
            }
        }
    }

    public ContractSpec getSymbolById(int id) {
        return symbolsById.containsKey(id) ? symbolsById.get(id) : null;
    }

    /**
     * True when the bit with value 8 is set in the summary's getUpdateTime(); accountSummary must
     * already be set, as it is after onLoginReady.
     */
    public boolean isInvestorAccount() {
        return (accountSummary.getUpdateTime() & 8) != 0;
    }

    /**
     * Does nothing while not READY, so cb is then never called; otherwise cb replaces
     * historyCallback, which onHistoryLoaded calls.
     */
    public void requestDeals(long fromTime, long toTime, TradeListener.DealHistoryCallback cb) {
        MT5Lib lib = (MT5Lib) activeLib.get();
        if (lib != null && isConnected()) {
            historyCallback = cb;
            lib.getDealHistoryFrom(fromTime, toTime);
        }
    }

    /**
     * For period 10080 or 43200 a count above 100 is cut to 88, so 500 becomes 88 and 100 stays
     * 100; this changes the caller's param object, which the listener passes back with each
     * result. The synchronized list is shared with BarLoadListener, which adds to, sorts and
     * copies it on each update.
     */
    @Override
    public void requestChart(TCBarDataParam barDataParam, BarDataCallback callback) {
        List barList = Collections.synchronizedList(new ArrayList());
        if ((barDataParam.getPeriod() == 10080 || barDataParam.getPeriod() == 43200)
                && barDataParam.getCount() > 100) {
            barDataParam.setCount(88);
        }
        historyManager.getChartBars(barDataParam.toManagerBarDataParam(),
                new BarLoadListener(WsMt5Client.this, barList, callback, barDataParam));
    }

    /**
     * Registers cb under a new tag before sending, so a fast reply finds it. A missing lib, a
     * client not READY or an investor account is refused with an Exception carrying
     * err_sdk_not_active or err_investor_password_not_allowed, and no callback is registered then.
     * Any throwable, including one from sendTradeRequest, reaches the caller unchanged through
     * sneakyThrow, though the method declares no checked exceptions.
     */
    public void sendRequest(LoginRequest request, TradeListener.RequestCallback cb) {
        try {
            MT5Lib lib = (MT5Lib) activeLib.get();
            if (lib == null || !isConnected()) {
                throw new Exception("err_sdk_not_active");
            }
            if (isInvestorAccount()) {
                throw new Exception("err_investor_password_not_allowed");
            }
            requestCallbacks.put(++requestCounter, cb);
            request.setVersion(requestCounter);
            lib.sendTradeRequest(request);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable is thrown as is; the RuntimeException
        // return type only lets callers write throw, and the method never returns.
        throw (T) thrown;
    }

}
