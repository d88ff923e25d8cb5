/*
 * Runs the app's WsMt5Client end to end against a GatewayServer started once for the class on a
 * fixed local port. Each test logs in through login(), whose TradeListener copies pushed quotes
 * and day statistics into the instance lists, then blocks in await. That method pumps
 * Robolectric's main looper until a condition holds or 15 seconds pass. Trade requests go through
 * trade(), which turns the asynchronous TradeCallback into a returned record list and fails the
 * test on any error code. The client is closed after every test, and the gateway is shut down
 * after the last one.
 */
package watt.app.android.tradeSdk.mt5.websocket;

import static org.junit.Assert.assertEquals;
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

import gateway.GatewayServer;
import mt5listener.TradeListener;
import watt.app.android.bean.MT5Account;
import watt.app.android.tradeSdk.common.pftc.TCBarData;
import watt.app.android.tradeSdk.common.pftc.TCBarDataParam;
import watt.app.android.tradeSdk.common.pftc.TCSymbol;
import watt.app.android.tradeSdk.common.pftc.TCTradeRecord;
import watt.app.android.tradeSdk.common.pftc.TradeCallback;
import watt.app.android.tradeSdk.mt5.def.MT5Dict;
import watt.app.android.tradeSdk.mt5.def.mt5.AccountDetails;
import watt.app.android.tradeSdk.mt5.def.mt5.OrderInfo;
import watt.app.android.tradeSdk.mt5.def.mt5.SymbolDetail;
import watt.app.android.tradeSdk.mt5.def.mt5.TradeAccount;
import watt.app.android.tradeSdk.mt5.def.mt5.TradeRecord;
import watt.app.android.webapi.mt4.bean.WsDcBean;
import watt.framework.ui.utils.Utils;

/**
 * The app's MT5 client (WsMt5Client, TCLoginHelper's) against the gateway stand-in: login with the
 * seeded MT5 account, account, symbols and quotes, bars, a market order through SL/TP and close into the
 * history, a pending order placed and deleted. (A refused login is MT5LibGatewayTest's: the
 * client's error text needs the running MyApplication.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WsMt5ClientGatewayTest {

    static final int PORT = 17563;
    static GatewayServer gateway;

    /**
     * JUnit makes a new instance for each test, so these lists start empty every time; only the
     * listener below appends to them.
     */
    final List<TradeRecord> quotes = new ArrayList<>();
    final List<TradeAccount> dayStats = new ArrayList<>();
    /**
     * Set by login, so it stays null when a test stops before logging in.
     */
    WsMt5Client client;

    @BeforeClass
    public static void startGateway() throws Exception {
        gateway = GatewayServer.startLocal(PORT);
    }

    @AfterClass
    public static void stopGateway() throws Exception {
        gateway.shutdown();
    }

    @Before
    public void setUp() {
        // Hands Utils the Robolectric application before any client code runs in the test.
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void logout() {
        // Skips the close when login was never reached.
        if (client != null) {
            client.close();
        }
    }

    /** Logs in with the given password; returns the login's error code (null on success). */
    String login(String password) {
        MT5Account account = new MT5Account();
        account.setMt5Id(500001);
        account.setPassword(password);
        account.setServerName("LocalTrade5-Demo");
        account.setTimeZone(0);
        client = new WsMt5Client(account);
        client.setLoginEnabled(true);
        // Only onQuotes and onQuoteStateReceived record anything; the other callbacks are accepted
        // and ignored.
        client.setListener(new TradeListener() {
            public void onAccountChanged(WsMt5Client c) { }
            public void onQuotes(WsMt5Client c, List<TradeRecord> q) { quotes.addAll(q); }
            public void onQuoteStateReceived(WsMt5Client c, List<TradeAccount> q) { dayStats.addAll(q); }
            public void onSymbolListReceived(WsMt5Client c, AccountDetails list) { }
            public void onDisconnected(WsMt5Client c) { }
            public void onStatusChange(WsMt5Client c, MT5Dict.CLIENT_STATUS status) { }
            public void onMt5OrderNotify(WsMt5Client c, SymbolDetail order, OrderInfo deal) { }
            public void onMt5SymbolUpdate(WsMt5Client c) { }
        });
        // The lambda cannot assign a local, so the result goes into this holder, which the polling
        // loop reads.
        AtomicReference<String[]> result = new AtomicReference<>();
        // The DcBean is built from JSON so its url points at the local gateway on PORT.
        WsDcBean.DcBean dc = new Gson().fromJson("{\"uniqueId\":\"local\",\"name\":\"local\",\"url\":\"ws://127.0.0.1:" + PORT + "\"}", WsDcBean.DcBean.class);
        // Stores the outcome as {success, code}, for example {"false", code} when the login is
        // refused.
        client.loginWithDc(dc, (c, success, code, message) -> result.set(new String[]{String.valueOf(success), code}));
        await(() -> result.get() != null);
        // A stored "true" gives null; anything else gives the code.
        return Boolean.parseBoolean(result.get()[0]) ? null : result.get()[1];
    }

    static void await(BooleanSupplier done) {
        // Deadline of 15 seconds from the first poll.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            // Runs whatever the client has posted to the main looper; without this those callbacks
            // would never be delivered and every wait would time out.
            shadowOf(Looper.getMainLooper()).idle();
            // Checked after each idle pass, so a condition met in the last pass still succeeds.
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // A 20 ms pause between polls leaves time for the socket threads to deliver.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Passes a callback to the request and waits for its reply; the reply's records are returned
     * only when no error code came back.
     */
    private List<TCTradeRecord> trade(java.util.function.Consumer<TradeCallback> request) {
        AtomicReference<List<TCTradeRecord>> result = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        request.accept((c, success, code, message, records) -> {
            // A failed reply keeps its code here and a successful one leaves null, which the
            // assertion below checks.
            error.set(success ? null : code);
            result.set(records);
        });
        // Completion is signalled only by a non-null record list.
        await(() -> result.get() != null);
        assertEquals(null, error.get());
        return result.get();
    }

    @Test
    public void loginGivesAccountSymbolsAndQuotes() {
        assertEquals(null, login("demo123"));
        assertTrue(client.isConnected());
        // The balance is compared to within 0.001.
        assertEquals(10000.0, client.getAccountInfo().getBalance(), 0.001);
        assertEquals("USD", client.getAccountInfo().getCurrency());
        TCSymbol eurusd = (TCSymbol) client.getSymbolMap().get("EURUSD");
        assertNotNull(eurusd);
        assertEquals(5, eurusd.getDigits());

        // Quotes are subscribed by the gateway's symbol index, not by name.
        int id = gateway.market().find("EURUSD").index;
        client.setQuoteCodes(new int[]{id});
        // Waits until both quote records and day statistics have arrived.
        await(() -> !quotes.isEmpty() && !dayStats.isEmpty());
        // ask above bid by the seeded 12 points of spread, widened by the symbol's spread setting
        assertTrue(quotes.get(0).getMode() > quotes.get(0).getPrice());
        // the day's open (field 3), high (4) and low (5) in points
        TradeAccount day = dayStats.get(0);
        // getProtocolVersion of a day record returns the symbol index subscribed above.
        assertEquals(id, day.getProtocolVersion());
        // Checks high ≥ open ≥ low with a positive low, where the open is read through getVolume.
        assertTrue(day.getHigh() >= day.getVolume() && day.getVolume() >= day.getLow() && day.getLow() > 0);
    }

    @Test
    public void barsLoadFromTheSamePrices() {
        assertEquals(null, login("demo123"));
        TCBarDataParam param = new TCBarDataParam();
        param.setSymbol("EURUSD");
        param.setPeriod(1);
        param.setCount(30);
        AtomicReference<List> bars = new AtomicReference<>();
        // The callback can fire with an empty list; only non-empty lists are kept.
        client.requestChart(param, (c, p, list, last, full) -> {
            if (!list.isEmpty()) bars.set(list);
        });
        await(() -> bars.get() != null);
        // The most recent bar is the last element.
        TCBarData bar = (TCBarData) bars.get().get(bars.get().size() - 1);
        assertTrue(bar.getHigh() >= bar.getLow());
        // bar prices are in points (5 digits), built from the prices the gateway quotes
        assertEquals(30, bars.get().size());
        // Dividing by 1e5 turns points back into a price, for example 108500 points becomes 1.085,
        // which must lie within 0.01 of the gateway's current bid.
        assertTrue(Math.abs(bar.getClose() / 1e5 - gateway.market().find("EURUSD").bid()) < 0.01);
    }

    @Test
    public void marketOrderModifyCloseAndHistory() {
        assertEquals(null, login("demo123"));
        List<TCTradeRecord> opened = trade(cb -> client.openMarketOrder("EURUSD", 0, 10, 0, 0, cb));
        // The ticket is taken from the first record's order field.
        long ticket = opened.get(0).getOrder();
        // The open-trades list is updated apart from the reply, so it needs its own wait.
        await(() -> client.getOpenTrades().size() == 1);

        // Stops are set 0.005 either side of the bid, in price units, not points.
        double bid = gateway.market().find("EURUSD").bid();
        List<TCTradeRecord> modified = trade(cb -> client.modifyPositionStops(ticket, "EURUSD", 0, bid - 0.005, bid + 0.005, cb));
        assertEquals(bid - 0.005, modified.get(0).getSl(), 1e-9);

        List<TCTradeRecord> closed = trade(cb -> client.closeAtMarket(ticket, "EURUSD", 0, cb));
        // The close reply carries the position ticket in getLogin.
        assertEquals(ticket, closed.get(0).getLogin());
        await(() -> client.getOpenTrades().isEmpty());

        AtomicReference<List> history = new AtomicReference<>();
        // Asks for history from time 0 up to 60 seconds past now, in seconds, with an empty third
        // argument.
        client.requestHistoryTrades(0, System.currentTimeMillis() / 1000 + 60, "", (c, success, code, message, records) -> history.set(records));
        await(() -> history.get() != null);
        boolean found = false;
        // Passes if any history record carries the ticket.
        for (Object o : history.get()) {
            found |= ((TCTradeRecord) o).getOrder() == ticket;
        }
        assertTrue(found);
    }

    @Test
    public void pendingOrderPlacedAndDeleted() {
        assertEquals(null, login("demo123"));
        double ask = gateway.market().find("USDJPY").ask();
        // The pending price is one whole unit below the current USDJPY ask.
        List<TCTradeRecord> placed = trade(cb -> client.openPendingOrder("USDJPY", 2, ask - 1, 10, 0, 0, 0, "", cb));
        long ticket = placed.get(0).getOrder();
        await(() -> client.getPendingOrders().size() == 1);
        // The delete request repeats the same price as the placement.
        trade(cb -> client.deletePendingOrder(ticket, "USDJPY", ask - 1, cb));
        await(() -> client.getPendingOrders().isEmpty());
    }
}
