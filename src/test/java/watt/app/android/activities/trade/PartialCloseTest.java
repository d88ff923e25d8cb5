package watt.app.android.activities.trade;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.pelrivio.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.trade.support.TradeExecutor;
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
        await(() -> eurusd.getOpenPrice(true) > 0);
        TradeExecutor.instance.placeOrder(linked, eurusd, false, true, 0, 0.10, 0, 0, 0, 0);
        awaitNext(linked);
        await(() -> TCLoginHelper.getOpenTrades().size() == 1);

        WtTradeRecord position = (WtTradeRecord) TCLoginHelper.getOpenTrades().get(0);
        CloseActivity screen = Robolectric.buildActivity(CloseActivity.class,
                CloseActivity.createIntent(RuntimeEnvironment.getApplication(), position)).setup().get();
        screen.findViewById(R.id.trade_ca_tv_two).performClick();
        screen.findViewById(R.id.trade_ca_tv_close).performClick();
        confirm();

        Intent result = awaitNext(screen);
        assertEquals(ClosePostionActivity.class.getName(), result.getComponent().getClassName());
        await(() -> ((WtTradeRecord) TCLoginHelper.getOpenTrades().get(0)).getVolume() == 5);
        List<WtTradeRecord> open = TCLoginHelper.getOpenTrades();
        assertEquals(1, open.size());
    }
}
