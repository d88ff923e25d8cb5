/*
 * Stand-in for Alibaba Cloud Push's PushServiceFactory (com.alibaba.sdk.android.push.noonesdk),
 * which no registry here serves: holds the one CloudPushService of the process.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static volatile CloudPushService service;

    public static synchronized void init(Context context) {
        if (service == null) {
            service = new CloudPushService(context);
        }
    }

    public static CloudPushService getCloudPushService() {
        if (service == null) {
            throw new IllegalStateException("PushServiceFactory.init must be called first");
        }
        return service;
    }
}
