/*
 * Shows an agreement page in a web view and, when the user taps the agree button, moves on to a
 * login screen. The statement value read from the launch extras decides two things: which
 * configured URL is loaded, and where agree() leads. ACCOUNT_LINK_TO_LOGIN loads the account-link
 * URL and opens broker login with the broker and server extras. The other values load the
 * disclaimer URL and call openPocketLogin(). The page title shown in the header follows the page's
 * own title, falling back to a string resource.
 */
package watt.app.android.activities.webview.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.pelrivio.R;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.AppEnvironment;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.me.activity.BrokerLoginActivity;
import watt.framework.ui.utils.RegexUtils;

public class DisclaimerActivity extends MyBaseActivity {

    /**
     * Stays DISCLAIMER unless onReadExtras replaces it, and setupWebView reads it to pick the URL.
     */
    public STATEMENT statement = STATEMENT.DISCLAIMER;
    MyWebView webView;
    ProgressBar progressBar;
    private String title = "";
    private String url;
    private String brokerCode;
    private String serverName;
    private int mtType;

    /**
     * The int codes travel through intent extras and are mapped back by valueOf(int).
     */
    public enum STATEMENT {
        DISCLAIMER(0),
        ACCOUNTLINK(1),
        SMALL_BROKER_TO_LOGIN(2),
        ACCOUNT_LINK_TO_LOGIN(3);

        int value;

        /**
         * Any unknown code falls through to the default branch, so a value such as 7, or a missing
         * extra read as 0, yields DISCLAIMER.
         */
        public static STATEMENT valueOf(int value) {
            switch (value) {
                default:
                case 0:
                    return DISCLAIMER;
                case 1:
                    return ACCOUNTLINK;
                case 2:
                    return SMALL_BROKER_TO_LOGIN;
                case 3:
                    return ACCOUNT_LINK_TO_LOGIN;
            }
        }

        STATEMENT(int value) {
            this.value =value;
        }
    }

    /**
     * Carries only the statement code, so onReadExtras finds no broker or server name, and mtType
     * falls back to 1.
     */
    public static Intent createIntent(Context context, STATEMENT statement) {
        Intent intent = new Intent(context, DisclaimerActivity.class);
        intent.putExtra("statement", statement.value);
        return intent;
    }

    /**
     * The keys must match those read in onReadExtras, and the statement is always
     * ACCOUNT_LINK_TO_LOGIN here, so agree() goes to broker login.
     */
    public static Intent createIntent(Context context, String brokerCode, String serverName, int mtType) {
        Bundle args = new Bundle();
        args.putString("broker_code", brokerCode);
        args.putString("server_name", serverName);
        args.putInt("p_mt_type", mtType);
        args.putInt("statement", STATEMENT.ACCOUNT_LINK_TO_LOGIN.value);
        Intent intent=new Intent(context, DisclaimerActivity.class);
        intent.putExtras(args);
        return intent;
    }

    private void initViews() {
        webView = findViewById(R.id.web_view_content);
        progressBar = findViewById(R.id.myProgressBar);
    }

    /**
     * These settings are applied after MyWebView's constructor, so they override its own choices,
     * such as the multiple-window and mixed-content modes.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.getSettings().setUserAgentString(AppEnvironment.getUserAgent());
        webView.requestFocus();
        // Only ACCOUNT_LINK_TO_LOGIN loads the account-link URL; the other three statements load
        // the disclaimer URL.
        switch (statement) {
            case ACCOUNT_LINK_TO_LOGIN:
                url = AppEnvironment.getConfig().getAccountLinkUrl();
                break;
            default:
                url = AppEnvironment.getConfig().getDisclaimerUrl();
                break;
        }
        // This client replaces the one MyWebView installs in its constructor, so this screen gets
        // only the progress and title handling below.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar == null) {
                    return;
                }
                // The bar stays hidden after a load ends, but its stored progress is still below
                // max, so the next page load shows it again. For example, with max 100: progress
                // 40 is stored, then 100 hides the bar while 40 stays stored, then a new callback
                // with 10 makes it visible.
                if (View.INVISIBLE == progressBar.getVisibility()
                        && progressBar.getProgress() < progressBar.getMax()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                // Reaching max hides the bar instead of filling it.
                if (newProgress < progressBar.getMax()) {
                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String incomingTitle) {
                // A blank title, or a title that is just a URL, is replaced by the agreements
                // string.
                if (StringUtils.isNotBlank(incomingTitle) && !RegexUtils.isURL(incomingTitle)) {
                    title = incomingTitle;
                } else {
                    title = getString(R.string.agreements_title);
                }
                if (header != null) {
                    header.setTitle(title);
                }
            }
        });
        webView.loadUrl(url);

        findViewById(R.id.btn_register_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agree(v);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);
        initViews();
        // The title is still empty at this point; onReceivedTitle sets the real one once the page
        // reports it.
        header.setTitle(title);
        // Must run after initViews, because it dereferences webView and progressBar.
        setupWebView();
    }

    @Override
    protected void onReadExtras(Bundle extras) {
        super.onReadExtras(extras);
        statement = STATEMENT.valueOf(extras.getInt("statement"));
        brokerCode = extras.getString("broker_code");
        serverName = extras.getString("server_name");
        // Defaults to 1 when the launching intent did not set it.
        mtType = extras.getInt("p_mt_type", 1);
    }

    public void agree(View v) {
        switch (statement) {
            case ACCOUNT_LINK_TO_LOGIN:
                // A non-blank server name selects the server-specific login; otherwise only the
                // broker code is passed on.
                if (StringUtils.isNotBlank(serverName)) {
                    startIntent(BrokerLoginActivity.createServerIntent(activityContext, null, brokerCode, serverName, mtType));
                } else {
                    startIntent(BrokerLoginActivity.createBrokerIntent(activityContext, null, brokerCode));
                }
                // Finishing removes this screen, so going back from login does not return to the
                // agreement.
                finish();
                break;
            default:
                openPocketLogin();
                break;
        }
    }

}
