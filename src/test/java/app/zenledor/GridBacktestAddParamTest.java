package app.zenledor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Map;
import java.util.TimeZone;

import org.junit.Test;

/**
 * The backtest form's rules: a valid request is sent with its period widened to whole days in the
 * user's zone; a period over 31 days and crossed termination prices are refused before any request.
 */
public class GridBacktestAddParamTest {

    // 2024-03-10 12:30:00 UTC and 2024-03-20 08:00:00 UTC, in epoch seconds.
    private static final long START = 1710073800L;
    private static final long END = 1710921600L;

    private static GridBacktestAddParam param(long endTime, String stopUpper, String stopLower) {
        return new GridBacktestAddParam("token", null, 100001L, "LocalTrade-Demo", 1, "EURUSD", "", 10, 1, 5,
                "1.2000", "1.1000", 0, "0", "0", 0L, stopUpper, stopLower, "0", "0",
                START, endTime, 60, "10000");
    }

    @Test
    public void validRequestCoversWholeDaysInTheUsersZone() {
        GridBacktestAddParam p = param(END, "0", "0");
        assertNull(p.validate(key -> key));
        Map<String, String> sent = p.toParamMap(TimeZone.getTimeZone("UTC"));
        assertEquals("1710028800", sent.get("start_time")); // 2024-03-10 00:00 UTC
        assertEquals("1710979140", sent.get("end_time"));   // 2024-03-20 23:59 UTC
        assertEquals("EURUSD", sent.get("standard_code"));  // a blank standard code falls back to the symbol
    }

    @Test
    public void tooLongPeriodAndCrossedTerminationPricesAreRefused() {
        assertEquals("grid_backtest_val_span", param(START + 32L * 86400L, "0", "0").validate(key -> key));
        assertEquals("CreateGridPage_CreateGridErrorTips_6", param(END, "1.1000", "1.2000").validate(key -> key));
    }
}
