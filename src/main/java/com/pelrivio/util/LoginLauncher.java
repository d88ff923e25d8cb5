package com.pelrivio.util;

import android.content.Context;
import android.content.Intent;

import watt.app.android.activities.me.activity.LoginActivity;

/** Sends the user to sign in, on the app's login screen. */
public final class LoginLauncher {

    private LoginLauncher() {
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
