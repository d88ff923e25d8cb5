/*
 * Hosts a MyWebView that loads the page given by intent extras (URL, optional HTML and title).
 * Around it the activity runs a header with back, close and tools buttons, a three-stage simulated
 * progress bar and an optional bottom-margin shift that keeps the page above the soft keyboard.
 * onCreate runs bindViews, setupWebView, initProgressAnimators, setupListeners and
 * registerKeyboardListener in that order; setupListeners needs the animators to exist because it
 * attaches their update listeners. Activity results, permission results and purchase events on the
 * main thread are routed to the web view, its bridge or user-facing messages.
 */
package watt.app.android.activities.webview.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.pelrivio.R;

import org.greenrobot.eventbus.Subscribe;

import app.webbridge.WebViewBridge;

import app.autotrade.PurchaseUpdatedEvent;

import org.greenrobot.eventbus.ThreadMode;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.common.WebViewToolsPopup;
import watt.app.android.utils.BillingPlugin;
import watt.app.android.utils.DimenUtils;

public class WebViewActivity extends MyBaseActivity {
    private String pageUrl;
    private String pageTitle;
    /**
     * Result code that, when any started activity returns it, makes this activity set result 6 and
     * finish; it is public and not final.
     */
    public static int closeResultCode = 10;
    LinearLayout closeButton;
    ImageView toolsButton;
    TextView titleView;
    MyWebView webView;
    WebViewBridge pageBridge;
    ProgressBar progressBar;
    /**
     * The three animators run in sequence: 0 to 60 over 1000 ms, 60 to 90 over 3000 ms, then 90 to
     * 100 over 500 ms.
     */
    private ValueAnimator initialProgressAnimator;
    private ValueAnimator slowProgressAnimator;
    private ValueAnimator finishProgressAnimator;
    RelativeLayout headerLayout;
    /**
     * Written only by the keyboard layout listener; keyboardHeight is the pixel shrink of the
     * visible frame while open and 0 while closed.
     */
    private boolean keyboardOpen = false;
    private int keyboardHeight = 0;
    /**
     * Bottom margin from the layout, captured in bindViews before any keyboard shift, so the
     * offset is always added to this value rather than stacking.
     */
    private int baseBottomMargin;
    // Keyboard listener state's
    private View decorView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Zero means no baseline height has been measured yet; unregisterKeyboardListener resets it to
     * zero.
     */
    private int lastWindowHeight = 0;

    /**
     * Hands null to any pending file chooser so it is settled before the web view is destroyed;
     * does nothing if the view is already gone.
     */
    private void clearWebViewCallback() {
        if (webView == null) {
            return;
        }

        webView.deliverFileChooserResult(null);
    }

    /**
     * Same as newIntentWithTitle with an empty title.
     */
    public static Intent newIntent(Context context, String url) {
        return newIntentWithTitle(context, "", url);
    }

    /**
     * Only the title and URL extras are set here; callers wanting webview_html, HideHeader or
     * EnableSoftKeyboardChange must add those extras themselves.
     */
    public static Intent newIntentWithTitle(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("webview_title", title);
        intent.putExtra("webview_url", url);
        return intent;
    }

    private void initProgressAnimators() {
        initialProgressAnimator = ValueAnimator.ofInt(0, 60).setDuration(1000);
        slowProgressAnimator = ValueAnimator.ofInt(60, 90).setDuration(3000);
        finishProgressAnimator = ValueAnimator.ofInt(90, 100).setDuration(500);
    }

    private void setupListeners() {
        // With no web history the callback disables itself, re-dispatches so the next callback or
        // the default action (finishing) runs, then re-enables in finally; without disabling, the
        // re-dispatch would re-enter this same callback.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    setEnabled(false);
                    try {
                        getOnBackPressedDispatcher().onBackPressed();
                    } finally {
                        setEnabled(true);
                    }
                }
            }
        });

        // The header back button steps back through web history but calls finish directly instead
        // of going through the dispatcher.
        findViewById(R.id.web_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBackOrFinish();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });

        toolsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });

        initialProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                progressBar.setProgress(value);

                // Reaching the end value 60 hands off to the slow stage, so the bar keeps creeping
                // while the page loads.
                if (value == 60) {
                    initialProgressAnimator.cancel();
                    slowProgressAnimator.start();
                }
            }
        });

        slowProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                progressBar.setProgress(value);

                // The slow stage ends at 90 and the bar holds there until onProgressChanged starts
                // the finish stage.
                if (value == 90)
                    slowProgressAnimator.cancel();
            }
        });

        finishProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                progressBar.setProgress(value);

                // At 100 the bar is reset to 0 and hidden so the next load starts empty;
                // onPageStarted or onProgressChanged shows it again.
                if (value == 100) {
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void bindViews() {
        headerLayout = findViewById(R.id.web_view_header);
        titleView = findViewById(R.id.web_view_title);
        webView = findViewById(R.id.web_view_content);
        progressBar = findViewById(R.id.myProgressBar);
        closeButton = findViewById(R.id.web_view_close);
        toolsButton = findViewById(R.id.web_view_tools);

        // Layouts without margin params give a base of 0, and adjustBottomMargin then returns
        // before changing anything.
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            baseBottomMargin = ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
        } else {
            baseBottomMargin = 0;
        }

        // The header hidden here can be shown again later through setHeaderVisible.
        Boolean isHideHeader = getIntent().getBooleanExtra("HideHeader", false);
        if (isHideHeader) {
            headerLayout.setVisibility(View.GONE);
        }
    }

    private void setupWebView() {
        // Title and URL are kept in fields for share(); onTitleReceived later overwrites pageTitle
        // with the page's own title.
        pageTitle = getIntent().getStringExtra("webview_title");
        pageUrl = getIntent().getStringExtra("webview_url");
        String html = getIntent().getStringExtra("webview_html");

        webView.loadContent(this, new MyWebView.PageListener() {
            @Override
            public void onTitleReceived(WebView view, String title) {
                pageTitle = title;
                if (titleView != null) {
                    titleView.setText(title);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (progressBar != null)
                    progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Resets the bar and cancels the first two stages but leaves
                // finishProgressAnimator alone, so a running finish stage keeps updating the bar.
                if (progressBar != null) {
                    progressBar.setProgress(0);

                    if (initialProgressAnimator != null && initialProgressAnimator.isRunning())
                        initialProgressAnimator.cancel();

                    if (slowProgressAnimator != null && slowProgressAnimator.isRunning())
                        slowProgressAnimator.cancel();
                }

                // A finished navigation may have added history, which decides whether the close
                // button shows.
                updateCloseButtonVisibility();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    if (View.INVISIBLE == progressBar.getVisibility())
                        progressBar.setVisibility(View.VISIBLE);

                    // Real progress only chooses a stage: below 60 it starts the first stage if
                    // the bar is under 60 and it is not already running; 60 to 89 changes nothing;
                    // 90 or more cancels earlier stages and starts the finish stage at 90. For
                    // example, reports of 30, 75 and 95 start stage one, leave it running, then
                    // jump to the 90 to 100 run.
                    if (newProgress < 60) {
                        if (progressBar.getProgress() < 60 && !initialProgressAnimator.isRunning())
                            initialProgressAnimator.start();
                    } else if (newProgress >= 90) {
                        if (initialProgressAnimator != null && initialProgressAnimator.isRunning())
                            initialProgressAnimator.cancel();

                        if (slowProgressAnimator != null && slowProgressAnimator.isRunning())
                            slowProgressAnimator.cancel();

                        if (finishProgressAnimator != null)
                            finishProgressAnimator.start();
                    }
                }
            }
        }, pageUrl, pageTitle, html);
    }

    /**
     * Active only when the EnableSoftKeyboardChange extra is true. The new margin is base plus
     * keyboard height when open, else base; with base 16 px and an 800 px keyboard the margin
     * becomes 816 px. bottomSpacePx does not enter the result.
     */
    private void adjustBottomMargin(boolean isKeyboardOpen, int keyboardHeightPx, int bottomSpacePx) {
        // Check for configuration
        boolean isEnableMarginChange = getIntent().getBooleanExtra("EnableSoftKeyboardChange", false);
        if (!isEnableMarginChange)
            return;

        if (webView == null)
            return;

        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams))
            return;

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
        int newBottomMargin = baseBottomMargin + (isKeyboardOpen ? keyboardHeightPx : 0);

        // Skipping an equal margin avoids a needless relayout, which would fire the global layout
        // listener again.
        if (params.bottomMargin == newBottomMargin)
            return;

        params.bottomMargin = newBottomMargin;
        webView.setLayoutParams(params);
    }

    private void registerKeyboardListener() {
        // Makes registration idempotent so a second call cannot add a duplicate listener.
        if (decorView != null || layoutListener != null)
            return;

        decorView = getWindow().getDecorView();

        // One Rect is reused by every layout pass instead of allocating per callback.
        final Rect rect = new Rect();
        // Height changes smaller than this are not treated as keyboard changes
        final int thresholdDp = 100;
        // Height changes under 100 dp (converted to pixels) count as ordinary layout shifts, not
        // keyboard open or close.
        final int threshold = (int) DimenUtils.dpToPx(this, thresholdDp);

        final WebViewActivity activity = this;
        // On every layout pass the visible frame height is compared with the last one. The first
        // nonzero height becomes the baseline; a change under the threshold only moves the
        // baseline. A shrink of at least the threshold means open with that height, a growth means
        // closed. Example: baseline 2000, then 1200 gives open with 800; back to 2000 gives closed
        // with 0.
        layoutListener = () -> {
            activity.decorView.getWindowVisibleDisplayFrame(rect);
            int h = rect.height();

            if (h <= 0) {
                return;
            }

            if (activity.lastWindowHeight == 0) {
                activity.lastWindowHeight = h;
                return;
            }

            if (activity.lastWindowHeight == h) {
                return;
            }

            int diff = activity.lastWindowHeight - h;
            if (Math.abs(diff) < threshold) {
                // Small changes update the baseline but keep keyboardHeight: going from 1200 to
                // 1150 leaves it at 800 while the next diff is measured from 1150.
                activity.lastWindowHeight = h;
                return;
            }

            if (diff > 0) { // Keyboard is open
                activity.keyboardOpen = true;
                activity.keyboardHeight = diff;
            } else {
                activity.keyboardOpen = false;
                activity.keyboardHeight = 0;
            }

            activity.lastWindowHeight = h;
            // The third argument comes from getKeyboardHeightInPx and is computed fresh from the
            // height just stored.
            activity.adjustBottomMargin(activity.keyboardOpen, activity.keyboardHeight, activity.getKeyboardHeightInPx());
        };

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * State is always cleared so a later register starts with a new baseline; removal is attempted
     * only on a live observer, because calls on a dead ViewTreeObserver throw.
     */
    private void unregisterKeyboardListener() {
        if (decorView == null || layoutListener == null) {
            decorView = null;
            layoutListener = null;
            lastWindowHeight = 0;
            return;
        }

        ViewTreeObserver vto = decorView.getViewTreeObserver();
        if (vto.isAlive())
            vto.removeOnGlobalLayoutListener(layoutListener);

        decorView = null;
        layoutListener = null;
        lastWindowHeight = 0;
    }

    public void goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    public void closeActivity() {
        finish();
    }

    /**
     * The close button is visible only while the web view has back history; it is hidden
     * otherwise, including when the view is null.
     */
    public void updateCloseButtonVisibility() {
        if (closeButton != null && webView != null && webView.canGoBack())
            closeButton.setVisibility(View.VISIBLE);
        else if (closeButton != null)
            closeButton.setVisibility(View.GONE);
    }

    /**
     * Runs keyboardHeight through DimenUtils.pxToDp; gives 0 while the keyboard is closed.
     */
    public int getKeyboardHeightInPx() {
        return (int) DimenUtils.pxToDp(this, keyboardHeight);
    }

    /**
     * Opens the tools popup anchored on the tools button with the current title and URL, which may
     * be the page's received title.
     */
    public void share() {
        WebViewToolsPopup.showWebViewTools(toolsButton, webView, pageTitle, pageUrl);
    }

    /**
     * Returns false only when the header has not been bound yet, so callers can tell whether the
     * change took effect.
     */
    public boolean setHeaderVisible(boolean isVisible) {
        if (headerLayout == null) {
            return false;
        }

        if (isVisible) {
            headerLayout.setVisibility(View.VISIBLE);
        } else {
            headerLayout.setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the JavaScript bridge first, whatever its request code.
        if (webView != null && webView.getJavascriptBridge() != null) {
            webView.getJavascriptBridge().onActivityResult(requestCode, resultCode, data);
        }

        // closeResultCode is checked before the request code, so returning 10 from any request
        // closes this activity with result 6; only other results for request 10 reach the file
        // chooser.
        if (resultCode == closeResultCode) {
            setResult(6);
            finish();
        } else if (requestCode == 10) {
            if (webView != null) {
                webView.handleChooserResult(resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_webview, true);

        bindViews();
        setupWebView();
        initProgressAnimators();
        setupListeners();
        registerKeyboardListener();
    }

    @Override
    protected void onDestroy() {
        // The chooser callback is cleared while the web view still exists, since it is nulled
        // further down.
        clearWebViewCallback();
        super.onDestroy();
        unregisterKeyboardListener();
        if (pageBridge != null) {
            pageBridge.release();
        }

        if (webView != null) {
            // The web view is detached from its parent before destroy; this cast expects the view
            // to still have a parent.
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }

        // Listeners are removed before cancelling and the fields are nulled, so the null checks in
        // the page listener skip the animators after destruction.
        if (initialProgressAnimator != null) {
            initialProgressAnimator.removeAllUpdateListeners();
            initialProgressAnimator.cancel();
            initialProgressAnimator = null;
        }

        if (slowProgressAnimator != null) {
            slowProgressAnimator.removeAllUpdateListeners();
            slowProgressAnimator.cancel();
            slowProgressAnimator = null;
        }

        if (finishProgressAnimator != null) {
            finishProgressAnimator.removeAllUpdateListeners();
            finishProgressAnimator.cancel();
            finishProgressAnimator = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseUpdateEvent(PurchaseUpdatedEvent event) {
        dismissLoadingDialog();

        switch (event.getResponseCode()) {
            case 0:
                if (event.getValidationResult() == 2) {
                    showToastIfNotBlank(getString(R.string.iap_purchase_success));
                    showAlert(getString(R.string.iap_purchase_success));
                } else if (event.getValidationResult() == 3) {
                    showToastIfNotBlank(getString(R.string.iap_purchase_entitlement_sync_pending));
                    showAlert(getString(R.string.iap_purchase_entitlement_sync_pending));
                } else if (event.getValidationResult() == 1) {
                    showOneButtonDialog(getString(R.string.iap_purchase_fail), getString(R.string.iap_purchase_receipt_upload_fail), getString(R.string.retry), () -> BillingPlugin.getInstance().loadCachedPurchases());
                } else if (event.getValidationResult() == 0) {
                    showOneButtonDialog(getString(R.string.iap_purchase_fail), getString(R.string.iap_purchase_receipt_upload_fail), getString(R.string.retry), () -> BillingPlugin.getInstance().queryOwnedPurchases());
                }
                break;
            case 1:
                showToastIfNotBlank(getString(R.string.iap_cancel_payment));
                showAlert(getString(R.string.iap_cancel_payment));
                break;
            // These four response codes all show the cannot-connect message; any code not listed
            // falls to the generic purchase-failed message.
            case -3:
            case -1:
            case 2:
            case 3:
                showToastIfNotBlank(getString(R.string.iap_cannot_connect_google_play));
                showAlert(getString(R.string.iap_cannot_connect_google_play));
                break;
            case 4:
                showToastIfNotBlank(getString(R.string.iap_item_unavailable));
                showAlert(getString(R.string.iap_item_unavailable));
                break;
            default:
                showToastIfNotBlank(getString(R.string.iap_purchase_fail));
                showAlert(getString(R.string.iap_purchase_fail));
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result for request 1001 retries the file chooser; an empty result array, as in a
        // cancelled request, counts as denied.
        if (requestCode == 1001) {
            if (webView != null) {
                boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                webView.retryFileChooser(granted);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
