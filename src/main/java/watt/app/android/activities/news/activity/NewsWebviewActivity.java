/*
 * Shows one news article in a WebView by filling a bundled HTML template with data fetched from
 * the server. The news id comes in through the intent extras. The template loads first, and when
 * the page finishes it posts a LogoutEvent on EventBus. This activity's own subscriber answers
 * that event by fetching the article detail. The fetched fields are escaped and passed into the
 * page's reloadPage JavaScript function, then reloadLightStyle is called, so the content is
 * injected only after the template exists.
 */
package watt.app.android.activities.news.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.pelrivio.R;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.autotrade.LogoutEvent;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.databinding.ActivityNewsWebviewBinding;
import watt.app.android.utils.DateTimeUtil;
import watt.app.android.webapi.news.bean.News;
import watt.app.android.webapi.news.service.NewsServiceAdapter;

import observer.ResultObserver;

public class NewsWebviewActivity extends MyBaseActivity {

    private ActivityNewsWebviewBinding binding;

    private int newsId;

    /**
     * Stores the id under "news_id", the same key onReadExtras reads back into newsId.
     */
    public static Intent newIntent(Context context, int newsId) {

        Intent intent = new Intent(context, NewsWebviewActivity.class);
        intent.putExtra("news_id", newsId);

        return intent;
    }

    @Override
    protected boolean shouldRegisterEventBus() {

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news_webview);

        // Binds to the last child of my_base_content rather than to a root view, so this screen's
        // content must be the final child in that container.
        LinearLayout baseView = findViewById(R.id.my_base_content);
        View childView = baseView.getChildAt(baseView.getChildCount() - 1);

        binding = ActivityNewsWebviewBinding.bind(childView);

        initPreload();
        initWebSettings();
    }

    private void initWebSettings(){

        final WebSettings webSettings = binding.webView.getSettings();
        // A colour of 0 is fully transparent, so the view behind the WebView shows through
        // wherever the page draws no background.
        binding.webView.setBackgroundColor(0);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        // 页面实现自适应和全屏展开
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        // The alert override only delegates, so JavaScript alerts keep the default WebChromeClient
        // handling.
        binding.webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView v, String url, String message,
                                     JsResult result) {

                return super.onJsAlert(v, url, message, result);
            }
        });

        loadPage();
    }

    private void initPreload() {

        showLoading();
    }

    private void loadPage() {

        hideLoading();


        // The client is set before loadUrl so that onPageFinished fires for the template load
        // below.
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            // Each finished page load, including any later navigation in this WebView, posts
            // another LogoutEvent and so starts another detail fetch.
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // 页面加载完成后再请求新闻详情
                EventBus.getDefault().post(new LogoutEvent());
            }
        });

        // Loads the local asset template whose reloadPage and reloadLightStyle functions showNews
        // calls later.
        binding.webView.loadUrl("file:///android_asset/PFNewsDetailContent.html?t=123");

    }


    /**
     * Each LogoutEvent delivered here fetches newsId again. The Disposable goes into disposables,
     * and the result is handled in onSuccess or onFailure.
     */
    @Subscribe
    public void onEventMainThread(LogoutEvent event) {

        NewsServiceAdapter.fetchNewsDetail(newsId, new ResultObserver() {

            @Override
            public void onSubscribe(Disposable d) {

                disposables.add(d);
            }

            public void onComplete() {

            }

            @Override
            public void onSuccess(Object result) {

                News news = (News) result;
                showNews(news);
            }

            @Override
            public void onFailure(String result) {

                dismissLoadingDialog();

                showToastIfNotBlank(result);
            }
        });
    }


    /**
     * Builds a JavaScript call with four double-quoted string arguments. For example, a title `He
     * said "hi"` becomes `He said \"hi\"`, so the literal is not closed early. Release time is not
     * escaped. A null or empty content becomes a single space, while a null title is concatenated
     * as the text null.
     */
    private void showNews(News news) {

        dismissLoadingDialog();

        String release_time = DateTimeUtil.formatDateTimeMinute(news.getTimestamp());
        String release_text = news.getContent();
        String release_abstract = news.getTitle();
        release_text = escapeJs(release_text);
        release_abstract = escapeJs(release_abstract);
        release_text = StringUtils.isEmpty(release_text) ? " " : release_text;

        binding.webView.loadUrl("javascript:reloadPage(\"" + release_abstract + "\",\"" + escapeJs(news.getSource()) + "\",\"" + release_time + "\",\"" + release_text + "\")");
        binding.webView.loadUrl("javascript:reloadLightStyle();");
        dismissLoadingDialog();

    }

    /**
     * 转义后放入JS双引号字符串
     */
    private static String escapeJs(String value) {
        if (value == null) return null;
        // Backslashes are doubled before quotes are escaped. Done the other way round, the
        // backslash added for each quote would be doubled again, leaving the quote unescaped. For
        // example, `a\"b` becomes `a\\\"b`.
        return value.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\r", "\\r").replace("\n", "\\n");
    }

    @Override
    protected void onReadExtras(Bundle extras) {

        super.onReadExtras(extras);

        // Bundle.getInt returns 0 when "news_id" is absent, so a missing extra fetches id 0.
        newsId = extras.getInt("news_id");
    }
}
