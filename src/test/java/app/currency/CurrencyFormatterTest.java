/*
 * Checks CurrencyFormatter.formatAmount: a sign stays in front of the currency symbol, a code is
 * matched regardless of case, an unknown code is appended after the amount, and a passed symbol is
 * used as it is.
 */
package app.currency;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // MyApplication is not in the build yet
public class CurrencyFormatterTest {

    @Test
    public void signStaysInFrontOfTheSymbol() {
        assertEquals("-$33,334.00", CurrencyFormatter.INSTANCE.formatAmount("-33,334.00", "USD"));
        assertEquals("+€5.00", CurrencyFormatter.INSTANCE.formatAmount("+5.00", "eur"));
    }

    @Test
    public void symbolsAndUnknownCodes() {
        assertEquals("$999.99", CurrencyFormatter.INSTANCE.formatAmount("999.99", "$"));
        assertEquals("12.50 XYZ", CurrencyFormatter.INSTANCE.formatAmount("12.50", "xyz"));
        // The dash placeholder comes back unchanged even with a known code.
        assertEquals("--", CurrencyFormatter.INSTANCE.formatAmount("--", "USD"));
    }
}
