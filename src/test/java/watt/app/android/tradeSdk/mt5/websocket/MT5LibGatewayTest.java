/*
 * Tests MT5Lib against a GatewayServer on port 17561 that is shared by the class. Before each
 * test, connect opens a session, exchanges the key and checks capacity. Login tests call login
 * directly. loginAndPump logs in and then starts pumping into a Pushes object, whose queues trade
 * and the tick test read. One test skips the connection flow and feeds a packet to the private
 * dispatchPacket by reflection.
 */
package watt.app.android.tradeSdk.mt5.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import callback.TradeStateListener;
import gateway.GatewayServer;
import mt5events.SymbolBarsEvent;
import mt5events.LoginEvent;
import mt5events.RequestEvent;
import mt5events.TradeRequestResult;
import watt.app.android.tradeSdk.mt5.def.MT5DCInfo;
import watt.app.android.tradeSdk.common.pftc.TradeConverter;
import watt.app.android.tradeSdk.mt5.def.mt5.AccountDetails;
import watt.app.android.tradeSdk.mt5.def.mt5.AccountInfo;
import watt.app.android.tradeSdk.mt5.def.mt5.LoginRequest;
import watt.app.android.tradeSdk.mt5.def.mt5.SymbolInfo;
import watt.app.android.tradeSdk.mt5.def.mt5.TradeRecord;
import watt.framework.ui.utils.Utils;

/**
 * The MT5 protocol session (MT5Lib) against the gateway stand-in: key exchange, capacity check,
 * access points of the server, the login with the seeded MT5 account, ticks of a subscribed
 * symbol, and the trade rules the gateway applies to requests (volume, stop level, pending price
 * side, unknown order, no trading after an investor login); the whole trading flow is
 * WsMt5ClientGatewayTest's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MT5LibGatewayTest {

    /**
     * Port and server name are distinct from the MT4 test's, so both classes can have servers
     * running at once.
     */
    static final int PORT = 17561;
    static final String SERVER = "LocalTrade5-Demo";
    static GatewayServer gateway;

    MT5Lib lib;
    Context context;

    @BeforeClass
    public static void startGateway() throws Exception {
        gateway = GatewayServer.startLocal(PORT);
    }

    @AfterClass
    public static void stopGateway() throws Exception {
        gateway.shutdown();
    }

    @Before
    public void connect() {
        context = RuntimeEnvironment.getApplication();
        Utils.init(context); // the gateway key setting is the manifest's
        lib = new MT5Lib();
        assertTrue(lib.connect("ws://127.0.0.1:" + PORT + "/", 5));
        assertTrue(lib.getCommunicationKey());
        // Capacity is checked before any login.
        assertFalse(lib.isFull(500001, SERVER, "local", true));
    }

    @After
    public void close() {
        lib.disconnect();
    }

    @Test
    public void logsInWithTheSeededAccount() {
        // The server has one access point, and its host and port are what the login uses.
        List points = lib.getDcList(SERVER);
        assertEquals(1, points.size());
        MT5DCInfo point = (MT5DCInfo) points.get(0);
        assertEquals(0, lib.login(context, 500001, "demo123", SERVER, point.getHost(), point.getPort()));
    }

    @Test
    public void wrongPasswordAndUnknownServerAreRefused() {
        assertEquals(0, lib.getDcList("NoSuchServer").size());
        // A wrong password, and a login number that belongs to MT4, get the same code, 1001.
        assertEquals(1001, lib.login(context, 500001, "wrong", SERVER, "127.0.0.1", 443));
        // an MT4 login number is no MT5 account
        assertEquals(1001, lib.login(context, 100001, "demo123", SERVER, "127.0.0.1", 443));
    }

    /** Collects the session's pushes that the tests look at. */
    static class Pushes implements TradeStateListener {
        /**
         * Each queue is filled from the session's threads; callbacks without a queue are ignored.
         * onRequestUpdate splits each list into single events, so trade can poll one per request.
         */
        final LinkedBlockingQueue<List> ticks = new LinkedBlockingQueue<>();
        final LinkedBlockingQueue<RequestEvent> requests = new LinkedBlockingQueue<>();
        final LinkedBlockingQueue<LoginEvent> logins = new LinkedBlockingQueue<>();
        public void onLoginReady(MT5Lib l, LoginEvent e) { logins.add(e); }
        public void onSymbolBars(MT5Lib l, SymbolBarsEvent e) { }
        public void onHistoryLoaded(MT5Lib l, List deals) { }
        public void onOrdersLoaded(MT5Lib l, List orders) { }
        public void onOrderUpdate(MT5Lib l, List orders) { }
        public void onPositionUpdate(MT5Lib l, List positions) { }
        public void onDealUpdate(MT5Lib l, List deals) { }
        public void onRequestUpdate(MT5Lib l, List list) { for (Object r : list) requests.add((RequestEvent) r); }
        public void onSymbolsAdded(MT5Lib l, HashMap symbols, HashMap symbolsById) { }
        public void onQuotesAdjusted(MT5Lib l, List records) { ticks.add(records); }
        public void onQuotesUpdate(MT5Lib l, List quotes) { }
        public void onTradeRequestResult(MT5Lib l, TradeRequestResult result) { }
        public void onAccountUpdate(MT5Lib l, SymbolInfo update) { }
        public void onGroupConfigUpdate(MT5Lib l, AccountDetails update) { }
        public void onDisconnected(MT5Lib l) { }
    }

    /**
     * Login has to succeed before startPumping, which begins delivering pushes to the listener.
     */
    Pushes loginAndPump() {
        assertEquals(0, lib.login(context, 500001, "demo123", SERVER, "127.0.0.1", 443));
        Pushes pushes = new Pushes();
        lib.startPumping(pushes);
        return pushes;
    }

    /**
     * Incremented once per trade. JUnit builds a new test instance for each method, so it starts
     * at 0 in every test.
     */
    int requestId;

    /** Sends one trade request record (as WsMt5Client fills it) and waits for its request update. */
    AccountInfo trade(Pushes pushes, int action, int type, double lots, double price, double sl, double tp,
                      long order, long position) throws Exception {
        // The fields take the arguments as follows: version gets the request id, authType the
        // action, server the symbol, language the type, clientId the volume, leverage the price,
        // balance the sl, deposit the tp, sessionId the order and loginId the position.
        LoginRequest r = new LoginRequest();
        r.setVersion(++requestId);
        r.setAuthType(action);
        r.setServer("EURUSD");
        r.setLanguage(type);
        // Lots become hundredths before conversion: 0.1 gives 10, while 0.001 gives
        // Math.round(0.1) = 0, which is the case the minimum-volume test relies on.
        r.setClientId(TradeConverter.toVolume(Math.round(lots * 100)));
        r.setLeverage(price);
        r.setBalance(sl);
        r.setDeposit(tp);
        r.setSessionId(order);
        r.setLoginId(position);
        lib.sendTradeRequest(r);
        // The version check ties the event to this request. If nothing arrives within 5 s, e is
        // null and the next line throws.
        RequestEvent e = pushes.requests.poll(5, TimeUnit.SECONDS);
        assertEquals(requestId, e.getSender().getVersion());
        return e.getResult();
    }

    @Test
    public void requestsBreakingTheTradeRulesAreRefused() throws Exception {
        Pushes pushes = loginAndPump();
        double bid = gateway.market().find("EURUSD").bid();
        double ask = gateway.market().find("EURUSD").ask();
        // below the 0.01 lot minimum
        assertEquals(10014, trade(pushes, 1, 0, 0.001, 0, 0, 0, 0, 0).getAccountId());
        // The getBalance value of this result is passed as the position of the next request.
        AccountInfo opened = trade(pushes, 1, 0, 0.1, 0, 0, 0, 0, 0);
        assertEquals(10009, opened.getAccountId());
        // a stop loss inside the 10-point stop level
        assertEquals(10016, trade(pushes, 6, 0, 0, 0, bid - 0.00005, 0, 0, opened.getBalance()).getAccountId());
        // a buy limit above the market
        assertEquals(10015, trade(pushes, 5, 2, 0.2, ask + 0.005, 0, 0, 0, 0).getAccountId());
        // an order that does not exist
        assertEquals(10011, trade(pushes, 8, 2, 0, 0, 0, 0, 123, 0).getAccountId());
    }

    @Test
    public void investorLoginMayNotTrade() throws Exception {
        // A token login takes the place of the password. After it, even a valid 0.1-lot request is
        // refused with 10017.
        assertEquals(0, lib.loginWithToken(context, 500001, "inv500001", SERVER, "127.0.0.1", 443));
        Pushes pushes = new Pushes();
        lib.startPumping(pushes);
        assertEquals(10017, trade(pushes, 1, 0, 0.1, 0, 0, 0, 0, 0).getAccountId());
    }

    @Test
    public void unreadableAccountInfoEndsTheLoginWithAnError() throws Exception {
        Pushes pushes = new Pushes();
        // The listener is set directly, without startPumping, so only dispatchPacket below
        // delivers events.
        java.lang.reflect.Field listener = MT5Lib.class.getDeclaredField("listener");
        listener.setAccessible(true);
        listener.set(lib, pushes);
        // code 0, then a config 105 block whose own code is 1
        byte[] info = java.nio.ByteBuffer.allocate(9).order(java.nio.ByteOrder.LITTLE_ENDIAN)
                .putInt(0).put((byte) 0x69).putInt(1).array();
        java.lang.reflect.Method dispatch = MT5Lib.class.getDeclaredMethod("dispatchPacket", byte.class, byte[].class);
        dispatch.setAccessible(true);
        try {
            // The exception is expected and swallowed; the test checks only the login event that
            // was queued before it.
            dispatch.invoke(lib, (byte) 0x0c, info);
        } catch (java.lang.reflect.InvocationTargetException expected) {
        }
        // poll() does not wait, so the event must have been queued during the dispatch call.
        LoginEvent login = pushes.logins.poll();
        assertTrue(login != null && login.getErrorCode() == 4);
    }

    @Test
    public void subscribedSymbolReceivesTicks() throws Exception {
        LinkedBlockingQueue<List> ticks = loginAndPump().ticks;
        // The gateway's own index for EURUSD. The tick must carry the same value as its type.
        int eurusd = gateway.market().find("EURUSD").index;
        lib.subscribeQuotes(new int[]{eurusd});
        List records = ticks.poll(5, TimeUnit.SECONDS);
        assertTrue(records != null && records.size() == 1);
        TradeRecord tick = (TradeRecord) records.get(0);
        assertEquals(eurusd, tick.getType());
        // bid (field 1) and ask (field 2) in points, 12 points of seeded spread apart
        assertEquals(12, tick.getMode() - tick.getPrice());
        // Points become a price by dividing by 1e5, so 108500 gives 1.08500. It only has to be
        // within 0.01 of the current bid, because the price keeps moving.
        double bid = tick.getPrice() / 1e5;
        assertTrue(Math.abs(bid - gateway.market().find("EURUSD").bid()) < 0.01);
    }
}
