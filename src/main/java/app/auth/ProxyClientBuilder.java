/*
 * Builds the proxy API client, a zzbe, from the connection arguments and BundleOptions; unlike the
 * other builders it takes callbacks typed f_2 and o_2 from the common.api.internal package.
 */
package app.auth;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.internal.o_2;
import com.google.android.gms.internal.auth.zzbe;

final class ProxyClientBuilder extends a_2.a_3 {
    public final a_2.f_2 buildClient(Context context, Looper looper, com.google.android.gms.common.internal.f_2 clientSettings, Object obj, com.google.android.gms.common.api.internal.f_2 connectionCallbacks, o_2 failedListener) {
        // Options must be BundleOptions or null, else the cast throws.
        BundleOptions bundleOptions = (BundleOptions) obj;
        return new zzbe(context, looper, clientSettings, bundleOptions, connectionCallbacks, failedListener);
    }
}
