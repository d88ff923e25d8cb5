package watt.app.android.activities.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.bean.WtSymbol;
import watt.app.android.utils.TradeMarginCalculator;

/**
 * The rules the order and position screens check, on EURUSD as the gateway sends it to a linked MT4
 * account (lots 0.01 to 100 in steps of 0.01, stops level 10 points, leverage 1:100).
 */
public class TradeRulesTest extends TradeScreenTestBase {

    @Test
    public void volumeStopsMarginAndPendingKindsFollowTheSymbol() {
        awaitNext(login(1, "LocalTrade-Demo", "100001", "demo123"));
        WtSymbol eu = SymbolManager.getSymbolByName("EURUSD");
        TCLoginHelper.subscribeQuotes(new int[]{eu.getSymbolId()});
        await(() -> eu.getOpenPrice(true) > 0);
        double ask = eu.getOpenPrice(true), bid = eu.getOpenPrice(false), point = eu.getPoint();

        // Volume steps.
        assertTrue(TradeMarginCalculator.isValidLotSize(eu, 0.05));
        assertFalse(TradeMarginCalculator.isValidLotSize(eu, 0.005));
        assertFalse(TradeMarginCalculator.isValidLotSize(eu, 101));

        // Volume 0.29 lots counts as 29 hundredths in the profit estimate.
        double perHundredth = TradeMarginCalculator.calcProfitForSide(eu, true, 0.01, ask, ask + 100 * point);
        assertTrue(perHundredth > 0);
        assertEquals(29 * perHundredth, TradeMarginCalculator.calcProfitForSide(eu, true, 0.29, ask, ask + 100 * point),
                Math.abs(perHundredth) / 10);

        // SL/TP distance: at least the stops level (10 points) from the opening price.
        assertTrue(TradeMarginCalculator.isStopLossAllowed(eu, true, ask, ask - 10 * point));
        assertFalse(TradeMarginCalculator.isStopLossAllowed(eu, true, ask, ask - 5 * point));
        assertTrue(TradeMarginCalculator.isTakeProfitAllowed(eu, false, bid, bid - 10 * point));
        assertFalse(TradeMarginCalculator.isTakeProfitAllowed(eu, false, bid, bid + 10 * point));

        // Margin grows with the volume; the free margin it needs buys back that volume (in 0.01 lots).
        double oneLot = TradeMarginCalculator.calcMarginForVolume(eu, true, 1.0, ask);
        assertTrue(oneLot > 0);
        assertEquals(2 * oneLot, TradeMarginCalculator.calcMarginForVolume(eu, true, 2.0, ask), 0.01);
        assertEquals(100, TradeMarginCalculator.calcMaxVolumeForPrice(eu, true, ask, oneLot), 1);

        // Pending kinds by target price: 2 buy limit, 4 buy stop, 3 sell limit, 5 sell stop.
        assertEquals(2, TradeMarginCalculator.getPriceZone(eu, true, ask - 50 * point));
        assertEquals(4, TradeMarginCalculator.getPriceZone(eu, true, ask + 50 * point));
        assertEquals(3, TradeMarginCalculator.getPriceZone(eu, false, bid + 50 * point));
        assertEquals(5, TradeMarginCalculator.getPriceZone(eu, false, bid - 50 * point));
    }

    @Test
    public void aSizeOnATenthStepIsValid() {
        WtSymbol symbol = new WtSymbol();
        symbol.setLotMin(0.1);
        symbol.setLotMax(100);
        symbol.setLotStep(0.1);
        assertTrue(TradeMarginCalculator.isValidLotSize(symbol, 1.2));
    }
}
