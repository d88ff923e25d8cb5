/*
 * Hosts the app's bottom-tab shell. Five tabs each get a fragment, created on first selection;
 * showFragment adds it once to a single container and afterwards only shows or hides it. switchTab
 * maps a numeric page_index to a tab selector, whether the index comes from a launch intent,
 * onNewIntent, a tab click or an event handler. onCreate builds the tabs, badge and back handler
 * and starts the login handshake; onResume replays the current tab, handles notification extras,
 * checks for an update and may show a throttled center ad. EventBus subscribers react to account,
 * login, domain and trade events, mostly by re-selecting tabs or re-running login.
 */
package watt.app.android.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.revenuecat.purchases.Purchases;
import com.umeng.analytics.MobclickAgent;
import com.pelrivio.R;

import observer.ResultObserver;

import app.market.cache.MessageReadSp;
import app.market.cache.SymbolSubscriptions;

import app.session.TradeAccountManager;
import app.session.UserLoginHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import app.autotrade.AccountFlagEvent;
import app.autotrade.ResumeEvent;
import app.autotrade.ResetEvent;
import app.autotrade.DomainUpdateEvent;
import events.PushMessageReceivedEvent;
import app.autotrade.Mt5SnapshotEvent;
import app.autotrade.PingEvent;
import app.autotrade.AuthErrorEvent;
import app.autotrade.ResultEvent;

import com.bumptech.glide.request.target.CustomTarget;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.ThreadMode;

import app.model.Deal;
import app.model.Position;

import org.greenrobot.eventbus.Subscribe;
import app.api.ad.AdApi;
import watt.framework.ui.network.NetworkChangeListener;
import scope.AppUpdateListener;

import watt.app.android.AppEnvironment;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.MyApplication;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.common.CenterADFragment;
import watt.app.android.activities.common.CommonDialog;
import watt.app.android.activities.home.HomeNativeFragment;
import watt.app.android.activities.market.MarketMainFragment;
import watt.app.android.activities.me.activity.EmailActivity;
import watt.app.android.activities.me.fragment.MeMainFragment;
import watt.app.android.activities.strategy.StrategyNativeFragment;
import watt.app.android.activities.trade.fragment.OpenBrokersFragment;
import watt.app.android.activities.trade.fragment.TradeAccountManageFragment;
import watt.app.android.activities.trade.fragment.TradeMainFragment;
import watt.app.android.activities.webview.activity.WebViewActivity;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.databinding.ActivityMainBinding;
import watt.app.android.eventbus.UserLoginSuccessEvent;
import watt.app.android.preference.AppSp;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.tradeSdk.common.pftc.TCTradeRecord;
import watt.app.android.tradeSdk.mt4.def.MT4Dict;
import watt.app.android.ui.notice.NoticeHelper;
import watt.app.android.utils.AlertDialogUtils;
import watt.app.android.utils.AppFlagUtils;
import watt.app.android.utils.AppsFlyerEventLogger;
import watt.app.android.utils.BillingPlugin;
import watt.app.android.utils.StringHelper;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.utils.TradeRecordConverter;
import watt.app.android.view.CloseNotifyBanner;
import watt.app.android.webapi.ApiDic;
import watt.app.android.webapi.ad.bean.BannerConfig;
import watt.framework.common.util.GsonUtil;
import watt.framework.ui.network.NetworkStateReceiver;
import watt.framework.ui.network.NetworkUtils;
import watt.framework.ui.view.BadgeView;

public class MainActivity extends MyBaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this object, so a
     * newer instance that replaced it keeps its reference; onReceiverPushMessage compares it with
     * the foreground activity.
     */
    public static MainActivity instance = null;

    private ActivityMainBinding binding;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Holds the page_index of the selected tab (0, 3, 4, 7 or 8) and stays -1 until a selector
     * succeeds. selectTradeTab leaves it unchanged when it diverts to login. onResume feeds it
     * back into switchTab, where -1 falls through to the home tab.
     */
    public int currentTabIndex = -1;
    /**
     * Each tab fragment is created on its first selection and then reused. currentFragment is the
     * one showFragment last made visible. accountFragment is replaced by a new object whenever the
     * class a preset account needs changes.
     */
    Fragment marketFragment, tradeFragment, meFragment, currentFragment = null, homeFragment, strategyFragment, accountFragment;

    protected NetworkChangeListener networkListener;
    protected boolean isNetworkConnected = true;
    /**
     * Makes the first callback after registration only record that the state is known, instead of
     * running the connect or disconnect hook.
     */
    private boolean networkStateInitialized = false;

    /**
     * These two flags decide when the loading dialog is dismissed. One is set by a task posted on
     * the root view, the other when login finishes or is skipped. Whichever side sets its flag
     * second reads both as true and dismisses the dialog.
     */
    private AtomicBoolean isBaseReady = new AtomicBoolean(false);
    private AtomicBoolean isLoginReady = new AtomicBoolean(false);

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    private long lastBackPressTime = 0;

    BadgeView badgeView;
    private AppUpdateManager appUpdateManager;
    private AppUpdateListener appUpdateListener;
    /**
     * Holds at most one pending delayed analytics event; scheduleAnalyticsEvent cancels it before
     * scheduling another.
     */
    private Timer pageTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentLayout(R.layout.activity_main, true);
        LinearLayout mainContent = findViewById(R.id.my_base_content);
        // The binding is made from the last child of the base content container, which relies on
        // setContentLayout having appended the inflated activity_main view at the end.
        View contentRoot = mainContent.getChildAt(mainContent.getChildCount() - 1);
        binding = ActivityMainBinding.bind(contentRoot);

        getWindow().setBackgroundDrawable(null);

        // 初始化Fragment
        initFragments();

        // Runs after initFragments, which creates the badge that the unread count fetched here
        // writes to; updateBadgeCount ignores values while the badge is still null.
        initLogin();

        initBackPressHandler();
        initBottomTabs();

        // In debug mode only the trade tab's view is hidden; switchTab(3) from intents or events
        // can still select the trade tab.
        if (AppEnvironment.isDebugMode()) {
            findViewById(R.id.pmbb_ll_trade).setVisibility(View.GONE);
        }
        if (!AppFlagUtils.isEnabled()) {
            AppFlagUtils.getInstance().onConfigChanged(activityContext, true);
        }
    }

    /**
     * Runs from onResume through a post. The three extras are removed after reading so later
     * resumes of the same intent do not reopen the notice. If parsing or logging throws first, the
     * exception is only printed, the extras stay, and the next resume tries again. It runs for any
     * non-null extras bundle, including one that holds only page_index.
     */
    private void handleIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                try {

                    String title = bundle.getString("title");
                    String content = bundle.getString("content");
                    String extraJson = bundle.getString("extra_map");
                    // The extra_map extra holds a JSON object, which is parsed into the map handed
                    // to NoticeHelper along with the title and content.
                    Map<String, String> extraMap = (Map<String, String>) GsonUtil.fromJson(extraJson, HashMap.class);
                    Log.d(tag, "extraMap:" + extraMap.toString());

                    intent.removeExtra("title");
                    intent.removeExtra("content");
                    intent.removeExtra("extra_map");

                    NoticeHelper.openNoticeTarget(this, title, content, extraMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 创建启动 MainActivity 的Intent。
     *
     * @param context 目标 Context。
     * @param extras  需要携带的Extra。
     * @return 包含目标 Activity 的 Intent。
     */
    public static Intent createIntent(Context context, Bundle extras) {
        Intent intent = new Intent(context, MainActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    /**
     * Opens MainActivity on one tab: page_index 7 home, 0 market, 3 trade, 8 strategy, 4 me.
     */
    public static Intent newIntent(Context context, int pageIndex) {
        Bundle extras = new Bundle();
        extras.putInt("page_index", pageIndex);
        return createIntent(context, extras);
    }

    /**
     * Each emitted unread count goes to updateBadgeCount, errors are shown as toasts, and the
     * subscription joins disposables. Called from initLogin and again on each PingEvent while this
     * activity is in front.
     */
    private void subscribePushCount() {
        MessageReadSp.fetchUnreadCountsForActivity(this, new ResultObserver<Integer>() {
            @Override
            public void onNext(Integer integer) {
                updateBadgeCount(integer);
            }

            @Override
            public void onError(String message) {
                showToastIfNotBlank(message);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }

        });
    }


    /**
     * Each tab selector follows the same order: reset every tab's icon and text color, record the
     * index, highlight its own tab, create its fragment on first use, then show it.
     */
    private void selectHomeTab() {
        applyWindowStyle();
        resetTabIcons();
        currentTabIndex = 7;
        binding.mainBottomBar.pmbbIbHome.setImageResource(2131165725);
        binding.mainBottomBar.pmbbTvHome.setTextColor(ThemeUtils.getColorByResource(R.color.global_btn_bg));
        if (homeFragment == null) homeFragment = new HomeNativeFragment();
        showFragment(homeFragment);
    }


    private void selectMeTab() {
        applyWindowStyle();
        resetTabIcons();

        int timeMin = 2;
        // Logs click_me after 2 minutes (120000 ms). Selecting me, market or trade again cancels
        // and restarts that wait, and so does the tab replay in onResume. Home and strategy leave
        // a pending event alone.
        scheduleAnalyticsEvent("click_me", timeMin);

        currentTabIndex = 4;
        binding.mainBottomBar.pmbbIbPerson.setImageResource(2131165727);
        binding.mainBottomBar.pmbbTvPerson.setTextColor(ThemeUtils.getColorByResource(R.color.global_btn_bg));
        if (meFragment == null) meFragment = new MeMainFragment();
        showFragment(meFragment);
    }

    private void selectMarketTab() {
        applyWindowStyle();
        int timeMin = 2;
        // Same two-minute delay as the me tab, so switching from market to me within two minutes
        // drops click_markets.
        scheduleAnalyticsEvent("click_markets", timeMin);
        resetTabIcons();
        currentTabIndex = 0;
        binding.mainBottomBar.pmbbIbProduct.setImageResource(2131165729);
        binding.mainBottomBar.pmbbTvProduct.setTextColor(ThemeUtils.getColorByResource(R.color.global_btn_bg));
        if (marketFragment == null) marketFragment = new MarketMainFragment();
        showFragment(marketFragment);
    }


    private void selectStrategyTab() {
        applyWindowStyle();
        resetTabIcons();
        currentTabIndex = 8;
        binding.mainBottomBar.pmbbIbStrategy.setImageResource(2131165723);
        binding.mainBottomBar.pmbbTvStrategy.setTextColor(ThemeUtils.getColorByResource(R.color.global_btn_bg));
        if (strategyFragment == null) strategyFragment = new StrategyNativeFragment();
        showFragment(strategyFragment);
    }

    /**
     * Without a logged-in trade account this only opens login and leaves the icons, the fragment
     * and currentTabIndex unchanged. For a preset account, the fragment depends on how many trade
     * accounts exist: 0 gives OpenBrokersFragment and any other count gives
     * TradeAccountManageFragment. The existing accountFragment is reused only if it already has
     * that class. Any other account shows TradeMainFragment.
     */
    private void selectTradeTab() {
        if (!TradeAccountManager.getInstance().isLoggedIn()) {
            openPocketLogin();
            return;
        }

        // Trade waits longer before logging: 5 minutes, which scheduleAnalyticsEvent turns into
        // 300000 ms.
        int timeMin = 5;
        scheduleAnalyticsEvent("click_trade", timeMin);

        resetTabIcons();
        currentTabIndex = 3;
        binding.mainBottomBar.pmbbIbTrade.setImageResource(2131165733);
        binding.mainBottomBar.pmbbTvTrade.setTextColor(ThemeUtils.getColorByResource(R.color.global_btn_bg));

        TCAccount activeAccount = TradeAccountManager.getInstance().getCurrentAccount();
        int accountSize = TradeAccountManager.getInstance().getAccounts().size();

        if (TradeAccountManager.getInstance().isPresetAccount(activeAccount)) {
            if (accountSize == 0) {
                if (accountFragment == null || !(accountFragment instanceof OpenBrokersFragment)) {
                    accountFragment = new OpenBrokersFragment();
                }
            } else {
                if (accountFragment == null || !(accountFragment instanceof TradeAccountManageFragment)) {
                    accountFragment = new TradeAccountManageFragment();
                }
            }
            showFragment(accountFragment);
        } else {
            if (tradeFragment == null) tradeFragment = new TradeMainFragment();
            showFragment(tradeFragment);
        }
    }


    /**
     * Runs on every resume, but only after a manager has been injected through
     * setAppUpdateManager; the status check completes asynchronously in the success listener.
     */
    private void checkAppUpdate() {
        if (appUpdateManager != null) {
            // 状态码为 3 时发起更新流程，结果在 onActivityResult 中按请求码 17 处理
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
                if (appUpdateInfo.updateAvailability() == 3) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, this, 17);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    private void initBadge() {
        // The badge is anchored to the me tab's badge container, which is where updateBadgeCount
        // shows unread counts.
        badgeView = new BadgeView(this, binding.mainBottomBar.pmbbRlPersonBadge);
        badgeView.setTextSize(8);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setBadgeMargin(0, 0);
        badgeView.setBadgePosition(2);
        badgeView.setBadgeBackgroundColor(ThemeUtils.getColorByResource(R.color.global_orange));
    }

    /**
     * With stored user credentials, refreshDomain logs in and sets isLoginReady in its callback.
     * Without them login counts as ready at once, and the trade client is logged out and
     * reconnected. Meanwhile the task posted on the root view sets isBaseReady, so whichever side
     * finishes last dismisses the dialog.
     */
    private void initLogin() {
        hideLoading();
        subscribePushCount();
        if (isUserLoggedIn()) {
            refreshDomain();
        } else {
            isLoginReady.set(true);
            TCLoginHelper.logout();
            TCLoginHelper.reconnect();
        }

        binding.getRoot().post(() -> {
            isBaseReady.set(true);
            if (isLoginReady.get()) dismissLoadingDialog();
        });
    }


    /**
     * Leaving needs two presses within 2000 ms. A press at T shows the toast; a press at T+1500
     * gives 1500, not over 2000, so finishAffinity closes this activity and those beneath it with
     * the same affinity. A press at T+2500 instead toasts again and restarts the window. The
     * method also registers the network receiver.
     */
    private void initBackPressHandler() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    showToastIfNotBlank(getString(R.string.g_press_exit));
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    finishAffinity();
                }
            }
        });
        registerNetworkReceiver();
    }

    private void initBottomTabs() {
        // Clicks pass the same page_index values that intents and events use, so all tab changes
        // go through switchTab.
        binding.mainBottomBar.pmbbLlProduct.setOnClickListener(v -> switchTab(0));
        binding.mainBottomBar.pmbbLlTrade.setOnClickListener(v -> switchTab(3));
        binding.mainBottomBar.pmbbLlPerson.setOnClickListener(v -> switchTab(4));
        binding.mainBottomBar.pmbbLlHome.setOnClickListener(v -> switchTab(7));
        binding.mainBottomBar.pmbbLlStrategy.setOnClickListener(v -> switchTab(8));
    }

    /**
     * A null intent or a missing page_index extra means 7 (home). A present extra is used as it
     * is, and any value switchTab does not know also ends on home. The first tab is shown before
     * the badge and base views are set up.
     */
    private void initFragments() {
        fragmentManager = getSupportFragmentManager();

        Intent intent = getIntent();
        int currentPageIndex = 7;
        if (intent != null) {
            currentPageIndex = intent.getIntExtra("page_index", -1);
            if (!intent.hasExtra("page_index")) currentPageIndex = 7;
        }

        switchTab(currentPageIndex);
        initBadge();
        initBaseViews();
    }

    /**
     * Requested on every resume. Only the "main_center" entry is used, and only when its enabled
     * flag is exactly TRUE (null counts as off) and its image URL is non-blank after trimming.
     * Errors are ignored.
     */
    private void loadCenterBanner() {
        AdApi.fetchCenterAds(new ResultObserver<Map<String, BannerConfig>>() {
            @Override
            public void onSuccess(Map<String, BannerConfig> bannerConfig) {
                handleBannerConfigs(bannerConfig);
            }

            @Override
            public void onError(String message) {
            }

            private void handleBannerConfigs(Map<String, BannerConfig> bannerConfig) {
                BannerConfig centerBannerConfig = bannerConfig == null ? null : bannerConfig.get("main_center");
                if (centerBannerConfig != null &&
                        Boolean.TRUE.equals(centerBannerConfig.getEnabled()) &&
                        !StringUtils.isBlank(StringUtils.trimToEmpty(centerBannerConfig.getUrl()))) {
                    showBanner(centerBannerConfig);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }
        });
    }

    /**
     * Only one event is pending at a time: the earlier timer is cancelled, so its event never
     * fires. The delay is given in minutes and converted to milliseconds, e.g. 2 becomes 120000.
     * The task runs on the Timer's own background thread, not the main thread.
     */
    private void scheduleAnalyticsEvent(String event, long delayMinuteDuration) {
        if (pageTimer != null) pageTimer.cancel();
        pageTimer = new Timer();
        pageTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 设置意向事件
                FirebaseAnalytics.getInstance(activityContext).logEvent(event, new Bundle());
                AppsFlyerEventLogger.logEvent(event);
            }
        }, delayMinuteDuration * 60 * 1000);
    }

    private void registerNetworkReceiver() {
        // Seeds the connection flag from the current state before listening; the listener is kept
        // in networkListener so onDestroy can remove it.
        isNetworkConnected = NetworkUtils.isNetworkAvailable(activityContext);

        NetworkStateReceiver.register(activityContext);
        NetworkStateReceiver.addListener(networkListener = new NetworkChangeListener() {
            @Override
            public void onConnected() {
                super.onConnected();
                isNetworkConnected = true;
                if (networkStateInitialized) {
                    onNetworkConnected();
                } else {
                    networkStateInitialized = true;
                }
            }

            @Override
            public void onDisconnected() {
                super.onDisconnected();
                isNetworkConnected = false;
                if (networkStateInitialized) {
                    onNetworkDisconnected();
                } else {
                    networkStateInitialized = true;
                }
            }
        });
    }

    private void onNetworkConnected() {

    }

    private void onNetworkDisconnected() {

    }

    /**
     * Synchronized, so two callers cannot interleave their work on the shared fragmentTransaction
     * field.
     */
    private synchronized void showFragment(Fragment fragment) {
        // 如果要显示的fragment为null，直接返回
        if (fragment == null) {
            return;
        }

        // 如果 Activity 正在销毁或已销毁，直接返回
        if (this.isFinishing() || this.isDestroyed()) {
            return;
        }

        // 如果 FragmentManager 状态已保存，避免执行事务
        if (fragmentManager.isStateSaved()) {
            return;
        }

        // 开始事务
        fragmentTransaction = fragmentManager.beginTransaction();
        // Runs commits still queued from earlier calls, so the isAdded check below sees them;
        // otherwise a fragment committed but not yet attached could be added a second time.
        fragmentManager.executePendingTransactions();

        // 判断目标Fragment是否已经添加
        if (fragment.isAdded()) {
            // 已添加则显示要显示的Fragment
            fragmentTransaction.show(fragment);
        } else {
            // 未添加则添加指定Fragment
            fragmentTransaction.add(R.id.am_fl_content, fragment);
        }

        // 判断当前Fragment不为null、要显示的Fragment不为当前正在显示的Fragment
        if (currentFragment != null && currentFragment.isAdded()) {

            // When the same fragment is selected again, as the replay in onResume does, nothing is
            // hidden and the transaction only shows it.
            if (currentFragment != fragment)
                fragmentTransaction.hide(currentFragment);
        }

        // 完成事务
        fragmentTransaction.commit();

        // 更新当前显示的Fragment引用
        currentFragment = fragment;
    }


    /**
     * 重置所有按钮的ICON图标
     */
    private void resetTabIcons() {
        // Text colors go back to global_text_1 as well, so afterwards only the caller's own tab
        // stays highlighted.
        binding.mainBottomBar.pmbbIbProduct.setImageResource(2131165728);
        binding.mainBottomBar.pmbbTvProduct.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
        binding.mainBottomBar.pmbbIbHome.setImageResource(2131165724);
        binding.mainBottomBar.pmbbTvHome.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
        binding.mainBottomBar.pmbbIbTrade.setImageResource(2131165730);
        binding.mainBottomBar.pmbbTvTrade.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
        binding.mainBottomBar.pmbbIbPerson.setImageResource(2131165726);
        binding.mainBottomBar.pmbbTvPerson.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
        binding.mainBottomBar.pmbbIbStrategy.setImageResource(2131165722);
        binding.mainBottomBar.pmbbTvStrategy.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
    }

    /**
     * User login here means stored profile credentials, which is separate from the trade account
     * session checked through TradeAccountManager for the trade tab and the ad actions.
     */
    private boolean isUserLoggedIn() {
        return UserProfileManager.getInstance().hasCredentials();
    }

    /**
     * Returns true only when the dialog is really shown, and showBanner uses that to decide
     * whether to store the show time. It refuses while the activity is finishing or its state is
     * saved, and while a fragment tagged CenterADFragment already exists. A purchaseVip tap needs
     * a logged-in trade account and opens the VIP page built from that account's server name and
     * id. goWebView opens the trimmed click URL, and any other action type does nothing.
     */
    private boolean showCenterAdFragment(final BannerConfig bannerConfig, final String imgUrl) {
        final FragmentManager manager = getSupportFragmentManager();
        // 如果 Activity 正在销毁或已销毁，直接返回
        if (isFinishing() || isDestroyed()) {
            return false;
        }

        // 如果 FragmentManager 状态已保存，避免执行事务
        if (manager.isStateSaved()) {
            return false;
        }

        final Fragment fragment = manager.findFragmentByTag("CenterADFragment");
        if (fragment != null)
            return false;

        CenterADFragment centerADFragment = CenterADFragment.newInstance(imgUrl);
        final String clickUrl = StringUtils.trimToEmpty(bannerConfig.getClickUrl());
        centerADFragment.setOnClickAction(() -> {
            if (Objects.equals(bannerConfig.getActionType(), "purchaseVip")) {
                if (!TradeAccountManager.getInstance().isLoggedIn()) {
                    openPocketLogin();
                    return;
                }
                try {
                    String url = AppEnvironment.getVipProUrl(TradeAccountManager.getInstance().getCurrentAccount().tc_accountServerName(),
                            TradeAccountManager.getInstance().getCurrentAccount().tc_accountId(),
                            ApiDic.SERVICE_SHOULD_PAY.POP_UP_IMAGE.getValue());
                    startIntent(WebViewActivity.newIntent(activityContext, url));
                } catch (Exception e) {
                    showToastIfNotBlank(getString(R.string.tip_not_found_browser));
                }
            } else if (Objects.equals(bannerConfig.getActionType(), "goWebView")) {
                try {
                    startIntent(WebViewActivity.newIntent(activityContext, clickUrl));
                } catch (Exception e) {
                    showToastIfNotBlank(getString(R.string.tip_not_found_browser));
                }
            }
        });
        centerADFragment.show(manager, "CenterADFragment");
        return true;
    }

    /**
     * The notification appears on whichever activity is currently in front, which need not be this
     * one.
     */
    private void showTradeNotification(WtTradeRecord tradeRecord) {
        CloseNotifyBanner.showCloseNotify(MyApplication.getInstance().getCurrentActivity(), tradeRecord);
    }

    /**
     * The callback marks login as ready whether or not an error came back, and dismisses the
     * dialog there only if the posted base-view task has already run.
     */
    private void refreshDomain() {
        UserLoginHelper.login((data, error) -> {
            isLoginReady.set(true);
            if (isBaseReady.get()) dismissLoadingDialog();
        });
    }

    public AppUpdateManager getAppUpdateManager() {
        return appUpdateManager;
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    public AppUpdateListener getAppUpdateListener() {
        return appUpdateListener;
    }

    /**
     * The notice opens on the current foreground activity, not necessarily on this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnPushMessageReceivedEvent(PushMessageReceivedEvent noticeEvent) {
        NoticeHelper.openNoticeTarget(MyApplication.getInstance().getCurrentActivity(), noticeEvent.getTitle(),
                noticeEvent.getContent(), noticeEvent.getExtras());
    }

    @Override
    protected boolean shouldApplyTransition() {
        return false;
    }

    public void setAppUpdateManager(AppUpdateManager appUpdateManager) {
        this.appUpdateManager = appUpdateManager;
    }

    public void setAppUpdateListener(AppUpdateListener appUpdateListener) {
        this.appUpdateListener = appUpdateListener;
    }

    /**
     * Only 0, 3, 4, 7 and 8 have their own cases; every other value, including -1, falls through
     * default to the home tab.
     */
    public void switchTab(int index) {

        switch (index) {
            default:
            case 7:
                selectHomeTab();
                break;
            case 4:
                selectMeTab();
                break;
            case 0:
                selectMarketTab();
                break;
            case 8:
                selectStrategyTab();
                break;
            case 3:
                selectTradeTab();
                break;
        }

    }

    /**
     * For example, 5 shows "5", 150 shows "99+", and 0, negative values or null hide the badge.
     * Calls made before initBadge are ignored.
     */
    public void updateBadgeCount(Integer unReadCount) {
        if (badgeView == null) {
            return;
        }

        if (unReadCount != null && unReadCount > 0) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(unReadCount > 99 ? "99+" : "" + unReadCount);
            badgeView.show();
        } else {
            badgeView.hide();
        }
    }

    public void showBanner(final BannerConfig bannerConfig) {
        // Limits the ad to once every three days: 24 * 3600 * 1000 * 3 = 259200000 ms, which still
        // fits in an int. Glide caches the original image data on disk, and the dialog opens only
        // once the drawable is ready.
        if (System.currentTimeMillis() - AppSp.getCenterAdTime() > 24 * 3600 * 1000 * 3) {
            final String imgUrl = StringUtils.trimToEmpty(bannerConfig.getUrl());
            if (!StringUtils.isBlank(imgUrl)) {

                Glide.with(this)
                        .load(imgUrl)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }

                            @Override
                            public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                showCenterAd(resource, transition);
                            }

                            // The state is checked again because the image arrives asynchronously,
                            // possibly after the activity was paused or destroyed. The time is
                            // stored only when the dialog was shown, so a skipped show keeps the
                            // ad eligible.
                            private void showCenterAd(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                // 如果 Activity 正在销毁或已销毁，直接返回
                                if (isFinishing() || isDestroyed()) {
                                    return;
                                }

                                // 如果 FragmentManager 状态已保存，避免执行事务
                                if (getSupportFragmentManager().isStateSaved()) {
                                    return;
                                }

                                if (showCenterAdFragment(bannerConfig, imgUrl))
                                    AppSp.setCenterAdTime(System.currentTimeMillis());
                            }

                        });

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 17 belongs to the update flow started in checkAppUpdate; any result other
        // than RESULT_OK, including a cancel, shows the update-failed alert.
        if (requestCode == 17) {  // APP_UPDATE_REQUEST_CODE
            if (resultCode != RESULT_OK) {
                showAlert(getString(R.string.google_update_update_failed));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // 避免 Activity 引用泄漏
        if (instance == this)
            instance = null;
        super.onDestroy();
        // The receiver is unregistered only when a listener was created, but removeListener is
        // called either way; the update listener is unregistered only when both it and the manager
        // were injected.
        if (networkListener != null) NetworkStateReceiver.unregister(activityContext);
        NetworkStateReceiver.removeListener(networkListener);
        MobclickAgent.onKillProcess(activityContext);
        if (appUpdateManager != null && appUpdateListener != null)
            appUpdateManager.unregisterListener(appUpdateListener);
    }


    /**
     * Only users with stored credentials log in again, and that login sets isLoginReady once more
     * through refreshDomain.
     */
    @Subscribe
    public void onDomainUpdateEvent(DomainUpdateEvent event) {
        // 登录状态域名更新。
        if (isUserLoggedIn()) {
            refreshDomain();
        }
    }


    @Subscribe
    public void onLatestVersionDownload(ResultEvent event) {
        // A successful event carries a URL in its message, which is opened with an ACTION_VIEW
        // intent. If no app can handle it, startActivity throws and the browser-not-found toast is
        // shown. Unsuccessful events are ignored.
        if (event.getSuccess()) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(event.getMessage());
                intent.setData(content_url);
                activityContext.startActivity(intent);
            } catch (Exception e) {
                showToast(getString(R.string.tip_not_found_browser));
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent lets handleIntentExtras read the new extras on the following onResume. The tab
        // changes only when page_index is present. For the trade tab, an attached
        // TradeMainFragment also reloads its data, because switchTab alone would only show the
        // existing fragment again.
        setIntent(intent);
        if (intent != null) {
            int currentPageIndex = intent.getIntExtra("page_index", -1);
            if (intent.hasExtra("page_index")) {
                switchTab(currentPageIndex);

                if (tradeFragment != null && currentPageIndex == 3 && tradeFragment instanceof TradeMainFragment && tradeFragment.isAdded())
                    ((TradeMainFragment) tradeFragment).reloadTradeData();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiverPushMessage(PingEvent event) {
        // The unread count refreshes only while this activity is the one in front; pings that
        // arrive while another screen is in front are dropped.
        if (MyApplication.getInstance().getCurrentActivity() == instance) {
            subscribePushCount();
        }

    }

    @Override
    protected void onResume() {
        // Each resume queues handleIntentExtras after the current main-thread work. It then checks
        // for an update and connects billing if Purchases is not configured. Finally it re-runs
        // the current tab's selector, so a trade tab whose account logged out now diverts to login
        // and the tab's analytics wait restarts, then requests the center ad.
        super.onResume();

        getWindow().getDecorView().post(this::handleIntentExtras);

        checkAppUpdate();

        if (!Purchases.isConfigured())
            BillingPlugin.getInstance().connect();
        switchTab(currentTabIndex);
        loadCenterBanner();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTCLoginSuccessEvent(ResetEvent event) {
        // After a trade client reset, the trade and home tabs are rebuilt through their selectors
        // so they reflect the new account state; other tabs are left as they are.
        if (currentTabIndex == 3)
            switchTab(3);

        if (currentTabIndex == 7)
            switchTab(7);

    }

    @Subscribe
    public void onTradeAccountChangedEvent(AccountFlagEvent event) {
        // Any trade account change forces the trade tab, whichever tab was selected before.
        switchTab(3);
    }

    @Subscribe
    public void onTradeAccountLoginEvent(ResumeEvent event) {
        subscribeTradeSymbols();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeNotifyEvent(Mt5SnapshotEvent event) {
        // A snapshot with a detail yields one notification. Without a detail, every deal whose
        // type maps to CLOSE and that has a position yields one, so several closes in one event
        // give several notifications. Records that the converter returns as null are skipped.
        if (event != null) {
            if (event.getDetail() != null) {
                WtTradeRecord tradeRecord = TradeRecordConverter.convert(new TCTradeRecord(event.getDetail()));
                if (tradeRecord != null)
                    showTradeNotification(tradeRecord);
            } else {
                List<Deal> closeNotify = event.getOrders();
                if (closeNotify != null && !closeNotify.isEmpty()) {
                    for (int i = 0, size = closeNotify.size(); i < size; i++) {
                        Deal deal = closeNotify.get(i);
                        MT4Dict.TRANSACTION_TYPE transaction_type = MT4Dict.TRANSACTION_TYPE.getEnumByValue(deal.getTransactionType());
                        if (MT4Dict.TRANSACTION_TYPE.CLOSE == transaction_type) {
                            Position lastPosition = deal.getPosition();
                            if (lastPosition != null) {
                                WtTradeRecord tradeRecord = TradeRecordConverter.convert(new TCTradeRecord(lastPosition));
                                if (tradeRecord != null) {
                                    showTradeNotification(tradeRecord);
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginSuccessEvent(UserLoginSuccessEvent userLoginSuccessEvent) {

        // On login, the trade accounts are reloaded and the trade client is logged out and
        // reconnected. On getUserInfo, if the current user's email is null or empty, an alert on
        // the foreground activity offers to open EmailActivity, and cancelling does nothing. Other
        // statuses are ignored.
        if (userLoginSuccessEvent.getLoginStatus() == UserLoginSuccessEvent.LoginStatus.login) {

            TradeAccountManager.getInstance().reload();
            TCLoginHelper.logout();
            TCLoginHelper.reconnect();

        } else if (userLoginSuccessEvent.getLoginStatus() == UserLoginSuccessEvent.LoginStatus.getUserInfo) {
            if (StringUtils.isEmpty(UserProfileManager.getInstance().getCurrentUser().getEmail())) {
                AlertDialogUtils.showAlertWithOptions(MyApplication.getInstance().getCurrentActivity(),
                        getString(R.string.main_modify_email_tip), "", "", new CommonDialog.CancelAction() {
                            @Override
                            public void onCancel() {
                            }
                        }, new CommonDialog.ClickAction() {
                            @Override
                            public void call() {
                                startActivity(EmailActivity.class);
                            }
                        });
            }
        }
    }


    @Subscribe
    public void onWebApiAuthError(AuthErrorEvent event) {
        openPocketLogin();
    }

    /**
     * Replaces the subscriptions kept under tag with the symbol of each open trade, so a symbol
     * traded twice is added twice. Removal happens only inside the non-empty branch, so when
     * StringHelper.isNotEmptyList rejects the list the earlier subscriptions stay. Exceptions are
     * only printed.
     */
    public void subscribeTradeSymbols() {

        List<WtTradeRecord> tradeRecords = TCLoginHelper.getOpenTradesWithMargin();

        try {
            if (StringHelper.isNotEmptyList(tradeRecords)) {
                List<WtSymbol> symbols = new ArrayList<>();
                for (WtTradeRecord orderDeal : tradeRecords) {
                    symbols.add(orderDeal.getWtSymbol());
                }
                SymbolSubscriptions.removeSubscription(tag);
                SymbolSubscriptions.addSubscriptions(tag, symbols);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
