/*
 * Creates the proxy API entry named Auth.PROXY_API with a ProxyClientBuilder and its own g_2, plus
 * a zzbt proxy client; Auth reads both from here.
 */
package app.auth;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.a_2.a_3;
import com.google.android.gms.common.api.a_2.g_2;
import com.google.android.gms.internal.auth.zzbt;

import proxy.ProxyClient;

public final class ProxyApiHolder {

    public static final a_2 proxyApi;
    public static final g_2 noOptions = new g_2();
    private static final a_3 proxyClientBuilder = new ProxyClientBuilder();
    public static final ProxyClient proxyClient;

    static {
        // proxyClientBuilder and noOptions are declared above, so they are set before this runs.
        proxyApi = new a_2("Auth.PROXY_API", proxyClientBuilder, noOptions);
        proxyClient = new zzbt();
    }


}
