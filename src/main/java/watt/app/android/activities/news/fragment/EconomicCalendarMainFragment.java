/*
 * Hosts the economic calendar as five swipeable tabs: day views for yesterday, today and tomorrow,
 * then week views for this week and next week. onViewCreated builds the titles and fragments in
 * loadTabs and wires them to a ViewPager through a state pager adapter. It then preselects the
 * today tab and attaches the tab listener and the filter button, which opens
 * CalendarFilterActivity. tabTitles and tabFragments are parallel lists, so position i in one
 * matches position i in the other.
 */
package watt.app.android.activities.news.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.pelrivio.R;

import java.util.ArrayList;
import java.util.List;

import watt.app.android.activities.base.MyBaseFragment;
import watt.app.android.activities.news.activity.CalendarFilterActivity;
import watt.app.android.databinding.FragmentEconomicCalendarBinding;
import watt.app.android.webapi.news.service.NewsServiceAdapter;

public class EconomicCalendarMainFragment extends MyBaseFragment {


    private FragmentStatePagerAdapter pagerAdapter;
    private FragmentEconomicCalendarBinding binding;
    private List<String> tabTitles;
    private List<Fragment> tabFragments;

    /**
     * Starts at 1 to match the today tab that setupPager selects. That selection happens before
     * the listener is attached, so it never passes through onTabSelected.
     */
    private int selectedTab = 1;


    private void setupPager() {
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
            public int getItemPosition(Object object) {
                // 告诉adapter 当页面有更新时 刷新页面
                if (tabFragments.contains(object)) {
                    // A fragment still in tabFragments keeps its current index. Anything else
                    // returns POSITION_NONE, which tells the ViewPager to drop that page when the
                    // adapter's data changes.
                    return tabFragments.indexOf(object);
                }
                return POSITION_NONE;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }

        };

        // A limit of 5 with five tabs keeps every calendar page alive while switching tabs,
        // instead of recreating it.
        binding.viewPager.setOffscreenPageLimit(5);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // Index 1 is the today tab, because loadTabs adds the titles in the order yesterday,
        // today, tomorrow, this week, next week.
        binding.tabLayout.getTabAt(1).select();
    }


    private void loadTabs() {
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.yesterday));
        tabTitles.add(getString(R.string.today));
        tabTitles.add(getString(R.string.tomorrow));
        tabTitles.add(getString(R.string.this_week));
        tabTitles.add(getString(R.string.next_week));

        // Scrollable mode lets the five titles run wider than the screen instead of being
        // squeezed.
        binding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        tabFragments = new ArrayList<>();

        tabFragments.add(new DayEconomicCalendarfragment(NewsServiceAdapter.TimeType.YESTODAY));
        tabFragments.add(new DayEconomicCalendarfragment(NewsServiceAdapter.TimeType.TODAY));
        tabFragments.add(new DayEconomicCalendarfragment(NewsServiceAdapter.TimeType.TOMORROW));
        tabFragments.add(new WeekEconomicCalendarfragment(NewsServiceAdapter.TimeType.THISWEEK));
        tabFragments.add(new WeekEconomicCalendarfragment(NewsServiceAdapter.TimeType.NEXTWEEK));
    }


    private void setupListeners() {
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();

                Log.e(simpleName, "onTabSelected: " + position);

                Fragment checkoutFragment = tabFragments.get(position);
                if (checkoutFragment == null) {
                    return;
                }
                // Selecting the tab already recorded changes nothing. Otherwise selectedTab is
                // updated only when the fragment at that position has the expected type: day
                // fragments at positions 0 to 2 and week fragments at 3 and 4.
                if (selectedTab == position) {
                    return;
                }

                if (position == 0 && checkoutFragment instanceof DayEconomicCalendarfragment) {
                    selectedTab = 0;

                } else if (position == 1 && checkoutFragment instanceof DayEconomicCalendarfragment) {
                    selectedTab = 1;

                } else if (position == 2 && checkoutFragment instanceof DayEconomicCalendarfragment) {
                    selectedTab = 2;
                } else if (position == 3 && checkoutFragment instanceof WeekEconomicCalendarfragment) {
                    selectedTab = 3;

                } else if (position == 4 && checkoutFragment instanceof WeekEconomicCalendarfragment) {
                    selectedTab = 4;

                }
            }


            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });

        binding.filterImage.setOnClickListener((v) -> onFilterClicked(v));

    }


    private void prepareView() {
        ;
    }


    private void onFilterClicked(View view) {
        launchActivity(CalendarFilterActivity.class);
    }


    private void prepareData() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding lives from here until onDestroyView, where it is cleared. Every helper
        // called from onViewCreated relies on it being set.
        binding = FragmentEconomicCalendarBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters: loadTabs must fill both lists before setupPager hands them to the
        // adapter, and the tab listener is attached only after the initial selection.
        prepareView();
        loadTabs();
        setupPager();
        setupListeners();
        prepareData();
    }
}
