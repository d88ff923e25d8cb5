/*
 * Classifies the active network as Wi-Fi, cellular or none, using ConnectivityManager and the
 * capabilities of the active network.
 */
package watt.framework.ui.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public class NetworkUtils {
    public static NETWORKTYPE getNetworkType(Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final Network network = cm.getActiveNetwork();
        if (network != null) {
            final NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
            if (networkCapabilities != null) {
                // Wi-Fi is checked first, so a network reporting both transports is WIFI. Other
                // transports, such as Ethernet or a VPN without these, fall through to NONE.
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    // wifi
                    return NETWORKTYPE.WIFI;
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    // 蜂窝数据
                    return NETWORKTYPE.CELLULAR;
                }
            }
        }
        return NETWORKTYPE.NONE;
    }

    /**
     * Availability here means only "active Wi-Fi or cellular transport", so other transports count
     * as unavailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != NETWORKTYPE.NONE;
    }

    public enum NETWORKTYPE {
        NONE,
        WIFI,
        CELLULAR
    }
}
