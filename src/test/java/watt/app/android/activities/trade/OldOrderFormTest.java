package watt.app.android.activities.trade;

import android.content.Intent;
import android.widget.TextView;

import com.pelrivio.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.trade.trade.TradePlaceOrderActivity;
import watt.app.android.bean.WtSymbol;

/** The older order form opens on a symbol, shows its live quote and asks to confirm a quick buy. */
public class OldOrderFormTest extends TradeScreenTestBase {

    @Test
    public void opensOnASymbolAndAsksToConfirmAQuickBuy() {
        awaitNext(login(1, "LocalTrade-Demo", "100001", "demo123"));
        WtSymbol eurusd = SymbolManager.getSymbolByName("EURUSD");
        TCLoginHelper.subscribeQuotes(new int[]{eurusd.getSymbolId()});
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TradePlaceOrderActivity.class).putExtra("ARG_SYMBOL", "EURUSD");
        TradePlaceOrderActivity screen = Robolectric.buildActivity(TradePlaceOrderActivity.class, open).setup().get();
        await(() -> eurusd.getOpenPrice(true) > 0
                && eurusd.getAskString().equals(((TextView) screen.findViewById(R.id.aftp_tv_buy_price)).getText().toString()));

        screen.findViewById(R.id.aftp_ll_buy).performClick();
        confirm();
    }
}
