package watt.app.android.activities.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.pelrivio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.api.BackendTestBase;
import app.session.UserLoginHelper;
import watt.app.android.MyApplication;
import watt.app.android.activities.me.activity.BrokerLoginActivity;
import watt.app.android.start.NewProcessRunner;

/**
 * The broker detail screen for a server's broker: a signed-in user taps "bind account" and reaches
 * the broker login screen for that broker.
 */
@RunWith(NewProcessRunner.class)
@Config(application = MyApplication.class)
public class ChooseOpeningBrokerTest extends BackendTestBase {

    @Test
    public void bindAccountOpensTheBrokerLogin() throws Exception {
        UserLoginHelper.completeLogin(newUser("finder" + System.nanoTime() + "@example.com", "secret12"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChooseOpeningBrokerActivity.class);
        open.putExtra("title", "LocalTrade");
        open.putExtra("server_name", "LocalTrade-Demo");
        ChooseOpeningBrokerActivity screen = Robolectric.buildActivity(ChooseOpeningBrokerActivity.class, open).setup().get();
        assertEquals("LocalTrade", ((TextView) screen.findViewById(R.id.tv_choose_open_broker_name)).getText().toString());

        screen.findViewById(R.id.tvBtn_choose_open_broker_bind_account).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BrokerLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
