package com.pelrivio.webapi.trade;

import android.content.Context;

/** The older trading screens' handle on the trade requests, made per screen. */
public class TradeApi {

    private final Context context;

    public TradeApi(Context context) {
        this.context = context;
    }
}
