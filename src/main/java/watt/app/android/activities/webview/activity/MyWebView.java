/*
 * Provides a WebView subclass that configures itself in every constructor, then sends page, title,
 * progress and download events to its own clients. loadContent binds the host activity and a
 * PageListener, loads either a URL with language and area headers or inline HTML, and registers a
 * JavaScript bridge object. After each page finishes, a raw bridge script is injected; title
 * events inject another script and resolve the title to report. File uploads flow from
 * onShowFileChooser through an optional camera-permission request and openFileChooser. The results
 * come back through retryFileChooser and handleChooserResult, and deliverFileChooserResult answers
 * and clears the single pending request.
 */
package watt.app.android.activities.webview.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.pelrivio.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.apache.commons.lang3.StringUtils;

import app.webbridge.WebViewBridge;
import watt.app.android.AppEnvironment;
import watt.app.android.MyApplication;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.ThemeUtils;
import watt.framework.ui.utils.RegexUtils;

public class MyWebView extends WebView {
    /**
     * When non-blank, this overrides any title the page reports.
     */
    private String defaultTitle;
    private String currentUrl;
    private String pendingData;
    private PageListener listener;
    private MyBaseActivity activity;
    private String pageTitle;
    /**
     * Pending upload callback from onShowFileChooser; it is cleared each time
     * deliverFileChooserResult runs.
     */
    ValueCallback filePathCallback;
    ValueCallback uploadCallback;
    /**
     * Points at cameraImageFile through the FileProvider while a camera capture is offered;
     * otherwise it is null.
     */
    Uri cameraImageUri;
    private File cameraImageFile;
    /**
     * Set while a camera permission request is outstanding, so that retryFileChooser only acts on
     * a request that this view started.
     */
    private boolean awaitingCameraPermission;
    private WebViewBridge javascriptBridge;

    public MyWebView(Context context) {
        super(unwrapContext(context));
        initSettings(unwrapContext(context));
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(unwrapContext(context), attrs);
        initSettings(unwrapContext(context));
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(unwrapContext(context), attrs, defStyleAttr);
        initSettings(unwrapContext(context));
    }

    @TargetApi(21)
    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(unwrapContext(context), attrs, defStyleAttr, defStyleRes);
        initSettings(unwrapContext(context));
    }

    @Deprecated
    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(unwrapContext(context), attrs, defStyleAttr, privateBrowsing);
        initSettings(unwrapContext(context));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings(Context context) {
        setBackgroundColor(ThemeUtils.getColorByResource(R.color.global_content));
        getSettings().setJavaScriptEnabled(true);
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setSupportMultipleWindows(false);
        getSettings().setDatabaseEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setAllowFileAccess(true);
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        getSettings().setUserAgentString(AppEnvironment.getUserAgent());
        setWebViewClient(new PageClient());
        setWebChromeClient(new ChromeClient());
        setDownloadListener(new DownloadHandler());
    }

    // Context passed to the WebView; currently used unchanged.
    public static Context unwrapContext(Context context) {
        return context;
    }

    // Runs a raw JavaScript resource in the given view.
    private void injectScript(WebView view, int id) {
        InputStream in = null;
        try {
            in = getResources().openRawResource(id);
            // The "\\A" delimiter makes the whole stream a single token, and an empty resource
            // evaluates an empty script.
            Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
            view.evaluateJavascript(s.hasNext() ? s.next() : "", null);
        } catch(Throwable e) {
            Log.e("MyWebView", e.getMessage(), e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    interface PageListener {
        void onTitleReceived(WebView view, String title);
        void onPageStarted(WebView view, String url, Bitmap favicon);
        void onPageFinished(WebView view, String url);
        void onProgressChanged(WebView view, int newProgress);
    }

    private class PageClient extends WebViewClient {
        /**
         * Returning false in both overloads lets the view itself load every navigation instead of
         * handing it to another app.
         */
        @SuppressLint("NewApi")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The bridge script is queued before the listener is told, and it is injected again on
            // every finished page because each new document loses it.
            injectScript(view, R.raw.webviewsjavascriptbridge);
            if (listener != null) {
                listener.onPageFinished(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (listener != null) {
                listener.onPageStarted(view, url, favicon);
            }
            // Records the URL after notifying the listener, so the listener still sees the
            // previous value in currentUrl.
            currentUrl = url;
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Returning true marks console messages as handled, so they are not logged.
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Cancelling resolves the page's alert right away, and the message is then shown
            // natively; this needs the activity set by loadContent.
            result.cancel();
            MyWebView.this.activity.showAlert(message);
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (listener != null) {
                listener.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String incomingTitle) {
            super.onReceivedTitle(view, incomingTitle);

            injectScript(view, R.raw.xm);

            if (StringUtils.isNotBlank(defaultTitle)) {
                pageTitle = defaultTitle;
            } else if (StringUtils.isNotBlank(incomingTitle) && !RegexUtils.isURL(incomingTitle)) {
                pageTitle = incomingTitle;
            } else {
                pageTitle = "";
            }
            if (listener != null) {
                listener.onTitleReceived(view, pageTitle);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Answers any earlier pending request with null first, which also deletes its
            // temporary photo, so only one callback is ever outstanding.
            deliverFileChooserResult(null);
            MyWebView.this.filePathCallback = filePathCallback;
            MyBaseActivity host = activity;
            if (host == null || host.isFinishing() || host.isDestroyed()) {
                // The host is gone, so the request just stored is answered with null at once.
                deliverFileChooserResult(null);
                return true;
            }
            boolean canOpenCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .resolveActivity(host.getPackageManager()) != null;
            // Permission is asked for only when some camera app exists; the chooser then waits for
            // retryFileChooser. Request code 1001 identifies this request.
            if (canOpenCamera && ContextCompat.checkSelfPermission(host,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                awaitingCameraPermission = true;
                ActivityCompat.requestPermissions(host,
                        new String[]{Manifest.permission.CAMERA}, 1001);
            } else {
                MyWebView.this.openFileChooser(canOpenCamera);
            }
            // Always true, which tells the WebView that this class now owns the callback and will
            // answer it.
            return true;
        }
    }

    private void openFileChooser(boolean canOpenCamera) {
        MyBaseActivity host = activity;
        if (host == null || host.isFinishing() || host.isDestroyed()) {
            deliverFileChooserResult(null);
            return;
        }
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");
        Intent chooserIntent = Intent.createChooser(galleryIntent, "\u9009\u62e9\u56fe\u7247");
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Checks again for a camera app, because when retryFileChooser runs after a refused
        // permission, canOpenCamera is false.
        if (canOpenCamera
                && cameraIntent.resolveActivity(host.getPackageManager()) != null) {
            try {
                File cacheDir = new File(host.getCacheDir(), "webview_uploads");
                if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                    throw new IOException("\u65e0\u6cd5\u521b\u5efa\u62cd\u7167\u7f13\u5b58\u76ee\u5f55");
                }
                // The camera writes into a fresh file under the cache directory, shared through a
                // FileProvider whose authority is the package name plus ".webview.fileprovider".
                cameraImageFile = File.createTempFile("photo_", ".jpg", cacheDir);
                cameraImageUri = FileProvider.getUriForFile(host,
                        host.getPackageName() + ".webview.fileprovider", cameraImageFile);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                // The ClipData and grant flags let the camera app write to the content URI.
                cameraIntent.setClipData(ClipData.newRawUri("", cameraImageUri));
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
            } catch (IOException | IllegalArgumentException error) {
                Log.e("MyWebView", "\u65e0\u6cd5\u51c6\u5907\u62cd\u7167\u6587\u4ef6\uff0c\u6539\u7528\u56fe\u7247\u9009\u62e9\u5668", error);
                if (cameraImageFile != null) {
                    cameraImageFile.delete();
                }
                cameraImageFile = null;
                cameraImageUri = null;
            }
        }
        try {
            // Request code 10 identifies this chooser's result when it reaches
            // handleChooserResult.
            host.startActivityForResult(chooserIntent, 10);
        } catch (ActivityNotFoundException error) {
            Log.e("MyWebView", "\u6ca1\u6709\u53ef\u7528\u7684\u56fe\u7247\u9009\u62e9\u5668", error);
            deliverFileChooserResult(null);
        }
    }

    public WebViewBridge getJavascriptBridge() {
        return javascriptBridge;
    }

    /**
     * Fields are read and cleared before any callback runs, so each callback fires at most once
     * and a callback that starts a new chooser finds clean state. The temporary photo survives
     * only when it is the delivered result; a gallery pick or a null result deletes it.
     */
    void deliverFileChooserResult(Uri result) {
        ValueCallback<Uri[]> callback = filePathCallback;
        ValueCallback legacyCallback = uploadCallback;
        filePathCallback = null;
        uploadCallback = null;
        awaitingCameraPermission = false;
        if (cameraImageFile != null && (result == null
                || !result.equals(cameraImageUri))) {
            cameraImageFile.delete();
        }
        cameraImageFile = null;
        cameraImageUri = null;
        if (callback != null) {
            // A null result reaches the page as a cancelled selection rather than an empty array.
            callback.onReceiveValue(result != null ? new Uri[]{result} : null);
        }
        if (legacyCallback != null) {
            legacyCallback.onReceiveValue(result);
        }
    }

    void retryFileChooser(boolean granted) {
        // Does nothing unless a permission request from this view is pending and its callback is
        // still waiting. If permission was not granted, the chooser opens without the camera
        // option.
        if (awaitingCameraPermission && filePathCallback != null) {
            awaitingCameraPermission = false;
            openFileChooser(granted);
        }
    }

    /**
     * A result other than RESULT_OK always delivers null.
     */
    void handleChooserResult(int resultCode, Intent data) {
        Uri result = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                result = data.getData();
                ClipData clipData = data.getClipData();
                // Some pickers return the item only in ClipData, so the first clip item is used
                // when getData is null.
                if (result == null && clipData != null && clipData.getItemCount() > 0) {
                    result = clipData.getItemAt(0).getUri();
                }
            }
            // Camera apps writing to EXTRA_OUTPUT may return no data, so a non-empty photo file
            // counts as the result; a zero-byte file counts as cancelled.
            if (result == null && cameraImageFile != null
                    && cameraImageFile.length() > 0L) {
                result = cameraImageUri;
            }
        }
        deliverFileChooserResult(result);
    }

    public void loadContent(MyBaseActivity activity, PageListener l, String url, String title, String html) {
        this.activity = activity;
        this.listener = l;
        this.currentUrl = url;
        this.pendingData = html;
        this.defaultTitle = title;
        requestFocus();

        // A URL takes precedence over inline HTML; if both are null, nothing is loaded, but the
        // bridge is still registered.
        if (currentUrl != null) {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("lang", AppSp.getLanguageCode());
            extraHeaders.put("area", AppSp.getAreaCode());
            loadUrl(currentUrl, extraHeaders);
        } else if (pendingData != null) {
            loadData(pendingData, "text/html", "UTF-8");
        }

        // A new bridge replaces the previous one on each call, and getJavascriptBridge returns
        // null until loadContent has run.
        javascriptBridge = new WebViewBridge(activity, this);
        addJavascriptInterface(javascriptBridge, "_WebViewJavascriptBridge");
    }

    public class DownloadHandler implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Downloads are not saved here; the URL is passed to any app that can view it, started
            // from the application's current activity.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                MyApplication.getInstance().getCurrentActivity().startActivity(intent);
            } catch (ActivityNotFoundException error) {
                // When no app can open the URL, the download is only logged.
                Log.e("MyWebView", "No activity can open the download", error);
            }
        }

    }
}
