/*
 * Builds martingale preview inputs around one fixed reference price, with ask 2000.50 and bid
 * 2000.00, and runs LadderCalculator.calculate on them. The tests then check the level prices, the
 * order volumes and the totals of the returned snapshot. The helper varies only direction,
 * multiplier and the volume limit; the last test builds its own input to change the starting
 * volume.
 */
package app.currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The martingale preview's ladder: level prices step away from the entry price by the price step
 * (down for a buy, up for a sell), volumes grow by the multiplier and stop at the order limit.
 */
public class LadderCalculatorTest {

    /**
     * Direction 1 is used as a buy and 2 as a sell here; the starting volume is 0.01 and four
     * levels are requested.
     */
    private static MartingalePreviewSnapshot ladder(int direction, double multiplier, double maxOrderVolume) {
        MartingaleReferencePriceSnapshot price = new MartingaleReferencePriceSnapshot(
                0.0, 2000.50, 2000.00, 0.0, 0.0, 0.0, 0.0, 2, 0.01);
        MartingalePreviewInput input = new MartingalePreviewInput(
                "XAUUSD", direction, 0.01, maxOrderVolume, multiplier, 100, 4, 50.0, 200.0,
                null, null, null, null, null, Collections.emptyList(), price);
        return LadderCalculator.INSTANCE.calculate(input);
    }

    @Test
    public void buyLevelsStepDownFromTheAskAndVolumesDoubleUpToTheLimit() {
        MartingalePreviewSnapshot snapshot = ladder(1, 2.0, 0.05);
        List<MartingalePreviewOrder> orders = snapshot.getOrders();
        // The result has four orders, one for each level asked for in the input.
        assertEquals(4, orders.size());
        double[] prices = {2000.50, 1999.50, 1998.50, 1997.50};
        // Doubling from 0.01 gives 0.01, 0.02, 0.04, 0.08; the 0.05 limit caps the last one, and
        // only the first order opens at once.
        double[] volumes = {0.01, 0.02, 0.04, 0.05};
        for (int i = 0; i < 4; i++) {
            assertEquals(prices[i], orders.get(i).getPrice(), 1e-9);
            assertEquals(volumes[i], orders.get(i).getVolume(), 1e-9);
            assertEquals(i == 0, orders.get(i).getOpenImmediately());
        }
        // Traced: 0.01 + 0.02 + 0.04 + 0.05 = 0.12, the sum after the cap.
        assertEquals(0.12, snapshot.getMaxCumulativeVolume(), 1e-9);
        assertFalse(snapshot.hasInvalidLots());
    }

    @Test
    public void sellLevelsStepUpFromTheBidAndAMultiplierBelowOneKeepsTheVolume() {
        // With a 0.0 limit the volumes still grow in the last test, so zero acts as no cap here.
        List<MartingalePreviewOrder> orders = ladder(2, 0.5, 0.0).getOrders();
        assertEquals(2000.00, orders.get(0).getPrice(), 1e-9);
        // Three steps of 1.00 up from the bid of 2000.00 give 2003.00 for a sell.
        assertEquals(2003.00, orders.get(3).getPrice(), 1e-9);
        for (MartingalePreviewOrder order : orders) {
            // A multiplier below one never shrinks the volume; every level keeps 0.01.
            assertEquals(0.01, order.getVolume(), 1e-9);
        }
        // The fourth order, placed above the entry, must have a positive distance.
        assertTrue(orders.get(3).getDistancePoints() > 0);
    }

    @Test
    public void aTenPercentMultiplierGrowsHalfALotToFiftyFiveHundredths() {
        MartingaleReferencePriceSnapshot price = new MartingaleReferencePriceSnapshot(
                0.0, 2000.50, 2000.00, 0.0, 0.0, 0.0, 0.0, 2, 0.01);
        MartingalePreviewInput input = new MartingalePreviewInput(
                "XAUUSD", 1, 0.50, 0.0, 1.1, 100, 4, 50.0, 200.0,
                null, null, null, null, null, Collections.emptyList(), price);
        List<MartingalePreviewOrder> orders = LadderCalculator.INSTANCE.calculate(input).getOrders();
        // Traced: 0.50 → 0.55 → 0.605 shown as 0.61 → 0.671 shown as 0.68, so each level grows
        // from the previous shown volume and rounds up to 0.01; compounding 0.50 × 1.1³ = 0.6655
        // would give 0.67 instead.
        double[] volumes = {0.50, 0.55, 0.61, 0.68};
        for (int i = 0; i < 4; i++) {
            assertEquals(volumes[i], orders.get(i).getVolume(), 1e-9);
        }
    }
}
