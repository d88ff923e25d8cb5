/*
 * Builds the credentials API client, a zbe, from the connection arguments and the ProxyOptions
 * passed as options.
 */
package app.auth;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.e;
import com.google.android.gms.internal.auth_api.zbe;

final class CredentialsClientBuilder extends a_2.a_3 {
    public final a_2.f_2 buildClient(Context context, Looper looper, com.google.android.gms.common.internal.f_2 clientSettings, Object obj, e.b_2 connectionCallbacks, e.c_2 failedListener) {
        // Any options object other than ProxyOptions fails here with ClassCastException; null
        // passes through the cast.
        ProxyOptions proxyOptions = (ProxyOptions) obj;
        return new zbe(context, looper, clientSettings, proxyOptions, connectionCallbacks, failedListener);
    }
}
