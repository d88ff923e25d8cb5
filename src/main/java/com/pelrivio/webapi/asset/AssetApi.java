/*
 * Fetches the user's asset totals and held products with GET requests and turns each reply into a
 * Gson bean. Both public methods go through get, which adds the stored user key and joins the path
 * onto the server base URL. A reply that parses goes to the success listener; malformed JSON and
 * failed requests both go to the error listener as Volley errors, so a screen handles them the
 * same way as Volley replies.
 */
package com.pelrivio.webapi.asset;

import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelrivio.util.MyPrefs;
import com.pelrivio.webapi.ApiEndpoints;
import com.pelrivio.webapi.asset.bean.HoldAssetBean;
import com.pelrivio.webapi.asset.bean.HoldAssetDetailBean;

import cz.msebera.android.httpclient.Header;

/**
 * The user's holdings: the totals ({@link HoldAssetBean}) and the products held
 * ({@link HoldAssetDetailBean}); each answer reaches the screen's Volley listener already parsed.
 */
public class AssetApi {

    /**
     * One Gson shared by all instances.
     */
    private static final Gson GSON = new Gson();

    private final AsyncHttpClient client = new AsyncHttpClient();
    /**
     * Read on each request, so a user key stored after construction is still sent.
     */
    private final MyPrefs prefs;

    public AssetApi(Context context) {
        prefs = new MyPrefs(context);
    }

    public void getHoldAsset(Response.Listener listener, Response.ErrorListener errorListener) {
        get("asset/holdAsset", HoldAssetBean.class, listener, errorListener);
    }

    public void getHoldAssetDetails(Response.Listener listener, Response.ErrorListener errorListener) {
        get("asset/holdAssetDetail", HoldAssetDetailBean.class, listener, errorListener);
    }

    /**
     * The listeners are raw types, so onResponse takes the bean as Object and the caller casts it
     * to the type it asked for.
     */
    @SuppressWarnings("unchecked")
    private void get(String path, final Class<?> type, final Response.Listener listener,
                     final Response.ErrorListener errorListener) {
        RequestParams params = new RequestParams();
        // Without a stored user key the request goes out with no parameters.
        if (prefs.userKey().get() != null) {
            params.put("userKey", prefs.userKey().get());
        }
        // The path is joined straight onto the base from getServerUrl, with no separator added.
        client.get(ApiEndpoints.getServerUrl() + path, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String body) {
                Object bean;
                try {
                    // Gson returns null for an empty body, so the success listener can receive
                    // null.
                    bean = GSON.fromJson(body, type);
                } catch (JsonSyntaxException e) {
                    // Malformed JSON is reported as a ParseError and the success listener is not
                    // called.
                    errorListener.onErrorResponse(new ParseError(e));
                    return;
                }
                listener.onResponse(bean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
                // Error statuses and network failures are wrapped with their cause; the body text
                // is not passed on.
                errorListener.onErrorResponse(new VolleyError(error));
            }
        });
    }
}
