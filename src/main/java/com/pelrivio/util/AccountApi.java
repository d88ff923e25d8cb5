package com.pelrivio.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelrivio.bean.ForexInfoBean;
import com.pelrivio.bean.forex.ForexMinLineBean;
import com.pelrivio.webapi.ApiEndpoints;

import cz.msebera.android.httpclient.Header;

/**
 * The older app's requests to its server ({@link ApiEndpoints}), over AsyncHttpClient; each
 * answer is parsed from JSON into the bean the callback takes.
 */
public final class AccountApi {

    private static final Gson GSON = new Gson();

    private AccountApi() {
    }

    /** Bars of a symbol: count bars of type minutes up to time (Unix seconds). */
    public static AsyncHttpClient requestForexInfo(String baseUrl, String symbol, int count, String time,
                                                   String type, ResultCallback<ForexInfoBean> callback) {
        RequestParams params = new RequestParams();
        params.put("symbol", symbol);
        params.put("count", count);
        params.put("time", time);
        params.put("type", type);
        String base = TextUtils.isEmpty(baseUrl) ? ApiEndpoints.getServerUrl() : baseUrl;
        return get(base + "forex/kline", params, ForexInfoBean.class, callback);
    }

    /** The day's minute line of a symbol. */
    public static AsyncHttpClient requestMinLineData(String symbol, ResultCallback<ForexMinLineBean> callback) {
        RequestParams params = new RequestParams();
        params.put("symbol", symbol);
        return get(ApiEndpoints.getServerUrl() + "forex/minline", params, ForexMinLineBean.class, callback);
    }

    private static <T> AsyncHttpClient get(String url, RequestParams params, final Class<T> type,
                                           final ResultCallback<T> callback) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String body) {
                T bean;
                try {
                    bean = GSON.fromJson(body, type);
                } catch (RuntimeException e) {
                    callback.onFailure(e.getMessage());
                    return;
                }
                if (bean == null) {
                    callback.onFailure("empty answer");
                } else {
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
                callback.onFailure(error != null ? error.getMessage() : "HTTP " + statusCode);
            }
        });
        return client;
    }
}
