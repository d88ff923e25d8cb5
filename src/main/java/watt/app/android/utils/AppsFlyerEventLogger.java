/*
 * Sends a named event to AppsFlyer with the application context, attaching one static parameter
 * map that nothing in this class fills.
 */
package watt.app.android.utils;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

import watt.app.android.MyApplication;

public class AppsFlyerEventLogger {

    private static String tag = "AppsFlyerAnalysisUtils";


    private static final Map eventParams = new HashMap();

    public static void logEvent(String event) {

        AppsFlyerLib.getInstance().logEvent(MyApplication.getInstance().getApplicationContext(), event, eventParams);
    }
}
