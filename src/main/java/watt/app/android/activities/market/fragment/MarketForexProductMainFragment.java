/*
 * Shows market product categories as tabs over a paged view of ForexProductFragment2 pages, and
 * manages a status header and an ad banner above them. reloadTabs rebuilds the title and fragment
 * lists from the login state and from the symbol types SymbolManager reports, then notifies the
 * FragmentStatePagerAdapter and binds the tab strip to the pager. It runs at view creation and on
 * each ResetEvent. EventBus events drive the rest: edit-mode toggles lock tab switching, platform
 * status shows or hides the header, login success refreshes the banner, and a sticky auto-login
 * event hides the loading indicator.
 */
package watt.app.android.activities.market.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.pelrivio.R;

import app.market.cache.SymbolList;

import app.session.TradeAccountManager;
import app.session.UserLoginHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.autotrade.ActiveEvent;
import app.autotrade.ResetEvent;
import events.AutoLoginFinishedEvent;
import app.autotrade.PlatformStatusEvent;
import app.autotrade.ToggleEvent;

import watt.app.android.AppEnvironment;
import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.base.MyBaseFragment;
import watt.app.android.activities.product.fragment.ForexProductFragment2;
import watt.app.android.activities.webview.activity.DisclaimerActivity;
import watt.app.android.activities.webview.activity.WebViewActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.databinding.FragmentForexProductMainBinding;
import watt.app.android.eventbus.UserLoginSuccessEvent;
import watt.app.android.preference.AppSp;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.AnalyticsUtils;
import watt.app.android.utils.AppsFlyerEventLogger;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.view.WtTabLayout;
import watt.framework.ui.utils.TabUtils;

public class MarketForexProductMainFragment extends MyBaseFragment {

    /**
     * Null between onDestroyView and the next onCreateView; the event handlers below read it
     * without checking.
     */
    private FragmentForexProductMainBinding binding;
    /**
     * Set by the tab listener to the page of the tapped tab, and cleared on every reload.
     */
    private ForexProductFragment2 selectedFragment;
    /**
     * When logged in, holds the portfolio page, which reloadTabs always puts first.
     */
    private ForexProductFragment2 customFragment;
    FragmentStatePagerAdapter pagerAdapter;
    private boolean loaded = false;
    private List<String> tabTitles = new ArrayList<>();
    /**
     * Parallel to tabTitles; the adapter reads both by the same index.
     */
    private List<Fragment> tabFragments = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentForexProductMainBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Subscribe(sticky = true)
    public void onFinishAutoLoginEvent(AutoLoginFinishedEvent event) {
        // The event is sticky, so it is delivered even if it was posted before this fragment
        // subscribed; removing it keeps later subscribers from receiving it again.
        hideLoading();
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tells other components whether this screen is showing: true when it becomes visible,
        // false when it is hidden.
        EventBus.getDefault().post(new ActiveEvent(!hidden));
    }

    @Subscribe
    public void onLoginEvent(UserLoginSuccessEvent event) {
        updateAdBanner();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe
    public void onProductEditModeChanged(ToggleEvent event) {
        // While editing, both tab taps and paging are blocked; leaving edit mode restores both.
        if (event.getEnabled()) {
            enterEditMode();
            // 禁止切換
            TabUtils.setTabClickable(binding.tlForexType, false);
            binding.vpForexProduct.setScrollable(false);
        } else {
            exitEditMode();
            // 允許切換
            TabUtils.setTabClickable(binding.tlForexType, true);
            binding.vpForexProduct.setScrollable(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onTCLoginSuccessEvent(ResetEvent event) {
        // A ResetEvent discards every page and builds a new set for the current account.
        reloadTabs();
    }

    /**
     * Priority 1 is above EventBus's default of 0, so this handler runs before default-priority
     * subscribers on the same posting thread.
     */
    @Subscribe(priority = 1)
    public void onTCStatusChangeEvent(PlatformStatusEvent event) {
        // The header appears only while the platform is not ready and shows its status text on a
        // fixed background.
        if (event.isReady()) {
            binding.ffpmChHeader.title.setClickable(false);
            binding.ffpmChHeader.setVisibility(View.GONE);
        } else {
            binding.ffpmChHeader.setVisibility(View.VISIBLE);
            binding.ffpmChHeader.title.setClickable(false);
            binding.ffpmChHeader.container.setBackgroundColor(ThemeUtils.getColorByResource(R.color.chart_line26));
            binding.ffpmChHeader.title.setText(event.getStatusText(hostActivity));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.tlForexType.setTabMargin(24);
        binding.tlForexType.setTabAlign(WtTabLayout.ALIGN.AUTO);
        // The header starts hidden until a status event says otherwise.
        resetAdBanner();
        initTabLists();
        setupTabListener();
        // The adapter must exist before reloadTabs calls notifyDataSetChanged on it.
        setupPager();
        reloadTabs();
        clearPreferences(hostActivity);
    }

    private void enterEditMode() {
    }

    private void exitEditMode() {
    }

    private void setupPager() {
        // reloadTabs can add at most eight pages, so this limit keeps every page alive once
        // created.
        binding.vpForexProduct.setOffscreenPageLimit(8);
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return tabFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return tabFragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }

            // Returning POSITION_NONE for fragments no longer in the list makes
            // notifyDataSetChanged destroy them. Since reloadTabs creates new instances each time,
            // every old page is replaced on reload.
            @Override
            public int getItemPosition(@NonNull Object object) {
                // 不在列表中的頁面返回 POSITION_NONE 以便重建
                if (tabFragments.contains(object)) {
                    return tabFragments.indexOf(object);
                } else {
                    return POSITION_NONE;
                }
            }
        };
        binding.vpForexProduct.setAdapter(pagerAdapter);
    }

    private void initTabLists() {
        tabFragments = new ArrayList<>();
    }

    /**
     * These five labels are used only when logged out, while the tab strip is detached from the
     * pager, so they show categories without pages.
     */
    private void addTabs() {
        binding.tlForexType.addTab(binding.tlForexType.newTab().setText(getString(R.string.markets_portfolio)));
        binding.tlForexType.addTab(binding.tlForexType.newTab().setText(getString(R.string.markets_forex)));
        binding.tlForexType.addTab(binding.tlForexType.newTab().setText(getString(R.string.markets_commodities)));
        binding.tlForexType.addTab(binding.tlForexType.newTab().setText(getString(R.string.markets_indices)));
        binding.tlForexType.addTab(binding.tlForexType.newTab().setText(getString(R.string.markets_other)));
    }

    private void setupTabs() {
        // Clearing first keeps repeated logged-out reloads from stacking labels.
        binding.tlForexType.removeAllTabs();
        addTabs();
    }

    private void setupTabListener() {
        binding.tlForexType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // When logged out the list is empty, so tapping a label leaves selectedFragment
                // unset instead of failing.
                if (position < tabFragments.size()) {
                    // Every page reloadTabs adds is a ForexProductFragment2, which makes this cast
                    // hold.
                    selectedFragment = (ForexProductFragment2) tabFragments.get(position);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void resetAdBanner() {
        binding.ffpmChHeader.setVisibility(View.GONE);
        updateAdBanner();
    }

    private void clearPreferences(Context context) {
        AppSp.isFirstInstall();
    }

    private void reloadTabs() {
        // Resets SymbolList at the start of every rebuild, before the logged-out check.
        SymbolList.reset();
        tabTitles.clear();
        tabFragments.clear();
        selectedFragment = null;
        customFragment = null;
        // When logged out, the emptied lists are pushed to the adapter so the old pages go away,
        // and the tab strip is unbound from the pager before the static labels are put in.
        if (!TCLoginHelper.isLoggedIn()) {
            pagerAdapter.notifyDataSetChanged();
            binding.tlForexType.setupWithViewPager(null);
            setupTabs();
            return;
        }
        customFragment = ForexProductFragment2.newInstance(AppDic.FOREX_TYPE.Custom);
        tabTitles.add(getString(R.string.markets_portfolio));
        tabFragments.add(customFragment);
        // The positions tab appears only for a logged-in account that is not a preset account.
        if (TradeAccountManager.getInstance().isLoggedIn()
                && !TradeAccountManager.getInstance().isPresetAccount(TradeAccountManager.getInstance().getCurrentAccount())) {
            tabTitles.add(getString(R.string.markets_position));
            tabFragments.add(ForexProductFragment2.newInstance(AppDic.FOREX_TYPE.Positions));
        }
        if (SymbolManager.hasSymbolType(AppDic.FOREX_TYPE.Forex)) {
            tabTitles.add(getString(R.string.markets_forex));
            tabFragments.add(ForexProductFragment2.newInstance(AppDic.FOREX_TYPE.Forex));
        }
        // Energy, grains and noble metals share one commodities page, shown if any of the three
        // has symbols.
        if (SymbolManager.hasSymbolType(AppDic.FOREX_TYPE.Energy)
                || SymbolManager.hasSymbolType(AppDic.FOREX_TYPE.Grains)
                || SymbolManager.hasSymbolType(AppDic.FOREX_TYPE.NobleMetal)) {
            tabTitles.add(getString(R.string.markets_commodities));
            tabFragments.add(ForexProductFragment2.newInstance(AppDic.commodityTypes));
        }
        if (SymbolManager.hasSymbolType(AppDic.FOREX_TYPE.Index)) {
            tabTitles.add(getString(R.string.markets_indices));
            tabFragments.add(ForexProductFragment2.newInstance(AppDic.FOREX_TYPE.Index));
        }
        if (SymbolManager.hasSymbolType(AppDic.FOREX_TYPE.DigitalCurrency)) {
            tabTitles.add(getString(R.string.markets_digital_currency));
            tabFragments.add(ForexProductFragment2.newInstance(AppDic.FOREX_TYPE.DigitalCurrency));
        }
        // Pocket quote accounts never get the stocks or other tabs. For example, such an account
        // with every symbol type gets at most six tabs: portfolio, positions, forex, commodities,
        // indices and digital currency.
        if (!TradeAccountManager.getInstance().getCurrentAccount().tc_isPocketQuoteAccount()) {
            if (SymbolManager.hasSymbolType(AppDic.FOREX_TYPE.Stock)) {
                tabTitles.add(getString(R.string.markets_stocks));
                tabFragments.add(ForexProductFragment2.newInstance(AppDic.FOREX_TYPE.Stock));
            }
            if (SymbolManager.hasSymbolType(AppDic.FOREX_TYPE.OTHER)) {
                tabTitles.add(getString(R.string.markets_other));
                tabFragments.add(ForexProductFragment2.newInstance(AppDic.FOREX_TYPE.OTHER));
            }
        }
        pagerAdapter.notifyDataSetChanged();
        // Binding the strip to the pager replaces its tabs with the adapter's page titles, so the
        // tab labels follow tabTitles.
        binding.tlForexType.setupWithViewPager(binding.vpForexProduct);
    }

    public void updateAdBanner() {
        TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();
        // A logged-in non-demo account gets no register banner but still falls through to the
        // promotion check below.
        if (TradeAccountManager.getInstance().isLoggedIn()
                && !account.tc_isDemoAccount()) {
            binding.ffpmAdBanner.setVisibility(View.GONE);
        } else if (!UserLoginHelper.isLoggedIn() && AppEnvironment.isLoggedIn()) {
            binding.ffpmAdBanner.setVisibility(View.VISIBLE);
            binding.ffpmAdBanner.setADContent(R.layout.parts_register_ad_banner_home, v -> {
                AppsFlyerEventLogger.logEvent(AnalyticsUtils.clickSignUpBanner);
                openActivity(DisclaimerActivity.class);
            });
            binding.ffpmAdBanner.setIsAdCloseButton(false);
            binding.ffpmAdBanner.setCloseImgVisibility(true);
            return;
        } else {
            binding.ffpmAdBanner.setVisibility(View.GONE);
        }

        // fxCopy 廣告
        if (!AppSp.isAdClosed()) {
            // This block runs after the account check only when the register banner is not shown,
            // and sets visibility in both branches. The banner then ends up visible exactly when
            // AppSp.isAdClosed() is false.
            binding.ffpmAdBanner.setIsAdCloseButton(true);
            binding.ffpmAdBanner.setVisibility(View.VISIBLE);
            binding.ffpmAdBanner.setCloseImgVisibility(false);
            binding.ffpmAdBanner.setADContent(R.layout.parts_fxcopy_ad_banner_home, v -> {
                // The code is lowercased so that, for example, "zh_TW" matches "zh_tw"; any other
                // language opens the English page.
                String language = AppSp.getLanguageCode().toLowerCase();
                String url;
                switch (language) {
                    case "zh_tw":
                        url = "https://api.broker.example/webapp/fxCopy/trade/" + "index_zh_TW.html";
                        break;
                    case "zh_cn":
                        url = "https://api.broker.example/webapp/fxCopy/trade/" + "index_zh_CN.html";
                        break;
                    default:
                        // default to english
                        url = "https://api.broker.example/webapp/fxCopy/trade/" + "index_en_US.html";
                        break;
                }

                Bundle extra = new Bundle();
                // WebViewActivity receives the page address under the "webview_url" key.
                extra.putString("webview_url", url);
                openActivityWithExtras(WebViewActivity.class, extra);
            });
        } else {
            binding.ffpmAdBanner.setIsAdCloseButton(false);
            // Once the ad has been closed, the banner stays hidden.
            binding.ffpmAdBanner.setVisibility(View.GONE);
            binding.ffpmAdBanner.setCloseImgVisibility(true);
        }
    }
}
