package watt.app.android.activities.me.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.pelrivio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The trading-settings menu opens the general, standard and advanced settings screens. */
@RunWith(RobolectricTestRunner.class)
public class TradeSettingActivityTest {

    @Test
    public void eachRowOpensItsSettingsScreen() {
        TradeSettingActivity menu = Robolectric.buildActivity(TradeSettingActivity.class).setup().get();

        menu.findViewById(R.id.general_setting).performClick();
        assertEquals(GeneralTradeSettingActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.standard_setting).performClick();
        assertEquals(StandardTradeSettingActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.advanced_setting).performClick();
        assertEquals(AdvancedTradeSettingActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
