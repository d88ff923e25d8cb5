/*
 * Checks CurrencyConverter's grid math on the range 1.0 to 2.0 with 4 grids, where the step (2.0 -
 * 1.0) / 4 = 0.25 gives the levels 1.0, 1.25, 1.5, 1.75 and 2.0. The last argument picks the grid
 * type, read by these tests as 1 long, 2 short and 0 neutral. A symbol meta with a lower-case
 * calculation currency resolves to its upper-case code.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import app.currency.AutoTradeSymbolMeta;
import app.currency.CurrencyConverter;

/**
 * The levels the grid preview draws: an arithmetic grid between the lowest and highest price, buy levels
 * for a long grid, sell levels for a short one, split at the middle for a neutral one.
 */
public class AutoTradeGridLevelsTest {
    private static final CurrencyConverter GRID = CurrencyConverter.INSTANCE;

    @Test
    public void longGridBuysFromTheLowestPriceUp() {
        // Long: the four levels below the top are price levels, there are no offset levels, and
        // calculateLevel gives the top, 2.0.
        assertLevels(Arrays.asList(1.0, 1.25, 1.5, 1.75), GRID.buildPriceLevels(1.0, 2.0, 4, 1));
        assertTrue(GRID.buildOffsetLevels(1.0, 2.0, 4, 1).isEmpty());
        assertEquals(2.0, GRID.calculateLevel(1.0, 2.0, 4, 1), 1e-9);
    }

    @Test
    public void shortGridSellsUpToTheHighestPrice() {
        assertTrue(GRID.buildPriceLevels(1.0, 2.0, 4, 2).isEmpty());
        assertLevels(Arrays.asList(1.25, 1.5, 1.75, 2.0), GRID.buildOffsetLevels(1.0, 2.0, 4, 2));
        assertEquals(1.0, GRID.calculateLevel(1.0, 2.0, 4, 2), 1e-9);
    }

    @Test
    public void neutralGridSplitsAtTheMiddleAndAnEmptyRangeHasNoLevels() {
        // Neutral: the middle, 1.5, is in neither list; the price levels are the two below it and
        // the offset levels the two above.
        assertLevels(Arrays.asList(1.0, 1.25), GRID.buildPriceLevels(1.0, 2.0, 4, 0));
        assertLevels(Arrays.asList(1.75, 2.0), GRID.buildOffsetLevels(1.0, 2.0, 4, 0));
        assertEquals(1.5, GRID.calculateLevel(1.0, 2.0, 4, 0), 1e-9);
        // A reversed range, lowest 2.0 above highest 1.0, yields no levels.
        assertTrue(GRID.buildPriceLevels(2.0, 1.0, 4, 1).isEmpty());
    }

    @Test
    public void aNonForexSymbolResolvesToItsCalculationCurrency() {
        AutoTradeSymbolMeta gold = new AutoTradeSymbolMeta("GOLD#", "XAUUSD", "XAUUSD", "XAU / USD", "XAU,GOLD", true, 2,
                0.01, 0.01, 1.0, 100.0, 1, "usd", "XAU", 0.01, 100.0, 0.01, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0);
        // The meta holds "usd" and "XAU" among its currency fields; the expected answer is the
        // upper-cased USD.
        assertEquals("USD", GRID.resolveCode(gold));
    }

    /**
     * Compares element by element within 1e-9, so floating-point rounding in computed levels
     * doesn't fail the test.
     */
    private static void assertLevels(List<Double> expected, List<Double> actual) {
        assertEquals(expected.size(), actual.size());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i), actual.get(i), 1e-9);
        }
    }
}
