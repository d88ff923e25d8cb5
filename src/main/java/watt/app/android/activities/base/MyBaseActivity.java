/*
 * Base screen for the app's activities. It wraps each subclass layout in a shared frame (header,
 * header placeholder, content area, and a background behind the system bars), draws edge to edge,
 * and pads the root by the system-bar and cutout insets. The area behind the status bar is painted
 * from the theme or from a colour the screen sets. onCreate fixes portrait, styles the window,
 * registers with EventBus and ActivityTracker, and reads intent extras, and onDestroy releases
 * these. Helpers cover the loading dialog, soft keyboard, toasts, dialogs, web pages, login and
 * navigation, and many of them are extra names that forward to one implementation.
 */
package watt.app.android.activities.base;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import app.theme.StrategyNavigator;

import butterknife.ButterKnife;

import com.livechatinc.inappchat.ChatWindowConfiguration;
import com.livechatinc.inappchat.ChatWindowEventsListener;
import com.livechatinc.inappchat.ChatWindowUtils;
import com.livechatinc.inappchat.ChatWindowView;
import com.umeng.analytics.MobclickAgent;
import com.pelrivio.R;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.List;

import events.SoftInputEvent;

import app.deeplink.FullscreenEngineLauncher;

import org.apache.commons.lang3.StringUtils;

import skin.support.widget.SkinCompatSupportable;

import watt.app.android.AppEnvironment;
import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.MyApplication;
import watt.app.android.activities.MainActivity;
import watt.app.android.activities.common.CommonDialog;
import watt.app.android.activities.common.CommonHeader;
import watt.app.android.activities.common.LoadingDialogFragment;
import watt.app.android.activities.webview.activity.WebViewActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtSymbol;
import watt.app.android.eventbus.UserLoginSuccessEvent;
import watt.app.android.preference.AppSp;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.AlertDialogUtils;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.webapi.subscribe.bean.WtStrategy;

import app.session.TradeAccountManager;
import app.flutter.host.FlutterFullscreenLauncher;

import watt.framework.common.util.ErrorMessages;

import watt.app.android.activities.base.ActivityTracker;

/**
 * SkinCompatSupportable lets the skin library call applySkin when the skin changes, and
 * getDelegate supplies the skin-aware delegate used to create the views.
 */
public class MyBaseActivity extends AppCompatActivity implements SkinCompatSupportable {

    /**
     * getTransitionMode decides which of these applyTransitionAnim plays.
     */
    public enum TransitionMode {
        NONE, LEFT, RIGHT, TOP, BOTTOM, SCALE, FADE
    }

    /* LiveChat */
    public static ChatWindowView liveChatView;
    /**
     * only log class name
     */
    protected static String tag;

    /**
     * Both are set to this activity in onCreate and stay null before that.
     */
    public Context activityContext = null;
    public Context context = null;

    /**
     * Created in onCreate and disposed in onDestroy, so subscriptions added here end with the
     * screen.
     */
    public CompositeDisposable disposables = null;

    /**
     * Quote-subscription tags of the screens that subscribe through the base class.
     */
    public static final String subscriberTag = "page_activity_base";
    /** Per-screen tag (the simple class name), e.g. for quote subscriptions. */
    protected final String TAG = getClass().getSimpleName();
    public static final String PAGE_ACTIVITY_TRADE_PLACE_ORDER = "page_activity_trade_place_order";

    /**
     * Filled by initContentLayout from the base layout. They are null until setContentView or
     * setContentLayout has run.
     */
    public LinearLayout headerPlaceHolder;
    public CommonHeader header;
    public LinearLayout contentLayout;
    /**
     * The same three views under the names the screens and MyBaseActivity_ViewBinding use.
     */
    public LinearLayout llHeaderPlaceHolder;
    /**
     * Same objects as header, so a change through either name affects one view.
     */
    public CommonHeader commonHeader;
    public CommonHeader titleBar;
    public LinearLayout llContent;

    public View rootView;
    public View rootBackground;
    /**
     * The root view's own padding as inflated. The inset listener adds the current insets to these
     * fixed values.
     */
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    public LoadingDialogFragment loadingDialog;

    /**
     * 0 means follow the app theme. A non-zero value, set through setThemeColors, overrides the
     * theme colour.
     */
    private int themeColorRes = 0;
    private Long lastClickTime = 0L;

    protected boolean shouldFinishOnBack = false;

    /**
     * One reusable toast per screen, so quick repeated messages replace the text instead of
     * queueing several toasts.
     */
    private Toast toast = null;

    private boolean enableAnalytics() {
        return true;
    }

    /**
     * The base context is wrapped with the saved language before it is attached, so every resource
     * this screen loads resolves in that locale.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        String lang = AppSp.getLanguageCode();
        super.attachBaseContext(AppEnvironment.applyLocale(newBase, lang));
    }

    /**
     * When hiding with no view given, the focused view is used; if nothing has focus, the keyboard
     * is left as it is.
     */
    private void toggleSoftInput(View view, boolean isVisible, int option) {
        var imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (!isVisible && view == null) {
            view = this.getCurrentFocus();
        }

        if (view != null) {
            if (isVisible) {
                // ADJUST_NOTHING keeps the window from resizing or panning when the keyboard
                // appears, so layout relies on the inset padding instead.
                this.getWindow()
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            } else {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Clearing focus after hiding stops the focused field from bringing the keyboard
                // straight back.
                view.clearFocus();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();

        // Hides the keyboard for whatever view still has focus, after the finish request has been
        // made.
        this.toggleSoftInput(null, false, 0);
    }

    @Override
    public AppCompatDelegate getDelegate() {
        // Returns the skin library's delegate so views inflated for this screen are created in a
        // skin-aware form.
        return SkinAppCompatDelegateImpl.get(this, this);
    }

    public void hideLoading() {
        // Dismisses the shared loading dialog, if one is showing.
        dismissLoadingDialog();
    }

    public void showLoading() {
        // false means no timeout: the dialog stays until hideLoading or dismissLoadingDialog is
        // called.
        toggleLoading(false);
    }

    private void setLightStatusBar(Window window, int color) {
        View decorView = window.getDecorView();
        // Reads the current flags first so that only the light-status-bar bit changes and the
        // other system UI flags are kept.
        int flag = decorView.getSystemUiVisibility();

        if (lightStatusBar) {
            flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flag &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flag);
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private void setLightStatusBarApi30(Window window, int color) {
        WindowInsetsController insetsController = window.getInsetsController();
        if (insetsController != null) {
            if (lightStatusBar) {
                // The second argument is the mask, so only the light-status-bar appearance is set
                // or, with 0 as value, cleared.
                insetsController.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                );
            } else {
                insetsController.setSystemBarsAppearance(
                        0,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                );
            }
        }
    }

    /**
     * autoCancel selects the timed show, and for a dialog already showing it restarts the timer.
     * Example: a call with false while the dialog is up changes nothing.
     */
    private void toggleLoading(boolean autoCancel) {
        // Fragment transactions must run on the main thread, so calls from other threads re-post
        // themselves there and return.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(() -> toggleLoading(autoCancel));

            return;
        }

        if (isFinishing() || isDestroyed()) {
            return;
        }

        FragmentManager fm = getFragmentManager();

        // Showing after the state is saved would throw, so the dialog is skipped instead of shown.
        if (fm == null || fm.isDestroyed() || fm.isStateSaved()) {
            return;
        }

        // A new dialog is created only when none exists or the old one has finished; otherwise the
        // current one is reused.
        if (this.loadingDialog == null || this.loadingDialog.isFinished()) {
            LoadingDialogFragment newLoadingDialog = LoadingDialogFragment.newInstance();
            this.loadingDialog = newLoadingDialog;
            // The identity check stops a late callback from an older dialog from clearing a newer
            // one stored in the field.
            newLoadingDialog.setDismissCallback(() -> {
                if (this.loadingDialog == newLoadingDialog) {
                    this.loadingDialog = null;
                }
            });
            if (autoCancel) {
                newLoadingDialog.showWithTimeout(fm, "watt_base_loading");
            } else {
                newLoadingDialog.showWithoutTimeout(fm, "watt_base_loading");
            }

            return;
        }

        if (autoCancel) {
            this.loadingDialog.resetTimeout();
        }
    }

    /**
     * requestCode -1 starts the screen normally; 0 or more starts it for a result. A null class
     * throws instead of starting nothing.
     */
    private void startActivityInternal(Class<?> cls, Bundle bundle, int requestCode, boolean isFinish) {
        if (cls == null) {
            throw new IllegalArgumentException("you must pass a target activity where to go.");
        }

        Intent intent = new Intent(this, cls);

        if (bundle != null) {
            intent.putExtras(bundle);
        }

        if (requestCode > -1) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }

        // finish runs after the start call, so the new screen is already requested when this one
        // closes.
        if (isFinish) {
            finish();
        }
    }

    /**
     * Same rules as startActivityInternal, except that a null intent is ignored without an error.
     */
    public void startIntentWithOptions(Intent intent, int requestCode, boolean isFinish) {
        if (intent != null) {
            if (requestCode > -1) {
                startActivityForResult(intent, requestCode);
            } else {
                startActivity(intent);
            }

            if (isFinish) {
                finish();
            }
        }
    }

    public void startIntentMaybeFinish(Intent intent, boolean finish) {
        this.startIntentWithOptions(intent, -1, finish);
    }

    public void startIntent(Intent intent) {
        this.startIntentWithOptions(intent, -1, false);
    }

    public void startIntentForResultWithAnim(Intent intent, int requestCode) {
        this.startIntentWithOptions(intent, requestCode, false);
    }

    public void startActivity(Class<?> cls) {
        this.startActivityInternal(cls, null, -1, false);
    }

    public void startActivityWithExtras(Class<?> cls, Bundle bundle) {
        this.startActivityInternal(cls, bundle, -1, false);
    }

    public void startActivityAndFinish(Class<?> cls) {
        this.startActivityInternal(cls, null, -1, true);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        this.startActivityInternal(cls, null, requestCode, false);
    }

    protected void startActivityWithExtrasForResult(Class<?> cls, Bundle bundle, int requestCode) {
        this.startActivityInternal(cls, bundle, requestCode, false);
    }

    /**
     * Goes straight to the platform call, with no null check and no finish option.
     */
    public void startIntentForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * 開啟口袋登入activity
     */
    public void openPocketLogin(){
        // The page gets an empty parameter map.
        HashMap<String, String> map = new HashMap<>();
        FullscreenEngineLauncher.INSTANCE.open(this, "pocketLoginPage", map);
    }

    /**
     * Any screen other than the main instance finishes itself first; MainActivity is then started
     * with page index 3. SINGLE_TOP reuses it if it is already on top.
     */
    public void backToMainTab() {
        if (MyApplication.getInstance().getCurrentActivity() != MainActivity.instance) {
            this.finish();
        }

        Intent intent = new Intent();
        intent.putExtra("page_index", 3);
        intent.setClass(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startIntent(intent);
    }

    /**
     * A null strategy does nothing. The price digits come from the first symbol matching the
     * strategy's code, and default to 2 when none is found.
     */
    public void openStrategyOrder(WtStrategy wtStrategy) {
        if (wtStrategy == null) return;
        List<WtSymbol> wtSymbols = SymbolManager.getSymbolsByCode(wtStrategy.getSymbolCode());
        int digits = wtSymbols == null || wtSymbols.isEmpty() ? 2 : wtSymbols.get(0).getDigits();
        StrategyNavigator.INSTANCE.openTcDetail(this, wtStrategy.getSymbolCode(), wtStrategy, digits, -1);
    }

    /**
     * Runs on the main thread, posting itself there if needed. After the dismiss it re-applies the
     * window style.
     */
    public void dismissLoadingDialog() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(() -> dismissLoadingDialog());

            return;
        }

        if (this.loadingDialog != null) {
            // Dismissing with state loss allowed means this call does not throw when the screen's
            // state has already been saved.
            this.loadingDialog.dismissAllowingStateLoss();
            this.loadingDialog = null;
        }
        applyWindowStyle();
    }

    /**
     * Creates and attaches the shared chat view to this screen. Any exception leaves liveChatView
     * null, so setLiveChatListener then does nothing.
     */
    public void initLiveChat() {
        try {
            liveChatView = ChatWindowUtils.createAndAttachChatWindowInstance(this);
            ChatWindowConfiguration config = new ChatWindowConfiguration("YOUR_LIVECHAT_LICENCE",
                    null, null, null, null);
            liveChatView.setConfiguration(config);
            liveChatView.initialize();

        } catch (Exception e) {
            liveChatView = null;
            Log.e(tag, "LiveChat init failed", e);
        }
    }

    /**
     * Subclasses override these hooks to skip EventBus registration, window styling, the open
     * animation or the portrait lock.
     */
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    public boolean shouldApplyWindowStyle() {
        return true;
    }

    protected boolean shouldApplyTransition() {
        return true;
    }

    public void setLiveChatListener(ChatWindowEventsListener listener) {
        if (liveChatView == null) {
            return;
        }

        liveChatView.setEventsListener(listener);
        return;
    }

    protected boolean shouldSetPortrait() {
        return true;
    }

    /**
     * true hides both the header and its placeholder; false shows the header and keeps the
     * placeholder in the layout.
     */
    public void setContentLayout(int layoutid, boolean hideStatusBar) {
        if (hideStatusBar) {
            this.initContentLayout(layoutid, true, false);
        } else {
            this.initContentLayout(layoutid, false, true);
        }
    }

    /**
     * Builds the frame: the base layout becomes the content view, the subclass layout is inflated
     * into its content area, the views are found, insets are wired and the background is coloured.
     */
    public void initContentLayout(int layoutid, boolean hideHeader, boolean useDefaultPlaceHolder) {
        // Calls super directly, because this class's setContentView override would call back into
        // initContentLayout.
        super.setContentView(R.layout.activity_my_base);

        View child = (LinearLayout) findViewById(R.id.my_base_content);
        // Inflated with attachToRoot true, so the subclass views become children of the base
        // content area.
        LayoutInflater.from(this).inflate(layoutid, (ViewGroup) child, true);

        this.headerPlaceHolder = (LinearLayout) findViewById(R.id.my_base_header_place_holder);
        this.header = (CommonHeader) findViewById(R.id.my_base_header);
        this.contentLayout = (LinearLayout) findViewById(R.id.my_base_content);
        // The alias fields point to the same view objects that were just found.
        this.llHeaderPlaceHolder = this.headerPlaceHolder;
        this.commonHeader = this.header;
        this.titleBar = this.header;
        this.llContent = this.contentLayout;

        // Must follow the lookups above, since it uses headerPlaceHolder and header.
        setHeaderVisibility(hideHeader, useDefaultPlaceHolder);

        this.rootView = findViewById(R.id.my_base_root_view);
        this.rootBackground = findViewById(R.id.my_base_root_background);

        // If the layout has no root view, no inset padding is applied.
        if (this.rootView != null) {
            this.paddingLeft = this.rootView.getPaddingLeft();
            this.paddingTop = this.rootView.getPaddingTop();
            this.paddingRight = this.rootView.getPaddingRight();
            this.paddingBottom = this.rootView.getPaddingBottom();

            ViewCompat.setOnApplyWindowInsetsListener(
                    this.rootView,
                    new OnApplyWindowInsetsListener() {
                        @NonNull
                        @Override
                        public WindowInsetsCompat onApplyWindowInsets(
                                @NonNull View v,
                                @NonNull WindowInsetsCompat windowInsets
                        ) {
                            // Takes the larger area covered by either the system bars or a display
                            // cutout.
                            Insets safeInsets = windowInsets.getInsets(
                                    WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout()
                            );

                            // Insets are added to the saved starting padding rather than the
                            // current padding, so repeated passes do not pile up. Example: top
                            // padding 16 and a 24px status bar give 40 each time, never 64.
                            v.setPadding(
                                    MyBaseActivity.this.paddingLeft + safeInsets.left,
                                    MyBaseActivity.this.paddingTop + safeInsets.top,
                                    MyBaseActivity.this.paddingRight + safeInsets.right,
                                    MyBaseActivity.this.paddingBottom + safeInsets.bottom
                            );

                            // Consuming the insets here stops child views from padding themselves
                            // for the same bars a second time.
                            return androidx.core.view.WindowInsetsCompat.CONSUMED;
                        }
                    }
            );

            // Posted so that the request runs once the view is attached and insets can be
            // dispatched to it.
            this.rootView.post(() -> ViewCompat.requestApplyInsets(this.rootView));
        }

        // Colours the background now that rootBackground exists; the call from onCreate ran before
        // the layout and found no background view.
        applyStatusBarColor(this.themeColorRes);

        // The screens' @BindView/@OnClick fields (X_ViewBinding, which extends MyBaseActivity_ViewBinding).
        ButterKnife.bind(this);
    }

    public void setHeaderVisibility(boolean hideHeader, boolean useDefaultPlaceHolder) {
        // Alpha 0 keeps the placeholder's space in the layout while drawing nothing in it.
        headerPlaceHolder.setAlpha(0.0f);

        if (useDefaultPlaceHolder) {
            headerPlaceHolder.setVisibility(View.VISIBLE);
        } else {
            headerPlaceHolder.setVisibility(View.GONE);
        }

        if (hideHeader) {
            this.header.setVisibility(View.GONE);
        } else {
            this.header.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works out the status-bar colour and icon style, then applies them to the window unless the
     * screen opts out or is finishing.
     */
    public void applyWindowStyle() {
        int colorRes = themeColorRes;
        // With no screen colour set, both the colour and the icon style follow the theme. Example:
        // dark theme gives light icons off and global_nav_bg.
        if (colorRes == 0) {
            if (AppSp.getTheme() == AppDic.THEME.THEME_DARK) {
                // 深色模式
                lightStatusBar = false;
                colorRes = R.color.global_nav_bg;
            } else {
                // 白色模式
                lightStatusBar = true;
                colorRes = R.color.white_global_nav_bg;
            }
        }

        // Checked after the theme values are worked out, so lightStatusBar is still updated when
        // styling is skipped.
        if (!shouldApplyWindowStyle() || isFinishing()) {
            return;
        }

        try {
            Window window = getWindow();
            // API 30 and later use the insets controller; older versions use the system UI
            // visibility flags.
            if (Build.VERSION.SDK_INT >= 30) {
                setLightStatusBarApi30(window, colorRes);
            } else {
                setLightStatusBar(window, colorRes);
            }
            // Lets content draw under the system bars; the inset listener in initContentLayout
            // then pads it back into view.
            WindowCompat.setDecorFitsSystemWindows(window, false);
            applyStatusBarColor(colorRes);
        } catch (Throwable t) {
            Log.e(tag, t.getMessage(), t);
            // ignore
        }
    }
    /**
     * Read by both status-bar setters. true asks for dark status-bar icons, which suit a light
     * background.
     */
    private boolean lightStatusBar;
    /**
     * Stores the screen's own colour and icon style; these then override the theme in
     * applyWindowStyle until changed again.
     */
    public void setThemeColors(int colorRes, boolean isLightStatusFont) {
        themeColorRes = colorRes;
        lightStatusBar = isLightStatusFont;
        applyWindowStyle();
        // Applied again directly, so the background colour changes even when applyWindowStyle
        // returned early.
        applyStatusBarColor(colorRes);
    }

    public void disableNavBarContrast() {
        // The API exists from Android 10, so older versions skip it. Turning enforcement off
        // removes the system's contrast scrim behind the navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final Window window = getWindow();
            window.setNavigationBarContrastEnforced(false);
        }
    }

    /**
     * The colour is painted on the background view that lies behind the system bars, since the
     * window draws edge to edge.
     */
    private void applyStatusBarColor(int colorRes) {

        disableNavBarContrast();

        // rootBackground is null until initContentLayout runs, so calls from onCreate only adjust
        // the navigation bar contrast.
        if (rootBackground == null) {
            return;
        }
        // 0 falls back to the theme's navigation colour, the same choice applyWindowStyle makes.
        if (colorRes == 0) {
            if (AppSp.getTheme() == AppDic.THEME.THEME_DARK) {
                colorRes = R.color.global_nav_bg;
            } else {
                colorRes = R.color.white_global_nav_bg;
            }
        }
        rootBackground.setBackgroundColor(
                this.getResources().getColor(colorRes, this.getTheme())
        );
    }

    private TransitionMode getTransitionMode() {
        return TransitionMode.NONE;
    }

    private void applyTransitionAnim() {
        // NONE has no case, so no transition is overridden and the platform's default animation
        // plays.
        switch (getTransitionMode()) {
            case LEFT:
                this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;
            case RIGHT:
                this.overridePendingTransition(R.anim.right_in, R.anim.right_out);
                break;
            case TOP:
                this.overridePendingTransition(R.anim.top_in, R.anim.top_out);
                break;
            case BOTTOM:
                this.overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
                break;
            case SCALE:
                this.overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
                break;
            case FADE:
                this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }
    }

    /**
     * Skin change hook; re-applies the status-bar colour and icons for the new theme.
     */
    @Override
    public void applySkin() {
        applyWindowStyle();
    }

    public void showAlert(String message) {
        AlertDialogUtils.showMessage(this, message);
    }

    /**
     * The caller passes ok before cancel, but AlertDialogUtils.showDialog takes cancel first, so
     * they are swapped in the call.
     */
    public void showTwoButtonDialog(String title, String message, String ok, String cancel,
                                     CommonDialog.CancelAction cancelAction, CommonDialog.ClickAction okAction) {
        AlertDialogUtils.showDialog(this, title, message, cancel, ok, cancelAction, okAction, true);
    }

    public void showOneButtonDialog(String title, String message, String ok, CommonDialog.ClickAction clickAction) {
        AlertDialogUtils.showTitledDialog(this, title, message, ok, clickAction);
    }

    public void showTitledDialog(String title, String message, CommonDialog.ClickAction autoAction) {
        AlertDialogUtils.showTitledDialog(this, title, message, null, autoAction);
    }

    public void showMessageDialog(String message, CommonDialog.ClickAction clickAction) {
        AlertDialogUtils.showSimpleDialog(this, message, clickAction);
    }

    /**
     * Order matters: edge to edge is enabled before super.onCreate, and the window is styled
     * before any content exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //啟用 edge-to-edge，讓內容延伸到系統列後面
        EdgeToEdge.enable(this);

        // null is passed instead of savedInstanceState, so the framework restores no fragments or
        // other saved state into a recreated screen.
        super.onCreate(null);

        if (shouldSetPortrait()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        applyWindowStyle();

        // A fresh container for each creation of this screen, disposed in onDestroy.
        this.disposables = new CompositeDisposable();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        this.activityContext = this;
        this.context = this;
        // tag is static, so it holds the simple name of the most recently created screen, not
        // necessarily of this one.
        tag = this.getClass().getSimpleName();

        // Must be matched by the unregister in onDestroy; both use the same hook so the two stay
        // in step.
        if (shouldRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }

        // onReadExtras runs only when the intent has extras, still inside onCreate.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            this.onReadExtras(bundle);
        }

        // Registered here and removed in onDestroy.
        ActivityTracker.getInstance().add(this);

        if (shouldApplyTransition()) {
            this.applyTransitionAnim();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Saved state is discarded in onCreate, so view state is not restored either.
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed before super.onDestroy so it is not left attached to a
        // destroyed screen.
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            this.loadingDialog = null;
        }

        super.onDestroy();

        ActivityTracker.getInstance().remove(this);

        if (shouldRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }

        // Disposing ends every subscription still held for this screen.
        if (this.disposables != null && !this.disposables.isDisposed()) {
            this.disposables.dispose();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The analytics pause and resume calls are paired across the lifecycle so that page time
        // is measured.
        if (this.enableAnalytics()) {
            MobclickAgent.onPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (this.enableAnalytics()) {
            MobclickAgent.onResume(this);
        }
    }

    @Subscribe
    public void onSetSoftInputWindowEvent(SoftInputEvent event) {
        // Called on the posting thread, as @Subscribe has no thread mode, and it touches views, so
        // it should be posted from the main thread.
        this.toggleSoftInput(event.getView(), event.isVisible(), event.getOption());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Subscribe
    public void onUserLoginSuccessEvent(UserLoginSuccessEvent event) {
    }

    /**
     * Hook for subclasses to read intent extras; it is not called when the intent has none.
     */
    protected void onReadExtras(Bundle bundle) {
    }

    public void hideSoftInputWindow(View view) {
        this.toggleSoftInput(view, false, 0);
    }

    /**
     * Every plain setContentView call goes through the base frame with the header shown and the
     * placeholder kept.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        this.initContentLayout(layoutResID, false, true);
    }

    public void showThrowable(Throwable t) {
        this.showAlert(ErrorMessages.getErrorMessage(t));
    }

    /**
     * 根據主題，從兩個不同的 id 中選擇一個
     *
     * @param drawableIdInDarkStyle
     * @param drawableIdInLightStyle
     * @return 對應目前主題的 id，沒有則回傳 0
     */
    public int pickByTheme(int drawableIdInDarkStyle, int drawableIdInLightStyle) {
        // Returns 0 rather than the other id when the id for the current theme is 0. Example: dark
        // theme with dark id 0 gives 0, even if a light id is given.
        if (AppSp.getTheme() == AppDic.THEME.THEME_DARK && drawableIdInDarkStyle != 0) {
            return drawableIdInDarkStyle;
        }
        if (AppSp.getTheme() == AppDic.THEME.THEME_LIGHT && drawableIdInLightStyle != 0) {
            return drawableIdInLightStyle;
        }
        return 0;
    }

    public void openWebUrl(int languageId, String page) {
        openWebViewWithUrl(languageId, page);
    }

    /**
     * The URL is built from the language id and page and passed under the key webview_url to
     * WebViewActivity.
     */
    public void openWebViewWithUrl(int languageId, String page) {
        Bundle bundle = new Bundle();
        bundle.putString("webview_url", AppEnvironment.buildPageUrl(languageId, page));
        startActivityWithExtras(WebViewActivity.class, bundle);
    }

    /**
     * layout is passed as the first argument of buildPageUrl, and the intent gets an empty title.
     */
    public void openWebPage(String title, String loginParam, String page, int layout) {
        String url = AppEnvironment.buildPageUrl(layout, page);
        Intent intent = WebViewActivity.newIntentWithTitle(activityContext, "", url);
        startIntent(intent);
    }

    /**
     * Uses the platform AlertDialog, not the app's CommonDialog helpers.
     */
    protected void showSingleChoiceDialog(String[] messages, int selectedIndex, DialogInterface.OnClickListener clickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(messages, selectedIndex, clickListener);
        builder.show();
    }

    public void showCustomToast(int iconId, String bannerText, int bannerBackgroundColor) {
        // The view is inflated again for every toast, and neither is kept after the call.
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent, and shown centred for the short duration.
        View customToastView = inflater.inflate(R.layout.my_toast, null);
        Toast customToast = new Toast(getApplicationContext());
        customToast.setView(customToastView);

        LinearLayout toastLl = customToastView.findViewById(R.id.my_toast_ll);
        toastLl.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_toast));

        customToast.setGravity(Gravity.CENTER, 0, 0);
        customToast.setDuration(Toast.LENGTH_SHORT);

        ImageView iv = customToastView.findViewById(R.id.my_toast_iv_icon);
        // The drawable shown in the icon view comes from the bannerBackgroundColor argument.
        iv.setImageDrawable(ThemeUtils.getDrawableByResource(bannerBackgroundColor));
        TextView t = customToastView.findViewById(R.id.my_toast_tv_text);
        t.setText(bannerText);

        customToast.show();
    }

    public void showToast(String toastText) {
        // Created with the application context on first use; later calls only change its text and
        // show it again.
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), toastText, Toast.LENGTH_SHORT);
        } else {
            toast.setText(toastText);
        }
        toast.show();
    }

    /**
     * null, empty and whitespace-only messages show nothing.
     */
    public void showToastIfNotBlank(String message) {
        if (StringUtils.isNotBlank(message)) {
            showToast(message);
        }
    }

    /**
     * Call only while a trade account is current, since its server name and account id go into the
     * VIP URL.
     */
    public void openTradeWebPage(String toPage) {
        TCAccount tcAccount = TradeAccountManager.getInstance().getCurrentAccount();
        String serverName = tcAccount.tc_accountServerName();
        long accountId = tcAccount.tc_accountId();
        String toUrl = AppEnvironment.getVipProUrl(serverName, accountId, toPage);
        Intent intent = WebViewActivity.newIntentWithTitle(activityContext, "", toUrl);
        startIntent(intent);
    }

    // ---- the names the screens use for the helpers above ----

    /**
     * The login is the Flutter "pocketLoginPage"; every login entry opens it.
     */
    public void openLogin() {
        openPocketLogin();
    }

    public void showLogin() {
        openPocketLogin();
    }

    public void goLogin() {
        openPocketLogin();
    }

    public void goToLogin() {
        openPocketLogin();
    }

    public void gotoLogin() {
        openPocketLogin();
    }

    public void showLoginPrompt() {
        openPocketLogin();
    }

    public void openTradeLogin() {
        openPocketLogin();
    }

    public void showTradingAccountLogin() {
        openPocketLogin();
    }

    /**
     * The login page, answering onActivityResult with requestCode.
     */
    public void requestLogin(int requestCode) {
        // Unlike the other login entries, this goes through the result-capable launcher, so the
        // caller gets onActivityResult with requestCode.
        FlutterFullscreenLauncher.INSTANCE.openPocketLogin(this, requestCode);
    }

    public void showMessageDialog(String message) {
        showMessageDialog(message, null);
    }

    /**
     * A centred toast with an icon (a drawable id).
     */
    public void showToast(int gravity, String text, int iconRes) {
        // iconRes becomes showCustomToast's third argument, which supplies the icon drawable.
        showCustomToast(0, text, iconRes);
    }

    public void launchForResult(Intent intent, int requestCode) {
        startIntentForResult(intent, requestCode);
    }

    /**
     * Shows why a login is needed, then opens the login.
     */
    public void showLoginPrompt(String reason) {
        // A blank reason shows no toast, but the login is still opened.
        showToastIfNotBlank(reason);
        openPocketLogin();
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void showLoadingDialog() {
        showLoading();
    }

    public void showMessage(String message) {
        showToastIfNotBlank(message);
    }

    public void showTip(String message) {
        showToastIfNotBlank(message);
    }

    public void showTipToast(String message) {
        showToastIfNotBlank(message);
    }

    public void showSuccessToast(String message) {
        showToastIfNotBlank(message);
    }

    public void showWarning(String message) {
        showToastIfNotBlank(message);
    }

    public void showError(String message) {
        showToastIfNotBlank(message);
    }

    public void showErrorMessage(String message) {
        showToastIfNotBlank(message);
    }

    public void showErrorDialog(String message) {
        showAlert(message);
    }

    public void showError(Throwable t) {
        showThrowable(t);
    }

    public void handleException(Throwable t) {
        showThrowable(t);
    }

    public void openActivity(Class<?> cls) {
        startActivity(cls);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        startActivityWithExtras(cls, bundle);
    }

    public void openActivity(Intent intent) {
        startIntent(intent);
    }

    public void openActivityWithExtras(Class<?> cls, Bundle bundle) {
        startActivityWithExtras(cls, bundle);
    }

    public void openActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, requestCode);
    }

    public void launchActivity(Class<?> cls) {
        startActivity(cls);
    }

    public void launchActivity(Intent intent) {
        startIntent(intent);
    }

    public void launch(Intent intent) {
        startIntent(intent);
    }

    public void startPage(Intent intent) {
        startIntent(intent);
    }

    public void startPageForResult(Intent intent, int requestCode) {
        startIntentForResult(intent, requestCode);
    }

    public void startForResult(Intent intent, int requestCode) {
        startIntentForResult(intent, requestCode);
    }

    /**
     * Starts the class with the bundle for a result; requestCode -1 starts it without one.
     */
    public void launchForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityWithExtrasForResult(cls, bundle, requestCode);
    }

    /**
     * Styles the base layout (status bar and header) for the current theme.
     */
    protected void initBaseViews() {
        applyWindowStyle();
    }

    public void goToMainPage() {
        backToMainTab();
    }

    public void openStrategyDetail(WtStrategy wtStrategy) {
        openStrategyOrder(wtStrategy);
    }

    public void setLayout(int layoutId, boolean hideStatusBar) {
        setContentLayout(layoutId, hideStatusBar);
    }

    public void setBaseContentLayout(int layoutId, boolean hideStatusBar) {
        setContentLayout(layoutId, hideStatusBar);
    }

    public void setStatusBarColor(int colorRes, boolean isLightStatusFont) {
        setThemeColors(colorRes, isLightStatusFont);
    }

    public void setChatWindowListener(ChatWindowEventsListener listener) {
        setLiveChatListener(listener);
    }

    public int themeRes(int idInDarkStyle, int idInLightStyle) {
        return pickByTheme(idInDarkStyle, idInLightStyle);
    }

    public int selectThemeColor(int idInDarkStyle, int idInLightStyle) {
        return pickByTheme(idInDarkStyle, idInLightStyle);
    }

    /**
     * No cancel action is passed, and no button texts, which are left to AlertDialogUtils.
     */
    public void showConfirmDialog(String message, CommonDialog.ClickAction okAction) {
        AlertDialogUtils.showDialog(this, null, message, null, null, null, okAction, true);
    }

    /**
     * Takes the message before the title, unlike the four-argument overload, which takes the title
     * first.
     */
    public void showConfirmDialog(String message, String title, CommonDialog.ClickAction okAction) {
        AlertDialogUtils.showDialog(this, title, message, null, null, null, okAction, true);
    }

    public void showConfirmDialog(String title, String message, CommonDialog.CancelAction cancelAction,
                                  CommonDialog.ClickAction okAction) {
        AlertDialogUtils.showDialog(this, title, message, null, null, cancelAction, okAction, true);
    }

    /**
     * Same argument order as AlertDialogUtils.showDialog, cancel before ok, unlike
     * showTwoButtonDialog.
     */
    public void showConfirmDialog(String title, String message, String cancel, String ok,
                                  CommonDialog.CancelAction cancelAction, CommonDialog.ClickAction okAction) {
        AlertDialogUtils.showDialog(this, title, message, cancel, ok, cancelAction, okAction, true);
    }

    public void showActionDialog(String title, String message, String ok, CommonDialog.ClickAction okAction) {
        showOneButtonDialog(title, message, ok, okAction);
    }

    public void showTipDialog(String title, String message, String ok, CommonDialog.ClickAction okAction) {
        showOneButtonDialog(title, message, ok, okAction);
    }

    // ---- paid services: the pages where the user buys them ----

    /**
     * The service page of one service type (ApiDic.SERVICE_TYPE value), opened from source.
     */
    public void openServicePage(int serviceType, String source) {
        // Passes serviceType as openWebViewWithUrl's first argument, which goes into buildPageUrl,
        // and source as the page.
        openWebViewWithUrl(serviceType, source);
    }

    /**
     * Opens the service URL for this type and amount in WebViewActivity, with no confirmation
     * step.
     */
    public void openServicePurchase(int serviceType, String shouldPay) {
        startIntent(WebViewActivity.newIntent(this, AppEnvironment.getServiceUrl(serviceType, shouldPay)));
    }

    public void showServicePayDialog(int serviceType, String shouldPay) {
        openServicePurchase(serviceType, shouldPay);
    }

    public void showPurchaseDialog(int serviceType, String shouldPay) {
        openServicePurchase(serviceType, shouldPay);
    }

    /**
     * Asks whether to buy the service named by title; OK opens the pay page of the current trade
     * account, or the login when there is none.
     */
    public void showPayDialog(String title, String shouldPay) {
        // The dialog has no message and no cancel action; the lambda is the OK action.
        showConfirmDialog(title, null, () -> {
            // The login check happens when OK is pressed, not when the dialog is shown, so a login
            // made in between counts.
            if (!TradeAccountManager.getInstance().isLoggedIn()) {
                openPocketLogin();
                return;
            }
            TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();
            startIntent(WebViewActivity.newIntent(this, AppEnvironment.buildPaidServiceUrl(
                    account.tc_accountServerName(), account.tc_accountId(), shouldPay)));
        });
    }

    public void showServiceDialog(String title, String shouldPay) {
        showPayDialog(title, shouldPay);
    }

    /**
     * OK opens the purchase page for the type and amount; cancel has no extra action.
     */
    public void showPaymentDialog(String title, String message, String shouldPay, int serviceType) {
        showConfirmDialog(title, message, null, () -> openServicePurchase(serviceType, shouldPay));
    }
}
