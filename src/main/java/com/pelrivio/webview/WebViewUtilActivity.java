/*
 * Shows either a URL or an HTML string in a WebView with a title bar, a progress bar and an
 * optional refresh button. onCreate reads the intent extras, binds the views and then builds the
 * WebView through WebViewHelper, which gets the progress listener, the title view and the history
 * list. Back navigation uses the WebView's own stack on newer platforms and the history list below
 * API 20. A login event from EventBus passes a key and value to the helper, and file-chooser
 * results go back to the page's pending callbacks. onDestroy clears cookies and cache before
 * destroying the WebView.
 */
package com.pelrivio.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.pelrivio.R;
import com.pelrivio.mvp.web.presenter.WebPresenter;
import com.pelrivio.mvp.web.view.WebViewContract;
import com.pelrivio.base.BaseMvpActivity;
import com.pelrivio.base.BasePresenter;
import com.pelrivio.eventbus.H5LoginEvent;
import com.pelrivio.eventbus.TitleEvent;
import com.pelrivio.util.ClickGuard;
import com.pelrivio.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WebViewUtilActivity extends BaseMvpActivity implements View.OnClickListener, WebViewContract {

    /*页面加载的进度条*/
    protected ProgressBar progressBar;
    /*页面帮助类*/
    private WebViewHelper helper;
    protected WebView webView;
    protected LinearLayout expandList;
    String title;
    String url;
    String html;
    /**
     * Pending file-chooser callbacks: the single-Uri form is answered below API 20 and the
     * Uri-array form from API 20 on; each is fed once and then set to null.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Camera capture path, used as the result when the chooser returns OK with no intent.
     */
    private String cameraPhotoPath;
    TextView titleView;
    private String tag = "MessageDetailActivity";
    /**
     * Manual URL stack handed to the helper; goBack reads it only below API 20.
     */
    private ArrayList<String> history = new ArrayList<>();
    private boolean refresh = true;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to unsubscribeAll(), which builds a WebPresenter bound to this view.
        return unsubscribeAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A weak reference lets the bridge's shared list point at this activity without keeping it
        // alive after it finishes.
        WebViewJavascriptBridge.acs.add(new WeakReference(this));
        EventBus.getDefault().register(this);
        // The layout must be set before bindViews, and bindViews must run before initWebView,
        // which uses webView, progressBar and titleView.
        super.setContentView(R.layout.activity_webviewutil);
        // The "url" and "Html" extras may each be absent, and a missing "isRefresh" counts as
        // true.
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        html = getIntent().getStringExtra("Html");
        //刷新是否可见
        refresh = getIntent().getBooleanExtra("isRefresh", true);
        bindViews();
        initWebView();
    }

    protected WebPresenter unsubscribeAll() {
        return new WebPresenter(this);
    }

    /**
     * 初始化webView属性
     */
    void initWebView() {
        //重置标题
        super.setTitleText(title);
        if (url != null) {
            history.add(url);
            webView.loadUrl(url);
        }
        if (html != null) {
            // When both a URL and HTML are given, the URL load is started first and the HTML load
            // second.
            webView.loadData(html, "text/html", "UTF-8");
        }
        history.clear();

        helper = new WebViewHelper();
        helper.init(this, webView, titleView, new WebViewJavascriptBridge.ProgressListener() {
                    @Override
                    public void onProgressChanged(int progress) {
                        // For example, 40 shows the bar if it is hidden and sets it to 40, while
                        // 100 hides it until a later value below 100 shows it again.
                        if (progress == 100) {
                            progressBar.setVisibility(View.GONE);
                        } else {
                            if (View.VISIBLE != progressBar.getVisibility()) {
                                progressBar.setVisibility(View.VISIBLE);
                            }
                            progressBar.setProgress(progress);
                        }
                    }
                }
                , history);
        // The title bar's back button takes the same path as the hardware back key.
        super.enableBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        helper.bindView(getTitleView());
        // The refresh label appears unless the caller passed isRefresh=false.
        if (refresh) {
            setRecordText("\u5237\u65b0");
        }
    }

    /**
     * 刷新页面
     */
    void reloadPage() {
        // Asks the loaded page itself to reload through JavaScript rather than calling
        // WebView.reload.
        webView.loadUrl("javascript:window.location.reload(true)");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        //返回键的控制
        if (Build.VERSION.SDK_INT < 20) {
            if (history.size() > 1) {
                history.remove(history.get(history.size() - 1));
                webView.loadUrl(history.get(history.size() - 1));//回退 动作
                this.history.remove(history.get(history.size() - 1));
            } else {
                finish();//退出webview界面
            }
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        ClickGuard.reset();

        // The helper is unhooked from the title view before the WebView is torn down.
        helper.bindView(null);
        helper.setKey("intent_type");
        // CookieManager's store is shared by every WebView in the process, so this clears cookies
        // for all of them, not only this page.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // The clients are detached and the cache cleared before destroy(), after which webView
        // must not be used.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.clearCache(true);
        history = null;
        webView.destroy();
        ShareSDK.stopSDK(this);
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe
    public void onEvent(H5LoginEvent event) {
        // Passes the page's login key and value to the helper; a null event is ignored.
        if (event != null) {
            helper.setKey(event.getKey());
            helper.setValue(event.getValue());
        }
    }

    @Subscribe
    public void onEvent(TitleEvent event) {
        // Only logs the title; the page title is not changed here.
        LogUtil.d(tag, "onEvent: " + event.title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 10: 文件选择请求
        if (requestCode == 10) {
            // The callbacks and the camera path are held by the helper's chrome client and are
            // copied here before handling; other request codes are ignored.
            uploadMessage = helper.getChromeClient().getUploadMessage();
            uploadMessageAboveL = helper.getChromeClient().getUploadCallbackAboveL();
            cameraPhotoPath = helper.getChromeClient().getCameraPhotoPath();
            handleFileChooserResult(requestCode, resultCode, intent);
        }
    }

    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        // KITKAT_WATCH is API 20, the same split goBack uses. Below it, a cancel or a missing
        // intent passes null, so the page's pending request still gets an answer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            if (uploadMessage != null) {
                Uri result = intent == null || resultCode != RESULT_OK ? null
                        : intent.getData();
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else {
            // Without a pending callback there is nothing to answer.
            if (uploadMessageAboveL == null)
                return;

            Uri[] results = null;
            // For example, OK with no intent and a camera path gives a one-element array of that
            // path, OK with an intent uses its data string, and a cancel sends null.
            if (resultCode == RESULT_OK) {
                if (intent == null) {
                    if (cameraPhotoPath != null) {
                        results = new Uri[]{Uri.parse(cameraPhotoPath)};
                    }
                } else {
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            uploadMessageAboveL.onReceiveValue(results);
            uploadMessageAboveL = null;
        }
    }

    private void bindViews() {
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        webView = (WebView) findViewById(R.id.webview);
        expandList = (LinearLayout) findViewById(R.id.expand_list);
        titleView = (TextView) findViewById(R.id.action_bar_title);

        // list_reacord is the refresh button that onClick handles.
        findViewById(R.id.list_reacord).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //刷新页面
        if (v.getId() == R.id.list_reacord) {
            reloadPage();
        }
    }
}
