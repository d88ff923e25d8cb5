/*
 * A service with no behaviour of its own: any bind attempt throws UnsupportedOperationException.
 */
package com.pelrivio.forexproduct.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MyService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
