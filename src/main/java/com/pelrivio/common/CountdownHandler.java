package com.pelrivio.common;

import android.os.Handler;
import android.os.Looper;

/** The main-thread handler that drives a screen's resend countdown through the screen's callback. */
public class CountdownHandler extends Handler {

    public CountdownHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
