/*
 * Opens SetSlAndTpActivity with a EURUSD position passed as the mForexSymbol extra. One test
 * checks that a quote push updates the shown current price from the entry whose symbol matches.
 * The others check that a stop loss which is not a number stays as typed when focus moves, and
 * that tapping the record view with it keeps the screen open.
 */
package com.pelrivio.forexproduct.trade;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.pelrivio.bean.forex.ForexSymbol;
import com.pelrivio.eventbus.QuoteServiceMessage;
import com.pelrivio.forexproduct.service.QuoteData;

import java.util.Arrays;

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
public class SetSlAndTpActivityTest {

    /**
     * Only symbol, sell and buy are set; the other QuoteData fields keep their defaults.
     */
    private static QuoteData quote(String symbol, String sell, String buy) {
        QuoteData quote = new QuoteData();
        quote.symbol = symbol;
        quote.sell = sell;
        quote.buy = buy;
        return quote;
    }

    private static ForexSymbol eurusdPosition() {
        ForexSymbol position = new ForexSymbol();
        position.setSymbol_en("EURUSD");
        position.setTicket("1");
        // Five digits is the shown precision, so 1.1050 appears as 1.10500.
        position.digits = 5;
        return position;
    }

    private static SetSlAndTpActivity open(ForexSymbol position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetSlAndTpActivity.class)
                .putExtra("mForexSymbol", position);
        // setup takes the activity through its create, start and resume steps before it is
        // returned.
        return Robolectric.buildActivity(SetSlAndTpActivity.class, intent).setup().get();
    }

    @Test
    public void positionQuoteSecondInThePushUpdatesThePrice() {
        ForexSymbol position = eurusdPosition();
        position.contract_size = 100000;
        position.setVolume(0.1);
        position.setOpen_price(1.1);
        position.sell = 1.1;
        position.buy = 1.1002;
        SetSlAndTpActivity activity = open(position);
        // GBPUSD comes first in the list, so the price must be picked by symbol, not taken from
        // the first entry.
        EventBus.getDefault().post(new QuoteServiceMessage(1005,
                Arrays.asList(quote("GBPUSD", "1.2500", "1.2502"), quote("EURUSD", "1.1050", "1.1052"))));
        // The shown value is the pushed sell price, 1.1050, not the buy price, 1.1052, printed
        // with five digits.
        assertEquals("1.10500", activity.currentPriceText.getText().toString());
    }

    @Test
    public void stopLossThatIsNoNumberStaysAsTypedWhenTheFieldLosesFocus() {
        SetSlAndTpActivity activity = open(eurusdPosition());
        // The stop-loss field gets focus first, so moving focus to the take-profit field makes the
        // stop-loss field lose it.
        activity.slEdit.requestFocus();
        activity.slEdit.setText("1.1.");
        activity.tpEdit.requestFocus();
        assertEquals("1.1.", activity.slEdit.getText().toString());
    }

    @Test
    public void doneWithAStopLossThatIsNoNumberKeepsTheScreen() {
        SetSlAndTpActivity activity = open(eurusdPosition());
        activity.slEdit.setText("1.1.");
        // A click on recordView acts as done; isFinishing staying false shows that the value that
        // is not a number blocked closing.
        activity.recordView.performClick();
        assertEquals(false, activity.isFinishing());
    }
}
