package com.pelrivio.forexproduct.util;

/** Drops the cached chart data ({@link ForexDataCache}) when a trading screen is left. */
public final class ForexCacheUtil {

    private ForexCacheUtil() {
    }

    public static void clear() {
        ForexDataCache.getInstance().clear();
    }

    public static void clearCache() {
        clear();
    }

    public static void release() {
        clear();
    }
}
