/*
 * Adds a presenter and an Rx subscription set to BaseActivity. After the base onCreate it applies
 * the requested orientation again and asks the subclass for its presenter. On destroy it
 * unsubscribes everything and, if the first entry of WebViewJavascriptBridge.acs is non-null,
 * clears both acs and that reference.
 */
package com.pelrivio.base;

import android.os.Bundle;

import com.pelrivio.webview.WebViewJavascriptBridge;
import com.pelrivio.webview.WebViewUtilActivity;

import java.lang.ref.WeakReference;

public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {

    protected rx.subscriptions.CompositeSubscription   subscriptions;
    protected P   presenter;

    protected abstract P createPresenter();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(orientation);
        presenter = createPresenter();
    }



    @Override protected void onDestroy() {
        unsubscribeAll();
        WeakReference<WebViewUtilActivity> mWebViewUtilRef = WebViewJavascriptBridge.acs.get(0);
        if (mWebViewUtilRef != null) {
            WebViewJavascriptBridge.acs.clear();
            mWebViewUtilRef.clear();
        }
        super.onDestroy();
    }

    private void unsubscribeAll() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }
}
