/*
 * Stand-in for ShareSDK's entry class (cn.sharesdk.framework), which no registry here serves.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    private static volatile boolean running;

    public static void initSDK(Context context) {
        running = true;
    }

    public static void stopSDK(Context context) {
        running = false;
    }

    public static boolean isRunning() {
        return running;
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
