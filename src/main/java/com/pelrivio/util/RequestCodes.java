package com.pelrivio.util;

/** The older screens' request codes and the web pages of the chosen environment. */
public final class RequestCodes {

    /** A symbol picked on the symbol list. */
    public static final int SYMBOL = 1001;
    /** A trade screen that was opened for a result. */
    public static final int TRADE_REQUEST = 1002;

    public static String homeUrl;
    public static String webAppUrl;

    private RequestCodes() {
    }
}
