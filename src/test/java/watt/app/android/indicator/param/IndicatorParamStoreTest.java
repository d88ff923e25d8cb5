/*
 * Checks the editing path from a ParamSession to IndicatorSettingsStore. Each edit is parsed and
 * range-checked per field, and save returns false when the only edit was rejected. buildConfig
 * rebuilds the typed config from the saved values. For market sessions, switching off the last
 * included market is refused.
 */
package watt.app.android.indicator.param;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import watt.app.android.indicator.config.GlobalSessionsConfig;
import watt.app.android.indicator.config.MAConfig;
import watt.framework.ui.utils.Utils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the store needs no app start
public class IndicatorParamStoreTest {

    @Before
    public void setUp() {
        // Gives Utils the test application before each test uses the store.
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void editedPeriodsAreCheckedSavedAndBuiltIntoTheConfig() {
        ParamSession session = new ParamSession(IndicatorSpecs.movingAverage);
        // 501 is over the field's range, so it comes back as OutOfRange and leaves nothing to
        // save.
        assertTrue(session.setFromText("ma2", "501") instanceof ParseResult.OutOfRange);
        assertFalse(session.save());

        // Surrounding spaces are trimmed, so " 30 " parses as 30.
        assertEquals(new ParseResult.Valid(30), session.setFromText("ma2", " 30 "));
        assertTrue(session.isChanged());
        assertTrue(session.save());

        MAConfig config = (MAConfig) IndicatorSettingsStore.buildConfig(IndicatorSpecs.movingAverage);
        assertEquals(30, config.getMa2());
        // ma1 was never edited, so it keeps 5.
        assertEquals(5, config.getMa1());
        assertTrue(IndicatorSettingsStore.hasStoredValues("MA"));
    }

    @Test
    public void theLastShownMarketCannotBeSwitchedOff() {
        ParamSession session = new ParamSession(IndicatorSpecs.sessions);
        assertEquals(new ParseResult.Valid(false), session.setValue("includeNewYork", false));
        assertEquals(new ParseResult.Valid(false), session.setValue("includeLondon", false));
        // With New York and London already off, Tokyo is the last one shown, so switching it off
        // is refused with LimitReached.
        assertTrue(session.setValue("includeTokyo", false) instanceof ParseResult.LimitReached);
        assertTrue(session.save());

        GlobalSessionsConfig config = (GlobalSessionsConfig) IndicatorSettingsStore.buildConfig(IndicatorSpecs.sessions);
        assertTrue(config.getIncludeTokyo());
        assertFalse(config.getIncludeNewYork());
    }
}
