/*
 * Stand-in for the Facebook SDK's AppLinkData (com.facebook.applinks); see FacebookSdk. Reads an
 * App Link from the launching intent: the "al_applink_data" bundle extra with its "target_url",
 * or none.
 */
package com.facebook.applinks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class AppLinkData {
    private final Uri targetUri;
    private final Bundle argumentBundle;

    private AppLinkData(Uri targetUri, Bundle argumentBundle) {
        this.targetUri = targetUri;
        this.argumentBundle = argumentBundle;
    }

    public static AppLinkData createFromAlApplinkData(Intent intent) {
        if (intent == null) {
            return null;
        }
        Bundle applinkData = intent.getBundleExtra("al_applink_data");
        if (applinkData == null) {
            return null;
        }
        String target = applinkData.getString("target_url");
        return new AppLinkData(target == null ? null : Uri.parse(target), applinkData);
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    public Bundle getArgumentBundle() {
        return argumentBundle;
    }
}
