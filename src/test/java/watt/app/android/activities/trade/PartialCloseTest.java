/*
 * Both tests link the first MT4 account, wait for an EURUSD buy price, open a buy through
 * TradeExecutor, then open the close screen for that position, press the half button and close it.
 * The first test checks the close result screen and the volume left open. The second reads the
 * gateway's own book to check which ticket was closed and for how much. Volumes are in hundredths
 * of a lot: 0.10 lots is 10 and 0.58 is 58.
 */
package watt.app.android.activities.trade;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.pelrivio.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.trade.support.TradeExecutor;
import gateway.TradeAccount;
import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.me.activity.BrokerLoginActivity;
import watt.app.android.activities.trade.position.CloseActivity;
import watt.app.android.activities.trade.position.ClosePostionActivity;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.WtTradeRecord;

/**
 * Closing half of a 0.10-lot position on the close screen (as the position detail opens it): the
 * gateway keeps 0.05 lots open and the close result screen follows.
 */
public class PartialCloseTest extends TradeScreenTestBase {

    @Test
    public void halfButtonClosesHalfOfThePosition() {
        BrokerLoginActivity linked = login(1, "LocalTrade-Demo", "100001", "demo123");
        awaitNext(linked);
        WtSymbol eurusd = SymbolManager.getSymbolByName("EURUSD");
        TCLoginHelper.subscribeQuotes(new int[]{eurusd.getSymbolId()});
        // The order is placed only once the symbol has a buy price above zero.
        await(() -> eurusd.getOpenPrice(true) > 0);
        // The lots given here become volume 10 in the records, just as the 0.05 lots left open
        // later read as 5.
        TradeExecutor.instance.placeOrder(linked, eurusd, false, true, 0, 0.10, 0, 0, 0, 0);
        awaitNext(linked);
        await(() -> TCLoginHelper.getOpenTrades().size() == 1);

        WtTradeRecord position = (WtTradeRecord) TCLoginHelper.getOpenTrades().get(0);
        CloseActivity screen = Robolectric.buildActivity(CloseActivity.class,
                CloseActivity.createIntent(RuntimeEnvironment.getApplication(), position)).setup().get();
        // The half button is pressed before close, so the close takes half of the volume.
        screen.findViewById(R.id.trade_ca_tv_two).performClick();
        screen.findViewById(R.id.trade_ca_tv_close).performClick();
        confirm();

        Intent result = awaitNext(screen);
        assertEquals(ClosePostionActivity.class.getName(), result.getComponent().getClassName());
        // Half of 10 is 5, so the position stays open with volume 5 instead of going away.
        await(() -> ((WtTradeRecord) TCLoginHelper.getOpenTrades().get(0)).getVolume() == 5);
        List<WtTradeRecord> open = TCLoginHelper.getOpenTrades();
        assertEquals(1, open.size());
    }

    @Test
    public void halfOfAFiftyEightHundredthsPositionClosesTwentyNine() {
        BrokerLoginActivity linked = login(1, "LocalTrade-Demo", "100001", "demo123");
        awaitNext(linked);
        WtSymbol eurusd = SymbolManager.getSymbolByName("EURUSD");
        TCLoginHelper.subscribeQuotes(new int[]{eurusd.getSymbolId()});
        await(() -> eurusd.getOpenPrice(true) > 0);
        TradeExecutor.instance.placeOrder(linked, eurusd, false, true, 0, 0.58, 0, 0, 0, 0);
        awaitNext(linked);
        // The newest open order in the gateway's book is the one just placed; its volume 58 is
        // 0.58 lots.
        List<TradeAccount.Order> opened = gateway.account(100001).openOrders();
        TradeAccount.Order newest = opened.get(opened.size() - 1);
        assertEquals(58, newest.volume);

        WtTradeRecord[] position = new WtTradeRecord[1];
        await(() -> {
            for (Object o : TCLoginHelper.getOpenTrades()) {
                // The record is matched by ticket rather than taken first, so no other open
                // position on the account is picked.
                if (((WtTradeRecord) o).getOrder() == newest.ticket) position[0] = (WtTradeRecord) o;
            }
            return position[0] != null;
        });
        CloseActivity screen = Robolectric.buildActivity(CloseActivity.class,
                CloseActivity.createIntent(RuntimeEnvironment.getApplication(), position[0])).setup().get();
        screen.findViewById(R.id.trade_ca_tv_two).performClick();
        screen.findViewById(R.id.trade_ca_tv_close).performClick();
        confirm();

        awaitNext(screen);
        List<TradeAccount.Order> closed = gateway.account(100001).history(0, 0);
        assertEquals(newest.ticket, closed.get(closed.size() - 1).ticket);
        // Half of 58 is exactly 29, so the last history entry carries the same ticket with volume
        // 29.
        assertEquals(29, closed.get(closed.size() - 1).volume);
    }
}
