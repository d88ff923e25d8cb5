/*
 * Checks three CurrencySymbolUtils conversions: volume to lots and lot text, a timestamp to its
 * local day start, and milliseconds to seconds. The static locale is saved per instance and
 * restored after each test because it is shared.
 */
package watt.app.android.shared;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;

import watt.app.android.AppEnvironment;
import watt.app.android.utils.CurrencySymbolUtils;

/**
 * Trade volumes come in hundredths of a lot; day starts are local midnight.
 */
public class VolumeAndTimeConversionTest {

    private final String savedLocale = AppEnvironment.locale;

    @After
    public void restoreLocale() {
        AppEnvironment.locale = savedLocale;
    }

    @Test
    public void volumeIsShownInLots() {
        AppEnvironment.locale = "en_US";
        // 150 / 100 = 1.5. The delta of 0 requires an exact match.
        assertEquals(1.5, CurrencySymbolUtils.toLots(150), 0);
        assertEquals(0.01, CurrencySymbolUtils.toLots(1), 0);
        // 250 hundredths is 2.5 lots, shown with two decimals as 2.50.
        assertEquals("2.50", CurrencySymbolUtils.formatVolume(250));
    }

    @Test
    public void dayStartIsLocalMidnight() {
        Calendar moment = Calendar.getInstance();
        moment.set(2024, Calendar.MARCH, 5, 17, 42, 10);
        Calendar midnight = Calendar.getInstance();
        // Both calendars use the default time zone, so the day start and the fields read back
        // agree on local time.
        midnight.setTimeInMillis(CurrencySymbolUtils.getDayStart(moment.getTimeInMillis()));
        assertEquals(5, midnight.get(Calendar.DAY_OF_MONTH));
        assertEquals(0, midnight.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, midnight.get(Calendar.MINUTE));
        assertEquals(0, midnight.get(Calendar.MILLISECOND));
        // 1,700,000,123,456 ms / 1000 = 1,700,000,123 s, and the 456 ms remainder is dropped.
        assertEquals(1_700_000_123L, CurrencySymbolUtils.toSeconds(1_700_000_123_456L));
    }
}
