/*
 * Asks PageRouter for the intent behind "pocketLoginPage" from two contexts. From the application
 * context it must lead to the login screen; from the agreement screen it must lead to
 * registration.
 */
package watt.app.android.activities.me.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.navigation.PageRouter;
import watt.app.android.activities.webview.activity.DisclaimerActivity;

/** The pocket login route opens the native login, and after the user agreement the registration. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PocketLoginRouteTest {

    @Test
    public void theRouteOpensTheNativeScreens() {
        // Built without setup, the agreement activity serves only as the context the router
        // checks.
        DisclaimerActivity agreement = Robolectric.buildActivity(DisclaimerActivity.class).get();

        assertEquals(LoginActivity.class.getName(), PageRouter.createIntent(RuntimeEnvironment.getApplication(), "pocketLoginPage", null).getComponent().getClassName());
        assertEquals(RegisterActivity.class.getName(), PageRouter.createIntent(agreement, "pocketLoginPage", null).getComponent().getClassName());
    }
}
