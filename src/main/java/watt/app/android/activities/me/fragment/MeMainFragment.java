/*
 * Runs the "me" tab: it shows the user's profile, VIP status and unread message count, and its
 * rows open native activities or full-screen Flutter pages. onViewCreated first sets up the views
 * and user info, then registers a chat window listener with the host activity and loads the banner
 * URL, and finally binds the click handlers; most entries send logged-out users to login instead.
 * Unread counts are fetched on resume and on every hidden-state change, kept in unreadCount and
 * pushed to MainActivity's tab badge, which the chat listener also refreshes. Login and account
 * events re-run refreshUserInfo so the header follows the current session.
 */
package watt.app.android.activities.me.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.livechatinc.inappchat.ChatWindowErrorType;
import com.livechatinc.inappchat.ChatWindowEventsListener;
import com.livechatinc.inappchat.models.NewMessageModel;
import com.pelrivio.R;

import callback.ApiCallback;

import app.trade.support.UnreadMessageStore;

import app.session.TradeAccountManager;
import account.LoginChecker;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.api.ad.AdApi;

import org.apache.commons.lang3.StringUtils;

import app.autotrade.ResetEvent;
import app.autotrade.AuthErrorEvent;

import app.flutter.host.FlutterFullscreenLauncher;

import org.greenrobot.eventbus.Subscribe;

import watt.app.android.activities.common.ActivityHelper;

import watt.app.android.AppEnvironment;
import watt.app.android.activities.MainActivity;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.base.MyBaseFragment;
import watt.app.android.activities.broker.v2.BindBrokerLoginActivity;
import watt.app.android.activities.feedback.FeedBackNavActivity;
import watt.app.android.activities.me.activity.MyInfoActivity;
import watt.app.android.activities.me.activity.SettingActivity;
import watt.app.android.activities.me.activity.SwitchAccountActivity;
import watt.app.android.activities.share.ShareLinkActivity;
import watt.app.android.activities.trade.strategy.StrategySubscribeActivity;
import watt.app.android.activities.webview.activity.WebViewActivity;
import watt.app.android.databinding.FragmentMeMainBinding;
import watt.app.android.eventbus.UserLoginSuccessEvent;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.AnalyticsUtils;
import watt.app.android.utils.StringHelper;
import watt.app.android.utils.PrivilegeUtils;
import watt.app.android.webapi.account.bean.UserInfo;

public class MeMainFragment extends MyBaseFragment {
    private FragmentMeMainBinding binding;
    /**
     * Holds at most one pending delayed analytics event. Scheduling a new one cancels the old one,
     * and onResume cancels it too, so the event fires only if the fragment is not resumed again
     * before the delay ends.
     */
    private Timer analyticsTimer;
    /**
     * The last total returned by UnreadMessageStore. It is shared by the unread-count callback and
     * by the chat listener, which both push it to the tab badge.
     */
    private int unreadCount = 0;
    /**
     * Only two chat events do anything here: the window becoming visible and a new message
     * arriving. Both re-send the stored unreadCount to the tab badge without fetching a new count.
     */
    private ChatWindowEventsListener chatWindowListener = new ChatWindowEventsListener() {
        @Override
        public boolean handleUri(Uri uri) {
            return false;
        }

        @Override
        public void onChatWindowVisibilityChanged(boolean isVisible) {
            if (isVisible) {
                updateMainTabBadge();
            }

        }

        @Override
        public boolean onError(ChatWindowErrorType type, int code, String errorDescription) {
            return false;
        }

        @Override
        public void onNewMessage(NewMessageModel message, boolean windowVisible) {
            updateMainTabBadge();
        }

        @Override
        public void onRequestAudioPermissions(String[] permissions, int requestCode) {}

        @Override
        public void onStartFilePickerActivity(Intent intent, int requestCode) {}

        @Override
        public void onWindowInitialized() {}
    };

    /**
     * Opens the message center page for logged-in users; everyone else is sent to login.
     */
    private void openMessageCenter() {
        if (!LoginChecker.isLoggedIn()) {
            toLogin();
            return;
        }
        // keys and types are parallel arrays: the key at index i names the id at index i. A new
        // message type has to be added at the same position in both arrays.
        String[] keys = {
                "systemMsgId", "strategyMsgId", "vipMsgId", "alertMsgId",
                "alertTradeMsgId", "copyTradeMsgId", "gridMsgId", "backtestMsgId"
        };
        Object[] types = {
                UnreadMessageStore.getReadSystemMsgId(), UnreadMessageStore.getReadStrategyMsgId(), UnreadMessageStore.getReadVipPrivilegesMsgId(),
                UnreadMessageStore.getReadAlertMsgId(), UnreadMessageStore.getReadAlertTradeMsgId(), UnreadMessageStore.getReadFollowMsgId(),
                UnreadMessageStore.getReadGridMsgId(), UnreadMessageStore.getReadBacktestMsgId()
        };
        Map<String, String> params = new java.util.HashMap<>();
        // Null ids are left out of the map. For example, if only the system and grid ids are set,
        // the page receives just systemMsgId and gridMsgId.
        for (int i = 0; i < types.length; i++) {
            if (types[i] != null) {
                params.put(keys[i], String.valueOf(types[i]));
            }
        }
        FlutterFullscreenLauncher.INSTANCE.open(requireActivity(), "allMessagePage", params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMeMainBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    protected boolean isTabRoot() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews sets up visibility and the user header first; the chat listener and banner
        // load come next, and the click handlers are bound last.
        initViews();
        setupChat();
        bindClickListeners();
    }

    private void bindClickListeners() {
        binding.nmaintab4ClLoginContainer.setOnClickListener(
                v -> {
                    if (LoginChecker.isLoggedIn()) {
                        openActivity(MyInfoActivity.class);
                    } else {
                        toLogin();
                    }
                });

        binding.nmaintab4ClPrivilege.setOnClickListener(
                v -> {
                    if (LoginChecker.isLoggedIn()) {
                        Map<String, String> params = new java.util.HashMap<>();
                        FlutterFullscreenLauncher.INSTANCE.open(
                                requireActivity(),
                                "privilegeMainPage",
                                params
                        );
                    } else {
                        toLogin();
                    }
                });

        binding.nmaintab4ClMassage.setOnClickListener(v -> openMessageCenter());

        binding.nmaintab4ClQuote.setOnClickListener(
                v -> {
                    AnalyticsUtils.reportEvent(AnalyticsUtils.clickMeOnlineService);
                    ActivityHelper.openContactUs((MyBaseActivity) getActivity());
                });

        binding.nmaintab4ClSetting.setOnClickListener(v -> openActivity(SettingActivity.class));

        binding.nmaintab4ClProductrefect.setOnClickListener(
                v -> {
                    if (LoginChecker.isLoggedIn()) {
                        TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();

                        Map<String, String> params = new java.util.HashMap<>();
                        // The same session token is sent under both "token" and "authToken".
                        params.put("token", UserProfileManager.getInstance().getAuthToken());
                        params.put("authToken", UserProfileManager.getInstance().getAuthToken());
                        params.put("mt4Id", String.valueOf(account.tc_accountId()));
                        params.put("serverName", account.tc_accountServerName());
                        params.put("mtType", String.valueOf(account.tc_accountMtType()));
                        FlutterFullscreenLauncher.INSTANCE.open(
                                requireActivity(),
                                "subscribeManagePage",
                                params
                        );
                    } else {
                        toLogin();
                    }
                });

        binding.nmaintab4ClStrategy.setOnClickListener(
                v -> {
                    AnalyticsUtils.reportEvent(AnalyticsUtils.clickMeTradingStrategies);
                    if (LoginChecker.isLoggedIn()) {
                        openActivity(StrategySubscribeActivity.class);
                    } else {
                        toLogin();
                    }
                });

        binding.nmaintab4ClShare.setOnClickListener(v -> openActivity(ShareLinkActivity.class));

        binding.nmaintab4ClFeedback.setOnClickListener(v -> openActivity(FeedBackNavActivity.class));

        binding.nmaintab4ClMembership.setOnClickListener(
                v -> {

                    if (!LoginChecker.isLoggedIn()) {
                        toLogin();
                        return;
                    }
                    // The membership parameters are built by PrivilegeUtils, which is given the
                    // localized "forever" label.
                    Map<String, String> params = PrivilegeUtils.getVipStatusInfo(getString(R.string.me_vip_expiration_forever));

                    FlutterFullscreenLauncher.INSTANCE.open(
                            requireActivity(),
                            "memberShipMainPage",
                            params
                    );
                });

        binding.nmaintab4ClWallet.setOnClickListener(v -> {
            if (!LoginChecker.isLoggedIn()) {
                toLogin();
                return;
            }
            Map<String, String> params = new java.util.HashMap<>();
            FlutterFullscreenLauncher.INSTANCE.open(
                    requireActivity(),
                    "walletMainPage",
                    params
            );
        });

        binding.nmaintab4ClValueAddedServices.setOnClickListener(
                v -> {
                    AnalyticsUtils.reportEvent(AnalyticsUtils.clickPremiumService);
                    Map<String, String> params = new java.util.HashMap<>();
                    FlutterFullscreenLauncher.INSTANCE.open(
                            requireActivity(),
                            "valueAddedServicesPage",
                            params
                    );
                });

        binding.nmaintab4LlVipAds.setOnClickListener(
                v -> {
                    AnalyticsUtils.reportEvent(AnalyticsUtils.clickMeVipBanner);
                    openUpgrade("None");
                });

        binding.nmaintab4ClAccountManage.setOnClickListener(
                v -> {
                    if (!LoginChecker.isLoggedIn()) {
                        toLogin();
                        return;
                    }
                    openActivity(SwitchAccountActivity.class);
                });

        binding.nmaintab4ClBroker.setOnClickListener( v -> launch(WebViewActivity.newIntent(context, AppEnvironment.getWebUrl())));

        binding.nmaintab4LlConnectAccount.setOnClickListener(v -> openActivity(BindBrokerLoginActivity.class));
        binding.nmaintab4ClMyCloudFollow2.setOnClickListener(
                v -> {
                    // The delayed event is scheduled before the login check, so taps by logged-out
                    // users also schedule it.
                    scheduleAnalyticsEvent("click_copytrade", 2L);
                    if (LoginChecker.isLoggedIn()) {
                        AnalyticsUtils.reportEvent(AnalyticsUtils.clickMeCopyTrade);
                        AnalyticsUtils.reportEvent(AnalyticsUtils.clickTraderJoin);

                        Map<String, String> params = new java.util.HashMap<>();
                        FlutterFullscreenLauncher.INSTANCE.open(
                                requireActivity(),
                                "relatedSignalsPage",
                                params
                        );
                    } else {
                        toLogin();
                    }
                });
    }

    private void initViews() {
        binding.fmmClHeader.setTitle(R.string.me);

        binding.fmmClHeader.backButton.setVisibility(View.GONE);
        binding.fmmClHeader.companyText.setVisibility(View.GONE);

        // These are only starting values. refreshUserInfo runs right after and sets btnUpgrade
        // again according to the VIP state.
        binding.nmaintab4ClPrivilege.setVisibility(View.GONE);
        binding.nmaintab4ClMembership.setVisibility(View.VISIBLE);
        binding.nmaintab4LlVipAds.setVisibility(View.VISIBLE);
        if (AppEnvironment.isWebEntryHidden()) {
            binding.nmaintab4ClBroker.setVisibility(View.GONE);
        } else {
            binding.nmaintab4ClBroker.setVisibility(View.VISIBLE);
        }
        refreshUserInfo();
        if (AppEnvironment.isMessageEntryHidden()) {
            binding.nmaintab4ClMassage.setVisibility(View.GONE);
        }
        // Links tapped inside the banner are loaded in the same WebView. Returning true marks the
        // URL as handled here.
        binding.webViewMyAd.setWebViewClient(
                new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
        // The strategy-subscribe row is hidden, so of the two subscription listeners only the
        // subscription-manage one can be reached.
        binding.nmaintab4ClStrategy.setVisibility(View.GONE);
        binding.nmaintab4ClProductrefect.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped together with the view, and the fragment may outlive the view.
        binding = null;
    }

    private void setupChat() {
        // The chat listener is registered only while the fragment is attached to an activity.
        if (getActivity() != null) {
            ((MyBaseActivity) getActivity()).setLiveChatListener(this.chatWindowListener);
        }
        loadBannerUrl();
    }

    private void loadBannerUrl() {
        AdApi.fetchMyAds(
                new ApiCallback() {
                    @Override
                    public void onFailure(String error) {
                        showToast(error);
                    }
                    @Override
                    public void onSuccess(Object response) {
                        // The response is treated as a String, and only a non-empty URL is loaded
                        // into the banner; an empty or null result leaves the banner unchanged.
                        if ((String) response != null && !((String) response).equals("")) {
                            binding.webViewMyAd.loadUrl((String) response);
                        }
                    }

                    @Override
                    public void onComplete() {}
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is added to the inherited disposables container.
                        disposables.add(d);
                    }
                });
    }

    /**
     * Cancels any timer that is still waiting and starts a new one, so only the latest event stays
     * scheduled. The delay is given in minutes and converted to milliseconds; for example, 2
     * becomes 2 × 60 × 1000 = 120000 ms. The event is logged on the timer's own thread.
     */
    private void scheduleAnalyticsEvent(String eventName, long delayMinutes) {
        if (analyticsTimer != null) {
            analyticsTimer.cancel();
        }
        analyticsTimer = new Timer();
        analyticsTimer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        FirebaseAnalytics.getInstance(context).logEvent(eventName, new Bundle());
                    }
                },
                delayMinutes * 60 * 1000); //分钟-->ms
    }

    /**
     * Pushes the stored unreadCount to the host activity's tab badge without fetching a new count.
     * The cast assumes the host is MainActivity.
     */
    private void updateMainTabBadge() {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).updateBadgeCount(unreadCount);
        }
        TextView badgeView = binding.nmaintab5TvMassagenum;
    }

    /**
     * For logged-in users one of three header states is chosen: a VIP level other than -1 shows
     * the tier icon and expiry date, a permanent VIP shows the pro icon with the "forever" text,
     * and anyone else sees the masked account instead of VIP details. Logged-out users get the
     * login prompt, a placeholder and the default avatar.
     */
    private void refreshUserInfo() {
        if (LoginChecker.isLoggedIn()) {
            UserInfo userInfo = UserProfileManager.getInstance().getCurrentUser();
            if (!TextUtils.isEmpty(userInfo.getNickName())) {
                binding.nmaintab4TvLoginedNickname.setText(userInfo.getNickName());
            } else {
                binding.nmaintab4TvLoginedNickname.setText(getString(R.string.me_nick_empty));
            }
            Glide.with(this)
                    .load(userInfo.getIconUrl())
                    .circleCrop()
                    .placeholder(R.drawable.icon_user)
                    .fallback(R.drawable.icon_user)
                    .error(R.drawable.icon_user)
                    .into(binding.nmaintab4ImHeadimg);

            if (PrivilegeUtils.getVipLevel() != -1) {
                binding.nmaintab4TvVipDate.setVisibility(View.VISIBLE);
                binding.nmaintab4IvVip.setVisibility(View.VISIBLE);
                binding.nmaintab4LlVipAds.setVisibility(View.GONE);
                binding.nmaintab4TvLoginedPhone.setVisibility(View.GONE);
                // Types 101, 102 and 103 select the basic, pro and expert icon and expiry date.
                // Any other type leaves the icon and text as they were.
                switch (PrivilegeUtils.getVipLevel()) {
                    case 101:
                        binding.nmaintab4IvVip.setImageResource(R.drawable.vip_basic);
                        binding.nmaintab4TvVipDate.setText(
                                getString(R.string.me_vip_expiration)
                                        + " "
                                        + new SimpleDateFormat("yyyy-MM-dd")
                                        .format(new Date(userInfo.getVipBasicExpireDate())));
                        break;
                    case 102:
                        binding.nmaintab4IvVip.setImageResource(R.drawable.vip_pro);
                        // The pro tier shows whichever is later, the pro expiry or the package
                        // expiry. For example, a pro date after the package date shows the pro
                        // date; if the two are equal, the package date is shown.
                        if (userInfo.getVipProExpireDate() > userInfo.getVipPackageExpiredDate()) {
                            binding.nmaintab4TvVipDate.setText(
                                    getString(R.string.me_vip_expiration)
                                            + " "
                                            + new SimpleDateFormat("yyyy-MM-dd")
                                            .format(new Date(userInfo.getVipProExpireDate())));
                        } else {
                            binding.nmaintab4TvVipDate.setText(
                                    getString(R.string.me_vip_expiration)
                                            + " "
                                            + new SimpleDateFormat("yyyy-MM-dd")
                                            .format(new Date(userInfo.getVipPackageExpiredDate())));
                        }
                        break;
                    case 103:
                        binding.nmaintab4IvVip.setImageResource(R.drawable.vip_expert);
                        binding.nmaintab4TvVipDate.setText(
                                getString(R.string.me_vip_expiration)
                                        + " "
                                        + new SimpleDateFormat("yyyy-MM-dd")
                                        .format(new Date(userInfo.getVipExpertExpireDate())));
                        break;
                }
            } else if (PrivilegeUtils.isAccountVip(TradeAccountManager.getInstance().getCurrentAccount())) {
                binding.nmaintab4TvVipDate.setVisibility(View.VISIBLE);
                binding.nmaintab4TvVipDate.setText(getString(R.string.me_vip_expiration) + " " + getString(R.string.me_vip_expiration_forever));
                binding.nmaintab4IvVip.setVisibility(View.VISIBLE);
                binding.nmaintab4LlVipAds.setVisibility(View.GONE);
                binding.nmaintab4TvLoginedPhone.setVisibility(View.GONE);
                binding.nmaintab4IvVip.setImageResource(R.drawable.vip_pro);

            } else {
                binding.nmaintab4TvVipDate.setVisibility(View.GONE);
                binding.nmaintab4IvVip.setVisibility(View.GONE);
                binding.nmaintab4LlVipAds.setVisibility(View.VISIBLE);
                binding.nmaintab4TvLoginedPhone.setVisibility(View.VISIBLE);
                // A blank user name falls back to the masked email; otherwise the masked user name
                // is shown.
                if (StringUtils.isBlank(UserProfileManager.getInstance().getCurrentUser().getUserName())) {
                    binding.nmaintab4TvLoginedPhone.setText(StringHelper.maskEmail(UserProfileManager.getInstance().getCurrentUser().getEmail()));
                } else {
                    binding.nmaintab4TvLoginedPhone.setText(StringHelper.maskPhone(UserProfileManager.getInstance().getCurrentUser().getUserName()));
                }
            }
            binding.nmaintab4LlConnectAccount.setVisibility(View.GONE);
        } else {
            binding.nmaintab4TvLoginedNickname.setText(R.string.me_login_register);
            binding.nmaintab4TvLoginedPhone.setVisibility(View.VISIBLE);
            binding.nmaintab4TvLoginedPhone.setText(R.string.string_global_placeholder);
            binding.nmaintab4TvVipDate.setVisibility(View.GONE);
            binding.nmaintab4IvVip.setVisibility(View.GONE);
            binding.nmaintab4LlConnectAccount.setVisibility(View.GONE);
            binding.nmaintab4LlVipAds.setVisibility(View.VISIBLE);
            // The Glide request for the avatar is cleared first so a load still in progress cannot
            // replace the default icon set on the next line.
            Glide.with(this).clear(binding.nmaintab4ImHeadimg);
            binding.nmaintab4ImHeadimg.setImageDrawable(context.getDrawable(R.drawable.icon_user));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show, so the count is also fetched when the tab becomes hidden.
        loadUnreadCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUnreadCount();
        // Coming back to the screen cancels the pending delayed analytics event.
        if (analyticsTimer != null) {
            analyticsTimer.cancel();
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Subscribe
    public void onLoginEvent(UserLoginSuccessEvent event) {
        refreshUserInfo();
    }

    @Subscribe
    public void onTCLoginSuccessEvent(ResetEvent event) {
        refreshUserInfo();
    }

    @Subscribe
    public void onWebApiAuthError(AuthErrorEvent event) {
        refreshUserInfo();
    }

    private void loadUnreadCount() {
        UnreadMessageStore.fetchUnreadCountsInActivity(
                (MyBaseActivity) getActivity(),
                new ApiCallback() {
                    @Override
                    public void onFailure(String error) {
                        showToast(error);
                    }
                    @Override
                    public void onSuccess(Object response) {
                        // The response is treated as an Integer total of unread messages.
                        showUnreadCount((Integer) response);
                    }
                    // Stores the count, then updates the label and the tab badge. For example, 3
                    // makes the label visible with "3" and sets the badge to 3; 0 hides the label
                    // and sets the badge to 0.
                    public void showUnreadCount(Integer count) {
                        unreadCount = count;
                        if (count > 0) {
                            binding.nmaintab4TvMassagenum.setVisibility(View.VISIBLE);
                            binding.nmaintab4TvMassagenum.setText(count + "");
                        } else {
                            binding.nmaintab4TvMassagenum.setVisibility(View.GONE);
                        }
                        if (getActivity() != null) {
                            ((MainActivity) getActivity()).updateBadgeCount(unreadCount);
                        }
                    }

                    @Override
                    public void onComplete() {}
                    @Override
                    public void onSubscribe(Disposable d) {
                        // As with the banner request, this subscription goes into the inherited
                        // disposables container.
                        disposables.add(d);
                    }
                });
    }
}
