/*
 * Adapts MT4Lib connections to the app's TradeClient interface and receives their events as a
 * TradeCallback. Login walks an ordered DC list: it asks each DC for its server list, then tries
 * each server on a fresh connection until one accepts the login and returns symbols and account
 * config, and keeps that connection in activeLib. Events from the active connection (quotes,
 * symbol updates, trade transactions, trade results, bar replies, disconnects) update the shared
 * symbol maps, open-trade map and account fields, and are forwarded to the TradeEvents listener on
 * the Android main thread. Trade requests are numbered and their callbacks parked in
 * pendingCallbacks until a result with the same id arrives, while bar callbacks queue per request
 * key in pendingBarRequests. Server calls only act once the status is READY, so login has to
 * finish first, and logout closes both the active connection and any connection an attempt still
 * holds.
 */
package watt.app.android.tradeSdk.mt4.websocket;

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

import org.apache.commons.io.FileUtils;

import app.model.Account;
import mt4data.AccountConfigResponse;
import app.model.AccountInfo;
import app.model.Bar;
import app.model.Batch;
import app.model.BarReply;
import app.model.Deal;
import app.model.Holding;
import app.model.Instrument;
import app.model.Metric;
import app.model.Offer;
import app.model.Order;
import app.model.OrderGroup;
import app.model.Position;
import app.model.Quote;
import app.model.SymbolSpec;
import app.model.Statement;
import app.model.BarRequest;
import app.model.TradeCallback;
import app.model.TradeRecord;

import dcprobe.DcExecutor;
import dcprobe.DcListUtils;
import tradeclient.TradeClient;
import tradeclient.TradeEvents;
import tradeclient.TradeEvents.BarCallback;
import tradeclient.TradeEvents.HistoryCallback;
import tradeclient.TradeEvents.QuoteEvent;
import tradeclient.TradeEvents.TradeResult;

import watt.app.android.MyApplication;
import watt.app.android.bean.MT4Account;
import watt.app.android.profile.DcProfile;
import watt.app.android.tradeSdk.common.pftc.BarDataCallback;
import watt.app.android.tradeSdk.common.pftc.OrderCallback;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.tradeSdk.common.pftc.TCAccountInfo;
import watt.app.android.tradeSdk.common.pftc.TCBarData;
import watt.app.android.tradeSdk.common.pftc.TCBarDataParam;
import watt.app.android.tradeSdk.common.pftc.TCPlatform;
import watt.app.android.tradeSdk.common.pftc.TCSymbol;
import watt.app.android.tradeSdk.common.pftc.TCTradeRecord;
import watt.app.android.tradeSdk.common.pftc.TradeHistoryCallback;
import watt.app.android.tradeSdk.common.utils.CodeUtils;
import watt.app.android.tradeSdk.common.utils.TradeUtils;
import watt.app.android.tradeSdk.mt4.def.MT4Dict;
import watt.app.android.tradeSdk.mt4.kBarDataManager.MT4KBarDataManager;
import watt.app.android.utils.AppUtils;
import watt.app.android.webapi.mt4.bean.WsDcBean;
import watt.framework.common.util.GsonUtil;

/**
 * One instance serves one MT4Account, and it is the callback object handed to getAccountConfig
 * during login.
 */
public class WsMT4Client implements TradeCallback, TradeClient {
    private final String logTag = "WSMT4Client";
    /**
     * Seconds passed to every MT4Lib.connect call, in probing, in login and in the history fetch
     * alike.
     */
    private final int timeoutSeconds = 5;

    /**
     * Supplies the credentials, ids and server name used in login and probing, and receives the
     * time zone offset from applyConfig.
     */
    private MT4Account account;

    /**
     * Chooses loginWithToken over loginWithPassword in login; fetchBarsFromServer uses token login
     * whatever this is set to.
     */
    private boolean useTokenLogin;
    /**
     * Must be set true before connect or loginWithDcs, otherwise no login thread is started and
     * the event goes to onLoginUnavailable.
     */
    private boolean useSocketLogin;

    /**
     * Holds the MT4Lib most recently created by login, so that logout can close a connection an
     * attempt is still using.
     */
    private final AtomicReference<MT4Lib> connectingLib = new AtomicReference<>();
    /**
     * The logged-in connection used by trade, subscription and bar requests; onDisconnected only
     * reacts when the disconnected lib is this one.
     */
    private final AtomicReference<MT4Lib> activeLib = new AtomicReference<>();

    /**
     * Every call to the listener is posted to the main thread, and each use checks it for null
     * first, so events before onTrade are dropped.
     */
    private TradeEvents listener;
    /**
     * READY is the only status for which isConnected returns true, and trade, subscription and bar
     * requests all check it.
     */
    private MT4Dict.CLIENT_STATUS clientStatus = MT4Dict.CLIENT_STATUS.DISCONNECT;
    /**
     * Set by compareAndSet at the start of login and reset in that thread's finally block, so a
     * second login started meanwhile is refused.
     */
    private final AtomicBoolean isLogging = new AtomicBoolean(false);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Raw Instrument list, replaced wholesale at login and edited in place by onSymbolUpdates; the
     * copy-on-write list lets getOrderCache and the rebuild methods iterate while updates arrive.
     */
    private List symbols = new CopyOnWriteArrayList();
    /**
     * This map and the one below index symbols by name and by id; rebuildSymbolMaps refills both
     * from symbols after every change to the list.
     */
    private final ConcurrentMap symbolsByName = new ConcurrentHashMap();
    private final ConcurrentMap symbolsById = new ConcurrentHashMap();
    /**
     * SymbolSpec per symbol id, built by rebuildSymbolSpecs and read by the ask and bid adjusters
     * for every quote.
     */
    private final ConcurrentMap symbolSpecs = new ConcurrentHashMap();
    /**
     * Open positions keyed by ticket, replaced from the config record in applyConfig and then kept
     * current by onTradeTransactions.
     */
    private final Map openTrades = new ConcurrentHashMap();
    /**
     * Incremented before each trade request, so the first request uses id 1; the same number keys
     * pendingCallbacks and travels with the request.
     */
    private int requestId = 0;
    /**
     * An entry leaves this map after its callback has run on the main thread, or when
     * onDisconnected fails all entries and clears it.
     */
    private ConcurrentMap<Integer, TradeResult> pendingCallbacks = new ConcurrentHashMap();

    /**
     * Maps a TradeUtils.formatPairKey key to a list of BarCallbacks; onBarData serves the head of
     * the list, so replies are matched to callbacks by arrival order only.
     */
    private final ConcurrentMap pendingBarRequests = new ConcurrentHashMap();

    /**
     * Account state from the last config record; each CLOSE transaction overwrites its balance and
     * credit.
     */
    private Quote accountState;
    /**
     * Server config from applyConfig or onServerConfig; its secGroups and secMargins feed spec
     * building, getOrderCache and getAccountInfo.
     */
    private AccountInfo serverConfig;
    /**
     * A value of 1 makes isInvestorAccount true, which blocks every trade command.
     */
    private int accountMode;
    /**
     * Sum of the record's time zone and daylight saving values, also copied into the account.
     */
    private int timeZoneOffset;

    public WsMT4Client(MT4Account account) {
        this.account = account;
    }

    /**
     * Rounds half up at the given decimals: with 5 decimals, 1.100004 scales to 110000.4, adding
     * 0.5 and flooring gives 110000, so the result is 1.1. Because floor is used, an exact half
     * always goes toward positive infinity, so -1.5 at 0 decimals gives -1.
     */
    private double roundToDigits(double input, int decimals) {
        double scale = Math.pow((double) 10.0F, (double) decimals);
        return Math.floor(input * scale + (double) 0.5F) / scale;
    }

    /**
     * Measures one DC so later logins can order the list: a throwaway MT4Lib connects, the connect
     * time becomes rtt, then initSession and handshake run and the ping ranges the lib reports are
     * recorded. Any failed step, exception, or ping range outside the accepted bounds records a
     * failure instead, and the finally block closes the lib on every path.
     */
    private void probeDc(WsDcBean.DcBean dc, long accountId, String server) {
        MT4Lib temp = new MT4Lib();
        long start = System.currentTimeMillis();

        try {
            if (!temp.connect(dc.getUrl(), this.timeoutSeconds)) {
                DcListUtils.recordProbeFailure(dc);
                return;
            }

            // rtt covers only the connect call, not the session or handshake that follow.
            long rtt = System.currentTimeMillis() - start;
            if (!temp.initSession()) {
                DcListUtils.recordProbeFailure(dc);
                return;
            }

            temp.handshake(accountId, server, dc.getName(), this.account.tc_isPocketQuoteAccount());
            // A result counts only when both minimums are zero or more and both maximums are above
            // zero; a maximum of 0 records a failure.
            if (temp.getPingMin() >= 0L && temp.getPingMax() > 0L && temp.getServerPingMin() >= 0L && temp.getServerPingMax() > 0L) {
                DcListUtils.recordProbeResult(dc, rtt, temp.getPingMin(), temp.getPingMax(), temp.getServerPingMin(), temp.getServerPingMax());
                return;
            }

            DcListUtils.recordProbeFailure(dc);
        } catch (Exception e) {
            DcListUtils.recordProbeFailure(dc);
        } finally {
            temp.close();
        }

    }

    /**
     * Runs probeDc for each DC through DcExecutor; login and fetchBarsFromServer start this on a
     * separate thread so their own DC loop does not wait for it.
     */
    private void probeAllDcs(List<WsDcBean.DcBean> dcList, long accountId, String server) {
        DcExecutor.execute(dcList, (dc) -> {
            this.probeDc(dc, accountId, server);
        }, 0);
    }

    /**
     * Entry point for every login path; with socket login disabled no thread starts and no DC is
     * contacted.
     */
    public void loginWithDcs(List<WsDcBean.DcBean> dcList, QuoteEvent evt) {
        if (this.useSocketLogin) {
            this.login(dcList, evt);
        } else {
            this.onLoginUnavailable(evt);
        }

    }

    /**
     * Same login flow restricted to one DC, so only that DC's servers are tried before TIME_OUT.
     */
    public void loginWithDc(WsDcBean.DcBean dc, QuoteEvent evt) {
        this.loginWithDcs(Collections.singletonList(dc), evt);
    }

    @Override
    public void connect(QuoteEvent evt) {
        // Uses the DC order kept by DcProfile; login reorders a copy of it again when probe
        // results exist.
        this.loginWithDcs(DcProfile.getInstance().getSortedDcList(), evt);
    }

    @Override
    public void subscribeSymbols(int[] symbolIds) {
        // Has no effect unless a login has reached READY, because sendSubscriptions drops the call
        // otherwise.
        this.sendSubscriptions(symbolIds);
    }

    public void requestBars(TCBarDataParam param, BarDataCallback barDataCallback) {
        // A timestamp of 0 marks an initial load; it is replaced below and also changes how
        // fetchBars sizes the last page.
        boolean isInit = 0L == param.getTimestamp();
        // Works on a copy because fetchBars consumes the count and moves the timestamp of the
        // object it gets, which would otherwise change the caller's param.
        TCBarDataParam tmpParam = new TCBarDataParam();
        tmpParam.setSymbol(param.getSymbol());
        tmpParam.setPeriod(param.getPeriod());
        tmpParam.setCount(param.getCount());
        tmpParam.setTimestamp(param.getTimestamp());
        if (isInit) {
            // start two days ahead of now so the latest bar is included
            tmpParam.setTimestamp(System.currentTimeMillis() / 1000L + 172800L);
        }

        // Collects every page, since fetchBars calls back once per page; the caller gets one
        // sorted list, always flagged last, only when the final page arrives.
        List<TCBarData> finalBars = new ArrayList();
        this.fetchBars(tmpParam, isInit, (client, params, newBars, isLast, isTo) -> {
            finalBars.addAll(newBars);
            // For a count of 1200 this runs three times on a normal load, and only the third call
            // reaches barDataCallback.
            if (isLast && barDataCallback != null) {
                finalBars.sort(Comparator.comparingLong(TCBarData::getTimestamp));
                barDataCallback.onBarData(client, params, finalBars, true, isTo);
            }

        });
    }

    // Requests bars in pages of at most 512, walking back from the oldest bar received.
    private void fetchBars(TCBarDataParam originalParam, boolean isInit, BarDataCallback barDataCallback) {
        // This BarRequest carries the period and the page size (count). A count
        // of 1200 is sent as pages of 512, 512 and 176, with the remaining count left in
        // originalParam after each page.
        BarRequest request = new BarRequest();
        // The request is anchored at the current timestamp, which the previous page moved back to
        // its oldest bar.
        request.setName(originalParam.getSymbol());
        request.setPeriod(originalParam.getPeriod());
        request.setTimestamp(originalParam.getTimestamp());
        int count = originalParam.getCount();
        if (count > 512) {
            request.setCount(512);
            originalParam.setCount(count - 512);
        } else {
            request.setCount(count);
            originalParam.setCount(0);
            // On an initial load the final page asks for one bar fewer and leaves a count of 1.
            // For 100 bars this sends a page of 99, then on the next call a request of 0 bars that
            // ends the chain below; for 1200 it sends 512, 512, 175 and then the 0-bar request.
            if (isInit) {
                request.setCount(count - 1);
                originalParam.setCount(1);
            }
        }

        // Collects bars over all replies to this single request; onBarData passes bars in
        // non-final replies and an empty list with the final one.
        List<TCBarData> finalBars = new ArrayList();
        // True only on an initial load's closing call, when the count left over was 1 and this
        // call turned it into a 0-bar request while keeping 1 in originalParam.
        if (originalParam.getCount() == 1 && request.getCount() == 0) {
            // The same two-day-ahead anchor as requestBars, used instead of the oldest bar of the
            // previous page.
            request.setTimestamp(System.currentTimeMillis() / 1000L + 172800L);
            // Whatever this request returns goes out with both flags true and no further fetchBars
            // call, ending the chain.
            this.requestBarsFromCache(request, (client, s, newBars, isFinal) -> {
                Iterator barIterator = newBars.iterator();

                while (barIterator.hasNext()) {
                    Bar bar = (Bar) barIterator.next();
                    finalBars.add(new TCBarData(bar));
                }

                if (isFinal && barDataCallback != null) {
                    barDataCallback.onBarData(this, originalParam, finalBars, true, true);
                }

            });
        } else {
            this.requestBarsFromCache(request, (client, s, newBars, isFinal) -> {
                Iterator barIterator = newBars.iterator();

                while (barIterator.hasNext()) {
                    Bar bar = (Bar) barIterator.next();
                    finalBars.add(new TCBarData(bar));
                }

                // Bars accumulate until the final reply for this request; only then is the page
                // reported and the next page started.
                if (isFinal) {
                    if (barDataCallback != null) {
                        finalBars.sort(Comparator.comparingLong(TCBarData::getTimestamp));
                        // isLast is true once the count is used up or the page is empty. The last
                        // argument is true when the page came back with exactly the requested number of bars.
                        barDataCallback.onBarData(this, originalParam, finalBars, originalParam.getCount() == 0 || finalBars.isEmpty(), finalBars.size() == s.getCount());
                    }

                    // Paging continues while count remains and the page was not empty; after the
                    // sort, element 0 is the oldest bar, so the next page is anchored there. An
                    // empty page stops the walk even when count remains, and its callback already
                    // reported isLast true.
                    if (originalParam.getCount() > 0 && !finalBars.isEmpty()) {
                        originalParam.setTimestamp(((TCBarData) finalBars.get(0)).getTimestamp());
                        this.fetchBars(originalParam, isInit, barDataCallback);
                    }
                }

            });
        }

    }

    /**
     * Copies the config record into the client's fields and rebuilds openTrades from the record's
     * positions, so tickets missing from the record are dropped; a null record changes nothing.
     * login calls rebuildSymbolSpecs right after, because the specs read serverConfig set here.
     */
    private void applyConfig(TradeRecord tradeRecord) {
        if (tradeRecord != null) {
            this.accountState = tradeRecord.getAccount();
            this.serverConfig = tradeRecord.getGroup();
            this.accountMode = tradeRecord.getAccountMode();
            this.timeZoneOffset = tradeRecord.getTimeZone() + tradeRecord.getDaylightSaving();
            this.account.setTimeZone(this.timeZoneOffset);
            this.openTrades.clear();
            Position[] positions = tradeRecord.getPositions();
            int positionCount = positions.length;

            for (int index = 0; index < positionCount; ++index) {
                Position position = positions[index];
                this.openTrades.put(position.getTicket(), position);
            }
        }

    }

    /**
     * Clears and refills both indexes from symbols; when two instruments share an id or name, the
     * later one in the list wins. Readers on other threads can see the maps empty between the
     * clear and the refill.
     */
    private void rebuildSymbolMaps() {
        this.symbolsByName.clear();
        this.symbolsById.clear();
        Iterator symbolIterator = this.symbols.iterator();

        while (symbolIterator.hasNext()) {
            Instrument item = (Instrument) symbolIterator.next();
            this.symbolsById.put(item.getSymbolId(), item);
            this.symbolsByName.put(item.getSymbol(), item);
        }

    }

    /**
     * Builds one SymbolSpec per instrument. The instrument's type is the index into the config's
     * secGroups and that entry's spreadDiff becomes the interval; with no config, no array, or a
     * type past its end, the interval stays 0 and the price adjusters only round.
     */
    private void rebuildSymbolSpecs() {
        this.symbolSpecs.clear();

        for (int i = 0; i < this.symbols.size(); ++i) {
            Instrument info = (Instrument) this.symbols.get(i);
            int symbolId = info.getSymbolId();
            int calcMode = info.getType();
            // The instrument's spread is stored as lotSteps and, below, its point as pipValue; the
            // adjusters use pipValue.
            int lotSteps = info.getSpread();
            double pipValue = info.getPoint();
            int precision = info.getDigits();
            int interval = 0;
            AccountInfo cfg = this.serverConfig;
            if (cfg != null) {
                Order[] orders = cfg.getSecGroups();
                if (orders != null && orders.length > calcMode) {
                    Order orderInfo = orders[calcMode];
                    interval = orderInfo.getSpreadDiff();
                }
            }

            SymbolSpec data = new SymbolSpec();
            data.setSymbolId(symbolId);
            data.setCalcMode(calcMode);
            data.setInterval(interval);
            data.setLotSteps(lotSteps);
            data.setPrecision(precision);
            data.setPipValue(pipValue);
            this.symbolSpecs.put(symbolId, data);
        }

    }

    /**
     * Runs the whole login on a new thread and reports one result through evt on the main thread.
     * DCs are tried in order; a DC is only a source of a server list until one of its servers logs
     * in and yields active symbols and config, and that connection replaces activeLib. When every
     * DC and server has been tried without success, evt gets TIME_OUT.
     */
    private void login(List<WsDcBean.DcBean> dcList, QuoteEvent evt) {
        // A login already in progress gets an immediate ALREADY_LOGGING failure, and no state
        // changes.
        if (!this.isLogging.compareAndSet(false, true)) {
            if (evt != null) {
                mainHandler.post(() -> {
                    evt.onLoginResult(this, false, "ALREADY_LOGGING", "already logging");
                });
            }

        } else {
            (new Thread(() -> {
                try {
                    long accountNumber = this.account.tc_accountId();
                    String serverName = this.account.tc_accountServerName();
                    String password = this.account.tc_accountPassword();
                    String token = this.account.tc_accountDcToken();
                    // Works on a copy, so the caller's list keeps its order; it is only reordered
                    // when probe results exist.
                    List sortedDcs = new ArrayList(dcList);
                    boolean hasData = DcListUtils.hasProbeResults(sortedDcs);
                    // Probing is needed when there are no results at all or the existing ones are
                    // expired; with no results this login keeps the given order.
                    boolean needProbe = !hasData;
                    if (hasData) {
                        needProbe = DcListUtils.isProbeExpired(sortedDcs);
                        sortedDcs = DcListUtils.sortByProbe(sortedDcs);
                    }

                    // The probe runs on its own thread and this login does not wait for it, so the
                    // order used now comes from the older results.
                    if (needProbe) {
                        final List<WsDcBean.DcBean> finalDcList = new ArrayList(sortedDcs);
                        new Thread(() -> {
                            this.probeAllDcs(finalDcList, accountNumber, serverName);
                        }).start();
                    }

                    for (int i = 0; i < sortedDcs.size(); ++i) {
                        WsDcBean.DcBean dc = (WsDcBean.DcBean) sortedDcs.get(i);
                        List serverList = new ArrayList();
                        if (this.account.tc_isPocketQuoteAccount()) {
                            MT4DCInfo serverInfo = new MT4DCInfo();
                            serverInfo.setHost("0.0.0.0");
                            serverInfo.setPort(443);
                            serverList.add(serverInfo);
                        } else {
                            // Connects, starts a session and handshakes only to read the DC's
                            // server list; a failure at any step closes the lib and moves on to
                            // the next DC.
                            MT4Lib tempLib = new MT4Lib();
                            this.connectingLib.set(tempLib);
                            this.setStatus(MT4Dict.CLIENT_STATUS.CONNECT);
                            if (!tempLib.connect(dc.getUrl(), this.timeoutSeconds)) {
                                tempLib.close();
                                continue;
                            }

                            if (!tempLib.initSession()) {
                                tempLib.close();
                                continue;
                            }

                            // a true handshake result means this DC cannot be used
                            if (tempLib.handshake(accountNumber, serverName, dc.getName(), this.account.tc_isPocketQuoteAccount())) {
                                tempLib.close();
                                continue;
                            }

                            // The server list is read before tempLib closes; each server below
                            // gets a connection of its own to the same DC url.
                            serverList.addAll(tempLib.getDcServers(serverName));
                            tempLib.close();
                            this.connectingLib.set(null);
                        }

                        // Each server gets a new connection to the DC, and its host and port only
                        // go to the login call. A failed connect, session or handshake breaks to
                        // the next DC rather than the next server, while a rejected login with a
                        // code other than those below tries the next server.
                        for (int j = 0; j < serverList.size(); ++j) {
                            MT4DCInfo serverInfo = (MT4DCInfo) serverList.get(j);
                            MT4Lib lib = new MT4Lib();
                            this.connectingLib.set(lib);
                            this.setStatus(MT4Dict.CLIENT_STATUS.CONNECT);
                            if (!lib.connect(dc.getUrl(), this.timeoutSeconds)) {
                                lib.close();
                                break;
                            }

                            this.setStatus(MT4Dict.CLIENT_STATUS.INIT_SESSION);
                            if (!lib.initSession()) {
                                lib.close();
                                break;
                            }

                            if (lib.handshake(accountNumber, serverName, dc.getName(), this.account.tc_isPocketQuoteAccount())) {
                                lib.close();
                                break;
                            }

                            this.setStatus(MT4Dict.CLIENT_STATUS.LOGIN);
                            int loginCode;
                            String host = serverInfo.getHost();
                            int port = serverInfo.getPort();
                            // The account id is narrowed to int for both login calls, so ids above
                            // 2147483647 would wrap.
                            if (this.useTokenLogin) {
                                loginCode = lib.loginWithToken((int) accountNumber, token, serverName, host, port);
                            } else {
                                loginCode = lib.loginWithPassword((int) accountNumber, password, serverName, host, port);
                            }

                            if (loginCode != 0) {
                                lib.close();
                                // 5, 64 and 65 end the login; other codes try the next server
                                if (loginCode == 5 || loginCode == 64 || loginCode == 65) {
                                    if (evt != null) {
                                        int finalLoginCode = loginCode;
                                        mainHandler.post(() -> {
                                            String retCode = (String) CodeUtils.retCodeNames.get(finalLoginCode);
                                            evt.onLoginResult(this, false, retCode, AppUtils.getRetMessage(retCode));
                                        });
                                    }

                                    return;
                                }
                            } else {
                                this.setStatus(MT4Dict.CLIENT_STATUS.GET_SYMBOLS);
                                // A 16-byte value passed to getSymbols; it is the cached batch's
                                // data when a cache file exists and holds data, otherwise this
                                // fresh array.
                                byte[] cacheDigest = new byte[16];
                                Batch cachedBatch = this.loadSymbolsCache();
                                if (cachedBatch != null && cachedBatch.getData() != null) {
                                    cacheDigest = cachedBatch.getData();
                                }

                                Batch symbols = lib.getSymbols(cacheDigest);
                                // A null or inactive reply falls through to close this lib and try
                                // the next server.
                                if (symbols != null && symbols.getActive()) {
                                    Instrument[] keySymbols = symbols.getInstruments();
                                    // Instruments in the reply replace the list and are written to
                                    // the cache; an empty array falls back to the cached
                                    // instruments, and with no cache the previous list is kept.
                                    if (keySymbols.length != 0) {
                                        this.symbols = new CopyOnWriteArrayList(Arrays.asList(symbols.getInstruments()));
                                        this.saveSymbolsCache(symbols);
                                    } else if (cachedBatch != null) {
                                        this.symbols = new CopyOnWriteArrayList(Arrays.asList(cachedBatch.getInstruments()));
                                    }

                                    this.rebuildSymbolMaps();
                                    this.setStatus(MT4Dict.CLIENT_STATUS.GET_ACCOUNTCONFIG);
                                    // Passing this registers the client as the callback for the
                                    // connection's later events.
                                    AccountConfigResponse nativeConfig = lib.getAccountConfig(this);
                                    if (nativeConfig != null && nativeConfig.getActive()) {
                                        this.applyConfig(nativeConfig.getRecord());
                                        // Has to follow applyConfig, since the spec intervals come
                                        // from the serverConfig it just set.
                                        this.rebuildSymbolSpecs();
                                        // A previous active connection from an earlier login is
                                        // closed before the new one takes its place.
                                        MT4Lib lastActive = (MT4Lib) this.activeLib.get();
                                        if (lastActive != null) {
                                            lastActive.close();
                                        }

                                        this.activeLib.set(lib);
                                        this.setStatus(MT4Dict.CLIENT_STATUS.READY);
                                        // Remembers this DC's unique id in DcProfile as the last
                                        // one that logged in.
                                        DcProfile.getInstance().setLastPocketDc(dc.getUniqueId());
                                        if (evt != null) {
                                            mainHandler.post(() -> {
                                                // The bar disk cache is set up on the main thread,
                                                // for this account and server, before evt hears of
                                                // the success.
                                                MT4KBarDataManager.initDiskCache(MyApplication.getInstance().getApplicationContext(), this.account.tc_accountId(), this.account.tc_accountServerName());
                                                evt.onLoginResult(this, true, (String) null, (String) null);
                                            });
                                        }

                                        return;
                                    }
                                }
                                lib.close();
                            }
                        }
                    }

                    // Reached only when no DC produced a working server, including when dcList is
                    // empty.
                    if (evt != null) {
                        mainHandler.post(() -> {
                            evt.onLoginResult(this, false, "TIME_OUT", "time out");
                        });
                    }
                } finally {
                    // Runs on every exit from the thread, including the early returns for success
                    // and stopping codes, so a new login can start afterwards.
                    this.isLogging.set(false);
                }

            })).start();
        }
    }

    private void onLoginUnavailable(QuoteEvent evt) {
    }

    /**
     * Returns the last offer whose symbol matches, or null when there is no config or no match.
     */
    private Offer findGroup(String symbolName) {
        AccountInfo cfg = this.serverConfig;
        if (cfg == null) {
            return null;
        } else {
            Offer result = null;
            Offer[] offers = cfg.getSecMargins();
            int offerCount = offers.length;

            for (int index = 0; index < offerCount; ++index) {
                Offer info = offers[index];
                // symbolName must not be null, since equals is called on it.
                if (symbolName.equals(info.getSymbol())) {
                    result = info;
                }
            }

            return result;
        }
    }

    /**
     * The same lookup rebuildSymbolSpecs does inline: calcMode indexes secGroups, and null comes
     * back when there is no config, no array, or the index is past its end.
     */
    private Order findSymbolConfig(int calcMode) {
        AccountInfo cfg = this.serverConfig;
        if (cfg != null) {
            Order[] orders = cfg.getSecGroups();
            if (orders != null && orders.length > calcMode) {
                return orders[calcMode];
            }
        }

        return null;
    }

    /**
     * Widens a price upward by half of interval times pipValue from the symbol spec, rounding to the
     * spec's precision before and after. With interval 20, pipValue 0.00001 and precision 5, a price
     * of 1.10000 becomes 1.10010.
     */
    private float adjustAskPrice(int symbolId, double bidPrice) {
        SymbolSpec spec = (SymbolSpec) this.symbolSpecs.get(symbolId);
        if (spec != null) {
            double adjustment = (double) spec.getInterval() * spec.getPipValue() * 0.5;
            double roundedBid = this.roundToDigits(bidPrice, spec.getPrecision());
            double ask = roundedBid + adjustment;
            return (float) this.roundToDigits(ask, spec.getPrecision());
        } else {
            // Symbols without a spec, for example quotes arriving before rebuildSymbolSpecs has
            // run, pass through unrounded.
            return (float) bidPrice;
        }
    }

    /**
     * This is the mirror of adjustAskPrice and subtracts the same half-interval. The two results
     * are one full interval times pipValue apart, for example 1.09990 and 1.10010 around 1.10000.
     */
    private float adjustBidPrice(int symbolId, double rawPrice) {
        SymbolSpec spec = (SymbolSpec) this.symbolSpecs.get(symbolId);
        if (spec != null) {
            double adjustment = (double) spec.getInterval() * spec.getPipValue() * 0.5;
            double roundedPrice = this.roundToDigits(rawPrice, spec.getPrecision());
            double adjustedBid = roundedPrice - adjustment;
            return (float) this.roundToDigits(adjustedBid, spec.getPrecision());
        } else {
            return (float) rawPrice;
        }
    }

    /**
     * Pattern shared by every sendTradeCmd method: it requires activeLib and READY status and
     * refuses investor accounts, then registers evt under the next requestId before sending, so an
     * immediate result finds its callback. Failures are thrown unchecked through sneakyThrow with
     * the error key as message, so callers can get an Exception that is not declared. Here command
     * 65 goes in left, symbol in label, order type in width, size in balance, slippage in right,
     * stopLoss in equity and takeProfit in ratio.
     */
    public void sendTradeCmd65(String symbolName,
                               final int orderType,
                               final double size,
                               final int slippage,
                               final double stopLoss,
                               final double takeProfit, TradeResult evt) {
        try {
            MT4Lib lib = (MT4Lib) this.activeLib.get();
            if (lib != null && this.isConnected()) {
                if (this.isInvestorAccount()) {
                    throw new Exception("err_investor_password_not_allowed");
                } else {
                    this.pendingCallbacks.put(++this.requestId, evt);
                    Statement stmt = new Statement();
                    stmt.setLeft(65);
                    stmt.setLabel(symbolName);
                    stmt.setWidth(orderType);
                    stmt.setBalance(size);
                    stmt.setRight(slippage);
                    stmt.setEquity(stopLoss);
                    stmt.setRatio(takeProfit);
                    lib.sendTradeRequest(this.requestId, stmt);
                }
            } else {
                throw new Exception("err_sdk_not_active");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same checks and registration as sendTradeCmd65 with command 66; no size is sent, so balance
     * is left unset on the Statement.
     */
    public void sendTradeCmd66(String symbolName,
                               final int orderType,
                               final int slippage,
                               final double stopLoss,
                               final double takeProfit, TradeResult evt) {
        try {
            MT4Lib lib = (MT4Lib) this.activeLib.get();
            if (lib != null && this.isConnected()) {
                if (this.isInvestorAccount()) {
                    throw new Exception("err_investor_password_not_allowed");
                } else {
                    this.pendingCallbacks.put(++this.requestId, evt);
                    Statement stmt = new Statement();
                    stmt.setLeft(66);
                    stmt.setLabel(symbolName);
                    stmt.setWidth(orderType);
                    stmt.setRight(slippage);
                    stmt.setEquity(stopLoss);
                    stmt.setRatio(takeProfit);
                    lib.sendTradeRequest(this.requestId, stmt);
                }
            } else {
                throw new Exception("err_sdk_not_active");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Like sendTradeCmd65 with command 67, plus closeMode in period only when it is positive, so 0
     * or a negative value leaves period unset.
     */
    public void sendTradeCmd67(String symbolName,
                               final int orderType,
                               final double size,
                               final int slippage,
                               final double stopLoss,
                               final double takeProfit,
                               final int closeMode, TradeResult evt) {
        try {
            MT4Lib lib = (MT4Lib) this.activeLib.get();
            if (lib != null && this.isConnected()) {
                if (this.isInvestorAccount()) {
                    throw new Exception("err_investor_password_not_allowed");
                } else {
                    this.pendingCallbacks.put(++this.requestId, evt);
                    Statement stmt = new Statement();
                    stmt.setLeft(67);
                    stmt.setLabel(symbolName);
                    stmt.setWidth(orderType);
                    stmt.setBalance(size);
                    stmt.setRight(slippage);
                    stmt.setEquity(stopLoss);
                    stmt.setRatio(takeProfit);
                    if (closeMode > 0) {
                        stmt.setPeriod(closeMode);
                    }

                    lib.sendTradeRequest(this.requestId, stmt);
                }
            } else {
                throw new Exception("err_sdk_not_active");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Like sendTradeCmd65 with command 64, plus magic in count, which is set whatever its value.
     */
    public void sendTradeCmd64(String symbolName,
                               final int orderType,
                               final double size,
                               final int slippage,
                               final double stopLoss,
                               final double takeProfit,
                               final int magic, TradeResult evt) {
        try {
            MT4Lib lib = (MT4Lib) this.activeLib.get();
            if (lib != null && this.isConnected()) {
                if (this.isInvestorAccount()) {
                    throw new Exception("err_investor_password_not_allowed");
                } else {
                    this.pendingCallbacks.put(++this.requestId, evt);
                    Statement stmt = new Statement();
                    stmt.setLeft(64);
                    stmt.setLabel(symbolName);
                    stmt.setWidth(orderType);
                    stmt.setBalance(size);
                    stmt.setRight(slippage);
                    stmt.setEquity(stopLoss);
                    stmt.setRatio(takeProfit);
                    stmt.setCount(magic);
                    lib.sendTradeRequest(this.requestId, stmt);
                }
            } else {
                throw new Exception("err_sdk_not_active");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * First of the ticket-based commands: the ticket goes in height and the comment in label
     * instead of a symbol; here lots go in balance, action in count and deviation in right.
     * closeOrder fills comment with the symbol name.
     */
    public void sendTradeCmd68(int ticketId, String comment, double lots, int deviation, int action, TradeResult evt) {
        try {
            MT4Lib lib = (MT4Lib) this.activeLib.get();
            if (lib != null && this.isConnected()) {
                if (this.isInvestorAccount()) {
                    throw new Exception("err_investor_password_not_allowed");
                } else {
                    this.pendingCallbacks.put(++this.requestId, evt);
                    Statement stmt = new Statement();
                    stmt.setLeft(68);
                    stmt.setHeight(ticketId);
                    stmt.setLabel(comment);
                    stmt.setBalance(lots);
                    stmt.setCount(action);
                    stmt.setRight(deviation);
                    lib.sendTradeRequest(this.requestId, stmt);
                }
            } else {
                throw new Exception("err_sdk_not_active");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Ticket-based command 69 with lots in balance and volume in right; checkMargin passes its
     * deviation as volume.
     */
    public void sendTradeCmd69(int ticketId, String comment, double lots, int volume, TradeResult evt) {
        try {
            MT4Lib lib = (MT4Lib) this.activeLib.get();
            if (lib != null && this.isConnected()) {
                if (this.isInvestorAccount()) {
                    throw new Exception("err_investor_password_not_allowed");
                } else {
                    this.pendingCallbacks.put(++this.requestId, evt);
                    Statement stmt = new Statement();
                    stmt.setLeft(69);
                    stmt.setHeight(ticketId);
                    stmt.setLabel(comment);
                    stmt.setBalance(lots);
                    stmt.setRight(volume);
                    lib.sendTradeRequest(this.requestId, stmt);
                }
            } else {
                throw new Exception("err_sdk_not_active");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Ticket-based command 70 carrying only the ticket, comment and deviation, which goes in
     * right.
     */
    public void sendTradeCmd70(int ticketId, String comment, int deviation, TradeResult evt) {
        try {
            MT4Lib lib = (MT4Lib) this.activeLib.get();
            if (lib != null && this.isConnected()) {
                if (this.isInvestorAccount()) {
                    throw new Exception("err_investor_password_not_allowed");
                } else {
                    this.pendingCallbacks.put(++this.requestId, evt);
                    Statement stmt = new Statement();
                    stmt.setLeft(70);
                    stmt.setHeight(ticketId);
                    stmt.setLabel(comment);
                    stmt.setRight(deviation);
                    lib.sendTradeRequest(this.requestId, stmt);
                }
            } else {
                throw new Exception("err_sdk_not_active");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Ticket-based command 71 with order type, stopLoss and takeProfit in width, equity and ratio.
     */
    public void sendTradeCmd71(int ticketId, String comment, final int orderType, final double stopLoss, final double takeProfit, TradeResult evt) {
        try {
            MT4Lib lib = (MT4Lib) this.activeLib.get();
            if (lib != null && this.isConnected()) {
                if (this.isInvestorAccount()) {
                    throw new Exception("err_investor_password_not_allowed");
                } else {
                    this.pendingCallbacks.put(++this.requestId, evt);
                    Statement stmt = new Statement();
                    stmt.setLeft(71);
                    stmt.setHeight(ticketId);
                    stmt.setLabel(comment);
                    stmt.setWidth(orderType);
                    stmt.setEquity(stopLoss);
                    stmt.setRatio(takeProfit);
                    lib.sendTradeRequest(this.requestId, stmt);
                }
            } else {
                throw new Exception("err_sdk_not_active");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sends the same command number 71 as sendTradeCmd71 but also fills balance with size and
     * right with volume, and puts magic in period only when it is positive.
     */
    public void sendTradeCmd71Ext(int ticketId, String comment, final int orderType, final double size, final int volume, final double stopLoss, final double takeProfit, final int magic, TradeResult evt) {
        try {
            MT4Lib lib = (MT4Lib) this.activeLib.get();
            if (lib != null && this.isConnected()) {
                if (this.isInvestorAccount()) {
                    throw new Exception("err_investor_password_not_allowed");
                } else {
                    this.pendingCallbacks.put(++this.requestId, evt);
                    Statement stmt = new Statement();
                    stmt.setLeft(71);
                    stmt.setHeight(ticketId);
                    stmt.setLabel(comment);
                    stmt.setWidth(orderType);
                    stmt.setBalance(size);
                    stmt.setRight(volume);
                    stmt.setEquity(stopLoss);
                    stmt.setRatio(takeProfit);
                    if (magic > 0) {
                        stmt.setPeriod(magic);
                    }

                    lib.sendTradeRequest(this.requestId, stmt);
                }
            } else {
                throw new Exception("err_sdk_not_active");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Ticket-based command 72 carrying the ticket, comment and lots only.
     */
    public void sendTradeCmd72(int ticketId, String comment, double lots, TradeResult evt) {
        try {
            MT4Lib lib = (MT4Lib) this.activeLib.get();
            if (lib != null && this.isConnected()) {
                if (this.isInvestorAccount()) {
                    throw new Exception("err_investor_password_not_allowed");
                } else {
                    this.pendingCallbacks.put(++this.requestId, evt);
                    Statement stmt = new Statement();
                    stmt.setLeft(72);
                    stmt.setHeight(ticketId);
                    stmt.setLabel(comment);
                    stmt.setBalance(lots);
                    lib.sendTradeRequest(this.requestId, stmt);
                }
            } else {
                throw new Exception("err_sdk_not_active");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Each id is cast to short, keeping only its low 16 bits, so 40000 becomes -25536. When no lib
     * is active or the status is not READY the call is dropped without any error.
     */
    public void sendSubscriptions(int[] shortArray) {
        MT4Lib lib = (MT4Lib) this.activeLib.get();
        if (lib != null && this.isConnected()) {
            short[] shortSymbols = new short[shortArray.length];
            for (int i = 0; i < shortArray.length; i++) {
                shortSymbols[i] = (short) shortArray[i];
            }
            lib.subscribeQuotes(shortSymbols);
        }
    }

    public void setUseTokenLogin(boolean value) {
        this.useTokenLogin = value;
    }

    /**
     * Has to be true before connect or loginWithDcs, otherwise no login runs.
     */
    public void setUseSocketLogin(boolean value) {
        this.useSocketLogin = value;
    }

    /**
     * Builds a new map on each call, keyed by symbol name, pairing each instrument with its
     * secGroups entry and its last matching secMargins offer; either can be null when no config
     * has arrived. findGroup scans every offer for each symbol, so the cost grows with symbols
     * times offers.
     */
    @Override
    public ConcurrentMap getOrderCache() {
        ConcurrentMap cache = new ConcurrentHashMap();
        Iterator symbolIterator = this.symbols.iterator();

        while (symbolIterator.hasNext()) {
            Instrument item = (Instrument) symbolIterator.next();
            TCSymbol tmp = new TCSymbol(item, this.findSymbolConfig(item.getType()), this.findGroup(item.getSymbol()));
            cache.put(item.getSymbol(), tmp);
        }

        return cache;
    }

    @Override
    public TCPlatform.PlatformType getPlatformType() {
        return TCPlatform.PlatformType.MT4;
    }

    /**
     * Returns a new list of wrappers on each call; changes to it do not reach openTrades.
     */
    @Override
    public List getOpenOrders() {
        List realList = new ArrayList();
        Iterator tradeIterator = this.openTrades.values().iterator();

        while (tradeIterator.hasNext()) {
            Position item = (Position) tradeIterator.next();
            realList.add(new TCTradeRecord(item));
        }

        return realList;
    }

    /**
     * Keeps the open orders whose cmd is 2, 3, 4 or 5 and leaves out every other cmd.
     */
    @Override
    public List getTradeRecords() {
        List realList = new ArrayList();
        if (!this.getOpenOrders().isEmpty()) {
            Iterator recordIterator = this.getOpenOrders().iterator();

            while (recordIterator.hasNext()) {
                TCTradeRecord item = (TCTradeRecord) recordIterator.next();
                int cmd = item.getCmd();
                if (cmd == 2 || cmd == 3 || cmd == 4 || cmd == 5) {
                    realList.add(item);
                }
            }
        }

        return realList;
    }

    @Override
    public TCAccount getAccount() {
        return this.account;
    }

    /**
     * Built from the current fields on each call; both parts are null until a config record or
     * server config has arrived.
     */
    @Override
    public TCAccountInfo getAccountInfo() {
        return new TCAccountInfo(this.accountState, this.serverConfig);
    }

    @Override
    public void disconnect() {
        // Same teardown as logout, including the LOGOUT status and the bar cache reset.
        this.logout();
    }

    @Override
    public void onTrade(TradeEvents listener) {
        // Replaces any earlier listener; only one listener receives events at a time.
        this.listener = listener;
    }

    @Override
    public void onServerConfig(MT4Lib mt4Lib, AccountInfo accountInfo) {
        // Replaces serverConfig at once but does not rebuild symbolSpecs, so quote adjustments
        // keep the older intervals until the next rebuildSymbolSpecs.
        this.serverConfig = accountInfo;
        if (this.listener != null) {
            mainHandler.post(() -> {
                this.listener.onAccountConfig(this, accountInfo);
            });
        }

    }

    /**
     * Drops metrics with time 0 and rewrites ask and bid in place on the Metric objects before
     * forwarding. Ask moves up and bid down by half the interval, so the spread widens by one
     * interval: with interval 20, pipValue 0.00001 and precision 5, ask 1.10005 and bid 1.10000
     * become 1.10015 and 1.09990.
     */
    @Override
    public void onQuotes(MT4Lib mt4Lib, Metric[] metricArray) {
        List newQuotes = new ArrayList();
        Metric[] metrics = metricArray;
        int metricCount = metricArray.length;

        for (int index = 0; index < metricCount; ++index) {
            Metric QuoteExt = metrics[index];
            if (0L != QuoteExt.getTime()) {
                QuoteExt.setAsk(this.adjustAskPrice(QuoteExt.getSymbolId(), QuoteExt.getAsk()));
                QuoteExt.setBid(this.adjustBidPrice(QuoteExt.getSymbolId(), QuoteExt.getBid()));
                newQuotes.add(QuoteExt);
            }
        }

        // The list is posted even when every metric was dropped, so the listener can get an empty
        // list.
        if (this.listener != null) {
            mainHandler.post(() -> {
                this.listener.onQuotes(this, newQuotes);
            });
        }

    }

    @Override
    public void onSymbolUpdates(MT4Lib mt4Lib, Holding[] holdingArray) {
        if (holdingArray != null && holdingArray.length != 0) {
            Holding[] updates = holdingArray;
            int updateCount = holdingArray.length;

            for (int index = 0; index < updateCount; ++index) {
                Holding update = updates[index];
                // Codes other than 0, 1 and 2 are ignored.
                int action = update.getAction();
                Instrument upd = update.getInstrument();
                int symbolId = upd.getSymbolId();
                // 0 adds, 1 removes and 2 replaces a symbol
                switch (action) {
                    case 0:
                        this.symbols.add(upd);
                        break;
                    case 1:
                        if (this.symbolsById.containsKey(symbolId)) {
                            Object item = this.symbolsById.get(symbolId);
                            // remove needs the object held in the list, which is why the
                            // instrument is fetched through symbolsById rather than using upd.
                            this.symbols.remove(item);
                        }
                        break;
                    case 2:
                        if (this.symbolsById.containsKey(symbolId)) {
                            Object item = this.symbolsById.get(symbolId);
                            this.symbols.remove(item);
                        }

                        this.symbols.add(upd);
                }
            }

            // Rebuilt once per batch, maps first and specs second, since specs are built from the
            // updated list.
            this.rebuildSymbolMaps();
            this.rebuildSymbolSpecs();
            if (this.listener != null) {
                mainHandler.post(() -> {
                    this.listener.onSymbolsUpdated(this, Arrays.asList(holdingArray));
                });
            }

        }
    }

    /**
     * Applies each deal to openTrades by ticket: OPEN stores the position, CLOSE copies the deal's
     * balance and credit into accountState and removes the ticket, MODIFY replaces an entry only
     * when the ticket is already present. A deal with an unknown type or no position ends the
     * method at that point, so later deals are not applied and the listener is not told.
     */
    @Override
    public void onTradeTransactions(MT4Lib mt4Lib, Deal[] transactions) {
        if (transactions != null && transactions.length != 0) {
            Deal[] deals = transactions;
            int dealCount = transactions.length;

            for (int index = 0; index < dealCount; ++index) {
                Deal trans = deals[index];
                int type = trans.getTransactionType();
                Position updatedOrder = trans.getPosition();
                MT4Dict.TRANSACTION_TYPE transType = MT4Dict.TRANSACTION_TYPE.getEnumByValue(type);
                if (transType == null || updatedOrder == null) {
                    return;
                }

                switch (transType) {
                    case OPEN:
                        this.openTrades.put(updatedOrder.getTicket(), updatedOrder);
                        break;
                    case CLOSE:
                        this.accountState.setBalance(trans.getBalance());
                        this.accountState.setCredit(trans.getCredit());
                        this.openTrades.remove(updatedOrder.getTicket());
                        break;
                    case MODIFY:
                        this.openTrades.replace(updatedOrder.getTicket(), updatedOrder);
                        break;
                    default:
                        break;
                }
            }

            if (this.listener != null) {
                mainHandler.post(() -> {
                    this.listener.onTradeTransactions(this, Arrays.asList(transactions));
                });
            }

        }
    }

    /**
     * Results with an id not in pendingCallbacks are dropped. The error code is looked up only on
     * failure, while getRetMessage is called with null on success. The entry is removed only after
     * the callback has run on the main thread.
     */
    @Override
    public void onTradeResult(MT4Lib mt4Lib, Account tradeResult) {
        TradeResult callback = (TradeResult) this.pendingCallbacks.get(tradeResult.getRequestId());
        if (callback != null) {
            boolean isSuccess = tradeResult.isSuccess();
            String errorCode = isSuccess ? null : (String) CodeUtils.retCodeNames.get(tradeResult.getResultCode());
            String message = AppUtils.getRetMessage(errorCode);
            List positions = new ArrayList();
            if (tradeResult.getPositions() != null) {
                positions.addAll(Arrays.asList(tradeResult.getPositions()));
            }

            mainHandler.post(() -> {
                callback.onResult(this, isSuccess, errorCode, message, positions);
                this.pendingCallbacks.remove(tradeResult.getRequestId());
            });
        }

    }

    /**
     * Matches a reply to the oldest waiting callback for its key. A reply that
     * TradeUtils.isSingleZeroEntry flags ends that request: it passes no bars with isLast true,
     * pops the callback and deletes the key once its list is empty. Any other reply passes its
     * bars with isLast false and leaves the callback at the head.
     */
    @Override
    public void onBarData(MT4Lib mt4Lib, BarReply barData) {
        BarRequest info = barData.getRequest();
        String requestId = TradeUtils.formatPairKey(info);
        List queue = (List) this.pendingBarRequests.get(requestId);
        if (queue != null && !queue.isEmpty()) {
            BarCallback callback = (BarCallback) queue.get(0);
            List bars = new ArrayList();
            boolean isLast = TradeUtils.isSingleZeroEntry(barData);
            if (!isLast) {
                bars.addAll(Arrays.asList(barData.getBars()));
            } else {
                queue.remove(0);
                if (queue.isEmpty()) {
                    this.pendingBarRequests.remove(requestId);
                }
            }

            mainHandler.post(() -> {
                callback.onBars(this, info, bars, isLast);
            });
        }

    }

    /**
     * Disconnects of probe or temporary connections are ignored, since only the active lib counts.
     * On the main thread it sets DISCONNECT, fails every pending trade callback with
     * INVALID_STATUS and an empty list, then clears both pending maps, so bar callbacks still
     * waiting get no further call.
     */
    @Override
    public void onDisconnected(MT4Lib mt4Lib) {
        MT4Lib lib = (MT4Lib) this.activeLib.get();
        if (lib != null && lib == mt4Lib) {
            mainHandler.post(() -> {
                this.setStatus(MT4Dict.CLIENT_STATUS.DISCONNECT);
                String errorCode = "INVALID_STATUS";
                String message = AppUtils.getRetMessage(errorCode);
                Iterator callbackIterator = this.pendingCallbacks.values().iterator();

                while (callbackIterator.hasNext()) {
                    TradeResult cb = (TradeResult) callbackIterator.next();
                    cb.onResult(this, false, errorCode, message, new ArrayList());
                }

                this.pendingCallbacks.clear();
                this.pendingBarRequests.clear();
                if (this.listener != null) {
                    this.listener.onDisconnected(this);
                }

            });
        }
    }

    /**
     * clientStatus changes at once on the calling thread, while the listener hears of it later on
     * the main thread; login calls this from its worker thread.
     */
    private void setStatus(MT4Dict.CLIENT_STATUS status) {
        this.clientStatus = status;
        if (this.listener != null) {
            mainHandler.post(() -> {
                this.listener.onStatusChanged(this, status);
            });
        }

    }

    /**
     * A directory named mt4_symbols under the app cache dir; a failure to create it is only logged
     * and the path is returned anyway.
     */
    private File getSymbolsCacheDir() {
        Context context = MyApplication.getInstance().getApplicationContext();
        File cacheDir = new File(context.getCacheDir(), "mt4_symbols");
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            Log.d(this.logTag, "Failed to create cache directory: " + cacheDir.getAbsolutePath());
        }

        return cacheDir;
    }

    /**
     * One cache file per account, named by the account's unique id, so accounts do not share
     * symbol lists.
     */
    private File getSymbolsCacheFile() {
        String accountHash = this.account.tc_accountUniqueId();
        File dir = this.getSymbolsCacheDir();
        return new File(dir, accountHash);
    }

    /**
     * Stores the whole Batch as UTF-8 JSON, including the data login later sends to getSymbols;
     * write errors are logged, not thrown.
     */
    private void saveSymbolsCache(Batch cachedBatch) {
        File cacheFile = this.getSymbolsCacheFile();

        try {
            String jsonString = GsonUtil.toJson(cachedBatch);
            FileUtils.writeStringToFile(cacheFile, jsonString, "utf-8");
        } catch (Exception e) {
            Log.e(this.logTag, "Failed to save symbols cache", e);
        }

    }

    /**
     * Returns null when the file is missing or cannot be read or parsed; login treats all three
     * cases as having no cache.
     */
    private Batch loadSymbolsCache() {
        File cacheFile = this.getSymbolsCacheFile();
        if (cacheFile.exists()) {
            try {
                String jsonString = FileUtils.readFileToString(cacheFile, "utf-8");
                return (Batch) GsonUtil.fromJson(jsonString, Batch.class);
            } catch (Exception e) {
                Log.e(this.logTag, "Failed to load symbols cache", e);
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public boolean isConnected() {
        return this.clientStatus == MT4Dict.CLIENT_STATUS.READY;
    }

    @Override
    public MT4Dict.CLIENT_STATUS getClientStatus() {
        return this.clientStatus;
    }

    /**
     * accountMode is 0 until applyConfig sets it, so this is false before a config arrives; trade
     * commands also need READY, which login sets only after applyConfig.
     */
    public boolean isInvestorAccount() {
        return this.accountMode == 1;
    }

    /**
     * Fetches trade history for a date range over a separate short-lived login, leaving activeLib
     * and the status untouched. It repeats login's DC ordering and probing, but always logs in
     * with a token and does not build the pocket quote server entry. Codes 5, 64 and 65 report
     * failure at once, and every outcome reaches callback on the main thread.
     */
    public void fetchBarsFromServer(final long fromDate, final long toDate, HistoryCallback callback) {
        (new Thread(() -> {
            long accountNumber = this.account.tc_accountId();
            String serverName = this.account.tc_accountServerName();
            String token = this.account.tc_accountDcToken();
            List sortedDcs = DcProfile.getInstance().getSortedDcList();
            boolean hasData = DcListUtils.hasProbeResults(sortedDcs);
            boolean needProbe = !hasData;
            if (hasData) {
                needProbe = DcListUtils.isProbeExpired(sortedDcs);
                sortedDcs = DcListUtils.sortByProbe(sortedDcs);
            }

            if (needProbe) {
                final List<WsDcBean.DcBean> finalDcList = new ArrayList(sortedDcs);
                (new Thread(() -> {
                    this.probeAllDcs(finalDcList, accountNumber, serverName);
                })).start();
            }

            for (int i = 0; i < sortedDcs.size(); ++i) {
                WsDcBean.DcBean dc = (WsDcBean.DcBean) sortedDcs.get(i);
                MT4Lib tempLib = new MT4Lib();
                // The steps short-circuit, and as in login a true handshake result makes the DC
                // unusable; the temporary lib is closed on both branches.
                if (tempLib.connect(dc.getUrl(), this.timeoutSeconds) && tempLib.initSession() && !tempLib.handshake(accountNumber, serverName, dc.getName(), this.account.tc_isPocketQuoteAccount())) {
                    List serverList = tempLib.getDcServers(serverName);
                    tempLib.close();
                    // A null or empty server list moves to the next DC without trying any login.
                    if (serverList != null && !serverList.isEmpty()) {
                        for (int j = 0; j < serverList.size(); ++j) {
                            MT4DCInfo serverInfo = (MT4DCInfo) serverList.get(j);
                            MT4Lib lib = new MT4Lib();
                            if (lib.connect(dc.getUrl(), this.timeoutSeconds) && lib.initSession() && !lib.handshake(accountNumber, serverName, dc.getName(), this.account.tc_isPocketQuoteAccount())) {
                                int loginCode = lib.loginWithToken((int) accountNumber, token, serverName, serverInfo.getHost(), serverInfo.getPort());
                                if (loginCode != 0) {
                                    lib.close();
                                    if (loginCode == 5 || loginCode == 64 || loginCode == 65) {
                                        mainHandler.post(() -> {
                                            String retCode = (String) CodeUtils.retCodeNames.get(loginCode);
                                            callback.onHistory(this, false, retCode, AppUtils.getRetMessage(retCode), new ArrayList());
                                        });
                                        return;
                                    }
                                } else {
                                    // fromDate and toDate are narrowed to int here, so values
                                    // above 2147483647 wrap.
                                    OrderGroup result = lib.getTradeHistory((int) fromDate, (int) toDate);
                                    mainHandler.post(() -> {
                                        callback.onHistory(this, true, (String) null, (String) null, Arrays.asList(result.getMembers()));
                                    });
                                    lib.close();
                                    return;
                                }
                            } else {
                                // A failed connect, session or handshake on a server connection
                                // stops this DC's server list and moves to the next DC.
                                lib.close();
                                break;
                            }
                        }
                    }
                } else {
                    tempLib.close();
                }
            }

            // Reached only when no DC gave a working login, including an empty DC list.
            mainHandler.post(() -> {
                callback.onHistory(this, false, "TIME_OUT", AppUtils.getRetMessage("TIME_OUT"), new ArrayList());
            });
        })).start();
    }

    /**
     * Queues evt under the request's key and then sends the request through activeLib, so
     * onBarData can find the callback when the reply comes. When not READY nothing is queued or
     * sent and evt is never called, so callers such as fetchBars get no result.
     */
    public void requestBarsFromCache(BarRequest info, BarCallback evt) {
        MT4Lib lib = (MT4Lib) this.activeLib.get();
        if (lib != null && this.isConnected()) {
            String requestId = TradeUtils.formatPairKey(info);
            List queue = (List) this.pendingBarRequests.get(requestId);
            if (queue == null) {
                queue = new ArrayList();
                this.pendingBarRequests.put(requestId, queue);
            }

            ((List) queue).add(evt);
            lib.requestBars(new BarRequest[]{info});
        }
    }

    @Override
    public void requestHistory(long fromDate, long toDate, final TradeHistoryCallback callback) {
        // The wrapped records reach callback on the main thread, because fetchBarsFromServer posts
        // its result there.
        this.fetchBarsFromServer(fromDate, toDate, (client, success, code, msg, orders) -> {
            List wrappedOrders = new ArrayList();
            Iterator orderIterator = orders.iterator();

            while (orderIterator.hasNext()) {
                Position o = (Position) orderIterator.next();
                wrappedOrders.add(new TCTradeRecord(o));
            }

            callback.onHistoryResult(client, success, code, msg, wrappedOrders);
        });
    }

    /**
     * Sets LOGOUT first, so isConnected is false before any connection closes, then resets the bar
     * disk cache and closes activeLib and connectingLib. A login thread already running is not
     * cancelled; closing connectingLib only ends the connection it holds at that moment.
     */
    public void logout() {
        this.setStatus(MT4Dict.CLIENT_STATUS.LOGOUT);
        MT4KBarDataManager.resetCache();
        MT4Lib lib = (MT4Lib) this.activeLib.get();
        if (lib != null) {
            lib.close();
            this.activeLib.set(null);
        }

        lib = (MT4Lib) this.connectingLib.get();
        if (lib != null) {
            lib.close();
            this.connectingLib.set(null);
        }

    }

    @Override
    public void sendMarketOrder(String symbol, int cmd, double volume, int slippage, double takeProfit, double stopLoss, OrderCallback callback) {
        // Sends command 65 and turns the result's Positions into TCTradeRecord; this runs on the
        // main thread, since onTradeResult posts the callback there.
        this.sendTradeCmd65(symbol, cmd, volume, slippage, takeProfit, stopLoss, (client, success, code, msg, orders) -> {
            List wrappedOrders = new ArrayList();
            Iterator orderIterator = orders.iterator();

            while (orderIterator.hasNext()) {
                Position o = (Position) orderIterator.next();
                wrappedOrders.add(new TCTradeRecord(o));
            }

            callback.onOrderResult(client, success, code, msg, wrappedOrders);
        });
    }

    @Override
    public void setPendingOrder(String symbol, int cmd, int slippage, double stopLoss, double takeProfit, OrderCallback callback) {
        // Sends command 66 and wraps the returned Positions in the same way as sendMarketOrder.
        this.sendTradeCmd66(symbol, cmd, slippage, stopLoss, takeProfit, (client, success, code, msg, orders) -> {
            List wrappedOrders = new ArrayList();
            Iterator orderIterator = orders.iterator();

            while (orderIterator.hasNext()) {
                Position o = (Position) orderIterator.next();
                wrappedOrders.add(new TCTradeRecord(o));
            }

            callback.onOrderResult(client, success, code, msg, wrappedOrders);
        });
    }

    @Override
    public void sendOrderWithComment(String symbolName, int orderType, double size, int slippage, double stopLoss, double takeProfit, int closeMode, String comment, OrderCallback callback) {
        this.sendTradeCmd67(symbolName, orderType, size, slippage, stopLoss, takeProfit, closeMode, (client, success, code, msg, orders) -> {
            List wrappedOrders = new ArrayList();
            Iterator orderIterator = orders.iterator();

            while (orderIterator.hasNext()) {
                Position o = (Position) orderIterator.next();
                wrappedOrders.add(new TCTradeRecord(o));
            }

            callback.onOrderResult(client, success, code, msg, wrappedOrders);
        });
    }

    @Override
    public void requestBarData(TCBarDataParam param, BarDataCallback callback) {
        // Paging and caching are handled by MT4KBarDataManager, with this client passed in for the
        // server calls.
        MT4KBarDataManager.requestBars(this, param, callback);
    }

    @Override
    public void openPendingOrder(String symbol, int cmd, double volume, int slippage, double price, double takeProfit, int icebergLots, OrderCallback callback) {
        // Sends command 64; icebergLots becomes sendTradeCmd64's magic, which goes into count.
        this.sendTradeCmd64(symbol, cmd, volume, slippage, price, takeProfit, icebergLots, (client, success, code, msg, orders) -> {
            List wrappedOrders = new ArrayList();
            Iterator orderIterator = orders.iterator();

            while (orderIterator.hasNext()) {
                Position o = (Position) orderIterator.next();
                wrappedOrders.add(new TCTradeRecord(o));
            }

            callback.onOrderResult(client, success, code, msg, wrappedOrders);
        });
    }

    @Override
    public void closeOrder(long orderId, String symbol, double volume, int slippage, int action, OrderCallback callback) {
        // The order id is narrowed to int for the ticket, and the symbol travels in the comment
        // slot of command 68.
        this.sendTradeCmd68((int) orderId, symbol, volume, slippage, action, (client, success, code, msg, orders) -> {
            List wrappedOrders = new ArrayList();
            Iterator orderIterator = orders.iterator();

            while (orderIterator.hasNext()) {
                Position o = (Position) orderIterator.next();
                wrappedOrders.add(new TCTradeRecord(o));
            }

            callback.onOrderResult(client, success, code, msg, wrappedOrders);
        });
    }

    @Override
    public void checkMargin(long orderId, String symbol, double lots, int deviation, OrderCallback callback) {
        // Sends command 69 with deviation in the volume slot, which sendTradeCmd69 puts in right.
        this.sendTradeCmd69((int) orderId, symbol, lots, deviation, (client, success, code, msg, orders) -> {
            List wrappedOrders = new ArrayList();
            Iterator orderIterator = orders.iterator();

            while (orderIterator.hasNext()) {
                Position o = (Position) orderIterator.next();
                wrappedOrders.add(new TCTradeRecord(o));
            }

            callback.onOrderResult(client, success, code, msg, wrappedOrders);
        });
    }

    @Override
    public void cancelOrder(long orderId, String symbol, int deviation, OrderCallback callback) {
        // Sends command 70 for the narrowed order id, with the symbol as comment.
        this.sendTradeCmd70((int) orderId, symbol, deviation, (client, success, code, msg, orders) -> {
            List wrappedOrders = new ArrayList();
            Iterator orderIterator = orders.iterator();

            while (orderIterator.hasNext()) {
                Position o = (Position) orderIterator.next();
                wrappedOrders.add(new TCTradeRecord(o));
            }

            callback.onOrderResult(client, success, code, msg, wrappedOrders);
        });
    }

    @Override
    public void closePartialOrder(long orderId, String symbol, double lots, OrderCallback callback) {
        // Sends command 72 for the narrowed order id with the given lots.
        this.sendTradeCmd72((int) orderId, symbol, lots, (client, success, code, msg, orders) -> {
            List wrappedOrders = new ArrayList();
            Iterator orderIterator = orders.iterator();

            while (orderIterator.hasNext()) {
                Position o = (Position) orderIterator.next();
                wrappedOrders.add(new TCTradeRecord(o));
            }

            callback.onOrderResult(client, success, code, msg, wrappedOrders);
        });
    }

    @Override
    public void modifyOrder(long orderId, String symbol, int cmd, double lots, int tp, double price, double comment, int deviation, OrderCallback callback) {
        // Sends command 71 through sendTradeCmd71Ext; deviation becomes magic and reaches period
        // only when positive.
        this.sendTradeCmd71Ext((int) orderId, symbol, cmd, lots, tp, price, comment, deviation, (client, success, code, msg, orders) -> {
            List wrappedOrders = new ArrayList();
            Iterator orderIterator = orders.iterator();

            while (orderIterator.hasNext()) {
                Position o = (Position) orderIterator.next();
                wrappedOrders.add(new TCTradeRecord(o));
            }

            callback.onOrderResult(client, success, code, msg, wrappedOrders);
        });
    }

    @Override
    public void updateOrder(long orderId, String symbol, int type, double takeProfit, double stopLoss, OrderCallback callback) {
        // Sends command 71 through sendTradeCmd71 with the type as order type, and stopLoss and
        // takeProfit in that order.
        this.sendTradeCmd71((int) orderId, symbol, type, stopLoss, takeProfit, (client, success, code, msg, orders) -> {
            List wrappedOrders = new ArrayList();
            Iterator orderIterator = orders.iterator();

            while (orderIterator.hasNext()) {
                Position o = (Position) orderIterator.next();
                wrappedOrders.add(new TCTradeRecord(o));
            }

            callback.onOrderResult(client, success, code, msg, wrappedOrders);
        });
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable passes through unchanged; the
        // declared return type lets callers write throw sneakyThrow(...) so the compiler sees the
        // branch end.
        throw (T) thrown;
    }
}
