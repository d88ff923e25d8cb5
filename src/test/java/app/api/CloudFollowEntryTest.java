package app.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import app.session.UserLoginHelper;
import watt.app.android.MyApplication;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.me.fragment.MeMainFragment;
import watt.app.android.flutter.HostFlutterActivity;
import watt.app.android.preference.AppSp;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.start.NewProcessRunner;

/** Copy trading from the Me tab: a signed-in user's tap opens the Flutter page of related signals. */
@RunWith(NewProcessRunner.class)
@Config(application = MyApplication.class)
public class CloudFollowEntryTest extends BackendTestBase {

    @After
    public void signOut() {
        // Tests after this one in the JVM may share its classes: they find no signed-in user and no
        // domain picked from this test's backend.
        UserProfileManager.getInstance().clearUser();
        AppSp.setDomain("");
    }

    @Test
    public void meTabOpensTheCopyTradingPage() throws Exception {
        UserLoginHelper.completeLogin(newUser("follower@example.org", "secret12"));
        // The Me tab, in a screen of the app's base kind as in the main screen.
        MyBaseActivity main = Robolectric.buildActivity(MyBaseActivity.class, new Intent()).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeMainFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(com.pelrivio.R.id.nmaintab4_cl_my_cloud_follow2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HostFlutterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("relatedSignalsPage", next.getStringExtra("host_flutter_route_name"));
    }
}
