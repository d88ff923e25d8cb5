package watt.app.android.tradeSdk.mt5.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dcprobe.DcProbeRunner;
import dcprobe.DcHealthTracker;
import lombok.SneakyThrows;
import mt5events.DealEvent;
import mt5events.SymbolBarsEvent;
import mt5events.MonthHistoryRequest;
import mt5events.LoginEvent;
import mt5events.RequestEvent;
import mt5events.TradeRequestResult;
import tradehooks.TradeCallbacks;
import callback.TradeStateListener;
import watt.app.android.MyApplication;
import watt.app.android.bean.MT5Account;
import watt.app.android.profile.DcProfile;
import watt.app.android.tradeSdk.common.pftc.BarDataCallback;
import watt.app.android.tradeSdk.common.pftc.OrderCallback;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.tradeSdk.common.pftc.TCAccountInfo;
import watt.app.android.tradeSdk.common.pftc.TCBarDataParam;
import watt.app.android.tradeSdk.common.pftc.TCPlatform;
import watt.app.android.tradeSdk.common.pftc.TCSymbol;
import watt.app.android.tradeSdk.common.pftc.TCTradeRecord;
import watt.app.android.tradeSdk.common.pftc.TradeConverter;
import watt.app.android.tradeSdk.common.pftc.TradeHistoryCallback;
import watt.app.android.tradeSdk.common.pftc.TradeService;
import watt.app.android.tradeSdk.common.utils.CodeUtils;
import watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager.HistoryCallback;
import watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager.HistoryParams;
import watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager.QuoteHistoryCache;
import watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager.SymbolCallback;
import watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager.SymbolInfo;
import watt.app.android.tradeSdk.mt5.def.MT5DCInfo;
import watt.app.android.tradeSdk.mt5.def.MT5Dict;
import watt.app.android.tradeSdk.mt5.def.mt5.AccountDetails;
import watt.app.android.tradeSdk.mt5.def.mt5.ContractSpec;
import watt.app.android.tradeSdk.mt5.def.mt5.GroupInfo;
import watt.app.android.tradeSdk.mt5.def.mt5.LoginRequest;
import watt.app.android.tradeSdk.mt5.def.mt5.OrderInfo;
import watt.app.android.tradeSdk.mt5.def.mt5.SymbolDetail;
import watt.app.android.tradeSdk.mt5.def.mt5.SymbolInfo3;
import watt.app.android.tradeSdk.mt5.def.mt5.TradeAccount;
import watt.app.android.tradeSdk.mt5.def.mt5.TradeRecord;
import watt.app.android.utils.AppUtils;
import watt.app.android.webapi.mt4.bean.WsDcBean;
import watt.framework.common.util.GsonUtil;

/**
 * This drives one MT5Lib per login. Listener and most request callbacks are posted to the main
 * looper through mainHandler.
 */
public class Mt5WebSocketClient implements TradeService, TradeStateListener {
    static final Handler mainHandler = new Handler(Looper.getMainLooper());  // Main thread handler for callbacks
    private static final ExecutorService executor = Executors.newCachedThreadPool();  // Executor passed to the quote history cache

    private MT5Account account;  // Current account being used
    private final String logTag = "WSMT5Client";  // Log tag for debugging
    private final int connectTimeout = 5;  // Connection timeout passed to MT5Lib.connect

    /**
     * During discovery and connection this holds the library being connected, so disconnect2 can
     * close it before login finishes.
     */
    private final AtomicReference connectingLib = new AtomicReference();  // Currently connecting library instance
    /**
     * This is set only after a login succeeds, and is checked before every trade or history
     * request.
     */
    private final AtomicReference activeLib = new AtomicReference();  // Active library instance for trading
    private boolean useToken;  // Flag indicating if using token authentication
    private boolean loginEnabled;  // Flag indicating if login is enabled
    private TradeCallbacks.LoginCallback loginCallback = null;  // Callback for login results
    /**
     * This is claimed with compareAndSet in startLogin and released in the login thread's finally
     * block.
     */
    private final AtomicBoolean loggingIn = new AtomicBoolean(false);  // Flag to prevent concurrent login attempts
    private TradeCallbacks listener;  // Callback listener for trade events
    private TradeCallbacks.ListCallback historyCallback;  // Callback for history requests
    private final QuoteHistoryCache quoteHistory;  // Quote history cache manager
    private watt.app.android.tradeSdk.mt5.def.mt5.SymbolInfo accountInfo;  // Current account information
    private AccountDetails groupConfig;  // Group configuration details
    private ConcurrentMap symbols = new ConcurrentHashMap();  // Real-time symbol data map
    private ConcurrentMap symbolsById = new ConcurrentHashMap();  // Symbols indexed by integer ID
    private ConcurrentMap symbolGroups = new ConcurrentHashMap();  // Symbol group information
    /**
     * This is a plain HashMap keyed by converted pattern text and filled by onGroupConfigUpdate
     * and onSymbolsAdded.
     */
    private Map patternCache = new HashMap();  // Pattern cache for regex matching
    private final ConcurrentHashMap ordersById = new ConcurrentHashMap();  // Order information map
    private final ConcurrentHashMap dealsById = new ConcurrentHashMap();  // Deal information map
    private final ConcurrentHashMap positionsById = new ConcurrentHashMap();  // Position information map
    private final ConcurrentHashMap pendingOrders = new ConcurrentHashMap();  // Pending orders map
    private MT5Dict.CLIENT_STATUS status = MT5Dict.CLIENT_STATUS.DISCONNECT;  // Current client connection status
    private int requestCounter = 0;  // Counter for trade request IDs
    private final ConcurrentMap requestCallbacks = new ConcurrentHashMap();  // Map of request ID to callback
    private final ConcurrentMap quoteCallbacks = new ConcurrentHashMap();  // Map of symbol to quote callbacks
    private final ConcurrentMap groupCallbacks = new ConcurrentHashMap();  // Map of symbol to group callbacks

    /**
     * Constructor for Mt5WebSocketClient
     * Initializes all necessary components and sets up the quote history cache
     * 
     * @param account MT5 account information
     */
    public Mt5WebSocketClient(MT5Account account) {
        // Store the account reference
        this.account = account;

        // Get application's cache directory
        String cacheDir = MyApplication.getInstance().getApplicationContext().getCacheDir().getPath();

        // Create history parameters from account
        HistoryParams params = new HistoryParams(account.tc_accountId(), account.tc_accountTimeZone(), account.tc_accountServerName());

        // Initialize quote history cache with callbacks
        quoteHistory = new QuoteHistoryCache();
        // Both replies pass on only the group info. Requests made while not connected are dropped,
        // so the cache's callback then never fires.
        quoteHistory.init(cacheDir, executor, params, new SymbolCallback() {
            @Override
            public void onSymbolInfo(SymbolInfo symbolInfo, HistoryCallback callback) {
                // Request group history and notify callback
                Mt5WebSocketClient.this.requestGroupHistory(symbolInfo, (s, result) -> {
                    callback.onHistory(result.getGroupInfo());
                });
            }

            @Override
            public void onSymbolRequest(String symbol, HistoryCallback callback) {
                // Request symbol history and notify callback
                Mt5WebSocketClient.this.requestSymbolHistory(symbol, (s, result) -> {
                    callback.onHistory(result.getGroupInfo());
                });
            }
        });
    }

    /**
     * Rounds a price value to specified decimal places
     * 
     * @param value The price value to round
     * @param places Number of decimal places
     * @return Rounded price value
     */
    private double roundPrice(double value, int places) {
        // This rounds half up. With 2 places, 1.2345 gives floor(123.45 + 0.5) / 100 = 1.23. Ties
        // go toward positive infinity, so -2.5 at 0 places gives -2.
        double multiplier = Math.pow(10.0, (double)places);
        return Math.floor(value * multiplier + 0.5) / multiplier;
    }

    /**
     * Notifies listener that account has changed
     * Posts to main thread to ensure UI updates happen on UI thread
     */
    private void notifyAccountChanged() {
        // The listener is read once, so the posted task uses the listener set at this moment.
        TradeCallbacks callbackListener = this.listener;
        if (callbackListener != null) {
            mainHandler.post(() -> callbackListener.onAccountChanged(this));
        }

    }

    /**
     * Completes a trade request and notifies the callback
     * 
     * @param version Request version/ID
     * @param success Whether the request was successful
     * @param errorCode Error code if failed
     * @param errorMessage Error message if failed
     * @param details Order details
     * @param positions Deal or position information
     */
    private void completeRequest(final int version, final boolean success, final String errorCode, final String errorMessage, final SymbolDetail details, final OrderInfo positions) {
        // Get the callback for the request, and do nothing if it does not exist
        TradeCallbacks.ResultCallback callbackListener = (TradeCallbacks.ResultCallback)this.requestCallbacks.get(version);
        // The entry is removed inside the posted task, so until that task runs the callback is
        // still in the map under this version.
        if (callbackListener != null) {
            // Move to UI thread and notify callback and remove the callback after notifying
            mainHandler.post(() -> {
               // This runs on the main thread in post order, after any status change posted
               // earlier.
               callbackListener.onResult(this, success, errorCode, errorMessage, details, positions);
               this.requestCallbacks.remove(version);
            });

        }
    }

    /**
     * Converts order to trade record
     * 
     * @param parentOrder Parent symbol detail order
     * @param order Order information
     * @return Trade record or null if both inputs are null
     */
    private TCTradeRecord toTradeRecord(SymbolDetail parentOrder, OrderInfo order) {
        // Prefer order over parentOrder for conversion
        if (order != null) {
            return new TCTradeRecord(order);
        }else if(parentOrder != null) {
            return new TCTradeRecord(parentOrder);
        }
        return null;  // Return null if both are null
    }

    /**
     * Queries deals with retry mechanism
     * Retries every 10 ms while no deals are found
     * 
     * @param orderId Order ID to query deals for
     * @param retryCount Number of retries remaining
     * @param callback Callback to receive deal list
     */
    private void queryDealsWithRetry(long orderId, int retryCount, TradeCallbacks.DealsCallback callback) {
        // Check if order ID is valid and retries are available
        if (orderId == 0L || retryCount <= 0 || !isConnected()) {
            if (orderId == 0L)
                Log.e(logTag, "queryDealsWithOrder: order can not be 0");

            // Notify callback with null and return if retries exhausted
            if(callback != null) {
                callback.onDealsLoaded(null);
            }

            return;
        }

        // Collect all deals for this order
        List list = new ArrayList();
        ConcurrentHashMap deals = this.dealsById;
        Iterator iterator = deals.values().iterator();

        // Filter deals that match the order ID
        while(iterator.hasNext()) {
            OrderInfo dealInfo = (OrderInfo)iterator.next();
            // Deals are matched by position id against the given order id.
            if (dealInfo.getPositionId() == orderId) {
                list.add(dealInfo);
            }
        }

        // If no deals found, retry after a short delay
        if (list.isEmpty()) {
            // wait and try again
            mainHandler.postDelayed(() -> {
                this.queryDealsWithRetry(orderId, retryCount - 1, callback);
            }, 10L);
        } else if(callback != null) {
            // Deals found, notify the callback
            callback.onDealsLoaded(list);
        }
    }

    /**
     * Probes a DC server to measure latency and get server statistics
     * 
     * @param dcBean DC bean containing server information
     * @param accountId Account ID for server connection
     * @param serverName Server name
     */
    private void probeDcServer(WsDcBean.DcBean dcBean, long accountId, String serverName) {
        // Create temporary library instance for probing
        MT5Lib probeLib = new MT5Lib();

        // Record start time for latency measurement
        long startTime = System.currentTimeMillis();

        try {
            // Try to connect to DC server
            if (!probeLib.connect(dcBean.getUrl(), connectTimeout)) {
                DcListUtils.markFailed(dcBean);
                return;
            }

            // Calculate latency
            long latency = System.currentTimeMillis() - startTime;

            // Get communication key
            if (!probeLib.getCommunicationKey()) {
                DcListUtils.markFailed(dcBean);
                return;
            }

            // Query server load; the result itself is not checked here
            probeLib.isFull(accountId, serverName, dcBean.getName(), account.tc_isPocketQuoteAccount());

            // Validate server statistics before marking as measured
            if (probeLib.getHqNum() >= 0 && probeLib.getHqMaxNumber() > 0 &&
                probeLib.getProxyNum() >= 0 && probeLib.getProxyMaxNumber() > 0) {

                // Mark server as measured with performance data
                DcListUtils.markMeasured(dcBean, latency, probeLib.getHqNum(),
                                                probeLib.getHqMaxNumber(), probeLib.getProxyNum(),
                                                probeLib.getProxyMaxNumber());
                return;
            }
            DcListUtils.markFailed(dcBean);
        } catch (Exception error) {
            // Mark server as failed on any exception
            DcListUtils.markFailed(dcBean);
        } finally {
            // Ensure clean up
            probeLib.disconnect();
        }
    }

    /**
     * Probes multiple DC servers
     * 
     * @param dcBeans List of DC beans to probe
     * @param accountId Account ID for server connections
     * @param serverName Server name
     */
    private void probeDcServers(List dcBeans, long accountId, String serverName) {
        // Each bean is probed with its own library. Results are recorded through DcListUtils and
        // not returned.
        DcExecutor.forEachParallel(dcBeans, (dcBean) -> {
            this.probeDcServer((WsDcBean.DcBean) dcBean, accountId, serverName);
        }, 0);
    }

    /**
     * Sets the current client status and notifies listeners
     * 
     * @param newStatus New client status
     */
    private void setStatus(MT5Dict.CLIENT_STATUS newStatus) {
        // The status changes at once on the caller's thread; the listener hears about it later on
        // the main thread.
        this.status = newStatus;
        if (this.listener != null) {
            mainHandler.post(() -> {
                this.listener.onStatusChanged(this, newStatus);
            });
        }
    }

    /**
     * Starts the login process with a list of DC servers
     * 
     * @param dcBeans List of DC servers to try
     * @param loginCallback Callback for login result
     */
    private void startLogin(List dcBeans, TradeCallbacks.LoginCallback loginCallback) {
        // Check if already logging in
        if (!this.loggingIn.compareAndSet(false, true)) {
            if (loginCallback != null) {
                mainHandler.post(() -> {
                    loginCallback.onLoginResult(this, false, "ALREADY_LOGGING", "already logging");
                });
            }
            return;
        }
        
        // Store login callback and start login in new thread
        this.loginCallback = loginCallback;
        Thread loginThread = new Thread(() -> {
            try {
                // Get account details
                long accountId = this.account.tc_accountId();
                String serverName = this.account.tc_accountServerName();
                String password = this.account.tc_accountPassword();
                String token = this.account.tc_accountDcToken();

                // Copy and check if DC list needs probing
                List probeCandidates = new ArrayList(dcBeans);
                List sortedDCList = probeCandidates;
                // A list with no ordering yet is probed and tried in the order given. Otherwise it
                // is sorted by latency and probed again only when DcListUtils asks for it.
                boolean needsProbe = !DcListUtils.hasOrdering(probeCandidates);
                
                if (!needsProbe) {
                    needsProbe = DcListUtils.needsProbe(probeCandidates);
                    sortedDCList = DcListUtils.sortByLatency(sortedDCList);
                }

                // Probe servers in background if needed
                if (needsProbe) {
                    // Probing runs on its own thread and does not hold up this attempt; its
                    // results are recorded through DcListUtils.
                    List finalProbeList = new ArrayList(sortedDCList);
                    long finalAccountId = accountId;
                    String finalServerName = serverName;
                    (new Thread(() -> {
                        this.probeDcServers(finalProbeList, finalAccountId, finalServerName);
                    })).start();
                }

                // Try each DC server
                for (int i = 0; i < sortedDCList.size(); ++i) {
                    WsDcBean.DcBean dcBean = (WsDcBean.DcBean) sortedDCList.get(i);
                    List dcInfoList = new ArrayList();
                    
                    // Handle pocket quote accounts differently
                    if (!account.tc_isPocketQuoteAccount()) {
                        // Create temporary library for DC discovery
                        MT5Lib dcLib = new MT5Lib();
                        this.connectingLib.set(dcLib);
                        setStatus(MT5Dict.CLIENT_STATUS.CONNECT);

                        // Connect and discover DCs
                        if (!dcLib.connect(dcBean.getUrl(), connectTimeout) ||
                            !dcLib.getCommunicationKey() ||
                            dcLib.isFull(accountId, serverName, dcBean.getName(), account.tc_isPocketQuoteAccount())) {
                            // A refused connection, a failed key exchange or a full server moves
                            // straight to the next bean.
                            dcLib.disconnect();
                            continue;
                        }

                        // Get DC list from server
                        dcInfoList.addAll(dcLib.getDcList(serverName));
                        dcLib.disconnect();
                        this.connectingLib.set(null);
                    } else {
                        // Create dummy DC info for pocket quote
                        MT5DCInfo placeholder = new MT5DCInfo();
                        placeholder.setHost("0.0.0.0");
                        placeholder.setPort(0);
                        dcInfoList.add(placeholder);
                    }
                    
                    // Try connecting to each discovered DC
                    int dcIndex = 0;
                    // Every DC reached through this bean gets a fresh library that connects to the
                    // bean's URL. The DC's host and port are used only by the login call.
                    while (dcIndex < dcInfoList.size()) {
                        MT5DCInfo dcInfo = (MT5DCInfo) dcInfoList.get(dcIndex);
                        MT5Lib lib = new MT5Lib();
                        this.connectingLib.set(lib);
                        setStatus(MT5Dict.CLIENT_STATUS.CONNECT);
                        
                        // Connect to server
                        if (!lib.connect(dcBean.getUrl(), connectTimeout)
                            || !lib.getCommunicationKey()
                            || lib.isFull(accountId, serverName, dcBean.getName(), account.tc_isPocketQuoteAccount())) {
                            // A connection failure here abandons the remaining DCs of this bean,
                            // not just the current one.
                            lib.disconnect();
                            break;  // Exit server list loop and try next bean
                        }

                        // Attempt login
                        setStatus(MT5Dict.CLIENT_STATUS.LOGIN);
                        String url = dcInfo.getHost();
                        int port = dcInfo.getPort();
                        int loginResult;
                        Context appContext = MyApplication.getInstance().getApplicationContext();
                        
                        // Login with token or password
                        if (useToken) {
                            loginResult = lib.loginWithToken(appContext, accountId, token, serverName, url, port);
                        } else {
                            loginResult = lib.login(appContext, accountId, password, serverName, url, port);
                        }

                        // Only 0 counts as success. The previous active library is disconnected
                        // before the new one replaces it, and the status moves to READY later, in
                        // onLoginReady.
                        if(loginResult == 0) {
                            // Login successful
                            MT5Lib oldLib = (MT5Lib)this.activeLib.get();
                            if (oldLib != null) {
                                oldLib.disconnect();
                            }
                            this.activeLib.set(lib);
                            this.setStatus(MT5Dict.CLIENT_STATUS.PUMPING);
                            lib.startPumping(this);
                            DcProfile.getInstance().setLastPocketDc(dcBean.getUniqueId());
                        } else {
                            // Login failed
                            this.setStatus(MT5Dict.CLIENT_STATUS.DISCONNECT);
                            lib.disconnect();
                            // Only codes 1001, 1002 and 1010 end the whole attempt with a result.
                            // Any other code moves on to the next DC.
                            if(loginResult != 1001 && loginResult != 1002 && loginResult != 1010) {
                                dcIndex++;
                                continue;
                            }

                            // Report errors that retrying another DC cannot fix
                            if(loginCallback != null) {
                                mainHandler.post(() -> {
                                    String codeName = (String) CodeUtils.mtRetCodeNames.get(loginResult);
                                    loginCallback.onLoginResult(this, false, codeName, AppUtils.getRetMessage(codeName));
                                });
                            }
                            return;
                        }

                        // After a successful login the thread ends. The final result is posted by
                        // onLoginReady through the stored callback.
                        return;
                    }
                }

                // No DCs worked - timeout
                if(loginCallback != null) {
                    mainHandler.post(() -> {
                        loginCallback.onLoginResult(this, false, "TIMEOUT", "time out");
                    });
                }
            } finally {
                // This runs on every exit from the thread, so loggingIn is always released and a
                // later login can start.
                loggingIn.set(false);
            }

        });
        loginThread.start();
    }

    /**
     * Called instead of the login when login is disabled; does nothing
     * 
     * @param callback The login callback
     */
    private void skipLoginCallback(TradeCallbacks.LoginCallback callback) {
        // Do nothing
    }

    /**
     * Adjusts quote prices for trade records
     * Shifts both prices by half of the symbol's offset
     * 
     * @param positions List of trade records to adjust
     * @return Adjusted trade records list
     */
    private List adjustQuotePrices(List positions) {
        // Create new list for adjusted positions
        List result = new ArrayList();
        Iterator iterator = positions.iterator();

        // Process each position
        while(iterator.hasNext()) {
            TradeRecord position = (TradeRecord)iterator.next();
            // Skip if symbol not found
            if (!this.symbolsById.containsKey(position.getType())) {
                continue;
            }
            
            // Get symbol specification
            ContractSpec spec = (ContractSpec)this.symbolsById.get(position.getType());

            // Calculate offset
            int offset = spec.getStepVolume() + spec.getGroupRecord().getOffset();
            
            double stopLoss;
            // Only positive values are shifted; zero or negative values leave that field
            // untouched.
            if (position.getMode() > 0L) {
                stopLoss = position.getMode() + (double)offset * 0.5d;
                position.setStopLoss((long)roundPrice(stopLoss, 0));
            }

            if (position.getPrice() > 0L) {
                stopLoss = position.getPrice() - (double)offset * 0.5d;
                position.setTakeProfit((long)roundPrice(stopLoss, 0));
            }

            result.add(position);
        }

        return result;
    }

    /**
     * Logs in with a list of DC servers
     * 
     * @param dcBeans List of DC servers to try
     * @param loginCallback Callback for login result
     */
    public void login(List dcBeans, TradeCallbacks.LoginCallback loginCallback) {
        // While login is disabled, the callback is never called.
        if (loginEnabled) {
            startLogin(dcBeans, loginCallback);
        } else {
            skipLoginCallback(loginCallback);
        }
    }

    /**
     * Gets symbol cache
     * 
     * @return Concurrent map of symbol name to symbol
     */
    @Override
    public ConcurrentMap getOrderCache() {
        // A new map is built on each call. Specs without a group record are left out, and changes
        // to the result never reach the symbol cache.
        ConcurrentHashMap result = new ConcurrentHashMap(this.symbols.size());
        this.symbols.forEach((BiConsumer<String, ContractSpec>) (symbol, spec) -> {
            if (spec != null) {
                if (spec.getGroupRecord() != null) {
                    TCSymbol tcSymbol = new TCSymbol(spec, spec.getGroupRecord(), spec.getRiskInfo());
                    result.put(symbol, tcSymbol);
                }
            }

        });
        return result;
    }

    /**
     * Logs in with a single DC server
     * 
     * @param dcBean DC server to try
     * @param loginCallback Callback for login result
     */
    public void loginToDc(WsDcBean.DcBean dcBean, TradeCallbacks.LoginCallback loginCallback) {
        login(Collections.singletonList(dcBean), loginCallback);
    }

    /**
     * Gets the account
     * 
     * @return Current account
     */
    @Override
    public TCAccount getAccount() {
        return account;
    }

    /**
     * Logs in with the DC servers stored in the profile
     * 
     * @param loginCallback Callback for login result
     */
    public void loginWithProfileDcs(TradeCallbacks.LoginCallback loginCallback) {
        login(DcProfile.getInstance().getSavedDcs(), loginCallback);
    }

    /**
     * Event handler for group event
     * Called for group-related events like quotes and history
     * 
     * @param lib MT5 library instance
     * @param event Group event with quote or history data
     */
    @Override
    public void onSymbolBars(MT5Lib lib, SymbolBarsEvent event) {
        // Determine callback type based on event
        String symbol = event.getSymbol();
        // Type 0 takes from the quote queue and any other type from the group queue. Each reply
        // consumes the oldest waiting callback for its symbol, so replies are assumed to arrive in
        // request order.
        List callbacks = event.getType() == 0 ? (
                (List)this.quoteCallbacks.get(symbol)) :
                (List)this.groupCallbacks.get(symbol)
                ;

        if (callbacks != null && !callbacks.isEmpty()) {
            // Get and call the first callback
            TradeCallbacks.QuoteCallback callback = (TradeCallbacks.QuoteCallback)callbacks.get(0);
            callbacks.remove(0);
            // The callback runs on the event thread, not through mainHandler.
            callback.onQuoteEvent(this, event);
        }

    }

    /**
     * Disconnects from server
     */
    public void disconnect2() {
        // LOGOUT is set first, so isConnected is already false and new requests are rejected while
        // the libraries are torn down.
        setStatus(MT5Dict.CLIENT_STATUS.LOGOUT);
        
        // Disconnect active library
        MT5Lib activeLibInstance = (MT5Lib) this.activeLib.get();
        if (activeLibInstance != null) {
            activeLibInstance.disconnect();
            this.activeLib.set(null);
        }

        // Disconnect connecting library
        MT5Lib connectingLibInstance = (MT5Lib) this.connectingLib.get();
        if (connectingLibInstance != null) {
            connectingLibInstance.disconnect();
            this.connectingLib.set(null);
        }

    }

    /**
     * Gets trade records
     * 
     * @return List of trade records for pending orders
     */
    @Override
    public List getTradeRecords() {

        // This returns a snapshot of pending orders at the time of the call.
        List result = new ArrayList();
        Iterator iterator = this.pendingOrders.values().iterator();
        while(iterator.hasNext()) {
            SymbolDetail order = (SymbolDetail)iterator.next();
            result.add(new TCTradeRecord(order));
        }
        return result;
    }

    /**
     * Event handler for login ready
     * Called when login data is received
     * 
     * @param lib MT5 library instance
     * @param loginEvent Login event with account data
     */
    @Override
    public void onLoginReady(MT5Lib lib, LoginEvent loginEvent) {
        // Check for error and notify callback
        int err = loginEvent.getErrorCode();
        if (err != 0 && this.loginCallback != null) {
            mainHandler.post(() -> {
                String codeName = (String)CodeUtils.mtRetCodeNames.get(err);
                
                // Ensure running on main thread for UI updates
                String errMess = AppUtils.getRetMessage(codeName);
                this.loginCallback.onLoginResult(this, false, codeName, errMess);

            });

        }
        if (err != 0) {
            return;
        }

        // Update account information
        this.accountInfo = loginEvent.getAccountInfo();

        // Set timezone based on group settings
        GroupInfo group = loginEvent.getGroupInfo();
        // Integer division truncates: getMaxPositions 180 and getMaxOrders 1 give 180/60 + 1 = 4,
        // while 90 and 0 give 1. The same value goes to the account and the history cache so that
        // both agree.
        int timeZone = group.getMaxPositions()/60 + group.getMaxOrders();
        this.account.setTimeZone(timeZone);
        this.quoteHistory.setTimeOffset(timeZone);

        // Store account details
        AccountDetails details = loginEvent.getAccountDetails();
        this.groupConfig = details;

        // Update symbol information
        this.symbols = loginEvent.getSymbols();
        this.symbolsById = loginEvent.getSymbolsById();
        
        // Clear and rebuild symbol groups
        this.symbolGroups.clear();

        // Every symbol is tested against every group entry. The break below only leaves the comma
        // loop, so later entries are still tested and the last matching entry wins.
        for (ContractSpec spec : (Collection<ContractSpec>) symbols.values()) {
            for (SymbolInfo3 si : details.getOrders()) {

                String pattern = si.getSymbolName();
                String symbolPath = spec.getGroupRecord().getSymbolPath();

                // Patterns with parentheses are skipped
                if (pattern.contains("(") || pattern.contains(")")) {
                    continue;
                }
                
                // When both have a path prefix, the prefixes must match unless one of them has a wildcard
                if (pattern.contains("\\") && symbolPath.contains("\\")) {
                    String spK = pattern.substring(0, pattern.indexOf("\\"));
                    String spV = symbolPath.substring(0, symbolPath.indexOf("\\"));
                    if (!spK.contains("*") && !spV.contains("*") && !spK.equals(spV)) {
                        continue;
                    }
                }

                // Backslashes become slashes and '*' becomes ".*"; every other character is literal.
                // Example: "Forex\*,CFD\*" gives "Forex/.*" and "CFD/.*".
                pattern = pattern.replace("\\", "/");
                String[] pairs = pattern.split(",");
                for (String pair : pairs) {
                    if (!pair.isEmpty()) {

                        // Use regex pattern matching
                        Pattern regex = Pattern.compile(Pattern.quote(pair).replace("*", "\\E.*\\Q"));
                        Matcher matcher = regex.matcher(symbolPath.replace("\\", "/"));
                        // find() is unanchored, so "Forex/.*" matches any path that contains
                        // "Forex/" anywhere.
                        if (matcher.find()) {
                            this.symbolGroups.put(spec.getSymbol(), si);
                            spec.getGroupRecord().setSymbolInfo(si);

                            break;
                        }
                    }
                }
            }
        }

        // Update pending orders
        this.pendingOrders.clear();
        // Pending orders and positions are rebuilt from the login snapshot. ordersById and
        // dealsById are kept as they were.
        for (SymbolDetail detail : (ArrayList<SymbolDetail>) loginEvent.getOrders()) {
            this.pendingOrders.put(detail.getOrderId(), detail);
        }
        
        // Update positions
        this.positionsById.clear();
        for (OrderInfo position : (ArrayList<OrderInfo>) loginEvent.getPositions()) {
            this.positionsById.put(position.getOrderId(), position);
        }

        // Set status to ready
        this.setStatus(MT5Dict.CLIENT_STATUS.READY);

        // Notify login callback
        if(this.loginCallback != null) {
            mainHandler.post(() -> {
                this.loginCallback.onLoginResult(this, true, null, null);
            });

        }
    }

    /**
     * Requests historical bar data
     * 
     * @param param Bar data request parameters
     * @param callback Callback to receive bar data
     */
    @Override
    public void requestBarData(TCBarDataParam param, BarDataCallback callback) {
        // For periods 10080 and 43200, a count above 100 is cut to 88 on the caller's param
        // object. Counts up to 100 pass unchanged.
        if ((param.getPeriod() == 10080 || param.getPeriod() == 43200) && param.getCount() > 100) {
            param.setCount(88);
        }

        // Create synchronized list for results
        List results = Collections.synchronizedList(new ArrayList());
        BarLoader barLoader = new BarLoader(this, results, callback, param);
        quoteHistory.getChartBars(param.toManagerBarDataParam(), barLoader);
    }

    /**
     * Event handler for order updates
     * Called when orders change status
     * 
     * @param lib MT5 library instance
     * @param orders List of updated orders
     */
    @Override
    public void onOrderUpdate(MT5Lib lib, List orders) {
        // Process each order update
        Iterator iterator = orders.iterator();

        while(iterator.hasNext()) {
            SymbolDetail order = (SymbolDetail)iterator.next();
            Log.d(logTag, "onOrderUpdate: "+GsonUtil.toJson(order));
            this.ordersById.put(order.getOrderId(), order);

            // Orders in states 2, 4, 5 and 6 are no longer pending
            int orderStatus = order.getStatus();
            // Statuses 2, 4, 5 and 6 take the order out of pendingOrders; any other status adds or
            // replaces it. ordersById keeps every status.
            if(orderStatus != 2 && orderStatus != 4 && orderStatus != 5 && orderStatus != 6) {
                this.pendingOrders.put(order.getOrderId(), order);
            } else {
                this.pendingOrders.remove(order.getOrderId());
            }

            if (this.listener != null) {
                mainHandler.post(() -> {
                    this.listener.onOrderUpdated(this, order, null);
                });
            }
        }
    }

    /**
     * Sends a request of type 1 for a new order
     * 
     * @param symbol Symbol to trade
     * @param orderType Order type
     * @param volume Trade volume
     * @param slippage Slippage tolerance
     * @param stopLoss Stop loss price
     * @param takeProfit Take profit price
     * @param callback Callback to receive order result
     */
    @Override
    public void sendMarketOrder(String  symbol, int orderType, double volume, int slippage, double stopLoss, double takeProfit, OrderCallback callback) {
        // An unknown symbol makes this return without calling the callback. The spec's symbol name
        // is sent, not the argument.
        ContractSpec  spec = (ContractSpec)this.symbols.get(symbol);
        if (spec != null) {
            LoginRequest request = new LoginRequest();
            request.setAuthType(1);
            request.setServer(spec.getSymbol());
            request.setMode(spec.getMinVolume());
            request.setLanguage(TradeConverter.toMt4PositionType(orderType));
            request.setLeverage(volume);
            request.setClientId(TradeConverter.toVolume(slippage));
            request.setBalance(stopLoss);
            request.setDeposit(takeProfit);
            request.setPlatform(AiRecommendation.toPlatformCode(spec.getGroupRecord().getGroup()));
            // A result becomes a list of zero or one record, with the deal info preferred over the
            // order detail.
            sendTradeRequest(request, (s, success, code, msg, sd, oi)-> {
                List records = new ArrayList();
                TCTradeRecord record = this.toTradeRecord(sd, oi);
                if(record != null) {
                    records.add(record);
                }

                if(callback != null) {
                    callback.onOrderResult(s, success, code, msg, records);
                }

            });
        }
    }

    /**
     * Event handler for orders loaded
     * Called when order history is received
     * 
     * @param lib MT5 library instance
     * @param orders List of orders
     */
    @Override
    public void onOrdersLoaded(MT5Lib lib, List orders) {
        // Update local order cache
        Iterator iterator = orders.iterator();

        while(iterator.hasNext()) {
            SymbolDetail order = (SymbolDetail)iterator.next();
            this.ordersById.put(order.getOrderId(), order);
        }

    }

    /**
     * Gets account information
     * 
     * @return Account information
     */
    @Override
    public TCAccountInfo getAccountInfo() {
        return new TCAccountInfo(this.accountInfo, this.groupConfig);
    }

    /**
     * Sets trade listener callback
     * 
     * @param listener Trade callbacks listener
     */
    public void setListener(TradeCallbacks listener) {
        this.listener = listener;
    }

    /**
     * Sends a request of type 7 for an existing order
     * 
     * @param orderId Order ID to modify
     * @param symbol Symbol to trade
     * @param orderType Order type
     * @param volume Trade volume
     * @param slippage Not used
     * @param stopLoss Stop loss price
     * @param takeProfit Take profit price
     * @param expiresAt Expiration time (0 for none)
     * @param callback Callback to receive modification result
     */
    @Override
    public void modifyOrder(long orderId, String symbol, int orderType, double volume, int slippage, double stopLoss, double takeProfit, int expiresAt, OrderCallback callback) {
        // The symbol is not checked against the cache here. An expiry of 0 sends protocol 0; any
        // other value sends protocol 2 and carries the expiry in the client build field.
        LoginRequest request = new LoginRequest();
        request.setAuthType(7);
        request.setSessionId(orderId);
        request.setServer(symbol);
        request.setLanguage(TradeConverter.toMt4PositionType(orderType));
        request.setLeverage(volume);
        request.setBalance(stopLoss);
        request.setDeposit(takeProfit);
        if(expiresAt == 0) {
            request.setProtocol(0);
        }else {
            request.setProtocol(2);
            request.setClientBuild(expiresAt);
        }

        request.setPlatform(2);
        sendTradeRequest(request, (s, success, code, msg, sd, oi)-> {
            List records = new ArrayList();
            TCTradeRecord record = this.toTradeRecord(sd, oi);
            if(record != null) {
                records.add(record);
            }

            if(callback != null) {
                callback.onOrderResult(s, success, code, msg, records);
            }

        });
    }

    /**
     * Sets whether the login uses the DC token instead of the password
     * 
     * @param useToken true to log in with the token
     */
    public void setUseToken(boolean useToken) {
        this.useToken = useToken;
    }

    /**
     * Sets whether login is enabled
     * 
     * @param loginEnabled true to enable login
     */
    public void setLoginEnabled(boolean loginEnabled) {
        this.loginEnabled = loginEnabled;
    }

    /**
     * Subscribes to symbol quotes
     * 
     * @param symbolIds Array of symbol IDs to subscribe to
     */
    public void subscribeSymbols2(int[] symbolIds) {
        MT5Lib lib = (MT5Lib)this.activeLib.get();
        if (lib != null && this.isConnected()) {
            lib.subscribeQuotes(symbolIds);
        }
    }

    /**
     * Checks if the account is read-only
     * 
     * @return true if account is read-only, false otherwise
     */
    public boolean isReadOnly() {
        // Bit 8 of the update time marks the account read-only. sendTradeRequest reaches this only
        // once connected, after onLoginReady has assigned accountInfo.
        return (this.accountInfo.getUpdateTime() & 8L) != 0L;
    }

    /**
     * Sends a trade request to the server
     * 
     * @param request Trade request information
     * @param callback Callback to receive request result
     * @throws Exception if client is not active or account is read-only
     */
    @SneakyThrows
    public void sendTradeRequest(LoginRequest request, TradeCallbacks.ResultCallback callback) {
            MT5Lib lib = (MT5Lib)this.activeLib.get();
            if (lib == null || !this.isConnected()) {
                throw new Exception("err_sdk_not_active");
            }else if(this.isReadOnly()) {
                throw new Exception("err_investor_password_not_allowed");
            }else {
                // The id is pre-incremented, so the first id is 1. The callback is stored before
                // sending, so a reply that arrives at once still finds it.
                this.requestCallbacks.put(++this.requestCounter, callback);
                request.setVersion(this.requestCounter);
                lib.sendTradeRequest(request);
            }
        
    }

    /**
     * Disconnects from server
     */
    @Override
    public void disconnect() {
        this.disconnect2();
    }

    /**
     * Event handler for group config update
     * Called when group configuration changes
     * 
     * @param lib MT5 library instance
     * @param update Updated group configuration
     */
    @Override
    public void onGroupConfigUpdate(MT5Lib lib, AccountDetails update) {

        this.groupConfig = update;

        // Here the break leaves the entry loop, so the first matching entry wins. symbolGroups is
        // not cleared, so a symbol that no longer matches keeps its old entry.
        for (ContractSpec spec : (Collection<ContractSpec>) symbols.values()) {
            for (SymbolInfo3 si : groupConfig.getOrders()) {

                String  pattern = si.getSymbolName();
                String symbolPath = spec.getGroupRecord().getSymbolPath();
                // Everything but '*' and ',' is literal; ',' separates patterns. Example: "Forex\*,CFD\*"
                // matches the whole path "Forex\EURUSD", as matches() requires.
                pattern = Pattern.quote(pattern).replace("*", "\\E.*\\Q").replace(",", "\\E|\\Q");
                // Compiled regexes are cached under their converted text, so each distinct pattern
                // is compiled only once across calls.
                this.patternCache.computeIfAbsent(pattern, (k) -> {
                    return Pattern.compile((String) k);
                });
                Pattern regex = (Pattern)this.patternCache.get(pattern);
                Matcher matcher = regex.matcher(symbolPath);
                if (matcher.matches()) {
                    this.symbolGroups.put(spec.getSymbol(), si);
                    spec.getGroupRecord().setSymbolInfo(si);

                    break;
                }
            }
        }
    }

    /**
     * Event handler for market book updates; they are ignored
     * 
     * @param lib MT5 library instance
     * @param books List of book updates
     */
    @Override
    public void onPositionUpdate(MT5Lib lib, List positions) {}

    /**
     * Event handler for symbols added
     * Called when new symbols are added to the server
     * 
     * @param lib MT5 library instance
     * @param symbols Map of symbol names to specifications
     * @param symbolsById Map of symbol IDs to specifications
     */
    @Override
    public void onSymbolsAdded(MT5Lib lib, HashMap symbols, HashMap symbolsById) {
        // Add new symbols to local cache
        Iterator iterator = symbols.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            this.symbols.put(entry.getKey(), entry.getValue());
            
            // Update symbol groups
            for (SymbolInfo3 si : groupConfig.getOrders()) {

                String pattern = si.getSymbolName();
                String symbolPath = ((ContractSpec) entry.getValue()).getGroupRecord().getSymbolPath();
                pattern = Pattern.quote(pattern).replace("*", "\\E.*\\Q").replace(",", "\\E|\\Q");
                patternCache.computeIfAbsent(pattern, (k) -> Pattern.compile((String) k));
                Pattern regex = (Pattern) patternCache.get(pattern);
                Matcher matcher = regex.matcher(symbolPath);
                if (matcher.matches()) {
                    this.symbolGroups.put(((ContractSpec) entry.getValue()).getSymbol(), si);
                    ((ContractSpec) entry.getValue()).getGroupRecord().setSymbolInfo(si);

                    break;
                }
            }

        }

        // Add symbols by ID
        iterator = symbolsById.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            this.symbolsById.put(entry.getKey(), entry.getValue());
        }

        // Notify listener of symbol update
        if (this.listener != null) {
            mainHandler.post(() -> {
                this.listener.onSymbolsUpdated(this);
            });
        }

    }

    /**
     * Sends a request of type 2 for a new order
     * 
     * @param symbol Symbol to trade
     * @param orderType Order type
     * @param volume Trade volume
     * @param slippage Slippage tolerance
     * @param takeProfit Value passed as the first price
     * @param price Value passed as the second price
     * @param expiresAt Value passed as the request's account id
     * @param callback Callback to receive order result
     */
    @Override
    public void openPendingOrder(String  symbol, int orderType, double volume, int slippage, double takeProfit, double price, int expiresAt, OrderCallback callback) {
        ContractSpec  spec = (ContractSpec)this.symbols.get(symbol);
        if (spec != null) {
            LoginRequest request = new LoginRequest();
            request.setAuthType(2);
            request.setServer(spec.getSymbol());
            request.setMode(spec.getMinVolume());
            request.setLanguage(TradeConverter.toMt4PositionType(orderType));
            request.setLeverage(volume);
            request.setClientId(TradeConverter.toVolume(slippage));
            request.setBalance(takeProfit);
            request.setDeposit(price);
            request.setAccountId(expiresAt);
            request.setPlatform(AiRecommendation.toPlatformCode(spec.getGroupRecord().getGroup()));
            sendTradeRequest(request, (s, success, code, msg, sd, oi)-> {
                List records = new ArrayList();
                TCTradeRecord record = this.toTradeRecord(sd, oi);
                if(record != null) {
                    records.add(record);
                }

                if(callback != null) {
                    callback.onOrderResult(s, success, code, msg, records);
                }

            });
        }
    }

    /**
     * Sends a request of type 2 for an existing position
     * 
     * @param orderId Position ID
     * @param symbol Symbol to trade
     * @param volume Volume
     * @param slippage Slippage tolerance
     * @param expiresAt Value passed as the request's account id
     * @param callback Callback to receive close result
     */
    @Override
    public void closeOrder(long orderId, String symbol, double volume, int slippage, int expiresAt, OrderCallback callback) {
        // This needs both a cached position and a known symbol; otherwise nothing is sent and the
        // callback is never called.
        OrderInfo orderInfo = (OrderInfo)this.positionsById.get(orderId);
        ContractSpec spec = (ContractSpec)this.symbols.get(symbol);
        if (orderInfo != null && spec != null) {
            LoginRequest request = new LoginRequest();
            request.setAuthType(2);
            request.setLoginId(orderId);
            request.setServer(spec.getSymbol());
            request.setMode(orderInfo.getSymbolId());
            request.setLanguage(TradeConverter.invertFlag(orderInfo.getType()));
            request.setLeverage(volume);
            request.setClientId(TradeConverter.toVolume(slippage));
            request.setAccountId(expiresAt);
            request.setPlatform(AiRecommendation.toPlatformCode(spec.getGroupRecord().getGroup()));
            sendTradeRequest(request, (s, success, code, msg, sd, oi)-> {
                List records = new ArrayList();
                TCTradeRecord record = this.toTradeRecord(sd, oi);
                if(record != null) {
                    records.add(record);
                }

                if(callback != null) {
                    callback.onOrderResult(s, success, code, msg, records);
                }

            });
        }
    }

    /**
     * Event handler for the immediate result of a sent trade request
     * Fails the pending request callback when the result code is not 0
     * 
     * @param lib MT5 library instance
     * @param result Request result
     */
    @Override
    public void onTradeRequestResult(MT5Lib lib, TradeRequestResult result) {
        // A result code of 0 leaves the callback registered for onRequestUpdate; only non-zero
        // codes fail the request here.
        int resultCode = result.getResultCode();
        if (resultCode != 0) {
            int version = result.getRequest().getRequestId();
            TradeCallbacks.ResultCallback callback = (TradeCallbacks.ResultCallback) this.requestCallbacks.get(version);
            if (callback != null) {
                String codeName = (String) CodeUtils.sendRetCodeNames.get(resultCode);
                // The failure is reported on the event thread, not through mainHandler. The name
                // comes from sendRetCodeNames, not mtRetCodeNames.
                callback.onResult(this, false, codeName, AppUtils.getRetMessage(codeName), null, null);
                this.requestCallbacks.remove(Integer.valueOf(version));
                return;
            }
        }
    }

    /**
     * Sends a request of type 8 for a pending order
     * 
     * @param symbol Symbol to trade
     * @param orderId Order ID
     * @param volume Volume
     * @param callback Callback to receive close result
     */
    @Override
    public void closePartialOrder(long orderId, String symbol, double volume, OrderCallback callback) {
        // Only ids present in pendingOrders are sent; an unknown id is ignored without calling the
        // callback.
        SymbolDetail orderInfo = (SymbolDetail)this.pendingOrders.get(orderId);
        if(orderInfo != null) {
            LoginRequest request = new LoginRequest();
            request.setAuthType(8);
            request.setSessionId(orderId);
            request.setServer(symbol);
            request.setLanguage(orderInfo.getOrderType());
            request.setLeverage(volume);
            sendTradeRequest(request, (s, success, code, msg, sd, oi)-> {
               List records = new ArrayList();
               TCTradeRecord record = this.toTradeRecord(sd, oi);
               if(record != null) {
                   records.add(record);
               }

               if(callback != null) {
                   callback.onOrderResult(s, success, code, msg, records);
               }

            });
        }
    }

    /**
     * Sends a request of type 3 for a new order
     * 
     * @param symbol Symbol to trade
     * @param orderType Order type
     * @param slippage Slippage tolerance
     * @param stopLoss Stop loss price
     * @param takeProfit Take profit price
     * @param callback Callback to receive order result
     */
    @Override
    public void setPendingOrder(String  symbol, int orderType, int slippage, double stopLoss, double takeProfit, OrderCallback callback) {
        ContractSpec spec = (ContractSpec)this.symbols.get(symbol);
        if (spec != null) {
            LoginRequest request = new LoginRequest();
            request.setAuthType(3);
            request.setServer(spec.getSymbol());
            request.setMode(spec.getMinVolume());
            request.setLanguage(TradeConverter.toMt4PositionType(orderType));
            request.setClientId(TradeConverter.toVolume(slippage));
            request.setBalance(stopLoss);
            request.setDeposit(takeProfit);
            request.setPlatform(AiRecommendation.toPlatformCode(spec.getGroupRecord().getGroup()));
            sendTradeRequest(request, (s, success, code, msg, sd, oi)-> {
                List records = new ArrayList();
                TCTradeRecord record = this.toTradeRecord(sd, oi);
                if(record != null) {
                    records.add(record);
                }

                if(callback != null) {
                    callback.onOrderResult(s, success, code, msg, records);
                }

            });
        }
    }

    /**
     * Event handler for account updates
     * Called when account information changes
     * 
     * @param lib MT5 library instance
     * @param update Updated account information
     */
    @Override
    public void onAccountUpdate(MT5Lib lib, watt.app.android.tradeSdk.mt5.def.mt5.SymbolInfo update) {
        watt.app.android.tradeSdk.mt5.def.mt5.SymbolInfo old = this.accountInfo;
        this.accountInfo = update;

        // Check if any significant values changed
        if (old != null && (old.getTradeFee() != update.getTradeFee() || old.getBidPrice() != update.getBidPrice() || old.getAskPrice() != update.getAskPrice())) {
            this.notifyAccountChanged();
        }
    }

    /**
     * Event handler for quotes update
     * Called when market quotes change
     * 
     * @param lib MT5 library instance
     * @param quotes List of quote updates
     */
    @Override
    public void onQuotesUpdate(MT5Lib lib, List quotes) {
            List accounts = new ArrayList();
            List positions = new ArrayList();
            Iterator iterator = quotes.iterator();

            while(iterator.hasNext()) {
                TradeAccount account = (TradeAccount)iterator.next();
                // Entries with a server time of 0 are skipped entirely. Each kept entry is also
                // turned into a record that is adjusted later on the main thread.
                if(account.getServerTime() != 0L) {
                    accounts.add(account);
                    TradeRecord pos = new TradeRecord();
                    pos.setMode(account.getProtocolVersion());
                    pos.setVolume(account.getServerTime());
                    pos.setOrder(account.getStatus());
                    pos.setTakeProfit(account.getBid());
                    pos.setStopLoss(account.getHigh());
                    positions.add(pos);
                }
            }
            if (listener != null) {
                mainHandler.post(() -> {

                    if(!accounts.isEmpty()) {
                        listener.onQuotesUpdated(this, accounts);
                    }

                    if(!positions.isEmpty()) {
                        List adjusted = this.adjustQuotePrices(positions);
                        listener.onPositionsUpdated(Mt5WebSocketClient.this, adjusted);

                    }
                });
            }
    }

    /**
     * Event handler for disconnection
     * Called when client disconnects from server
     * 
     * @param lib MT5 library instance
     */
    @Override
    public void onDisconnected(MT5Lib lib) {
        // Get active library
        MT5Lib activeLibInstance = (MT5Lib) this.activeLib.get();
        
        // Only process if this is the active library
        if (activeLibInstance != null && activeLibInstance == lib) {
            // Disconnects from probe or discovery libraries are ignored. All cleanup runs on the
            // main thread, so isConnected stays true until this task runs.
            mainHandler.post(() -> {
                // Set status to disconnected
                this.setStatus(MT5Dict.CLIENT_STATUS.DISCONNECT);
                
                // Cancel all pending requests
                for (TradeCallbacks.ResultCallback requestCallback : (Collection<TradeCallbacks.ResultCallback>) this.requestCallbacks.values()) {
                    requestCallback.onResult(this, false, "INVALID_STATUS", AppUtils.getRetMessage("INVALID_STATUS"), null, null);
                }

                // Clear all callback maps
                this.requestCallbacks.clear();
                this.quoteCallbacks.clear();
                this.groupCallbacks.clear();
                
                // Notify listener of disconnection
                if (this.listener != null) {
                    this.listener.onDisconnected(this);
                }
            });
        }
    }

    /**
     * Sends a request of type 3 for an existing position
     * 
     * @param symbol Symbol to trade
     * @param orderId Position ID
     * @param slippage Slippage tolerance
     * @param callback Callback to receive the result
     */
    @Override
    public void deleteOrder(long orderId, String symbol, int slippage, OrderCallback callback) {
        // This needs both a cached position and a known symbol; otherwise nothing is sent and the
        // callback is never called.
        OrderInfo orderInfo = (OrderInfo)this.positionsById.get(orderId);
        ContractSpec  spec = (ContractSpec)this.symbols.get(symbol);
        if (orderInfo != null && spec != null) {
            LoginRequest request = new LoginRequest();
            request.setAuthType(3);
            request.setLoginId(orderId);
            request.setServer(spec.getSymbol());
            request.setMode(orderInfo.getSymbolId());
            request.setLanguage(TradeConverter.invertFlag(orderInfo.getType()));
            request.setClientId(TradeConverter.toVolume(slippage));
            request.setPlatform(AiRecommendation.toPlatformCode(spec.getGroupRecord().getGroup()));
            sendTradeRequest(request, (s, success, code, msg, sd, oi)-> {
                List records = new ArrayList();
                TCTradeRecord record = this.toTradeRecord(sd, oi);
                if(record != null) {
                    records.add(record);
                }

                if(callback != null) {
                    callback.onOrderResult(s, success, code, msg, records);
                }

            });
        }
    }

    /**
     * Event handler for deal history loaded
     * Called when deal history is received
     * 
     * @param lib MT5 library instance
     * @param history List of historical deals
     */
    @Override
    public void onHistoryLoaded(MT5Lib lib, List history) {
        // There is a single slot: only the most recent requestDealHistory callback receives the
        // result, and it stays registered for later history events.
        if (this.historyCallback != null) {
            this.historyCallback.onListResult(this, true, null, null, history);
        }

    }

    /**
     * Checks if service is connected
     * 
     * @return true if connected and ready
     */
    @Override
    public boolean isConnected() {
        // Only READY counts as connected. CONNECT, LOGIN and PUMPING all reject trade requests and
        // history requests.
        return this.status == MT5Dict.CLIENT_STATUS.READY;
    }

    /**
     * Sends a request of type 1 for an existing position
     * 
     * @param orderId Position ID
     * @param symbol Symbol to trade
     * @param volume Not used
     * @param slippage Slippage tolerance
     * @param callback Callback to receive the result
     */
    @Override
    public void checkMargin(long orderId, String symbol, double volume, int slippage, OrderCallback callback) {
            // The volume argument is not sent. An unknown position or symbol is ignored without
            // calling the callback.
            OrderInfo orderInfo = (OrderInfo) this.positionsById.get(orderId);
            ContractSpec spec = (ContractSpec) this.symbols.get(symbol);
            if (orderInfo != null && spec != null) {
                LoginRequest request = new LoginRequest();
                request.setAuthType(1);
                request.setLoginId(orderId);
                request.setServer(spec.getSymbol());
                request.setMode(orderInfo.getSymbolId());
                request.setLanguage(TradeConverter.invertFlag(orderInfo.getType()));
                request.setClientId(TradeConverter.toVolume(slippage));
                request.setPlatform(AiRecommendation.toPlatformCode(spec.getGroupRecord().getGroup()));
                sendTradeRequest(request, (s, success, code, msg, sd, oi) -> {
                    List records = new ArrayList();
                    TCTradeRecord record = this.toTradeRecord(sd, oi);
                    if (record != null) {
                        records.add(record);
                    }

                    if (callback != null) {
                        callback.onOrderResult(s, success, code, msg, records);
                    }

                });
            }

    }

    /**
     * Event handler for deals update
     * Called when trade deals are executed
     * 
     * @param lib MT5 library instance
     * @param deals List of deal events
     */
    @Override
    public void onDealUpdate(MT5Lib lib, List deals) {
        // The fee is read once before the batch, so the listener hears at most one account change
        // per call, however many deals arrive.
        double old = this.accountInfo == null ? 0.0 : this.accountInfo.getTradeFee();

        for (DealEvent de : (List<DealEvent>) deals) {
            Log.d(logTag, "onDealUpdate: "+ GsonUtil.toJson(de));

            // A deal order id of 0 means the event only carries a position update. Nothing else in
            // this branch runs and accountInfo is not touched.
            if (de.getDeal().getOrderId() == 0L) {
                // No deal id: only the position is updated
                this.positionsById.put(de.getOrder().getOrderId(), de.getOrder());
            } else {
                // Deal executed: update account quote and deal info
                this.accountInfo.copyQuote(de.getQuote());
                this.dealsById.put(de.getDeal().getOrderId(), de.getDeal());
                
                // Only deal types 0 and 1 change positions
                if (de.getDeal().getType() != 0 && de.getDeal().getType() != 1) {
                    ;
                } else if (de.getDeal().getEntry() == 0) {
                    // With entry 0, a position is stored only when its comment is non-empty.
                    if (!de.getOrder().getComment().isEmpty()) {
                        this.positionsById.put(de.getOrder().getOrderId(), de.getOrder());
                    }
                } else if (de.getDeal().getEntry() == 1) {
                    // For entries 1 and 3, a volume left of 0 removes the position and anything
                    // else replaces it.
                    if (de.getOrder().getVolumeLeft() == 0L) {
                        this.positionsById.remove(de.getOrder().getOrderId());
                    } else {
                        this.positionsById.put(de.getOrder().getOrderId(), de.getOrder());
                    }
                } else if (de.getDeal().getEntry() == 3) {
                    // With entry 3, the position named by the deal's parent id is removed when it
                    // differs from the order id. Otherwise the position is found through the order
                    // cached under the deal's position id.
                    if (de.getDeal().getParentId() != de.getOrder().getOrderId()) {
                        this.positionsById.remove(de.getDeal().getParentId());
                    } else {
                        SymbolDetail order = (SymbolDetail)this.ordersById.get(de.getDeal().getPositionId());
                        if (order != null) {
                            this.positionsById.remove(order.getPositionId());
                        }
                    }

                    if (de.getOrder().getVolumeLeft() == 0L) {
                        this.positionsById.remove(de.getOrder().getOrderId());
                    } else {
                        this.positionsById.put(de.getOrder().getOrderId(), de.getOrder());
                    }
                }
            }

            // Notify listener of order updates
            if (this.listener != null) {
                mainHandler.post(() -> {
                    OrderInfo order;
                    SymbolDetail detail;
                    // The order detail is looked up when the posted task runs, so it reflects
                    // ordersById at that moment, not at arrival.
                    if (de.getDeal().getOrderId() == 0L) {
                        order = de.getOrder();
                        detail = null;
                    } else {
                        detail = (SymbolDetail)this.ordersById.get(de.getDeal().getPositionId());
                        order = de.getDeal();
                    }

                    this.listener.onOrderUpdated(this, detail, order);
                });
            }
        }

        // Notify if fees changed
        if (this.accountInfo != null && old != this.accountInfo.getTradeFee()) {
            this.notifyAccountChanged();
        }

    }

    /**
     * Requests trade history within a time range
     * Deals are grouped by parent id; single deals with a parent are dropped
     * 
     * @param startTime Start time
     * @param endTime End time
     * @param callback Callback to receive the trade records
     */
    @Override
    public void requestTradeHistory(long startTime, long endTime, TradeHistoryCallback callback) {
        requestDealHistory(startTime, endTime, (client, success, code, msg, deals) -> {
            // Deals are grouped under their parent id, or under their own id when they have no
            // parent. Example: A(id 5, parent 0), B(id 6, parent 5), C(id 9, parent 7) give {5:
            // [A, B], 7: [C]}.
            Map map = new HashMap();
            for (OrderInfo deal : deals) {
                List group = new ArrayList();
                if (map.containsKey(deal.getParentId())) {
                    group = (List) map.get(deal.getParentId());
                    if (group == null) {
                        group = new ArrayList();
                    }
                }
                group.add(deal);
                // Deals without a parent are keyed by their own id
                if (deal.getParentId() == 0L) {
                    map.put(deal.getOrderId(), group);
                    continue;
                }
                map.put(deal.getParentId(), group);
            }

            List records = new ArrayList();
            for (List group : (Collection<List>) map.values()) {
                // A group of one is kept only if its deal has no parent. In the example above, [C]
                // is dropped.
                if (group.size() == 1) {
                    OrderInfo deal = (OrderInfo) group.get(0);
                    if (deal.getParentId() != 0L) {
                        continue;
                    }
                    records.add(new TCTradeRecord(deal));
                    continue;
                }
                OrderInfo deal = (OrderInfo) group.get(0);
                // The first deal of a group becomes the record and the rest are attached to it;
                // the rest is a subList view of the group.
                List rest = group.subList(1, group.size());
                records.add(new TCTradeRecord(deal, rest));
            }

            mainHandler.post(() -> {
                if (callback != null) {
                    callback.onTradeHistory(client, success, code, msg, records);
                }
            });
        });
    }

    /**
     * Sends a request of type 6 for an existing position
     * 
     * @param orderId Position ID
     * @param symbol Symbol to trade
     * @param slippage Not used
     * @param stopLoss Stop loss price
     * @param takeProfit Take profit price
     * @param callback Callback to receive update result
     */
    @Override
    public void updateOrder(long orderId, String symbol, int slippage, double stopLoss, double takeProfit, OrderCallback callback) {
        LoginRequest request = new LoginRequest();
        // There is no symbol or position check here, and no platform is set, unlike the other
        // request builders.
        request.setAuthType(6);
        request.setLoginId(orderId);
        request.setServer(symbol);
        request.setBalance(stopLoss);
        request.setDeposit(takeProfit);
        sendTradeRequest(request, (s, success, code, msg, sd, oi)-> {
            List records = new ArrayList();
            TCTradeRecord record = this.toTradeRecord(sd, oi);
            if(record != null) {
                records.add(record);
            }

            if(callback != null) {
                callback.onOrderResult(s, success, code, msg, records);
            }

        });
    }

    /**
     * Gets open positions
     * 
     * @return List of open positions
     */
    @Override
    public List getOpenOrders() {
        List result = new ArrayList();
        Iterator iterator = this.positionsById.values().iterator();
        while(iterator.hasNext()) {
            OrderInfo position = (OrderInfo)iterator.next();
            result.add(new TCTradeRecord(position));
        }
        return result;
    }

    /**
     * Event handler for request update
     * Called when trade requests are updated
     * 
     * @param lib MT5 library instance
     * @param requests List of request events
     */
    @Override
    public void onRequestUpdate(MT5Lib lib, List requests) {
        // Process each request update
        Iterator iterator = requests.iterator();

        while(iterator.hasNext()) {
            RequestEvent request = (RequestEvent)iterator.next();
            Log.d(logTag, "onRequestUpdate: "+ GsonUtil.toJson(request));
            int version = request.getSender().getRequestId();
            int retCode = request.getResult().getRetCode();
            // 10009 is the only code that completes a request as successful; the request type from
            // the sender then decides which cached order, deal or position goes back to the
            // caller.
            if (retCode == 10009) {
                // Request done: resolve the order or deal by request type
                switch (request.getSender().getType()) {
                    case 1:
                    case 2:
                    case 3:
                        SymbolDetail resultOrder = (SymbolDetail)this.ordersById.get(request.getResult().getOrderId());

                        // A non-zero deal id is looked up straight in dealsById. If that deal has
                        // not reached the map yet, the caller gets a null deal.
                        if (request.getResult().getDealId() != 0L) {
                            this.completeRequest(version, true, (String)null, (String)null, resultOrder, (OrderInfo)this.dealsById.get(request.getResult().getDealId()));
                        } else {
                            // The deal may not have arrived yet, so wait for it
                            long orderId = resultOrder != null ? resultOrder.getOrderId() : 0L;
                            this.queryDealsWithRetry(orderId, 500, (deals) -> {
                                OrderInfo dealInfo = null;
                                if (deals != null && !deals.isEmpty()) {
                                    // When several deals match, the last element of the polled
                                    // list is taken. That list is built from ConcurrentHashMap
                                    // values, whose order is not specified.
                                    dealInfo = (OrderInfo)deals.get(deals.size()-1);
                                }

                                this.completeRequest(version, true, (String)null, (String)null, resultOrder, dealInfo);
                            });
                        }
                        break;
                    case 5:
                        this.completeRequest(version, true, null, null, (SymbolDetail)this.ordersById.get(request.getResult().getOrderId()), null);
                        break;
                    case 6:
                        // Type 6 answers with the position found by the sender's position id, not
                        // by the result's order id.
                        OrderInfo curPos = (OrderInfo)this.positionsById.get(request.getSender().getPositionId());
                        this.completeRequest(version, true, null, null, null, curPos);
                        break;
                    case 7:
                    case 8:
                        SymbolDetail requestOrder = (SymbolDetail)this.ordersById.get(request.getSender().getOrderId());
                        this.completeRequest(version, true, null, null, requestOrder, null);
                        break;
                    default:
                        this.completeRequest(version, true, null, null, null, null);
                        break;
                }
            } else {
                // These codes are not reported as failures
                switch (retCode) {
                    case 10008:
                    case 10002:
                    case 10003:
                    case 10001:
                    case 10010:
                        break;
                    default:
                        String codeName = (String)CodeUtils.mtRetCodeNames.get(retCode);
                        String errMess = AppUtils.getRetMessage(codeName);
                        this.completeRequest(version, false, codeName, errMess, (SymbolDetail)null, (OrderInfo)null);
                }
            }
        }

    }

    /**
     * Requests symbol quote history
     * 
     * @param symbol Symbol to request history for
     * @param callback Callback to receive quote history
     */
    public void requestSymbolHistory(String symbol, TradeCallbacks.QuoteCallback callback) {
        
            // This does nothing without an active library in READY state, so the callback is then
            // never called. The callback is queued before the request so the reply finds it.
            MT5Lib lib = (MT5Lib)this.activeLib.get();
            if (lib != null) {
                if (this.isConnected()) {
                    List callbacks = (List)this.quoteCallbacks.get(symbol);
                    if (callbacks == null) {
                        callbacks = new ArrayList();
                        this.quoteCallbacks.put(symbol, callbacks);
                    }

                    callbacks.add(callback);
                    lib.getQuoteTodayHistory(symbol);
                }
            }
        
    }

    /**
     * Sends a request of type 5 for a new order with a comment
     * 
     * @param symbol Symbol to trade
     * @param orderType Order type
     * @param volume Trade volume
     * @param slippage Slippage tolerance
     * @param stopLoss Stop loss price
     * @param takeProfit Take profit price
     * @param expiresAt Expiration time (0 for none)
     * @param comment Order comment
     * @param callback Callback to receive order result
     */
    @Override
    public void sendOrderWithComment(String symbol, int orderType, double volume, int slippage, double stopLoss, double takeProfit, int expiresAt, String comment, OrderCallback callback) {
            // There is no symbol lookup here. The comment travels in the password field.
            LoginRequest request = new LoginRequest();
            request.setAuthType(5);
            request.setServer(symbol);
            request.setLanguage(TradeConverter.toMt4PositionType(orderType));
            request.setLeverage(volume);
            request.setClientId(TradeConverter.toVolume(slippage));
            request.setBalance(stopLoss);
            request.setDeposit(takeProfit);
            if(expiresAt == 0) {
                request.setProtocol(0);
            }else {
                request.setProtocol(2);
                request.setClientBuild(expiresAt);
            }
            request.setPassword(comment);
            request.setPlatform(2);
            sendTradeRequest(request, (s, success, code, msg, sd, oi)-> {
                List records = new ArrayList();
                TCTradeRecord record = this.toTradeRecord(sd, oi);
                if(record != null) {
                    records.add(record);
                }

                if(callback != null) {
                    callback.onOrderResult(s, success, code, msg, records);
                }

            });
    }

    /**
     * Requests deal history within a time range
     * 
     * @param startTime Start time
     * @param endTime End time
     * @param callback Callback to receive deal history
     */
    public void requestDealHistory(long startTime, long endTime, TradeCallbacks.ListCallback callback) {
            // This replaces the single history slot, and does nothing when not connected.
            MT5Lib lib = (MT5Lib) this.activeLib.get();
            if (lib != null) {
                if (this.isConnected()) {
                    this.historyCallback = callback;
                    lib.getDealHistoryFrom(startTime, endTime);
                }
            }
    }

    /**
     * Gets the platform type
     * 
     * @return MT5 platform type
     */
    @Override
    public TCPlatform.PlatformType getPlatformType() {
        return TCPlatform.PlatformType.MT5;
    }

    /**
     * Requests group history for symbol information
     * 
     * @param bean Symbol information bean
     * @param callback Callback to receive group history
     */
    public void requestGroupHistory(SymbolInfo bean, TradeCallbacks.QuoteCallback callback) {
        // Callbacks are queued under the bean's symbol and consumed in order by onSymbolBars.
        MT5Lib lib = (MT5Lib)this.activeLib.get();

        if (lib != null) {
            if (this.isConnected()) {
                List callbacks = (List)this.groupCallbacks.get(bean.getSymbol());
                if (callbacks == null) {
                    callbacks = new ArrayList();
                    this.groupCallbacks.put(bean.getSymbol(), callbacks);
                }

                callbacks.add(callback);
                lib.getQuoteMonthHistory(new MonthHistoryRequest(bean));
            }
        }
    }

    /**
     * Subscribes to symbols
     * 
     * @param symbolIds Array of symbol IDs to subscribe to
     */
    @Override
    public void subscribeSymbols(int[] symbolIds) {
        this.subscribeSymbols2(symbolIds);
    }

    /**
     * Gets symbol specification by ID
     * 
     * @param symbolId Symbol ID
     * @return Symbol specification or null if not found
     */
    public ContractSpec getSymbolById(int symbolId) {
        // This returns null for an id that is not cached.
        if (this.symbolsById.containsKey(symbolId)) {
            return (ContractSpec)this.symbolsById.get(symbolId);
        }
        return null;
    }

    /**
     * Event handler for quotes adjusted
     * Called when quote prices are adjusted
     * 
     * @param lib MT5 library instance
     * @param positions List of quote positions to adjust
     */
    @Override
    public void onQuotesAdjusted(MT5Lib lib, List positions) {
        // Unlike onQuotesUpdate, the adjustment here runs on the event thread before posting.
        List adjusted = this.adjustQuotePrices(positions);
        if (this.listener != null) {
            mainHandler.post(() -> {
                this.listener.onPositionsUpdated(this, adjusted);

            });
        }
    }
}
