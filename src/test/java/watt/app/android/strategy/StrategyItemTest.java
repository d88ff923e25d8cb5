package watt.app.android.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * How an AI strategy is read from the strategy server: snake_case keys, levels and signals sent as
 * JSON text, confidence from the score, and the reward-to-risk ratio.
 */
public class StrategyItemTest {

    @Test
    public void readsSnakeCaseAndTextFallbacks() {
        List<StrategyItem> items = StrategyItem.Companion.parseList(JsonParser.parseString("[{"
                + "\"id\": 7, \"created_time\": 1765860000000, \"symbol\": \"EURUSD\", \"symbol_code\": \"EURUSD\","
                + "\"market_status\": \"open\", \"market_summary\": \"range\", \"provider\": \"AI\", \"strategy_name\": \"EURUSD\","
                + "\"strategy_reason\": \"pullback\", \"strategy_type\": \"2\", \"confidence\": 0, \"score\": 0.72,"
                + "\"support_levels_str\": \"[\\\"1.08\\\", \\\"x\\\", 1.07]\", \"resistance_levels_list\": [1.09, 1.1],"
                + "\"trading_signal_str\": \"[{\\\"direction\\\": \\\"long\\\", \\\"entry\\\": 100, \\\"stop_loss\\\": 95,"
                + " \\\"take_profit\\\": 110, \\\"reason\\\": \\\"r\\\", \\\"signal_name\\\": \\\"s\\\"}]\"},"
                + " 3]"));

        // The non-object entry is skipped.
        assertEquals(1, items.size());
        StrategyItem item = items.get(0);
        assertEquals(2, item.getEffectiveType());
        // Non-numeric level text is dropped; numbers and numeric strings are kept.
        assertEquals(Arrays.asList(1.08, 1.07), item.getSupportLevels());
        assertEquals(Arrays.asList(1.09, 1.1), item.getResistanceLevels());
        assertTrue(item.getSignal().isBullish());
        assertEquals("limit", item.getSignal().getOrderType());
        // A zero confidence gives way to the score, a 0..1 fraction.
        assertEquals(Integer.valueOf(72), item.getConfidencePercent());
        assertEquals(2.0, item.riskReward(), 1e-9);
        assertTrue(item.hasRequiredFields());
        assertFalse(item.getCompleted());
    }

    @Test
    public void closedStatusAndFlatStop() {
        StrategyItem item = StrategyItem.Companion.fromJson(JsonParser.parseString("{\"status\": \" Take_Profit\","
                + "\"tradingSignal\": {\"direction\": \"sell\", \"entry\": 1.5, \"stopLoss\": 1.5, \"takeProfit\": 1.4}}")
                .getAsJsonObject());
        assertTrue(item.getCompleted());
        assertFalse(item.getSignal().isBullish());
        // A stop at the entry price has no risk, so there is no ratio.
        assertNull(item.riskReward());
        assertFalse(item.hasRequiredFields());
    }
}
