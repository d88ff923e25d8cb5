/*
 * Builds the discovery tab: onViewCreated sets up the views and click handlers, then refreshData
 * fires four network requests (banners, a score list, a strategy page and the featured strategies)
 * and reloads the broker list from ProfileManager. Request callbacks decrement the shared
 * pendingRequests counter through onLoadFinished, and the pull-to-refresh spinner is stopped once
 * that counter reaches zero. Banner data is kept in banners so a click index can be mapped back to
 * its AD. Login and account-change events from the event bus rerun refreshData, while the broker
 * rows and the entry tiles open other screens, web views or a Flutter page through the base
 * fragment's helpers.
 */
package watt.app.android.activities.find;

import android.content.Intent;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.recyclerview.widget.LinearLayoutManager;

import watt.app.android.activities.trade.adapter.BrokerAdapter;

import com.pelrivio.R;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import app.api.ad.AdApi;
import app.api.core.RxUtil;

import org.greenrobot.eventbus.Subscribe;

import watt.app.android.eventbus.AccountChangedEvent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import member.MemberState;

import callback.AlertRequestCallback;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.view.pulltorefresh.PullRefreshListener;

import api.StrategyApi;

import app.flutter.host.FlutterFullscreenLauncher;

import watt.app.android.utils.AnalyticsUtils;
import tracking.TrackEvent;

import watt.app.android.AppEnvironment;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.base.MyBaseFragment;
import watt.app.android.activities.broker.SearchBrokerToOpenActivity;
import watt.app.android.activities.cloudAlert.activity.AlertManagerActivity;
import watt.app.android.activities.feedback.FeedBackNavActivity;
import watt.app.android.activities.news.activity.CalendarActivity;
import watt.app.android.activities.news.activity.NewsActivity;
import watt.app.android.activities.webview.activity.WebViewActivity;
import watt.app.android.databinding.FragmentFindMainBinding;
import watt.app.android.eventbus.UserLoginSuccessEvent;
import watt.app.android.preference.AppSp;
import watt.app.android.profile.ProfileManager;
import watt.app.android.strategy.StrategyRepository;
import watt.app.android.utils.AnalyticsUtils;
import watt.app.android.utils.BrokerRegistrationHelper;
import watt.app.android.utils.DimenUtils;
import watt.app.android.utils.GlideImageLoader;
import watt.app.android.webapi.ad.bean.AD;
import watt.app.android.webapi.broker.bean.Broker;
import watt.app.android.webapi.subscribe.bean.WtStrategy;
import watt.framework.ui.utils.ConvertUtils;

public class FindMainFragment extends MyBaseFragment {
    /**
     * Cleared to null in onDestroyView together with binding.
     */
    public static FindMainFragment instance;
    /**
     * Raw list of AD set by showBanners; onBannerClick casts its entries back to AD by the clicked
     * index. Stays null until a non-empty banner response arrives.
     */
    List banners;
    /**
     * Last broker list read from ProfileManager in refreshTraderList; the adapter receives a copy
     * of it, not this list.
     */
    List traders;
    /**
     * Count of outstanding refresh requests: refreshData sets it to 4 and each onLoadFinished call
     * decrements it. For example, after the banner, score-list and strategy-page callbacks it is
     * 1, and the featured-strategies success brings it to 0 and stops the spinner.
     */
    int pendingRequests = 0;
    /**
     * Set in onCreateView and nulled in onDestroyView, so code touching it needs the view to
     * exist.
     */
    private FragmentFindMainBinding binding;
    private BrokerAdapter brokerAdapter;

    /**
     * The layout manager refuses vertical scrolling, so the broker RecyclerView never scrolls by
     * itself.
     */
    private void initBrokerList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        binding.ryBroker.setLayoutManager(layoutManager);
        // Starts empty; refreshTraderList fills it later. Row taps go to openBroker with the
        // broker and its position.
        brokerAdapter = new BrokerAdapter(new ArrayList<>(), getActivity());
        brokerAdapter.setListener((broker, index) -> openBroker(broker, index));
        binding.ryBroker.setAdapter(brokerAdapter);
        binding.ryBroker.setFocusableInTouchMode(false);
        binding.ryBroker.requestFocus();

        binding.findFxCopyAd.setOnClickListener(this::openCopyTrade);
    }

    /**
     * Tiles for cloud alerts and strategies check MemberState first and show the login prompt
     * instead of navigating when the user is signed out.
     */
    private void initClickListeners() {
        binding.findIncludeTop.findNews.setOnClickListener(this::openNews);
        binding.findIncludeTop.findCalendar.setOnClickListener(this::openCalendar);
        binding.findIncludeTop.findCloudAlert.setOnClickListener(this::openAlertManager);
        binding.findIncludeTop.findFeedback.setOnClickListener(this::openFeedback);
        binding.findIncludeTop.findOnlineService.setOnClickListener(this::openSupportPage);

        // Only pull-down refresh does anything; load-more is switched off in initViews and its
        // handler is empty.
        binding.refreshLayout.setRefreshListener(new PullRefreshListener() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefresh() {
                refreshData();
            }
        });


        binding.discoverMainBanner.setOnBannerListener(this::onBannerClick);
        // The more-brokers link and the open-account tile below both lead to the same broker
        // search screen.
        binding.ffmTvMoreBroker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindMainFragment.this.openActivity(SearchBrokerToOpenActivity.class);
            }
        });
        binding.findIncludeTop.findOpenAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindMainFragment.this.openActivity(SearchBrokerToOpenActivity.class);
            }
        });

        binding.findIncludeTop.findMoreActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.reportEvent(AnalyticsUtils.actionCenter);

                FindMainFragment.this.openActivity(ActionCenterActivity.class);
            }
        });

        binding.findIncludeTop.findStrategy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.reportEvent(AnalyticsUtils.featuredStrategy);

                boolean hasLogin = MemberState.getInstance().isLoggedIn();
                if (!hasLogin) {
                    showLogin();
                    return;
                }
                FindMainFragment.this.openActivity(StrategyListActivity.class);
            }
        });

        binding.findIncludeTop.findPremiumServices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.reportEvent(AnalyticsUtils.tools);

                // Opens a Flutter full-screen page by route name with an empty argument map.
                FlutterFullscreenLauncher.INSTANCE.open(requireActivity(), "valueAddedServicesPage", new HashMap<>());
            }
        });

        // A static method reference, so this handler cannot touch fragment state.
        binding.findIncludeTop.findCloudFollow.setOnClickListener(FindMainFragment::openMoreTraders);

    }

    /**
     * Must run before initClickListeners and refreshData, because initBrokerList creates
     * brokerAdapter, which refreshTraderList uses.
     */
    private void initViews() {
        binding.ffmChHeader.setTitle(R.string.discovery);

        binding.ffmChHeader.backButton.setVisibility(View.GONE);

        binding.discoverMainBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        binding.discoverMainBanner.setImageLoader(new GlideImageLoader());

        binding.refreshLayout.setCanLoadMore(false);

        getResources().getDrawable(R.drawable.g_allow_right).setBounds(0,0, ConvertUtils.dp2px(5.6f), ConvertUtils.dp2px(10));


        // Clips the banner to a rectangle with 5 dp rounded corners, computed from the view's
        // current width and height; setClipToOutline below makes the outline take effect.
        binding.discoverMainBanner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                        (int) DimenUtils.dpToPx(requireContext(), 5));
            }
        });
        binding.discoverMainBanner.setClipToOutline(true);
        initBrokerList();
    }

    private void openBroker(Broker broker, int index) {
        // Order: in-app web view for openUrl, then the registration URL in an external app, then
        // BrokerRegistrationHelper. Restricted mode skips both URLs. The suffix is millis % 300000, 0 to
        // 299999. For example, 1,000,000 ms gives "?100000".
        if (broker.getOpenUrl() != null && !broker.getOpenUrl().isEmpty() && !AppEnvironment.isRestrictedMode()) {
            // the query suffix changes every five minutes so cached pages get refreshed
            openWebView(broker.getOpenUrl() + "?" + System.currentTimeMillis() % (300000L));
            return;
        }

        // Reached when openUrl is missing or restricted mode is on; the registration link goes out
        // as an ACTION_VIEW intent, so the system chooses which app handles it.
        if (!AppEnvironment.isRestrictedMode() &&
                !StringUtils.isBlank(broker.getRegisterUrl())) {

            String url = broker.getRegisterUrl();
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            hostActivity.startActivity(intent);
            return;
        } else {
            // Taken in restricted mode or when the registration URL is blank.
            BrokerRegistrationHelper.create(hostActivity).openRegistration(broker);
        }
    }

    /**
     * Picks the copy-trade page by the saved language code, lower-cased so "zh_CN" and "ZH_CN"
     * both match; any code other than zh_cn or zh_tw gets the English page.
     */
    private void openCopyTrade(View v) {
        String url = "";
        switch (AppSp.getLanguageCode().toLowerCase()) {
            case "zh_cn":
                url = "https://api.fxapp.example/webapp/fxCopy/copyTrade/" + "index_zh_CN.html";
                break;
            case "zh_tw":
                url = "https://api.fxapp.example/webapp/fxCopy/copyTrade/" + "index_zh_TW.html";
                break;
            case "en_us":
            default:
                url = "https://api.fxapp.example/webapp/fxCopy/copyTrade/" + "index_en_US.html";
                break;
        }

        openWebView(url);
    }

    private void openNews(View v) {
        openActivity(NewsActivity.class);
    }

    private void openCalendar(View v) {
        openActivity(CalendarActivity.class);
    }

    /**
     * The entry event is reported before the login check, so it is counted even when the user is
     * sent to log in.
     */
    private void openAlertManager(View v) {
        AnalyticsUtils.reportEvent(AnalyticsUtils.featureEnterCloudAlert);

        boolean hasLogin = MemberState.getInstance().isLoggedIn();
        if (!hasLogin) {
            showLogin();
            return;
        }

        openActivity(AlertManagerActivity.class);
    }

    private void openFeedback(View v) {
        openActivity(FeedBackNavActivity.class);
    }

    /**
     * Reports the click before opening customer service.
     */
    private void openSupportPage(View v) {
        AnalyticsUtils.reportEvent(AnalyticsUtils.clickMeOnlineService);
        openCustomerService("None");
    }

    /**
     * Ignores clicks until banners holds data and drops indices past its end; for example, index 3
     * with 3 banners returns without opening anything.
     */
    private void onBannerClick(int i) {
        if (banners == null || banners.size() == 0) {
            return;
        }
        if (i >= banners.size()) {
            return;
        }
        openWebView(((AD) banners.get(i)).getUrl());
    }


    /**
     * Reports two analytics events: the moreTraders constant, then a TrackEvent named
     * moreTradersPage with an empty parameter map.
     */
    private static void openMoreTraders(View v) {
        AnalyticsUtils.reportEvent(AnalyticsUtils.moreTraders);

        HashMap<String, Object> params = new HashMap<>();
        TrackEvent trackEvent = new TrackEvent.TrackEventBuilder()
                .setEventName("moreTradersPage")
                .setParams(params)
                .build();
        AnalyticsUtils.reportEvent(trackEvent);

    }

    /**
     * Reads brokers locally from ProfileManager, so it does not count toward pendingRequests. The
     * adapter gets a fresh ArrayList, so structural changes to traders later do not alter its
     * rows, and notifyDataSetChanged redraws every row.
     */
    private void refreshTraderList() {
        traders = ProfileManager.getInstance().getBrokers();
        brokerAdapter.setData(new ArrayList<>(traders));
        brokerAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches featured strategies to set the refresh layout's load state: 3 on failure, 2 on a
     * null or empty list, 0 otherwise. Success goes through onLoadFinished, while failure stops
     * the spinner directly.
     */
    private void loadTopTraders() {
        StrategyApi.getFeaturedStrategies(new AlertRequestCallback<List<WtStrategy>>() {
            @Override
            public void onFailure(String s) {
                stopRefresh();
                binding.refreshLayout.setLoadState(3);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Collected in the shared disposables, as every request callback in this class
                // does.
                disposables.add(d);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(List<WtStrategy> array) {
                // Called before the empty check, so an empty list still counts as a finished
                // request.
                onLoadFinished();
                if (array == null || array.size() == 0) {
                    binding.refreshLayout.setLoadState(2);
                    return;
                }

                binding.refreshLayout.setLoadState(0);
            }
        });
    }

    /**
     * Pre-decrement: with 4 pending, the fourth call reaches 0 and stops the spinner. Further
     * calls drive the count negative and never stop it again until refreshData resets it.
     */
    private void onLoadFinished() {
        if(--pendingRequests == 0){
            binding.refreshLayout.stopRefresh();
        }
    }

    private void stopRefresh() {
        binding.refreshLayout.stopRefresh();
    }

    /**
     * Passes the URL to WebViewActivity in a Bundle under the key webview_url.
     */
    public void openWebView(String url) {
        Bundle params = new Bundle();
        params.putString("webview_url", url);
        openActivityWithBundle(WebViewActivity.class, params);
    }

    /**
     * The counter is reset to 4 on each call, so a refresh started while another is in flight
     * restarts the count. Each failure shows the server message as a toast and still counts as
     * finished.
     */
    public void refreshData() {
        // three discovery requests plus the featured strategies
        pendingRequests = 4;
        AdApi.fetchDiscoverBanners(new AlertRequestCallback<List<AD>>() {
            @Override
            public void onFailure(String s) {
                showToast(s);
                onLoadFinished();

            }

            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(List<AD> array) {
                showBanners(array);
                onLoadFinished();
            }
        });
        // The untyped callback receives Object, which is cast to List for showRankingList.
        RxUtil.subscribeIoObserveMain(new StrategyRepository().scoreList(null, null), new AlertRequestCallback() {
            @Override
            public void onFailure(String s) {
                showToast(s);
                onLoadFinished();

            }

            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Object array) {
                showRankingList((List) array);
                onLoadFinished();
            }
        });
        // Its result is not used; success and failure only count toward pendingRequests.
        StrategyApi.getStrategies(1, 30, new AlertRequestCallback() {
            @Override
            public void onFailure(String s) {
                showToast(s);
                onLoadFinished();

            }

            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Object array) {
                onLoadFinished();
            }
        });
        loadTopTraders();

        // Broker rows come from local profile data rather than a request, so they update as soon
        // as refreshData runs.
        refreshTraderList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentFindMainBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        instance = null;
        binding = null;
    }

    @Subscribe
    public void onLoginEvent(UserLoginSuccessEvent event) {
        refreshData();
    }

    /**
     * Puts the layout back into load state 1, as on first display, before reloading.
     */
    @Subscribe
    public void onMT4AccountChanged(AccountChangedEvent event) {
        binding.refreshLayout.setLoadState(1);
        refreshData();
    }

    /**
     * Order matters: views and adapter first, then listeners, then load state 1 and the first
     * refresh.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initClickListeners();
        binding.refreshLayout.setLoadState(1);
        refreshData();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * A null or empty list hides the banner but leaves banners at its previous value. Otherwise
     * the list is stored for click lookup, and each ad's image URL goes to the banner, which
     * auto-plays every 3000 ms with a centred indicator.
     */
    public void showBanners(List<AD> array) {
        if (array == null || array.isEmpty()) {
            binding.discoverMainBanner.setVisibility(View.GONE);
            return;
        }
        binding.discoverMainBanner.setVisibility(View.VISIBLE);
        banners = array;

        List<String> images = new ArrayList<>();
        for (AD ad : (List<AD>) banners) {
            images.add(ad.getImgUrl());
        }
        binding.discoverMainBanner.setImages(images);
        binding.discoverMainBanner.setBannerAnimation(Transformer.Default);
        binding.discoverMainBanner.isAutoPlay(true);
        binding.discoverMainBanner.setDelayTime(3000);
        binding.discoverMainBanner.setIndicatorGravity(BannerConfig.CENTER);
        binding.discoverMainBanner.start();
    }

    public void showRankingList(List array) {

    }

}
