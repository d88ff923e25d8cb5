/*
 * Opens ForexTradeActivity for EURUSD, finds its TradeSeniorFragement and posts one quote through
 * EventBus so the fragment has a price. The test then calls the stop-loss and take-profit change
 * handlers with values that break the buy rule. Each call must leave its own profit label at the
 * placeholder.
 */
package com.pelrivio.forexproduct.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.pelrivio.eventbus.QuoteServiceMessage;
import com.pelrivio.forexproduct.product.ForexTradeActivity;
import com.pelrivio.forexproduct.service.QuoteData;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import watt.app.android.MyApplication;
import watt.app.android.start.NewProcessRunner;

@RunWith(NewProcessRunner.class)
@Config(application = MyApplication.class)
public class TradeSeniorFragementTest {

    @Test
    public void stopLossAndTakeProfitChangesCheckTheirOwnRule() {
        // The test relies on these extras producing a TradeSeniorFragement; if none is found,
        // fragment stays null and the calls below throw.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForexTradeActivity.class)
                .putExtra("symbol", "EURUSD").putExtra("type", 0).putExtra("Fragment_type", "1");
        ForexTradeActivity activity = Robolectric.buildActivity(ForexTradeActivity.class, intent).setup().get();
        TradeSeniorFragement fragment = null;
        // If more than one fragment has this type, the loop keeps the last one.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TradeSeniorFragement) {
                fragment = (TradeSeniorFragement) f;
            }
        }
        QuoteData quote = new QuoteData();
        quote.symbol = "EURUSD";
        quote.bid = "1.10000";
        quote.ask = "1.10020";
        EventBus.getDefault().post(new QuoteServiceMessage(1005, Collections.singletonList(quote)));
        // Idling the main looper runs any main-thread work queued by the post before the changes
        // are made.
        shadowOf(Looper.getMainLooper()).idle();

        // For a buy, a stop loss above the price and a take profit below it break their rules
        // (each would keep the other's).
        fragment.onStopLossChanged(1.2);
        // 1.2 lies above both quoted prices, so the stop loss is invalid for a buy, and its label
        // shows the placeholder, which begins with a space.
        assertEquals(" --", fragment.slProfitText.getText().toString());
        fragment.onTakeProfitChanged(1.0);
        // 1.0 lies below both quoted prices, so the take profit is invalid in the same way.
        assertEquals(" --", fragment.tpProfitText.getText().toString());
    }
}
