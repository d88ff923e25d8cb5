package com.pelrivio.webview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** The open web screens of the older app, which the MVP screens release when they close. */
public final class WebViewJavascriptBridge {

    public static final List<WeakReference<WebViewUtilActivity>> acs = new ArrayList<>();

    private WebViewJavascriptBridge() {
    }

    /** A page's load progress, 0 to 100. */
    public interface ProgressListener {
        void onProgressChanged(int progress);
    }
}
