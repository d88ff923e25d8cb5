/*
 * Stand-in for Huawei HMS's HmsInstanceId (com.huawei.hms.aaid), which no registry here serves.
 * A push token is made on this machine, one per app id and scope, and kept in SharedPreferences
 * until deleteToken. An app id is required, as with the real service.
 */
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hms.common.ApiException;

import java.util.UUID;

public class HmsInstanceId {
    private static final String PREFS = "hms-instance-id";

    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws ApiException {
        if (appId == null || appId.isEmpty()) {
            throw new ApiException(907135000, "app id is missing: no agconnect-services.json client/app_id");
        }
        String key = appId + "/" + scope;
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = sp.getString(key, null);
        if (token == null) {
            token = (UUID.randomUUID().toString() + UUID.randomUUID().toString()).replace("-", "");
            sp.edit().putString(key, token).apply();
        }
        return token;
    }

    public void deleteToken(String appId, String scope) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(appId + "/" + scope).apply();
    }
}
