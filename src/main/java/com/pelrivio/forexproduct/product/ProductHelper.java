package com.pelrivio.forexproduct.product;

import android.app.Activity;
import android.content.Intent;

import com.pelrivio.webview.WebViewUtilActivity;

/** Opens a help page of the trading screens in the older app's web screen. */
public final class ProductHelper {

    private ProductHelper() {
    }

    public static void openWebPage(Activity activity, String url) {
        Intent intent = new Intent(activity, WebViewUtilActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
