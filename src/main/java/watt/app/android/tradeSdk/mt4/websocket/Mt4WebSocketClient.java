/*
 * Connects one MT4 account to data centers through MT4Lib sessions, keeps its symbols, open
 * positions and session data in memory, and turns session callbacks and TCClient calls into
 * callbacks posted to the main thread. Login runs on a worker thread. It orders the candidate data
 * centers by recorded health, finds login targets, logs in, loads symbols with a per-account disk
 * cache and the account config, then publishes the session in readyLib before the status becomes
 * READY. Trade sends need that session and a non-investor account. Each send registers its
 * callback under a new request id that onTradeResponse later looks up. Bar requests queue per key
 * and are answered first-in-first-out by onBarsReceived, while getBars and requestBars split large
 * counts into chunks of at most 512 bars.
 */
package watt.app.android.tradeSdk.mt4.websocket;

import app.model.Trade;
import app.model.Quote;
import app.model.OrderGroup;
import app.model.BarRequest;
import app.model.AccountInfo;
import app.model.Offer;
import app.model.Bar;
import app.model.Order;
import app.model.Account;
import app.model.Deal;
import app.model.Metric;
import app.model.BarReply;
import app.model.TradeRecord;
import mt4model.SymbolConfig;
import app.model.Instrument;
import app.model.Holding;
import app.model.Batch;
import app.model.Position;
import mt4model.TradeRequest;

import watt.app.android.tradeSdk.common.pftc.TCClient;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import lombok.SneakyThrows;

import org.apache.commons.io.FileUtils;

import watt.framework.ui.utils.Utils;
import watt.app.android.bean.MT4Account;
import watt.app.android.profile.DcProfile;
import watt.app.android.tradeSdk.common.pftc.BarDataCallback;
import watt.app.android.tradeSdk.common.pftc.HistoryTradesCallback;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.tradeSdk.common.pftc.TCAccountInfo;
import watt.app.android.tradeSdk.common.pftc.TCBarData;
import watt.app.android.tradeSdk.common.pftc.TCBarDataParam;
import watt.app.android.tradeSdk.common.pftc.TCPlatform;
import watt.app.android.tradeSdk.common.pftc.TCSymbol;
import watt.app.android.tradeSdk.common.pftc.TCTradeRecord;
import watt.app.android.tradeSdk.common.pftc.TradeCallback;
import watt.app.android.tradeSdk.common.utils.CodeUtils;
import watt.app.android.tradeSdk.common.utils.OrderKeys;
import watt.app.android.tradeSdk.mt4.def.MT4Dict.CLIENT_STATUS;
import watt.app.android.tradeSdk.mt4.def.MT4Dict.TRANSACTION_TYPE;
import watt.app.android.tradeSdk.mt4.kBarDataManager.MT4KBarDataManager;
import watt.app.android.utils.AppUtils;
import watt.app.android.webapi.mt4.bean.WsDcBean;
import watt.framework.common.util.GsonUtil;
import dcprobe.DcHealthTracker;
import dcprobe.DcProbeRunner;

public class Mt4WebSocketClient implements Mt4TCClient, TCClient {

    /**
     * Static and bound to the main looper, so every listener and callback call from any instance
     * runs on the UI thread in the order it was posted.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String logTag = "WSMT4Client";
    private MT4Account account;
    private Mt4Listener listener;
    /**
     * Set by applySessionInfo to the session's time zone plus its daylight-saving value, and
     * pushed into the account.
     */
    private int timeZoneOffset;
    /**
     * Comes from the session record's account at login and stays null until then. Its balance and
     * credit are overwritten by CLOSE order updates.
     */
    private Quote serverInfo;
    /**
     * Set at login and by onSymbolGroups. getSecGroups is indexed by an instrument's type (used
     * for spread and per-symbol config), and getSecMargins is searched by symbol name.
     */
    private AccountInfo symbolGroups;
    /**
     * The value 1 puts the client in investor mode (see isInvestorMode), and then every trade send
     * throws.
     */
    private int accountMode;
    /**
     * Defaults to false, and loginWithAccounts then calls skipLogin, which does nothing.
     */
    private boolean useDirectLogin;
    /**
     * When true, the login uses loginWithToken with the account's dc token instead of the
     * password.
     */
    private boolean investorLogin; // 是否使用投资者登录
    private final int maxDcAttempts = 5;

    /**
     * Holds the session being opened during a login attempt, so logout can close it part way
     * through.
     */
    private final AtomicReference<MT4Lib> connectingLib = new AtomicReference<MT4Lib>();
    /**
     * Holds the logged-in session. Senders and subscribers read it and also require isConnected(),
     * and onDisconnected reacts only to this instance.
     */
    private final AtomicReference<MT4Lib> readyLib = new AtomicReference<MT4Lib>();
    /**
     * A plain field written from the login thread, the main thread and callers of logout.
     * isConnected() is true only while it is READY.
     */
    private CLIENT_STATUS clientStatus = CLIENT_STATUS.DISCONNECT;
    // 登录状态防重标志，防止并发登录
    private final AtomicBoolean loggingIn = new AtomicBoolean(false);

    // 交易品种
    private List<Instrument> symbolList = new CopyOnWriteArrayList<Instrument>();
    /**
     * Both lookup maps are derived from symbolList and rebuilt together by rebuildOrderMaps. The
     * Integer key is the instrument's symbol id.
     */
    private final ConcurrentMap<String, Instrument> symbolsByName = new ConcurrentHashMap<String, Instrument>();
    private final ConcurrentMap<Integer, Instrument> symbolsByTicket = new ConcurrentHashMap<Integer, Instrument>();

    // 按品种id存储SymbolConfig，避免重复循环查找
    private final ConcurrentMap<Integer, SymbolConfig> symbolInfos = new ConcurrentHashMap<Integer, SymbolConfig>();
    // 交易记录
    private final Map<Integer, Position> tradeRecords = new ConcurrentHashMap<Integer, Position>(); // <ticket,Position>

    /**
     * Pre-incremented by each trade send, so the first request id is 1. The id keys
     * pendingCallbacks and is echoed back in the server response.
     */
    private int requestCounter = 0;
    /**
     * Entries leave in onTradeResponse after their callback has run, or all at once in
     * onDisconnected, where each is failed with INVALID_STATUS.
     */
    private ConcurrentMap<Integer, Mt4Listener.OrderCallback> pendingCallbacks = new ConcurrentHashMap<Integer, Mt4Listener.OrderCallback>();
    /**
     * Maps a key from OrderKeys.keyOf to a FIFO list of callbacks. The lists are plain ArrayLists,
     * so every read and write synchronizes on this map.
     */
    private final ConcurrentMap<String, List<Mt4Listener.BarRequestCallback>> pendingBarCallbacks = new ConcurrentHashMap<String, List<Mt4Listener.BarRequestCallback>>();

    /**
     * Only stores the account. Nothing connects until a login method is called.
     */
    public Mt4WebSocketClient(MT4Account account) {
        this.account = account;
    }


    /**
     * Without a ready session, the callback at once gets an empty, finished reply on the main
     * thread. Otherwise the callback joins the list for the request's key and a one-element
     * request is sent. Replies for equal keys are matched in order because onBarsReceived always
     * serves the head of the list.
     */
    public void queueBarRequest(BarRequest event, Mt4Listener.BarRequestCallback callback) {
        MT4Lib lib = readyLib.get();
        if (lib == null || !isConnected()) {
            if (callback != null) {
                mainHandler.post(() -> callback.onBars(this, event, Collections.emptyList(), true));
            }
            return;
        }
        // Requests that build the same key share one list, so their replies are handed out
        // first-in-first-out.
        String key = OrderKeys.keyOf(event);
        synchronized (pendingBarCallbacks) {
            pendingBarCallbacks.computeIfAbsent(key, empty -> new ArrayList<>()).add(callback);
        }
        lib.requestBars(new BarRequest[]{event});
    }


    // 通用的四舍五入方法
    private double roundToDigits(double value, int digits) {
        // Rounds half up at the given decimal place. For value 1.23456 and digits 4, power is
        // 10000, so floor(12345.6 + 0.5) = 12346, which gives 1.2346. A tie on a negative value
        // rounds toward positive infinity: -1.5 with digits 0 gives -1.
        double power = Math.pow(10.0, digits);
        // 使用Math.floor(x + 0.5)进行四舍五入
        return Math.floor(value * power + 0.5) / power;
    }


    // dcs健康检测
    private void probeDc(WsDcBean.DcBean dc, long loginId, String serverName) {
        // Scores one data center with a throwaway session: connect, initSession, then isFull,
        // after which the prober's send and receive delay and rate are read. Any failed step or
        // exception marks the data center failed. Otherwise the connect latency and the four
        // figures are recorded.
        MT4Lib prober = new MT4Lib();
        long begin = System.currentTimeMillis();
        try {
            if (!prober.connect(dc.getUrl(), 5)) {
                DcHealthTracker.markFailed(dc);
                return;
            }
            // The latency covers only the connect call, not session initialisation.
            long connectLatencyMs = System.currentTimeMillis() - begin;
            if (!prober.initSession()) {
                DcHealthTracker.markFailed(dc);
                return;
            }
            prober.isFull(loginId, serverName, dc.getName(), account.tc_isPocketQuoteAccount());
            // A negative delay or a zero or negative rate counts as a failed probe, even though
            // the session came up.
            if (prober.getSendDelay() < 0
                    || prober.getSendRate() <= 0
                    || prober.getReceiveDelay() < 0
                    || prober.getReceiveRate() <= 0) {
                DcHealthTracker.markFailed(dc);
                return;
            }
            DcHealthTracker.recordSuccess(dc, connectLatencyMs, prober.getSendDelay(), prober.getSendRate(),
                    prober.getReceiveDelay(), prober.getReceiveRate());
        } catch (Exception e) {
            DcHealthTracker.markFailed(dc);
        } finally {
            // The finally block also runs after the early returns, so the probe session is closed
            // on every path.
            prober.close();
        }
    }


    // 并发探测使用封装类
    private void probeDcsAsync(List dcs, long loginId, String serverName) {
        // The list is raw, so each element is cast back to a DcBean before probing. The last
        // argument, 0, is passed to DcProbeRunner as it stands.
        DcProbeRunner.runConcurrently(dcs, dc -> probeDc((WsDcBean.DcBean) dc, loginId, serverName), 0);
    }

    // 直连登录
    private void loginWithDcs(List dcs, Mt4Listener.ReconnectCallback callback) {
        // Only one login may run at a time. A caller that loses the compareAndSet gets
        // ALREADY_LOGGING posted at once, and the running login continues. The flag is cleared in
        // the worker's finally block.
        if (!loggingIn.compareAndSet(false, true)) {
            if (callback != null) {
                mainHandler.post(() -> callback.onLogin(this, false, "ALREADY_LOGGING", "already logging"));
            }
            return;
        }
        new Thread(() -> {
            try {
                long loginId = account.tc_accountId();
                String serverName = account.tc_accountServerName();
                String password = account.tc_accountPassword();
                String investorToken = account.tc_accountDcToken();
                // A copy, so the reordering below never touches the caller's list. Despite its
                // name, the list holds every candidate.
                List unhealthy = new ArrayList<>(dcs);
                // With recorded health data, candidates are sorted healthiest first and are probed
                // only when the tracker asks for a refresh. With no data, they keep the given
                // order and are always probed.
                boolean hasHealthData = DcHealthTracker.hasRecords(unhealthy);
                boolean needProbe = !hasHealthData;
                if (hasHealthData) {
                    needProbe = DcHealthTracker.needsRefresh(unhealthy);
                    unhealthy = DcHealthTracker.sortByHealth(unhealthy);
                }
                if (needProbe) {
                    List probeTargets = new ArrayList<>(unhealthy);
                    long probeLoginId = loginId;
                    String probeServerName = serverName;
                    // Probing runs on a separate thread and is not awaited. This attempt has
                    // already fixed its order, so probe results affect later logins only.
                    new Thread(() -> probeDcsAsync(probeTargets, probeLoginId, probeServerName)).start();
                }
                for (int i = 0; i < unhealthy.size(); i++) {
                    WsDcBean.DcBean dcBean = (WsDcBean.DcBean) unhealthy.get(i);
                    List dcList = new ArrayList();
                    if (account.tc_isPocketQuoteAccount()) {
                        MT4DCInfo dc = new MT4DCInfo();
                        dc.setHost("0.0.0.0");
                        dc.setPort(443);
                        dcList.add(dc);
                    } else {
                        // Discovery session: connect, initSession and, if the data center is not
                        // full, fetch its login targets for the server name before closing. A
                        // failure at any step moves on to the next candidate.
                        MT4Lib lib = new MT4Lib();
                        connectingLib.set(lib);
                        setClientStatus(CLIENT_STATUS.CONNECT);
                        if (lib.connect(dcBean.getUrl(), 5)) {
                            if (lib.initSession()) {
                                // When isFull returns true, the candidate is skipped.
                                if (lib.isFull(loginId, serverName, dcBean.getName(), account.tc_isPocketQuoteAccount())) {
                                    lib.close();
                                    continue;
                                }
                                dcList.addAll(lib.getDcList(serverName));
                                lib.close();
                                connectingLib.set(null);
                            } else {
                                lib.close();
                                continue;
                            }
                        } else {
                            continue;
                        }
                    }
                    // Each target opens a fresh session to the same candidate URL and logs in with
                    // the target's host and port. A failed connect, a failed initSession or a full
                    // data center abandons the remaining targets of this candidate.
                    for (int y = 0; y < dcList.size(); y++) {
                        MT4DCInfo dc = (MT4DCInfo) dcList.get(y);
                        MT4Lib lib = new MT4Lib();
                        connectingLib.set(lib);
                        setClientStatus(CLIENT_STATUS.CONNECT);
                        if (!lib.connect(dcBean.getUrl(), 5)) {
                            lib.close();
                            break;
                        }
                        // The listener sees the steps CONNECT, INIT_SESSION, LOGIN, GET_SYMBOLS,
                        // GET_ACCOUNTCONFIG and READY in that order, each posted to the main
                        // thread.
                        setClientStatus(CLIENT_STATUS.INIT_SESSION);
                        if (!lib.initSession()) {
                            lib.close();
                            break;
                        }
                        if (lib.isFull(loginId, serverName, dcBean.getName(), account.tc_isPocketQuoteAccount())) {
                            lib.close();
                            break;
                        }
                        setClientStatus(CLIENT_STATUS.LOGIN);
                        String host = dc.getHost();
                        int port = dc.getPort();
                        int ret;
                        // The account id is narrowed from long to int for both login calls.
                        if (investorLogin) {
                            ret = lib.loginWithToken((int) loginId, investorToken,
                                    serverName, host, port);
                        } else {
                            ret = lib.login((int) loginId, password,
                                    serverName, host, port);
                        }
                        // A non-zero result closes the session. Result codes 5, 64 and 65 end the
                        // whole login with the name mapped by CodeUtils.retCodeNames and its
                        // message. Any other code tries the next target.
                        if (ret != 0) {
                            lib.close();
                            if (ret == 5 || ret == 64 || ret == 65) {
                                if (callback != null) {
                                    // Copied into an effectively final local so the posted lambda
                                    // can capture it.
                                    int code = ret;
                                    mainHandler.post(() -> {
                                        String err = (String) CodeUtils.retCodeNames.get(code);
                                        String errText = AppUtils.getRetMessage(err);
                                        callback.onLogin(this, false, err, errText);
                                    });
                                }
                                return;
                            }
                            continue;
                        }

                        setClientStatus(CLIENT_STATUS.GET_SYMBOLS);
                        // A 16-byte array is sent unless the cached batch carries its own data, in
                        // which case that data is sent instead.
                        byte[] bytes = new byte[16];
                        Batch cacheCache = loadSymbolsCache();
                        if (cacheCache != null && cacheCache.getData() != null) {
                            bytes = cacheCache.getData();
                        }
                        Batch cache = lib.getSymbols(bytes);
                        // An active batch that has instruments replaces symbolList and is written
                        // to the cache file. An active batch without instruments falls back to the
                        // cached instruments when a cache exists. A batch that is null or inactive
                        // closes the session, and the next target is tried.
                        if (cache != null && cache.getActive()) {
                            if (0 != cache.getInstruments().length) {
                                symbolList = new CopyOnWriteArrayList<>(Arrays.asList(cache.getInstruments()));
                                saveSymbolsCache(cache);
                            } else if (cacheCache != null) {
                                symbolList = new CopyOnWriteArrayList<>(Arrays.asList(cacheCache.getInstruments()));
                            }
                            // Rebuilt after every replacement so lookups by id and by name match
                            // the new symbol list.
                            rebuildOrderMaps();

                            setClientStatus(CLIENT_STATUS.GET_ACCOUNTCONFIG);
                            Trade accountConfig = lib.getAccountConfig(this);
                            if (accountConfig != null && accountConfig.getActive()) {
                                // applySessionInfo must come before rebuildSymbolInfos, because
                                // the spreads are read from the symbolGroups it sets.
                                applySessionInfo(accountConfig.getRecord());
                                rebuildSymbolInfos();
                                // The old session is closed before the new one is published.
                                // readyLib is set before the status turns READY, so anything that
                                // sees isConnected() also finds a session.
                                MT4Lib oldLib = readyLib.get();
                                if (oldLib != null) {
                                    oldLib.close();
                                }
                                readyLib.set(lib);
                                setClientStatus(CLIENT_STATUS.READY);
                                // Remembers which candidate succeeded, by its unique id, in the
                                // shared profile.
                                DcProfile.getInstance().setLastPocketDc(dcBean.getUniqueId());
                                if (callback != null) {
                                    mainHandler.post(() -> {
                                        // The bar disk cache is set up on the main thread for this
                                        // account before the caller hears of the success.
                                        MT4KBarDataManager.initDiskCache(Utils.getContext(), account.tc_accountId(), account.tc_accountServerName());
                                        callback.onLogin(this, true, null, null);
                                    });
                                }
                                return;
                            }
                        }
                        // Reached when the account config is null or inactive. The session is
                        // closed and the next target is tried.
                        lib.close();

                    }

                }
                // Reached when every candidate and target has failed, including when the candidate
                // list is empty.
                if (callback != null) {
                    mainHandler.post(() -> {
                        callback.onLogin(this, false, "TIME_OUT", "time out");
                    });
                }

            } finally {
                // Runs on success, on failure and on an exception, so a later login is never
                // blocked.
                loggingIn.set(false);
            }
        }).start();
    }


    // 未启用直连时不做登录
    private void skipLogin(Mt4Listener.ReconnectCallback callback) {
    }


    /**
     * The field changes at once on the calling thread. The listener hears about it later on the
     * main thread, so by then clientStatus may already hold a newer value.
     */
    private void setClientStatus(CLIENT_STATUS status) {
        clientStatus = status;
        if (listener != null) {
            mainHandler.post(() -> {
                listener.onStatusChange(this, status);
            });
        }
    }


    /**
     * Scans every margin entry, so when a symbol appears twice the last match wins. Returns null
     * when no groups are loaded or the name is absent. symbolName must not be null.
     */
    private Offer findSymbolGroup(String symbolName) {
        Offer group = null;
        if (symbolGroups != null) {
            for (Offer item : symbolGroups.getSecMargins()) {
                if (symbolName.equals(item.getSymbol())) {
                    group = item;
                }
            }
        }
        return group;
    }

    /**
     * Looks up the group entry at the instrument's type index. Returns null when groups are
     * missing or the index is past the end of the array.
     */
    private Order findSymbolConfig(int index) {
        if (symbolGroups != null) {
            Order[] configs = symbolGroups.getSecGroups();
            if (configs != null && configs.length > index) {
                return configs[index];
            }
        }
        return null;
    }

    // 调整 ask 价：加上半个点差
    private float adjustAskPrice(int ticket, double originalPrice) {
        // Rounds the price to the symbol's digits, adds half the spread in points, and rounds
        // again. For spread 20, point 0.00001 and digits 5, halfSpread is 0.0001, so 1.234564
        // becomes 1.23456 and then 1.23466. A symbol with no config returns the price unchanged,
        // cast to float.
        SymbolConfig config = symbolInfos.get(ticket);
        if (config != null) {
            double halfSpread = config.getSpread() * config.getPoint() * 0.5;
            return (float) roundToDigits(roundToDigits(originalPrice, config.getDigits()) + halfSpread, config.getDigits());
        }
        return (float) originalPrice;
    }

    // 调整 bid 价：减去半个点差
    private float adjustBidPrice(int ticket, double originalPrice) {
        // Mirrors adjustAskPrice but subtracts half the spread. With the same figures, 1.234564
        // becomes 1.23456 and then 1.23446, so the ask and bid sit one full spread apart.
        SymbolConfig config = symbolInfos.get(ticket);
        if (config != null) {
            double halfSpread = config.getSpread() * config.getPoint() * 0.5;
            return (float) roundToDigits(roundToDigits(originalPrice, config.getDigits()) - halfSpread, config.getDigits());
        }
        return (float) originalPrice;
    }

    /**
     * Both maps are cleared and refilled from symbolList. An id or name that appears twice keeps
     * the later instrument, and readers on other threads can briefly see empty maps.
     */
    private void rebuildOrderMaps() {
        symbolsByName.clear();
        symbolsByTicket.clear();
        for (int index = 0; index < symbolList.size(); index++) {
            Instrument symbolInfo = symbolList.get(index);
            symbolsByTicket.put(symbolInfo.getSymbolId(), symbolInfo);
            symbolsByName.put(symbolInfo.getSymbol(), symbolInfo);
        }
    }

    /**
     * Builds one SymbolConfig per instrument, keyed by symbol id. The spread comes from
     * secGroups[type].getSpreadDiff(), and it is 0 when no groups are loaded or the type index is
     * past the end. Called after login and after each batch of symbol updates.
     */
    private void rebuildSymbolInfos() {
        symbolInfos.clear();
        for (int index = 0; index < symbolList.size(); index++) {
            Instrument symbolInfo = symbolList.get(index);
            int ticket = symbolInfo.getSymbolId();
            int groupIndex = symbolInfo.getType();
            int digits = symbolInfo.getDigits();
            double point = symbolInfo.getPoint();
            int calcMode = symbolInfo.getProfitMode();
            int spread = 0;
            if (symbolGroups != null) {
                Order[] lineBars = symbolGroups.getSecGroups();
                if (lineBars != null && lineBars.length > groupIndex) {
                    spread = lineBars[groupIndex].getSpreadDiff();
                }
            }
            SymbolConfig config = new SymbolConfig();
            config.setId(ticket);
            config.setGroupIndex(groupIndex);
            config.setSpread(spread);
            config.setDigits(digits);
            config.setCalcMode(calcMode);
            config.setPoint(point);
            symbolInfos.put(ticket, config);
        }
    }



    // app保存symbolCache逻辑
    private File getSymbolCacheDir() {
        // The folder lives under the app's cache directory. A failure to create it is only logged,
        // and the File is still returned.
        Context context = Utils.getContext();
        File cacheDir = new File(context.getCacheDir(), "mt4_symbols");
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            Log.d(logTag, "Failed to create cache directory: " + cacheDir.getAbsolutePath());
        }
        return cacheDir;
    }

    private File getSymbolCacheFile() {
        // One cache file per account, named by the account's unique id.
        String accountUniqueId = account.tc_accountUniqueId();
        File cacheDir = getSymbolCacheDir();
        return new File(cacheDir, accountUniqueId);
    }

    /**
     * Stores the whole batch as JSON. Any error is logged and swallowed, so login carries on
     * without a cache.
     */
    private void saveSymbolsCache(Batch cache) {
        File file = getSymbolCacheFile();
        try {
            String json = GsonUtil.toJson(cache);
            FileUtils.writeStringToFile(file, json, "utf-8");
        } catch (Exception ex) {
            Log.e(logTag, "Failed to save symbols cache", ex);
        }
    }

    /**
     * Returns null when the file is missing or cannot be read or parsed. The login then sends the
     * default bytes and has no fallback instrument list.
     */
    private Batch loadSymbolsCache() {
        File file = getSymbolCacheFile();
        if (file.exists()) {
            try {
                String json = FileUtils.readFileToString(file, "utf-8");
                return GsonUtil.fromJson(json, Batch.class);
            } catch (Exception ex) {
                Log.e(logTag, "Failed to load symbols cache", ex);
            }
        }
        return null;
    }

    // TCClient 接口实现


    @Override
    public ConcurrentMap getSymbolMap() {
        // Builds a new map on every call, keyed by symbol name, wrapping each instrument with its
        // group config and margin entry, either of which may be null. With duplicate names, the
        // later instrument wins.
        ConcurrentHashMap<String, TCSymbol> symbolMap = new ConcurrentHashMap<String, TCSymbol>();
        for (int index = 0; index < symbolList.size(); index++) {
            Instrument info = symbolList.get(index);
            TCSymbol tcSymbol = new TCSymbol(info, findSymbolConfig(info.getType()), findSymbolGroup(info.getSymbol()));
            symbolMap.put(info.getSymbol(), tcSymbol);
        }
        return symbolMap;
    }




    @Override
    public TCAccount getAccount() {
        // Returns the account given to the constructor.
        return account;
    }

    /**
     * Keeps only the open records whose cmd is 2, 3, 4 or 5. getOpenTrades builds a fresh list
     * each time it is called.
     */
    @Override
    public List getPendingOrders() {
        List openTrades = new ArrayList<TCTradeRecord>();
        if (!getOpenTrades().isEmpty()) {
            Iterator<TCTradeRecord> iterOrder = getOpenTrades().iterator();
            while (iterOrder.hasNext()) {
                TCTradeRecord record = iterOrder.next();
                int cmd = record.getCmd();
                if (cmd == 2 || cmd == 3 || cmd == 4 || cmd == 5) {
                    openTrades.add(record);
                }
            }
        }
        return openTrades;
    }

    /**
     * Delegates to MT4KBarDataManager, passing this client as the source of bars.
     */
    @Override
    public void requestChart(TCBarDataParam param, BarDataCallback callback) {
        MT4KBarDataManager.requestBars(this, param, callback);
    }


    /**
     * Wraps the result positions as TCTradeRecords. Exceptions from the send (no ready session,
     * investor mode) reach the caller directly, and the callback is not called.
     */
    @Override
    public void openRequestOrder(String symbolName, int cmd, double price, int volume, double sl, double tp, TradeCallback callback) {
        sendRequestOrder(symbolName, cmd, price, volume, sl, tp, (clientRef, success, errorCode, errorMessage, rawRecords) -> {
            List records = new ArrayList<TCTradeRecord>();
            Iterator<Position> iterRaw = rawRecords.iterator();
            while (iterRaw.hasNext()) {
                Position raw = iterRaw.next();
                TCTradeRecord record = new TCTradeRecord(raw);
                records.add(record);
            }
            callback.onResult(clientRef, success, errorCode, errorMessage, records);
        });
    }

    @SneakyThrows
    public void sendRequestOrder(String symbolName, int cmd, double price, int volume, double sl, double tp, Mt4Listener.OrderCallback callback) {
        MT4Lib lib = readyLib.get();
        if (lib == null || !isConnected()) {
            throw new Exception("err_sdk_not_active");
        }
        if (isInvestorMode()) {
            throw new Exception("err_investor_password_not_allowed");
        }
        int requestId = ++requestCounter;
        // Registration must happen before sendTradeRequest, or onTradeResponse could find no
        // callback and drop the result.
        pendingCallbacks.put(requestId, callback);
        TradeRequest request = new TradeRequest();
        request.setType(65);
        request.setSymbol(symbolName);
        request.setCmd(cmd);
        request.setPrice(price);
        request.setVolume(volume);
        request.setStopLoss(sl);
        request.setTakeProfit(tp);
        lib.sendTradeRequest(requestId, request);
    }

    /**
     * Same wrapping as openRequestOrder, around a market order that carries no price.
     */
    @Override
    public void openMarketOrder(String symbolName, int cmd, int volume, double sl, double tp, TradeCallback callback) {
        sendMarketOrder(symbolName, cmd, volume, sl, tp, (clientRef, success, errorCode, errorMessage, rawRecords) -> {
            List records = new ArrayList<TCTradeRecord>();
            Iterator<Position> iterRaw = rawRecords.iterator();
            while (iterRaw.hasNext()) {
                Position raw = iterRaw.next();
                TCTradeRecord record = new TCTradeRecord(raw);
                records.add(record);
            }
            callback.onResult(clientRef, success, errorCode, errorMessage, records);
        });
    }

    /**
     * Type 66 with no price set. Otherwise the checks and registration match sendRequestOrder.
     */
    @SneakyThrows
    public void sendMarketOrder(String symbolName, int cmd, int volume, double stopLoss, double takeProfit, Mt4Listener.OrderCallback callback) {
        MT4Lib lib = readyLib.get();
        if (lib == null || !isConnected()) {
            throw new Exception("err_sdk_not_active");
        }
        if (isInvestorMode()) {
            throw new Exception("err_investor_password_not_allowed");
        }
        int requestId = ++requestCounter;
        pendingCallbacks.put(requestId, callback);
        TradeRequest request = new TradeRequest();
        request.setType(66);
        request.setSymbol(symbolName);
        request.setCmd(cmd);
        request.setVolume(volume);
        request.setStopLoss(stopLoss);
        request.setTakeProfit(takeProfit);
        lib.sendTradeRequest(requestId, request);
    }

    /**
     * Same wrapping as openRequestOrder, adding the deviation.
     */
    @Override
    public void openInstantOrder(String symbolName, int cmd, double price, int volume, double sl, double tp, int deviation, TradeCallback callback) {
        sendInstantOrder(symbolName, cmd, price, volume, sl, tp, deviation, (clientRef, success, errorCode, errorMessage, rawRecords) -> {
            List records = new ArrayList<TCTradeRecord>();
            Iterator<Position> iterRaw = rawRecords.iterator();
            while (iterRaw.hasNext()) {
                Position raw = iterRaw.next();
                TCTradeRecord record = new TCTradeRecord(raw);
                records.add(record);
            }
            callback.onResult(clientRef, success, errorCode, errorMessage, records);
        });
    }

    /**
     * Type 64, the only open request that also sets a deviation.
     */
    @SneakyThrows
    public void sendInstantOrder(String symbolName, int cmd, double price, int volume, double sl, double tp, int deviation, Mt4Listener.OrderCallback callback) {
        MT4Lib lib = readyLib.get();
        if (lib == null || !isConnected()) {
            throw new Exception("err_sdk_not_active");
        }
        if (isInvestorMode()) {
            throw new Exception("err_investor_password_not_allowed");
        }
        int requestId = ++requestCounter;
        pendingCallbacks.put(requestId, callback);
        TradeRequest request = new TradeRequest();
        request.setType(64);
        request.setSymbol(symbolName);
        request.setCmd(cmd);
        request.setPrice(price);
        request.setVolume(volume);
        request.setStopLoss(sl);
        request.setTakeProfit(tp);
        request.setDeviation(deviation);
        lib.sendTradeRequest(requestId, request);
    }

    /**
     * Type 67. An expiration of 0 or less is not set, so the TradeRequest keeps its default.
     */
    @SneakyThrows
    public void sendPendingOrder(String symbolName, int cmd, double price, int volume, double sl, double tp, int expiration, Mt4Listener.OrderCallback callback) {
        MT4Lib lib = readyLib.get();
        if (lib == null || !isConnected()) {
            throw new Exception("err_sdk_not_active");
        }
        if (isInvestorMode()) {
            throw new Exception("err_investor_password_not_allowed");
        }
        int requestId = ++requestCounter;
        pendingCallbacks.put(requestId, callback);
        TradeRequest request = new TradeRequest();
        request.setType(67);
        request.setSymbol(symbolName);
        request.setCmd(cmd);
        request.setPrice(price);
        request.setVolume(volume);
        request.setStopLoss(sl);
        request.setTakeProfit(tp);
        if (expiration > 0) {
            request.setExpiration(expiration);
        }
        lib.sendTradeRequest(requestId, request);
    }


    /**
     * Returns a new wrapper over the current serverInfo and symbolGroups, both of which are null
     * before the first login.
     */
    @Override
    public TCAccountInfo getAccountInfo() {
        return new TCAccountInfo(serverInfo, symbolGroups);
    }

    /**
     * Type 70 addresses the position by ticket and volume and sends no price.
     */
    @SneakyThrows
    public void sendMarketClose(int ticket, String symbolName, int volume, Mt4Listener.OrderCallback callback) {
        MT4Lib lib = readyLib.get();
        if (lib == null || !isConnected()) {
            throw new Exception("err_sdk_not_active");
        }
        if (isInvestorMode()) {
            throw new Exception("err_investor_password_not_allowed");
        }
        int requestId = ++requestCounter;
        pendingCallbacks.put(requestId, callback);
        TradeRequest request = new TradeRequest();
        request.setType(70);
        request.setOrder(ticket);
        request.setSymbol(symbolName);
        request.setVolume(volume);
        lib.sendTradeRequest(requestId, request);
    }


    /**
     * Type 72 sends the ticket and price with no volume.
     */
    @SneakyThrows
    public void sendDeleteOrder(int ticket, String symbolName, double price, Mt4Listener.OrderCallback callback) {
        MT4Lib lib = readyLib.get();
        if (lib == null || !isConnected()) {
            throw new Exception("err_sdk_not_active");
        }
        if (isInvestorMode()) {
            throw new Exception("err_investor_password_not_allowed");
        }
        int requestId = ++requestCounter;
        pendingCallbacks.put(requestId, callback);
        TradeRequest request = new TradeRequest();
        request.setType(72);
        request.setOrder(ticket);
        request.setSymbol(symbolName);
        request.setPrice(price);
        lib.sendTradeRequest(requestId, request);
    }


    /**
     * Type 68 closes by ticket with price, volume and deviation.
     */
    @SneakyThrows
    public void sendInstantClose(int ticket, String symbolName, double price, int volume, int deviation, Mt4Listener.OrderCallback callback) {
        MT4Lib lib = readyLib.get();
        if (lib == null || !isConnected()) {
            throw new Exception("err_sdk_not_active");
        }
        if (isInvestorMode()) {
            throw new Exception("err_investor_password_not_allowed");
        }
        int requestId = ++requestCounter;
        pendingCallbacks.put(requestId, callback);
        TradeRequest request = new TradeRequest();
        request.setType(68);
        request.setOrder(ticket);
        request.setSymbol(symbolName);
        request.setPrice(price);
        request.setDeviation(deviation);
        request.setVolume(volume);
        lib.sendTradeRequest(requestId, request);
    }


    /**
     * Type 71 carrying only cmd and stops. sendModifyPendingOrder uses the same type with more
     * fields.
     */
    @SneakyThrows
    public void sendModifyOrder(int ticket, String symbolName, int cmd, double sl, double tp, Mt4Listener.OrderCallback callback) {
        MT4Lib lib = readyLib.get();
        if (lib == null || !isConnected()) {
            throw new Exception("err_sdk_not_active");
        }
        if (isInvestorMode()) {
            throw new Exception("err_investor_password_not_allowed");
        }
        int requestId = ++requestCounter;
        pendingCallbacks.put(requestId, callback);
        TradeRequest request = new TradeRequest();
        request.setType(71);
        request.setOrder(ticket);
        request.setSymbol(symbolName);
        request.setCmd(cmd);
        request.setStopLoss(sl);
        request.setTakeProfit(tp);
        lib.sendTradeRequest(requestId, request);
    }

    /**
     * Type 71 like sendModifyOrder, but it also sends price, volume and a positive expiration.
     */
    @SneakyThrows
    public void sendModifyPendingOrder(int ticket, String symbolName, int cmd, double price, int volume, double sl, double tp, int expiration, Mt4Listener.OrderCallback callback) {
        MT4Lib lib = readyLib.get();
        if (lib == null || !isConnected()) {
            throw new Exception("err_sdk_not_active");
        }
        if (isInvestorMode()) {
            throw new Exception("err_investor_password_not_allowed");
        }
        int requestId = ++requestCounter;
        pendingCallbacks.put(requestId, callback);
        TradeRequest request = new TradeRequest();
        request.setType(71);
        request.setOrder(ticket);
        request.setSymbol(symbolName);
        request.setCmd(cmd);
        request.setPrice(price);
        request.setVolume(volume);
        request.setStopLoss(sl);
        request.setTakeProfit(tp);
        if (expiration > 0) {
            request.setExpiration(expiration);
        }
        lib.sendTradeRequest(requestId, request);
    }

    /**
     * The long ticket is narrowed to int, so values above Integer.MAX_VALUE wrap.
     */
    @Override
    public void modifyOrder(long ticket, String symbolName, int cmd, double price, int volume, double sl, double tp, int expiration, TradeCallback tc) {
        sendModifyPendingOrder((int) ticket, symbolName, cmd, price, volume, sl, tp, expiration, (clientRef, success, errorCode, errorMessage, rawRecords) -> {
            List records = new ArrayList<TCTradeRecord>();
            Iterator<Position> iterRaw = rawRecords.iterator();
            while (iterRaw.hasNext()) {
                Position raw = iterRaw.next();
                TCTradeRecord record = new TCTradeRecord(raw);
                records.add(record);
            }
            tc.onResult(clientRef, success, errorCode, errorMessage, records);
        });
    }

    /**
     * Stop changes go through sendModifyOrder, which leaves price, volume and expiration unset.
     */
    @Override
    public void modifyPositionStops(long ticket, String symbolName, int cmd, double sl, double tp, TradeCallback tc) {
        sendModifyOrder((int) ticket, symbolName, cmd, sl, tp, (clientRef, success, errorCode, errorMessage, rawRecords) -> {
            List records = new ArrayList<TCTradeRecord>();
            Iterator<Position> iterRaw = rawRecords.iterator();
            while (iterRaw.hasNext()) {
                Position raw = iterRaw.next();
                TCTradeRecord record = new TCTradeRecord(raw);
                records.add(record);
            }
            tc.onResult(clientRef, success, errorCode, errorMessage, records);
        });
    }

    /**
     * The ticket is narrowed to int, and the result positions are wrapped as TCTradeRecords.
     */
    @Override
    public void closeInstantly(long ticket, String symbolName, double price, int volume, int deviation, TradeCallback tc) {
        sendInstantClose((int) ticket, symbolName, price, volume, deviation, (clientRef, success, errorCode, errorMessage, rawRecords) -> {
            List records = new ArrayList<TCTradeRecord>();
            Iterator<Position> iterRaw = rawRecords.iterator();
            while (iterRaw.hasNext()) {
                Position raw = iterRaw.next();
                TCTradeRecord record = new TCTradeRecord(raw);
                records.add(record);
            }
            tc.onResult(clientRef, success, errorCode, errorMessage, records);
        });
    }

    /**
     * The ticket is narrowed to int before the delete request is sent.
     */
    @Override
    public void deletePendingOrder(long ticket, String symbolName, double price, TradeCallback tc) {
        sendDeleteOrder((int) ticket, symbolName, price, (clientRef, success, errorCode, errorMessage, rawRecords) -> {
            List records = new ArrayList<TCTradeRecord>();
            Iterator<Position> iterRaw = rawRecords.iterator();
            while (iterRaw.hasNext()) {
                Position raw = iterRaw.next();
                TCTradeRecord record = new TCTradeRecord(raw);
                records.add(record);
            }
            tc.onResult(clientRef, success, errorCode, errorMessage, records);
        });
    }

    /**
     * The comment argument is not passed on to the request.
     */
    @Override
    public void openPendingOrder(String symbolName, int cmd, double price, int volume, double sl, double tp, int expiration, String comment, TradeCallback callback) {
        sendPendingOrder(symbolName, cmd, price, volume, sl, tp, expiration, (clientRef, success, errorCode, errorMessage, rawRecords) -> {
            List records = new ArrayList<TCTradeRecord>();
            Iterator<Position> iterRaw = rawRecords.iterator();
            while (iterRaw.hasNext()) {
                Position raw = iterRaw.next();
                TCTradeRecord record = new TCTradeRecord(raw);
                records.add(record);
            }
            callback.onResult(clientRef, success, errorCode, errorMessage, records);
        });
    }

    /**
     * The ticket is narrowed to int, and the close goes out without a price.
     */
    @Override
    public void closeAtMarket(long ticket, String symbolName, int volume, TradeCallback tc) {
        sendMarketClose((int) ticket, symbolName, volume, (clientRef, result, resultCode, msg, retOrders) -> {
            List tcOrders = new ArrayList<TCTradeRecord>();
            Iterator<Position> iterRet = retOrders.iterator();
            while (iterRet.hasNext()) {
                Position order = iterRet.next();
                TCTradeRecord tcOrder = new TCTradeRecord(order);
                tcOrders.add(tcOrder);
            }
            tc.onResult(clientRef, result, resultCode, msg, tcOrders);
        });
    }

    /**
     * The ticket is narrowed to int, and price and volume go to sendRequestClose.
     */
    @Override
    public void closeByRequest(long ticket, String symbolName, double price, int volume, TradeCallback tc) {
        sendRequestClose((int) ticket, symbolName, price, volume, (clientRef, result, resultCode, msg, retOrders) -> {
            List tcOrders = new ArrayList<TCTradeRecord>();
            Iterator<Position> iterRetOrders = retOrders.iterator();
            while (iterRetOrders.hasNext()) {
                Position order = iterRetOrders.next();
                TCTradeRecord tcOrder = new TCTradeRecord(order);
                tcOrders.add(tcOrder);
            }
            tc.onResult(clientRef, result, resultCode, msg, tcOrders);
        });
    }

    /**
     * Type 69 closes by ticket at the given price and volume.
     */
    @SneakyThrows
    public void sendRequestClose(int ticket, String symbolName, double price, int volume, Mt4Listener.OrderCallback callback) {
        MT4Lib lib = readyLib.get();
        if (lib == null || !isConnected()) {
            throw new Exception("err_sdk_not_active");
        }
        if (isInvestorMode()) {
            throw new Exception("err_investor_password_not_allowed");
        }
        int requestId = ++requestCounter;
        pendingCallbacks.put(requestId, callback);
        TradeRequest request = new TradeRequest();
        request.setType(69);
        request.setOrder(ticket);
        request.setSymbol(symbolName);
        request.setPrice(price);
        request.setVolume(volume);
        lib.sendTradeRequest(requestId, request);
    }

    // TCClient 接口实现 end

    // MT4Lib 回调

    @Override
    public void onSymbolGroups(MT4Lib lib, AccountInfo symbolGroups) {
        // Replaces the groups but does not rebuild symbolInfos, so the spreads stay as they were
        // until the next login or symbol update.
        this.symbolGroups = symbolGroups;
        if (listener != null) {
            mainHandler.post(() -> {
                listener.onConGroupUpdate(this, symbolGroups);
            });
        }
    }

    @Override
    public void onSymbolUpdates(MT4Lib lib, Holding[] symbolUpdates) {
        // A null or empty array is ignored. Action 0 adds, 1 removes the instrument found by its
        // id, and 2 replaces it or adds it when unknown. Other values are skipped. Lookups use the
        // maps as they stood before the batch, and both maps and configs are rebuilt once at the
        // end.
        if (symbolUpdates != null && symbolUpdates.length != 0) {
            for (int idx = 0; idx < symbolUpdates.length; idx++) {
                Holding symbolUpdate = symbolUpdates[idx];
                int type = symbolUpdate.getAction();
                Instrument symbolInfo = symbolUpdate.getInstrument();
                int ticket = symbolInfo.getSymbolId();
                switch (type) {
                    case 0: // 新增
                        symbolList.add(symbolInfo);
                        break;
                    case 1: // 删除
                        if (symbolsByTicket.containsKey(ticket)) {
                            Instrument oldSymbol = symbolsByTicket.get(ticket);
                            symbolList.remove(oldSymbol);
                            break;
                        }
                        break;
                    case 2: // 修改
                        if (symbolsByTicket.containsKey(ticket)) {
                            Instrument oldSymbol = symbolsByTicket.get(ticket);
                            symbolList.remove(oldSymbol);
                        }
                        symbolList.add(symbolInfo);
                        break;
                }
            }
            rebuildOrderMaps();
            rebuildSymbolInfos();
            // The listener gets one TCSymbol per update, removals included, built on the main
            // thread from the groups current at that moment.
            if (listener != null) {
                mainHandler.post(() -> {
                    List<TCSymbol> symbols = new ArrayList<TCSymbol>();
                    for (Holding update : symbolUpdates) {
                        Instrument info = update.getInstrument();
                        symbols.add(new TCSymbol(info, findSymbolConfig(info.getType()), findSymbolGroup(info.getSymbol())));
                    }
                    listener.onSymbolUpdate(this, symbols);
                });
            }
        }
    }

    @Override
    public void onBarsReceived(MT4Lib lib, BarReply evt) {
        // Only the head callback for the key gets the reply. It stays queued until the finished
        // reply, then is removed, and the key is dropped when its list empties. A reply that no
        // callback is waiting for is discarded.
        if (evt != null && evt.getRequest() != null) {
            BarRequest result = evt.getRequest();
            String key = OrderKeys.keyOf(result);
            boolean lastUpdate = OrderKeys.isFinished(evt);
            Mt4Listener.BarRequestCallback callback = null;
            synchronized (pendingBarCallbacks) {
                List<Mt4Listener.BarRequestCallback> list = pendingBarCallbacks.get(key);
                if (list == null || list.isEmpty()) {
                    return;
                }
                callback = list.get(0);
                if (lastUpdate) {
                    list.remove(0);
                    if (list.isEmpty()) {
                        pendingBarCallbacks.remove(key);
                    }
                }
            }
            Mt4Listener.BarRequestCallback target = callback;
            // Bars are passed only on replies that are not final, so the finished reply always
            // delivers an empty list.
            ArrayList bars = new ArrayList();
            if (!lastUpdate && evt.getBars() != null) {
                bars.addAll(Arrays.asList(evt.getBars()));
            }
            if (target != null) {
                mainHandler.post(() -> {
                    target.onBars(this, result, bars, lastUpdate);
                });
            }

        }
    }

    /**
     * Quotes with time 0 are dropped. The rest have ask and bid spread-adjusted in place on the
     * same Metric objects, even when no listener is set. The listener receives only the kept
     * quotes.
     */
    @Override
    public void onQuotes(MT4Lib lib, Metric[] quoteDatas) {
        List<Metric> tempDatas = new ArrayList();
        for (Metric quoteData : quoteDatas) {
            if (0 != quoteData.getTime()) {
                quoteData.setAsk(adjustAskPrice(quoteData.getSymbolId(), quoteData.getAsk()));
                quoteData.setBid(adjustBidPrice(quoteData.getSymbolId(), quoteData.getBid()));
                tempDatas.add(quoteData);
            }
        }
        if (listener != null) {
            mainHandler.post(() -> {
                listener.onQuotes(this, tempDatas);
            });
        }
    }

    /**
     * OPEN stores the position by ticket, MODIFY replaces it only when the ticket is already
     * known, and CLOSE copies the balance and credit into serverInfo and then removes it. An
     * unknown type or a missing position returns at once, which skips the remaining updates and
     * the listener post.
     */
    @Override
    public void onOrderUpdates(MT4Lib lib, Deal[] orderUpdates) {
        if (orderUpdates != null && orderUpdates.length != 0) {
            for (int idx = 0; idx < orderUpdates.length; idx++) {
                Deal orderUpdate = orderUpdates[idx];
                int type = orderUpdate.getTransactionType();
                Position tradeRecord = orderUpdate.getPosition();
                TRANSACTION_TYPE eType = TRANSACTION_TYPE.getEnumByValue(type);
                if (eType == null || tradeRecord == null) {
                    return;
                }
                switch (eType) {
                    case OPEN:
                        tradeRecords.put(tradeRecord.getTicket(), tradeRecord);
                        break;
                    case MODIFY:
                        tradeRecords.replace(tradeRecord.getTicket(), tradeRecord);
                        break;
                    case CLOSE:
                        serverInfo.setBalance(orderUpdate.getBalance());
                        serverInfo.setCredit(orderUpdate.getCredit());
                        tradeRecords.remove(tradeRecord.getTicket());
                        break;
                    default:
                        break;
                }
            }
            if (listener != null) {
                // The listener gets a record for every update in the array, each built from that
                // update's position.
                mainHandler.post(() -> {
                    List<TCTradeRecord> records = new ArrayList<TCTradeRecord>();
                    for (Deal update : orderUpdates) {
                        records.add(new TCTradeRecord(update.getPosition()));
                    }
                    listener.onOrderNotifyReceived(this, records);
                });
            }
        }
    }

    /**
     * Acts only when the disconnected session is the published one, so closing discovery, probe or
     * replaced sessions changes nothing. All work runs on the main thread, and readyLib itself is
     * left set.
     */
    @Override
    public void onDisconnected(MT4Lib lib) {
        MT4Lib current = readyLib.get();
        if (current != null && current == lib) {
            mainHandler.post(() -> {
                setClientStatus(CLIENT_STATUS.DISCONNECT);
                // Each waiting trade callback is failed with INVALID_STATUS and an empty list,
                // then the map is cleared.
                Iterator<Mt4Listener.OrderCallback> iterCb = pendingCallbacks.values().iterator();
                while (iterCb.hasNext()) {
                    Mt4Listener.OrderCallback callback = iterCb.next();
                    callback.onResult(this, false,
                            "INVALID_STATUS",
                            AppUtils.getRetMessage("INVALID_STATUS"),
                            new ArrayList<>());
                }
                pendingCallbacks.clear();
                // Callbacks are collected and the map cleared under the lock, then called after
                // the lock is released, each with an empty, finished reply to a new BarRequest.
                List allCount = new ArrayList<>();
                synchronized (pendingBarCallbacks) { // 遍历集合合集
                    Iterator<List<Mt4Listener.BarRequestCallback>> iterAll = pendingBarCallbacks.values().iterator();
                    while (iterAll.hasNext()) {
                        List<Mt4Listener.BarRequestCallback> list = iterAll.next();
                        allCount.addAll(list);
                    }
                    pendingBarCallbacks.clear();
                }
                Iterator<Mt4Listener.BarRequestCallback> iterAll = allCount.iterator();
                while (iterAll.hasNext()) {
                    Mt4Listener.BarRequestCallback callback = iterAll.next();
                    if (callback != null) {
                        callback.onBars(this, new BarRequest(), Collections.emptyList(), true);
                    }
                }
                if (listener != null) {
                    listener.onDisconnected(this);
                }
            });
        }
    }

    /**
     * Responses whose request id has no pending callback are ignored. The callback is removed only
     * after it has run on the main thread. code and message are null on success; on failure code is the name
     * mapped from the server's error code.
     */
    @Override
    public void onTradeResponse(MT4Lib lib, Account response) {

        final Mt4Listener.OrderCallback callback = pendingCallbacks.get(response.getRequestId());
        if (callback == null) {
            return;
        }
        final boolean result = response.isSuccess();
        // An error code with no entry in retCodeNames gives a null name.
        final String code = !result ? (String) CodeUtils.retCodeNames.get(Integer.valueOf(response.getResultCode())) : null;
        final String rmsg = !result ? AppUtils.getRetMessage(code) : null;
        // A new list of the response's positions, left empty when the response has none.
        final List orders = new ArrayList();
        if (response.getPositions() != null) {
            orders.addAll(Arrays.asList(response.getPositions()));
        }
        mainHandler.post(() -> {
            callback.onResult(this, result, code, rmsg, orders);
            pendingCallbacks.remove(Integer.valueOf(response.getRequestId()));
        });
    }

    /**
     * Wraps each history position as a TCTradeRecord before the callback gets them.
     */
    @Override
    public void requestHistoryTrades(long from, long to, String dcToken, HistoryTradesCallback tc) {
        fetchHistoryAsync(from, to, dcToken, (clientRef, result, resultCode, msg, retOrders) -> {
            List tcOrders = new ArrayList<TCTradeRecord>();
            Iterator<Position> iterRecord = retOrders.iterator();
            while (iterRecord.hasNext()) {
                Position order = iterRecord.next();
                TCTradeRecord tcOrder = new TCTradeRecord(order);
                tcOrders.add(tcOrder);
            }
            tc.onHistory(clientRef, result, resultCode, msg, tcOrders);
        });
    }

    // 获取订单历史
    public void fetchHistoryAsync(final long from, final long to, final String investorToken, final Mt4Listener.HistoryCallback cb) {
        // Runs on its own thread with its own sessions, separate from readyLib and not guarded by
        // loggingIn. It uses the profile's data centers with the same health ordering and
        // background probing as login. It always uses token login, whatever investorLogin says.
        new Thread(() -> {
            long loginId = account.tc_accountId();
            String serverName = account.tc_accountServerName();
            final List dcs = DcProfile.getInstance().getSortedDcList();
            boolean hasHealthData = DcHealthTracker.hasRecords(dcs);
            boolean needProbe = !hasHealthData;
            if (hasHealthData) {
                needProbe = DcHealthTracker.needsRefresh(dcs);
            }
            final List candidateDcs = hasHealthData ? DcHealthTracker.sortByHealth(dcs) : dcs;
            if (needProbe) {
                List probeTargets = new ArrayList<>(candidateDcs);
                String probeServerName = serverName;
                new Thread(() -> probeDcsAsync(probeTargets, loginId, probeServerName)).start();
            }
            for (int i = 0; i < candidateDcs.size(); i++) {
                WsDcBean.DcBean dcBean = (WsDcBean.DcBean) candidateDcs.get(i);
                MT4Lib lib = new MT4Lib();
                if (lib.connect(dcBean.getUrl(), 5)) {
                    if (lib.initSession()) {
                        if (lib.isFull(loginId, serverName, dcBean.getName(), account.tc_isPocketQuoteAccount())) {
                            lib.close();
                            continue;
                        }
                        // The discovery session closes before the targets are tried. An empty or
                        // null target list moves on to the next candidate.
                        List dcList = lib.getDcList(serverName);
                        lib.close();
                        if (dcList != null && !dcList.isEmpty()) {
                            for (int j = 0; j < dcList.size(); j++) {
                                MT4DCInfo dc = (MT4DCInfo) dcList.get(j);
                                MT4Lib dcLib = new MT4Lib();
                                // A failed connect, a failed initSession or a full data center
                                // abandons the remaining targets of this candidate.
                                if (!dcLib.connect(dcBean.getUrl(), 5) || !dcLib.initSession()
                                        || dcLib.isFull(loginId, serverName, dcBean.getName(), account.tc_isPocketQuoteAccount())) {
                                    dcLib.close();
                                    break;
                                }
                                int ret = dcLib.loginWithToken((int) loginId, investorToken,
                                        serverName, dc.getHost(), dc.getPort());
                                // Result codes 5, 64 and 65 end the search with the mapped error.
                                // Any other non-zero code tries the next target.
                                if (ret != 0) {
                                    dcLib.close();
                                    if (ret == 5 || ret == 64 || ret == 65) {
                                        mainHandler.post(() -> {
                                            String code = (String) CodeUtils.retCodeNames.get(ret);
                                            cb.onHistory(this, false, code, AppUtils.getRetMessage(code), new ArrayList<Position>());
                                        });
                                        return;
                                    }
                                } else {
                                    // The from and to values are narrowed to int. The first
                                    // successful login returns its history and closes that
                                    // session.
                                    OrderGroup res = dcLib.getTradeHistory((int) from, (int) to);
                                    mainHandler.post(() -> {
                                        cb.onHistory(this, true, null, null, Arrays.asList(res.getMembers()));
                                    });
                                    dcLib.close();
                                    return;
                                }
                            }
                        } else {
                            continue;
                        }
                    } else {
                        lib.close();
                    }
                }

            }
            // Reached when no candidate produced history, including when the profile list is
            // empty.
            mainHandler.post(() -> {
                cb.onHistory(this, false,
                        "TIME_OUT",
                        AppUtils.getRetMessage("TIME_OUT"),
                        new ArrayList<Position>());
            });
        }).start();
    }

    /**
     * Uses the data centers saved in DcProfile, in their stored order.
     */
    @Override
    public void loginWithSavedAccounts(Mt4Listener.ReconnectCallback cb) {
        loginWithAccounts(DcProfile.getInstance().getSortedDcList(), cb);
    }


    @Override
    public TCPlatform.PlatformType getPlatformType() {
        return TCPlatform.PlatformType.MT4;
    }

    @Override
    public void setListener(Mt4Listener tl) {
        listener = tl;
    }

    /**
     * Same as logout.
     */
    @Override
    public void close() {
        logout();
    }

    public void setInvestorLogin(boolean investorLogin) {
        this.investorLogin = investorLogin;
    }

    public void setUseDirectLogin(boolean useDirectLogin) {
        this.useDirectLogin = useDirectLogin;
    }

    /**
     * Based on the mode reported by the server at login, not on the investorLogin setting.
     */
    public boolean isInvestorMode() {
        return accountMode == 1;
    }

    /**
     * True only in READY, which is set just after readyLib is published.
     */
    @Override
    public boolean isConnected() {
        return clientStatus == CLIENT_STATUS.READY;
    }

    /**
     * Builds a new list on each call, in the map's iteration order rather than by ticket.
     */
    @Override
    public List getOpenTrades() {
        List<TCTradeRecord> list = new ArrayList<TCTradeRecord>();
        Iterator<Position> iterRawOrder = tradeRecords.values().iterator();
        while (iterRawOrder.hasNext()) {
            Position rawOrder = iterRawOrder.next();
            list.add(new TCTradeRecord(rawOrder));
        }
        return list;
    }

    @Override
    public CLIENT_STATUS getClientStatus() {
        return clientStatus;
    }

    /**
     * Forwards the handles to subscribeSymbols, which ignores them until the client is ready.
     */
    @Override
    public void setQuoteCodes(int[] symbolHandles) {
        subscribeSymbols(symbolHandles);
    }

    /**
     * With useDirectLogin false, skipLogin has an empty body, so the callback receives no result.
     */
    public void loginWithAccounts(List loginAccounts, final Mt4Listener.ReconnectCallback callback) {
        if (useDirectLogin) {
            loginWithDcs(loginAccounts, callback);
        } else {
            skipLogin(callback);
        }
    }


    /**
     * Logs in to a single data center through the same path as a list of candidates.
     */
    public void loginWithDc(WsDcBean.DcBean dc, Mt4Listener.ReconnectCallback callback) {
        loginWithAccounts(Collections.singletonList(dc), callback);
    }


    /**
     * A null record is ignored. Otherwise server info, groups, mode and time zone are replaced,
     * and the open positions are replaced by the record's positions keyed by ticket, so a
     * duplicate ticket keeps the last one. For example, time zone 2 with daylight saving 1 gives
     * an offset of 3.
     */
    private void applySessionInfo(TradeRecord sessionInfo) {
        if (sessionInfo != null) {
            serverInfo = sessionInfo.getAccount();
            symbolGroups = sessionInfo.getGroup();
            accountMode = sessionInfo.getAccountMode();
            timeZoneOffset = sessionInfo.getTimeZone() + sessionInfo.getDaylightSaving();
            account.setTimeZone(timeZoneOffset);
            tradeRecords.clear();
            Iterator<Position> iterAccountIn = Arrays.asList(sessionInfo.getPositions()).iterator();
            while (iterAccountIn.hasNext()) {
                Position info = iterAccountIn.next();
                tradeRecords.put(info.getTicket(), info);
            }
        }
    }

    /**
     * Ignored without a ready session. Each handle is narrowed to short, so values outside
     * -32768..32767 wrap; for example, 40000 becomes -25536.
     */
    public void subscribeSymbols(int[] symbolHandles) {
        MT4Lib lib = readyLib.get();
        if (lib != null && isConnected()) {
            short[] isymbolHandles = new short[symbolHandles.length];
            for (int i = 0; i < symbolHandles.length; i++) {
                isymbolHandles[i] = (short) symbolHandles[i];
            }
            lib.subscribeQuotes(isymbolHandles);
        }
    }

    /**
     * LOGOUT is set first, so isConnected() turns false before the sessions close. Then the shared
     * bar data is cleared and the ready and connecting sessions are closed and unset.
     */
    public void logout() {
        setClientStatus(CLIENT_STATUS.LOGOUT);
        MT4KBarDataManager.clearAll();
        MT4Lib lib = readyLib.get();
        if (lib != null) {
            lib.close();
            readyLib.set(null);
        }
        MT4Lib connecting = connectingLib.get();
        if (connecting != null) {
            connecting.close();
            connectingLib.set(null);
        }
    }


    /**
     * A timestamp of 0 marks a request that starts at the newest bars. It works on a copy because
     * requestBars changes count and timestamp while chunking, so the caller's param stays
     * untouched.
     */
    public void getBars(TCBarDataParam param, BarDataCallback callback) {
        boolean isHeaderGetBar = false;
        if (param.getTimestamp() == 0) {
            isHeaderGetBar = true;
        }
        TCBarDataParam paramCopy = new TCBarDataParam();
        paramCopy.setSymbol(param.getSymbol());
        paramCopy.setPeriod(param.getPeriod());
        paramCopy.setCount(param.getCount());
        paramCopy.setTimestamp(param.getTimestamp());
        if (isHeaderGetBar) {
            // The timestamp is in seconds since the epoch, moved 172800 seconds (48 hours) past
            // now.
            paramCopy.setTimestamp(System.currentTimeMillis() / 1000 + 172800);
        }
        List bars = new ArrayList<TCBarData>();
        requestBars(paramCopy, isHeaderGetBar, (clientParam, requestParam,
                                          barDatas, finished, result) -> {
            // Chunks collect in one list, which is sorted by time and reported once with finished
            // true after the last chunk.
            bars.addAll(barDatas);
            if (finished && callback != null) {

                // 时间做第二次排序
                bars.sort(Comparator.comparingLong(TCBarData::getTimestamp));
                callback.onBarData(clientParam, requestParam, bars, true, result);
            }
        });
    }


    /**
     * Asks for at most 512 bars and leaves the rest in param.getCount(). For a count of 1200 the
     * chunks are 512, 512 and 176. A request that starts at the newest bars holds one bar back on
     * its last chunk, so 100 becomes 99 plus a final request of count 0.
     */
    private void requestBars(TCBarDataParam param, boolean isHeaderBar, BarDataCallback callback) {
        BarRequest event = new BarRequest();
        event.setName(param.getSymbol());
        event.setPeriod(param.getPeriod());
        event.setTimestamp(param.getTimestamp());
        int countCache = param.getCount();
        if (countCache > 512) {
            event.setCount(512);
            param.setCount(countCache - 512);
        } else {
            event.setCount(countCache);
            param.setCount(0);
            if (isHeaderBar) {
                event.setCount(countCache - 1);
                param.setCount(1);
            }
        }
        List bars = new ArrayList<TCBarData>();
        // Count 0 with one bar left happens only on the held-back final request. It is sent with
        // the timestamp moved past now, and it reports finished and a true result however many
        // bars arrive.
        if (param.getCount() == 1 && (event.getCount() == 0)) {
            event.setTimestamp(System.currentTimeMillis() / 1000 + 172800);
            queueBarRequest(event, (clientParam, chunkRequest, barDatas, finished) -> {
                Iterator<Bar> iterBar = barDatas.iterator();
                while (iterBar.hasNext()) {
                    Bar barData = iterBar.next();
                    TCBarData tcBarData = new TCBarData(barData);
                    bars.add(tcBarData);
                }
                if (finished && callback != null) {
                    callback.onBarData(this, param, bars, true, true);
                }
            });
        } else {
            queueBarRequest(event, (clientParam, chunkRequest, barDatas, finished) -> {
                Iterator<Bar> iterBarData = barDatas.iterator();
                while (iterBarData.hasNext()) {
                    Bar barData = iterBarData.next();
                    TCBarData tcBarData = new TCBarData(barData);
                    bars.add(tcBarData);
                }
                if (finished) {
                    boolean reQuest = false;
                    // Another chunk is asked for only while count remains and this chunk returned
                    // bars. An empty chunk ends the sequence even when count remains.
                    if (param.getCount() > 0 && !bars.isEmpty()) {
                        reQuest = true;
                    }
                    if (callback != null) {
                        // 时间做第一次排序
                        bars.sort(Comparator.comparingLong(TCBarData::getTimestamp));
                        // bars holds only this chunk. The third argument is true on the last
                        // chunk. The last argument is true when the chunk returned as many bars as
                        // chunkRequest asked for.
                        callback.onBarData(this, param, bars, !reQuest, (bars.size() == chunkRequest.getCount()));
                    }
                    if (reQuest) {
                        // After sorting, index 0 holds the oldest bar, so the next chunk starts
                        // from that bar's timestamp with the remaining count.
                        param.setTimestamp(((TCBarData) bars.get(0)).getTimestamp());
                        requestBars(param, isHeaderBar, callback);
                    }

                }
            });
        }
    }

}
