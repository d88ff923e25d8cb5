/*
 * Gates an action on the trading login. It returns true when MarketDataHelper reports trading
 * enabled; otherwise it starts a login flow and returns false so the caller can stop.
 */
package app.ui;

import android.app.Activity;

import app.currency.MarketDataHelper;

import app.flutter.host.FlutterFullscreenLauncher;

import watt.app.android.activities.base.MyBaseActivity;

public abstract class LoginGuard {

    public static final boolean checkLoggedIn(Activity activity) {
        return requireLogin(activity);
    }

    private static final boolean requireLogin(Activity activity) {
        if (MarketDataHelper.INSTANCE.isTradeEnabled()) {
            return true;
        }
        // Base activities handle the login request themselves, and any other activity falls back
        // to the Flutter login screen; both paths use the same request code.
        MyBaseActivity myBaseActivity = activity instanceof MyBaseActivity ? (MyBaseActivity) activity : null;
        if (myBaseActivity != null) myBaseActivity.requestLogin(9101);
        else FlutterFullscreenLauncher.INSTANCE.openPocketLogin(activity, 9101);
        return false;
    }
}
