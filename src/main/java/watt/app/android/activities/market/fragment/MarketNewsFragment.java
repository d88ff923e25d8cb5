/*
 * Hosts two pages, flash news and the economic calendar, in a ViewPager2 whose tabs are titled
 * through a TabLayoutMediator. onViewCreated fills the parallel title and fragment lists, sets a
 * FragmentStateAdapter over them and then attaches the mediator. The mediator is detached and the
 * binding dropped in onDestroyView. Selecting a page turns swiping off on the calendar page and
 * back on elsewhere. The adapter identifies each page by its fragment's hashCode.
 */
package watt.app.android.activities.market.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pelrivio.R;

import java.util.ArrayList;
import java.util.List;

import watt.app.android.activities.base.MyBaseFragment;
import watt.app.android.databinding.FragmentMarketSecondBinding;
import watt.app.android.utils.AnalyticsUtils;
import watt.app.android.view.WtTabLayout;

public class MarketNewsFragment extends MyBaseFragment {

    private FragmentMarketSecondBinding binding;
    private WtTabLayout tabLayout;
    private ViewPager2 viewPager;
    private MarketFragmentAdapter pagerAdapter;
    /**
     * Parallel lists: index i holds the title and the fragment of page i.
     */
    private List tabTitles = new ArrayList();
    private List tabFragments = new ArrayList();
    private TabLayoutMediator tabMediator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentMarketSecondBinding.inflate(inflater, container, false);

        tabLayout = binding.marketTabLayout;
        tabLayout.setTabMargin(24);
        tabLayout.setTabAlign(WtTabLayout.ALIGN.LEFT);
        viewPager = binding.marketViewPager;

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (tabMediator != null) {
            tabMediator.detach();
        }

        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tabs must be in the lists before the adapter and mediator read them. When the view
        // is created again, pagerAdapter still refers to the earlier adapter, so addTabs notifies
        // it after building new fragment instances.
        addTabs();
        setupPager();
        setupMediator();
    }

    private void setupPager() {
        pagerAdapter = new MarketFragmentAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setUserInputEnabled(true);
        // Keeps up to two pages alive on each side, which covers both tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                onPageChanged(position);
            }
        });
    }

    private void addTabs() {
        tabTitles.clear();
        // Cleared first so that a recreated view does not double the tabs.
        tabFragments.clear();

        addTab(getString(R.string.market_fast_news), new FastNewsFragment());
        addTab(getString(R.string.market_calendar_news), new EconomicCalendarMarketFragment());
    }

    private void bindTabTitle(TabLayout.Tab tab, int position) {
        // Positions beyond the title list leave the tab text unset.
        if (position < tabTitles.size()) {
            tab.setText((CharSequence)tabTitles.get(position));
        }
    }

    private void onPageChanged(int position) {
        // Swiping is disabled on the calendar page
        if (position == 1) {
            viewPager.setUserInputEnabled(false);
            AnalyticsUtils.reportEvent(AnalyticsUtils.calendarView);
        } else {
            viewPager.setUserInputEnabled(true);
        }
    }

    private void setupMediator() {
        tabMediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> bindTabTitle(tab, position));
        // attach() creates the tabs from the adapter and keeps them in sync with it; it is undone
        // in onDestroyView.
        tabMediator.attach();
    }

    public void addTab(String tabTitle, Fragment tabFragment) {

        tabTitles.add(tabTitle);
        tabFragments.add(tabFragment);

        // Before setupPager runs, pagerAdapter is null and nothing is notified; the adapter reads
        // the lists when it is set.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    private class MarketFragmentAdapter extends FragmentStateAdapter {

        public MarketFragmentAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        @Override
        public boolean containsItem(long itemId) {

            for (Fragment item : (List<Fragment>)tabFragments) {
                if (item.hashCode() == itemId) {
                    return true;
                }
            }

            return false;
        }

        @Override
        public long getItemId(int position) {

            // Ids are the fragment's hashCode widened to long, so replacing a fragment with a new
            // instance gives its page a new id. Out-of-range positions get -1.
            if (position < tabFragments.size()) {
                return ((Fragment) tabFragments.get(position)).hashCode();
            }

            return -1L;
        }

        @Override
        public Fragment createFragment(int position) {
            // Returns the stored instance, so the fragment shown is the one that addTab put in
            // tabFragments.
            return (Fragment) tabFragments.get(position);
        }

        @Override
        public int getItemCount() {
            return tabFragments.size();
        }
    }
}
