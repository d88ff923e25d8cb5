/*
 * Tests MT4Lib against a GatewayServer started once on port 17551 and shut down after the class.
 * Each test opens a new connection and session in connect and closes it in close, so no login
 * carries over between tests. loginAndPump logs in, checks the symbol table and registers a
 * callback that puts every push into one queue. trade then sends a request and reads the reply
 * from that queue through next.
 */
package watt.app.android.tradeSdk.mt4.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

import app.model.Account;
import app.model.AccountInfo;
import app.model.Batch;
import app.model.BarReply;
import app.model.Deal;
import app.model.Holding;
import app.model.Metric;
import app.model.Statement;
import app.model.Trade;
import callback.Mt4Callback;
import gateway.GatewayServer;
import watt.framework.ui.utils.Utils;

/**
 * The MT4 protocol client (MT4Lib) against the gateway stand-in: the refusals of a wrong password
 * and of orders that break the volume, margin, stop and pending-price rules; the symbol cache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Mt4LibGatewayTest {

    static final int PORT = 17551;
    static GatewayServer gateway;

    /**
     * Filled by the callback on the library's threads and read by the test thread, hence a
     * blocking queue.
     */
    final LinkedBlockingQueue<Object> pushes = new LinkedBlockingQueue<>();
    MT4Lib lib;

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
        Utils.init(RuntimeEnvironment.getApplication()); // the gateway key setting is the manifest's
        lib = new MT4Lib();
        // Both connect and initSession must succeed before isFull or any login is asked.
        assertTrue(lib.connect("ws://127.0.0.1:" + PORT + "/", 5));
        assertTrue(lib.initSession());
        assertFalse(lib.isFull(100001, "LocalTrade-Demo", "local", true));
    }

    @After
    public void close() {
        lib.close();
    }

    private Trade loginAndPump(int login, String password) {
        // The server lists exactly one access point for LocalTrade-Demo.
        assertEquals(1, lib.getDcList("LocalTrade-Demo").size());
        assertEquals(0, lib.login(login, password, "LocalTrade-Demo", "127.0.0.1", 443));
        // The first call returns the full table of four instruments. Its getData() is what the
        // second call sends back.
        Batch symbols = lib.getSymbols(new byte[16]);
        assertTrue(symbols.getActive());
        assertEquals(4, symbols.getInstruments().length);
        assertEquals("EURUSD", symbols.getInstruments()[0].getSymbol());
        // the same table hash again: the server says the cache is still good
        assertEquals(0, lib.getSymbols(symbols.getData()).getInstruments().length);
        // Every push type lands in the same queue; disconnects are ignored.
        Trade trade = lib.getAccountConfig(new Mt4Callback() {
            public void onBarsReceived(MT4Lib l, BarReply bars) { pushes.add(bars); }
            public void onSymbolGroups(MT4Lib l, AccountInfo account) { pushes.add(account); }
            public void onQuotes(MT4Lib l, Metric[] rates) { pushes.add(rates); }
            public void onSymbolUpdates(MT4Lib l, Holding[] symbols) { pushes.add(symbols); }
            public void onOrderUpdates(MT4Lib l, Deal[] deals) { pushes.add(deals); }
            public void onTradeResponse(MT4Lib l, Account result) { pushes.add(result); }
            public void onDisconnected(MT4Lib l) { }
        });
        assertTrue(trade.getActive());
        return trade;
    }

    @SuppressWarnings("unchecked")
    private <T> T next(Class<T> type) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Object o = pushes.poll(200, TimeUnit.MILLISECONDS);
            if (type.isInstance(o)) {
                return (T) o;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " pushed");
    }

    /**
     * The arguments fill the Statement in order: type, cmd, order, symbol, volume, price, sl, tp
     * go to setLeft, setWidth, setHeight, setLabel, setRight, setBalance, setEquity, setRatio.
     * Every request is sent with id 7, so each reply is matched only by arriving as the next
     * Account.
     */
    private Account trade(int type, int cmd, int order, String symbol, int volume, double price, double sl, double tp) throws InterruptedException {
        Statement s = new Statement();
        s.setLeft(type);
        s.setWidth(cmd);
        s.setHeight(order);
        s.setLabel(symbol);
        s.setRight(volume);
        s.setBalance(price);
        s.setEquity(sl);
        s.setRatio(tp);
        lib.sendTradeRequest(7, s);
        return next(Account.class);
    }

    @Test
    public void wrongPasswordIsRefused() {
        // 0x41 is 65, so a wrong password and an empty one get the same code.
        assertEquals(65, lib.login(100001, "wrong", "LocalTrade-Demo", "127.0.0.1", 443));
        assertEquals(0x41, lib.login(100001, "", "LocalTrade-Demo", "127.0.0.1", 443));
    }

    @Test
    public void orderRulesRefuseBadRequests() throws Exception {
        loginAndPump(100001, "demo123");
        // Volume 0 is refused. By the margin example below, volume counts hundredths of a lot:
        // 10000 is 100 lots and 10 is 0.1.
        assertEquals(131, trade(66, 0, 0, "EURUSD", 0, 0, 0, 0).getResultCode());
        // 100 lots of gold need 100 x 100 oz x ~2350 / 100 = ~235,000 USD of margin; the account has 10,000
        assertEquals(134, trade(66, 0, 0, "XAUUSD", 10000, 0, 0, 0).getResultCode());
        // stops on the wrong side of the price, and a buy limit above the market
        double bid = gateway.market().find("EURUSD").bid();
        // A stop 0.0050 above the current bid.
        assertEquals(130, trade(66, 0, 0, "EURUSD", 10, 0, bid + 0.0050, 0).getResultCode());
        double ask = gateway.market().find("USDJPY").ask();
        assertEquals(129, trade(67, 2, 0, "USDJPY", 10, ask + 1, 0, 0).getResultCode());
        // None of the refused requests left an order on the account.
        assertTrue(gateway.account(100001).openOrders().isEmpty());
    }
}
