package com.pelrivio.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelrivio.forexproduct.account.OpenAccountTipsAcitivity;

import watt.app.android.activities.me.activity.LoginActivity;

/** Sends the user to sign in, on the app's login screen. */
public final class LoginLauncher {

    private LoginLauncher() {
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /** Goes on to trade once the user is signed in and has a forex account. */
    public interface TradeConfirmCallback {
        void onConfirmed();
    }

    /**
     * A signed-in user with a forex account goes on; one without an account is shown how to open
     * one; anyone else is sent to sign in.
     */
    public static void checkLogin(Activity activity, MyPrefs prefs, TradeConfirmCallback callback) {
        if (!prefs.isLogin().get()) {
            launch(activity);
        } else if (prefs.forexAccountId().get() > 0) {
            callback.onConfirmed();
        } else {
            activity.startActivity(new Intent(activity, OpenAccountTipsAcitivity.class));
        }
    }
}
