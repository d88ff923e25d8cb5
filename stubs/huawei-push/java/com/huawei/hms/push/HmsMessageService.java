/*
 * Stand-in for Huawei HMS's HmsMessageService (com.huawei.hms.push), which no registry here
 * serves: the service that receives push messages and new tokens. With no push server here, a
 * test hands it a RemoteMessage (built with RemoteMessage.Builder) through onMessageReceived.
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    public void onTokenError(Exception e) {
    }
}
