package com.pelrivio.webapi;

import watt.app.android.AppEnvironment;

/** Where the older screens' requests go: the app's REST base unless the server was set. */
public final class ApiEndpoints {

    private static String serverUrl;
    private static String newsUrl;

    private ApiEndpoints() {
    }

    public static String getServerUrl() {
        return serverUrl != null ? serverUrl : AppEnvironment.getConfig().getDefaultUrl();
    }

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    /** Where the news and the calendar come from: the server unless a news server was set. */
    public static String getNewsUrl() {
        String url = newsUrl != null ? newsUrl : getServerUrl();
        return url.endsWith("/") ? url : url + "/";
    }

    public static void setNewsUrl(String url) {
        newsUrl = url;
    }
}
