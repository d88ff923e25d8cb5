package com.pelrivio.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.util.List;

/**
 * Sets up the web screen's WebView: JavaScript on, pages kept in the history, the page title in
 * the title bar, load progress to the progress bar, file inputs through the system chooser, and a
 * key and value (the H5 sign-in) handed to each page's localStorage.
 */
class WebViewHelper {

    /** The request code of the file chooser, which the screen's onActivityResult answers. */
    static final int FILE_CHOOSER_REQUEST = 10;

    private final FileChromeClient chromeClient = new FileChromeClient();
    private Activity activity;
    private WebView webView;
    private TextView titleView;
    private WebViewJavascriptBridge.ProgressListener progressListener;
    private String key;
    private String value;

    void init(Activity activity, WebView webView, TextView titleView,
              WebViewJavascriptBridge.ProgressListener progressListener, final List<String> history) {
        this.activity = activity;
        this.webView = webView;
        this.titleView = titleView;
        this.progressListener = progressListener;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (!history.contains(url)) {
                    history.add(url);
                }
                if (key != null && value != null) {
                    view.evaluateJavascript("window.localStorage.setItem('" + key + "','" + value + "')", null);
                }
            }
        });
    }

    /** The title view that shows the page title; null lets go of it. */
    void bindView(Object view) {
        titleView = view instanceof TextView ? (TextView) view : null;
    }

    void setKey(String key) {
        this.key = key;
    }

    void setValue(String value) {
        this.value = value;
    }

    FileChromeClient getChromeClient() {
        return chromeClient;
    }

    /** Reports progress and titles, and opens the system chooser for a page's file input. */
    class FileChromeClient extends WebChromeClient {
        private ValueCallback<Uri> uploadMessage;
        private ValueCallback<Uri[]> uploadCallbackAboveL;
        private String cameraPhotoPath;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressListener != null) {
                progressListener.onProgressChanged(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (titleView != null) {
                titleView.setText(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            uploadCallbackAboveL = callback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
            activity.startActivityForResult(Intent.createChooser(intent, null), FILE_CHOOSER_REQUEST);
            return true;
        }

        ValueCallback<Uri> getUploadMessage() {
            return uploadMessage;
        }

        ValueCallback<Uri[]> getUploadCallbackAboveL() {
            return uploadCallbackAboveL;
        }

        String getCameraPhotoPath() {
            return cameraPhotoPath;
        }
    }
}
