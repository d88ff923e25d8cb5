/*
 * Builds MainActivity as a later run and drives its bottom bar by clicking tab views, checking
 * after each click which fragment is visible in the content frame. Clicks go through tap(), which
 * idles the main looper so that fragment transactions are committed before assertShows reads the
 * fragment manager. The other tests call the badge updater directly and press back twice through
 * the dispatcher.
 */
package watt.app.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelrivio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import watt.app.android.MyApplication;
import watt.app.android.activities.MainActivity;
import watt.app.android.activities.home.HomeNativeFragment;
import watt.app.android.activities.market.MarketMainFragment;
import watt.app.android.activities.me.fragment.MeMainFragment;
import watt.app.android.activities.strategy.StrategyNativeFragment;
import watt.app.android.activities.me.activity.LoginActivity;
import watt.app.android.preference.AppSp;

/** The main screen as a guest: its five tabs, the unread badge on Me, and back to leave. */
@RunWith(NewProcessRunner.class)
@Config(application = MyApplication.class)
public class MainScreenTest {
    private MainActivity main;

    @Before
    public void laterRun() {
        // Without clearing the first-run flag, the later-run path these tests expect would not be
        // the one set up.
        AppSp.setInitialSetting(false);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachTabShowsItsFragmentAndTradeAsksAGuestToLogIn() {
        assertShows(HomeNativeFragment.class);
        tap(R.id.pmbb_ll_product);
        assertShows(MarketMainFragment.class);
        tap(R.id.pmbb_ll_strategy);
        assertShows(StrategyNativeFragment.class);
        tap(R.id.pmbb_ll_person);
        assertShows(MeMainFragment.class);
        tap(R.id.pmbb_ll_home);
        assertShows(HomeNativeFragment.class);

        tap(R.id.pmbb_ll_trade);
        // For a guest, the trade tab starts the login screen instead of showing a fragment.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The activity's tab index field is read directly after the trade tap.
        assertEquals(7, main.currentTabIndex);
    }

    @Test
    public void unreadBadgeCountsUpTo99() {
        // The badge text is taken as the second child of the badge container's parent, so it
        // depends on that layout order.
        ViewGroup badged = (ViewGroup) main.findViewById(R.id.pmbb_rl_person_badge).getParent();
        TextView badge = (TextView) badged.getChildAt(1);
        main.updateBadgeCount(5);
        assertEquals("5", badge.getText().toString());
        // 150 is over 99 and is shown as "99+".
        main.updateBadgeCount(150);
        assertEquals("99+", badge.getText().toString());
        // Zero hides the badge rather than showing "0".
        main.updateBadgeCount(0);
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void backTwiceLeaves() {
        main.getOnBackPressedDispatcher().onBackPressed();
        // The first back press leaves the screen open. The second, with no time passing between
        // them, finishes it.
        assertFalse(main.isFinishing());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }

    private void tap(int tab) {
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tab's fragment is the one shown in the frame above the bottom bar, which has room. */
    private void assertShows(Class<? extends Fragment> tab) {
        FrameLayout frame = main.findViewById(R.id.am_fl_content);
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Keeps the last visible fragment whose view sits directly in the frame. If none
            // matches, shown stays null and the next line throws a NullPointerException rather
            // than failing the assertion.
            if (f.isVisible() && f.getView().getParent() == frame) shown = f;
        }
        assertEquals(tab, shown.getClass());
        // The frame is taller than the bar, so the bar has not squeezed the content.
        assertTrue(frame.getHeight() > main.findViewById(R.id.main_bottom_bar).getHeight());
    }
}
