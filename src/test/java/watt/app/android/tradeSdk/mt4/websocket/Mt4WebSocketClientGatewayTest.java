/*
 * Tests Mt4WebSocketClient against a GatewayServer on DEFAULT_PORT that all tests share and that
 * stops after the class. login runs before each test: it writes the saved DC list, loads it into
 * DcProfile, builds account 100001 and logs in through loginWithDc. Replies arrive as callbacks,
 * so await keeps running the main looper until a condition holds, and trade wraps one order call
 * as a blocking step. Every test that opens a trade or pending order also removes it, because the
 * account is shared by all tests.
 */
package watt.app.android.tradeSdk.mt4.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.model.AccountInfo;
import app.model.Metric;
import gateway.GatewayServer;
import watt.app.android.bean.MT4Account;
import watt.app.android.profile.DcProfile;
import watt.app.android.tradeSdk.common.pftc.TCBarDataParam;
import watt.app.android.tradeSdk.common.pftc.TCSymbol;
import watt.app.android.tradeSdk.common.pftc.TCTradeRecord;
import watt.app.android.tradeSdk.common.pftc.TradeCallback;
import watt.app.android.tradeSdk.mt4.def.MT4Dict;
import watt.app.android.webapi.mt4.bean.WsDcBean;
import watt.framework.ui.utils.Utils;

/**
 * The app's MT4 client (Mt4WebSocketClient) against the gateway stand-in on its default setting
 * (ws://127.0.0.1:17443, the DC list of assets/wsDcConfig.json): login, quotes, bars, a market
 * order through modify and close into the history, a pending order placed and deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Mt4WebSocketClientGatewayTest {

    /**
     * One server for the whole class. The account state it keeps is seen by every test that runs
     * later.
     */
    static GatewayServer gateway;

    /**
     * Filled by the listener's onQuotes and polled through await.
     */
    final List<Metric> quotes = new ArrayList<>();
    Mt4WebSocketClient client;

    @BeforeClass
    public static void startGateway() throws Exception {
        gateway = GatewayServer.startLocal(GatewayServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopGateway() throws Exception {
        gateway.shutdown();
    }

    @Before
    public void login() {
        // Utils must be initialised before the client or DcProfile read any setting.
        Utils.init(RuntimeEnvironment.getApplication());
        // The gateway list the history search walks: the app's saved copy (files/wsDcConfig.json),
        // loaded as the app's start does (SessionCache.init).
        try (java.io.FileWriter w = new java.io.FileWriter(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "wsDcConfig.json"))) {
            // The file has to exist before loadDcConfig below reads it. Its single entry matches
            // the DcBean used for login.
            w.write("{\"version\":\"1\",\"dcServerList\":[{\"uniqueId\":\"local\",\"name\":\"local\",\"url\":\"ws://127.0.0.1:17443\"}]}");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        DcProfile.getInstance().loadDcConfig();
        // The dcToken set here is the same one requestHistoryTrades passes later.
        MT4Account account = new MT4Account();
        account.setMt4Id(100001);
        account.setPassword("demo123");
        account.setDcToken("inv100001");
        account.setServerName("LocalTrade-Demo");
        client = new Mt4WebSocketClient(account);
        client.setUseDirectLogin(true);
        client.setListener(new Mt4Listener() {
            public void onStatusChange(Mt4TCClient c, MT4Dict.CLIENT_STATUS status) { }
            public void onConGroupUpdate(Mt4TCClient c, AccountInfo groups) { }
            public void onSymbolUpdate(Mt4TCClient c, List<TCSymbol> symbols) { }
            public void onQuotes(Mt4TCClient c, List<Metric> q) { quotes.addAll(q); }
            public void onOrderNotifyReceived(Mt4TCClient c, List<TCTradeRecord> orders) { }
            public void onDisconnected(Mt4TCClient c) { }
        });
        // null means no answer yet, so await waits for any answer and the assertion then checks it
        // was a success.
        AtomicReference<Boolean> ok = new AtomicReference<>();
        WsDcBean.DcBean dc = new Gson().fromJson("{\"uniqueId\":\"local\",\"name\":\"local\",\"url\":\"ws://127.0.0.1:17443\"}", WsDcBean.DcBean.class);
        client.loginWithDc(dc, (c, success, code, message) -> ok.set(success));
        await(() -> ok.get() != null);
        assertTrue(ok.get());
        assertTrue(client.isConnected());
    }

    @After
    public void logout() {
        client.logout();
    }

    /**
     * The condition is checked before each run of the looper, so a condition that already holds
     * returns at once. Otherwise the main looper is idled every 20 ms, so callbacks posted to the
     * main thread get delivered. The test fails after 15 s.
     */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The callback records the error code (null on success) and the records. Only non-null records
     * end the wait, so a reply carrying null records times out. A refused request fails the
     * assertion, which shows its code.
     */
    private List<TCTradeRecord> trade(java.util.function.Consumer<TradeCallback> request) {
        AtomicReference<List<TCTradeRecord>> result = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        request.accept((c, success, code, message, records) -> {
            error.set(success ? null : code);
            result.set(records);
        });
        await(() -> result.get() != null);
        assertEquals(null, error.get());
        return result.get();
    }

    @Test
    public void loginGivesAccountSymbolsAndQuotes() {
        // These values come from the server's seeded account: 10000 USD, and EURUSD with 5 digits.
        assertEquals(10000.0, client.getAccountInfo().getBalance(), 0.001);
        assertEquals("USD", client.getAccountInfo().getCurrency());
        TCSymbol eurusd = (TCSymbol) client.getSymbolMap().get("EURUSD");
        assertNotNull(eurusd);
        assertEquals(5, eurusd.getDigits());

        // Subscribes by symbol index 0 and waits for the first quote, which must quote the ask
        // above the bid.
        client.setQuoteCodes(new int[]{0});
        await(() -> !quotes.isEmpty());
        assertTrue(quotes.get(0).getAsk() > quotes.get(0).getBid());
    }

    @Test
    public void barsLoadFromTheSamePrices() {
        TCBarDataParam param = new TCBarDataParam();
        param.setSymbol("EURUSD");
        param.setPeriod(1);
        param.setCount(30);
        AtomicReference<List> bars = new AtomicReference<>();
        client.getBars(param, (c, p, list, last, full) -> bars.set(list));
        await(() -> bars.get() != null);
        assertFalse(bars.get().isEmpty());
    }

    @Test
    public void pendingOrderPlacedAndDeleted() {
        double ask = gateway.market().find("USDJPY").ask();
        // The pending price sits 1 below the ask. The ticket from the reply is used to delete the
        // order, and the pending list must go from one order to none.
        List<TCTradeRecord> placed = trade(cb -> client.openPendingOrder("USDJPY", 2, ask - 1, 10, 0, 0, 0, "", cb));
        long ticket = placed.get(0).getOrder();
        await(() -> client.getPendingOrders().size() == 1);
        trade(cb -> client.deletePendingOrder(ticket, "USDJPY", ask - 1, cb));
        await(() -> client.getPendingOrders().isEmpty());
    }

    @Test
    public void requestOrderKeepsStopLossAndTakeProfit() {
        double ask = gateway.market().find("EURUSD").ask();
        // With an ask of 1.08500, the stops are 1.08000 and 1.09000. They are read from the open
        // reply after the position has been closed, so no position is left for later tests.
        List<TCTradeRecord> opened = trade(cb -> client.openRequestOrder("EURUSD", 0, ask, 10, ask - 0.005, ask + 0.005, cb));
        long ticket = opened.get(0).getOrder();
        await(() -> client.getOpenTrades().size() == 1);
        trade(cb -> client.closeAtMarket(ticket, "EURUSD", 0, cb));
        await(() -> client.getOpenTrades().isEmpty());
        assertEquals(ask - 0.005, opened.get(0).getSl(), 1e-9);
        assertEquals(ask + 0.005, opened.get(0).getTp(), 1e-9);
    }

    @Test
    public void marketOrderModifyCloseAndHistory() {
        // Volume 10 with no stops. The stops are added afterwards at the bid ± 0.005.
        List<TCTradeRecord> opened = trade(cb -> client.openMarketOrder("EURUSD", 0, 10, 0, 0, cb));
        long ticket = opened.get(0).getOrder();
        await(() -> client.getOpenTrades().size() == 1);

        double bid = gateway.market().find("EURUSD").bid();
        List<TCTradeRecord> modified = trade(cb -> client.modifyPositionStops(ticket, "EURUSD", 0, bid - 0.005, bid + 0.005, cb));
        assertEquals(bid - 0.005, modified.get(0).getSl(), 1e-9);

        List<TCTradeRecord> closed = trade(cb -> client.closeAtMarket(ticket, "EURUSD", 0, cb));
        assertEquals(ticket, closed.get(0).getOrder());
        await(() -> client.getOpenTrades().isEmpty());

        AtomicReference<List> history = new AtomicReference<>();
        // Times are in seconds, from 0 up to a minute past now, so the close that just happened
        // falls inside the range.
        client.requestHistoryTrades(0, System.currentTimeMillis() / 1000 + 60, "inv100001", (c, success, code, message, records) -> history.set(records));
        await(() -> history.get() != null);
        boolean found = false;
        for (Object o : history.get()) {
            // ORs over every record, so the ticket may appear anywhere in the history.
            found |= ((TCTradeRecord) o).getOrder() == ticket;
        }
        assertTrue(found);
    }
}
