/*
 * Sets the static locale field on AppEnvironment and compares the strings that NumberFormatUtils
 * and HomeFormatter return. The field is saved when each test instance is created and put back
 * after each test, because it is static state shared with other tests. It runs on plain JUnit,
 * without the Android runner.
 */
package watt.app.android.shared;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import watt.app.android.AppEnvironment;
import watt.app.android.activities.home.HomeFormatter;
import watt.app.android.utils.NumberFormatUtils;

/**
 * Prices and amounts are shown with a fixed count of decimals, rounded half up, and the decimal
 * separator of the app language.
 */
public class NumberFormattingTest {

    private final String savedLocale = AppEnvironment.locale;

    @After
    public void restoreLocale() {
        AppEnvironment.locale = savedLocale;
    }

    @Test
    public void priceDigitsAndSeparatorFollowTheLanguage() {
        AppEnvironment.locale = "en_US";
        // 1.234567 to five places: the sixth digit, 7, rounds the fifth, 6, up to 7, giving
        // 1.23457.
        assertEquals("1.23457", NumberFormatUtils.formatDecimal(1.234567 + "", 5));
        assertEquals("12.35", NumberFormatUtils.formatAmount(12.346));

        AppEnvironment.locale = "de_DE";
        assertEquals("1,23457", NumberFormatUtils.formatDecimal(1.234567 + "", 5));
        // formatValue pads 0.5 to two decimals.
        assertEquals("0,50", NumberFormatUtils.formatValue(0.5));
        assertEquals(",", NumberFormatUtils.getDecimalSeparator());
    }

    @Test
    public void priceTextOnAHalfRoundsUpLikeTheNumber() {
        AppEnvironment.locale = "en_US";
        // The text 1.123445 ends in 5 at the sixth place. Rounding half up gives 1.12345, not
        // 1.12344.
        assertEquals("1.12345", NumberFormatUtils.formatDecimal(1.123445 + "", 5));
    }

    @Test
    public void unreadableTextAndNaNGiveNoNumber() {
        AppEnvironment.locale = "en_US";
        assertEquals("", NumberFormatUtils.format("abc", 2));
        // Unreadable text gives an empty string, while NaN gives zeros at the asked precision.
        assertEquals("0.00", NumberFormatUtils.format(Double.NaN, 2));
    }

    @Test
    public void forintAmountOnHomeCarriesTheForintSign() {
        // The language "en" is passed in directly, and 1234.5 comes back with two decimals and no
        // grouping separator.
        assertEquals("Ft1234.50", HomeFormatter.INSTANCE.formatAmountWithCurrency("1234.5", "HUF", "en"));
    }
}
