/*
 * Hosts the market screen: a tab strip above a ViewPager2 whose pages come from two parallel lists
 * of titles and fragments, plus a search button that opens symbol search. On each view creation,
 * onViewCreated runs addDefaultTabs, setupSearchButton, initViewPager and setupTabs in that order,
 * so the lists are filled before the adapter and the tabs read them. Swiping is disabled, so tab
 * taps move the pager, and a page-change callback moves the tab selection back to match. addTab
 * appends to the shared lists and updates whichever of the tab layout and the adapter already
 * exist.
 */
package watt.app.android.activities.market;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.pelrivio.R;

import app.session.TradeAccountManager;

import java.util.ArrayList;
import java.util.List;

import watt.app.android.activities.base.MyBaseFragment;
import watt.app.android.activities.market.fragment.MarketForexProductMainFragment;
import watt.app.android.activities.product.activity.SymbolSearchActivity;
import watt.app.android.databinding.FragmentMarketMainBinding;
import watt.app.android.utils.AnalyticsUtils;
import watt.app.android.utils.AppsFlyerEventLogger;
import watt.app.android.view.WtBigTabLayout;
import watt.app.android.view.WtTabLayout;

public class MarketMainFragment extends MyBaseFragment {
    private MarketPagerAdapter pagerAdapter;
    private ViewPager2 viewPager;
    private WtBigTabLayout tabLayout;
    private ImageView searchButton;
    /**
     * Parallel to tabFragments: the title at index i labels the page at the same index, so both
     * lists must be added to and removed from together.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> tabFragments = new ArrayList<>();
    private FragmentMarketMainBinding binding;
    /**
     * Remembers which instance in tabFragments is the built-in first tab, so addDefaultTabs can
     * find and replace it.
     */
    private Fragment defaultTabFragment;

    /**
     * Serves the stored fragment instances by position and identifies each page by the instance
     * rather than by its index.
     */
    private class MarketPagerAdapter extends FragmentStateAdapter {
        public MarketPagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        @Override
        public Fragment createFragment(int position) {
            // Returns the instance already held in the list instead of building a new one, so the
            // fragment passed to addTab is the one shown.
            return tabFragments.get(position);
        }

        @Override
        public int getItemCount() {
            return tabFragments.size();
        }

        @Override
        public long getItemId(int position) {
            // The id is the fragment's hashCode, so a page keeps its id when other tabs are
            // inserted before it; a position past the end gets -1.
            if (position < tabFragments.size()) {
                return tabFragments.get(position).hashCode();
            }
            return -1;
        }

        @Override
        public boolean containsItem(long itemId) {
            // FragmentStateAdapter calls this to decide whether a saved page still exists, so it
            // must agree with getItemId; a linear scan is enough for a few tabs.
            for (Fragment fragment : tabFragments) {
                if (fragment.hashCode() == itemId) {
                    return true;
                }
            }
            return false;
        }
    }

    // 選擇頁面
    private void selectPage(int position) {
        // Ignores calls made before the view exists and out-of-range positions; with two tabs,
        // position 2 returns without moving.
        if (viewPager == null || position < 0 || position >= tabFragments.size()) return;
        viewPager.setCurrentItem(position, true);
    }

    // 初始化 ViewPager2
    private void initViewPager() {
        pagerAdapter = new MarketPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setUserInputEnabled(false); // 禁用滑动切换
        // Keeps up to three pages on each side of the current one alive instead of recreating them
        // on every switch.
        viewPager.setOffscreenPageLimit(3);
        // 添加页面变化监听器
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // 同步 TabLayout 选择
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                // When the page was changed by a tab tap, that tab is already selected and nothing
                // is re-selected.
                if (tab != null && !tab.isSelected()) {
                    // 临时移除监听器，避免循环触发
                    tabLayout.clearOnTabSelectedListeners();
                    tab.select();
                    // 重新添加监听器
                    addTabSelectionListener();
                }
                // 记录页面选择事件
                trackPageSelected(position);
            }
        });
    }

    // 添加默认頁籤
    private void addDefaultTabs() {
        // The lists outlive the view. Removing the earlier default tab first keeps a recreated view
        // from getting a second copy of it, while tabs added through addTab stay.
        int index = tabFragments.indexOf(defaultTabFragment);
        if (index >= 0) {
            tabTitles.remove(index);
            tabFragments.remove(index);
        }
        // A new instance is created each time, so the recreated view gets a fresh fragment; for
        // example, lists [old default, A] become [A] and then [new default, A].
        defaultTabFragment = new MarketForexProductMainFragment();
        tabTitles.add(0, getString(R.string.market_main_title));
        tabFragments.add(0, defaultTabFragment);
    }

    // 設置搜尋按鈕點擊事件
    private void setupSearchButton() {
        searchButton.setOnClickListener(v -> {
            // Pocket demo accounts open the search in the DEMO scene, and all others open it in
            // NORMAL.
            if (TradeAccountManager.getInstance().getCurrentAccount().tc_isPocketDemoAccount()) {
                launch(SymbolSearchActivity.newIntent(hostActivity, true, SymbolSearchActivity.Scene.DEMO));
            } else {
                launch(SymbolSearchActivity.newIntent(hostActivity, true, SymbolSearchActivity.Scene.NORMAL));
            }
        });
    }

    // 記錄頁籤點擊事件
    private void trackPageSelected(int position) {
        // Position 0, the default tab, and any position above 3 log no event.
        switch (position) {
            case 1:
                AppsFlyerEventLogger.logEvent(AnalyticsUtils.clickTrends);
                break;
            case 2:
                AppsFlyerEventLogger.logEvent(AnalyticsUtils.clickMarketsTradingbot);
                break;
            case 3:
                AppsFlyerEventLogger.logEvent(AnalyticsUtils.clickMarketsTraderRank);
                break;
        }
    }

    // 添加 TabLayout 选择监听器
    private void addTabSelectionListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                selectPage(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    // 設置並啟用 Tab
    private void setupTabs() {
        // Clearing first lets this run again on each view recreation without doubling the tabs.
        tabLayout.removeAllTabs();
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabTitles.get(i));
            tabLayout.addTab(tab);
        }
        // The first tab is selected before the listener is attached, so this selection does not
        // trigger selectPage.
        if (tabLayout.getTabCount() > 0) {
            TabLayout.Tab firstTab = tabLayout.getTabAt(0);
            if (firstTab != null) {
                firstTab.select();
            }
        }
        // 添加 TabLayout 选择监听器
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                selectPage(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    // 添加頁籤
    public void addTab(String title, Fragment fragment) {
        tabTitles.add(title);
        tabFragments.add(fragment);
        // Before the view exists, only the lists change; setupTabs later builds the tab strip from
        // them.
        if (tabLayout != null) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(title);
            tabLayout.addTab(tab);
        }
        if (pagerAdapter != null) {
            // Because page ids come from fragment hashCodes, existing pages keep their state after
            // this refresh.
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentMarketMainBinding.inflate(inflater, container, false);
        tabLayout = binding.tabLayout;
        viewPager = binding.viewPager;
        searchButton = binding.searchIcon;
        // Centres the tabs.
        tabLayout.setTabAlign(WtTabLayout.ALIGN.CENTER);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listeners, which point back into this fragment, together with the view they
        // were attached to.
        if (tabLayout != null) {
            // 移除所有的 Tab 选择监听器
            tabLayout.clearOnTabSelectedListeners();
        }
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The lists must be filled before initViewPager hands them to the adapter and before
        // setupTabs reads the titles.
        addDefaultTabs();
        setupSearchButton();
        initViewPager();
        setupTabs();
    }
}
