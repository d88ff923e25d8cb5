/*
 * Shows five economic calendar tabs (yesterday, today, tomorrow, this week and next week) in a
 * scrollable TabLayout tied to a ViewPager. onViewCreated fills parallel lists of titles and child
 * fragments, builds a FragmentStatePagerAdapter over them, links the tabs to the pager and selects
 * the today tab. A tab listener keeps selectedTabIndex in step with the chosen tab, and a filter
 * image opens CalendarFilterActivity. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package watt.app.android.activities.market.fragment;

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
import watt.app.android.activities.news.fragment.DayEconomicCalendarfragment;
import watt.app.android.activities.news.fragment.WeekEconomicCalendarfragment;
import watt.app.android.databinding.FragmentEconomicCalendarMarketBinding;
import watt.app.android.webapi.news.service.NewsServiceAdapter;

public class EconomicCalendarMarketFragment extends MyBaseFragment {

    private FragmentEconomicCalendarMarketBinding binding;
    private FragmentStatePagerAdapter pagerAdapter;

    /**
     * Titles and fragments are parallel lists: the title at index i labels the fragment at index
     * i.
     */
    private List tabTitles;
    private List tabFragments;

    /**
     * Starts at 1, matching the today tab that setupViewPager selects before the tab listener is
     * attached.
     */
    private int selectedTabIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEconomicCalendarMarketBinding.inflate(inflater, container, false);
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
        // Order matters: the lists must exist before the adapter reads them, and the tab listener
        // is added only after the initial selection of tab 1.
        initExtras();
        initTabData();
        setupViewPager();
        setupListeners();
        initOptionalViews();
    }

    private void initExtras() {

    }

    private void setupViewPager() {
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the fragment instances built in initTabData rather than creating new
                // ones.
                return (Fragment) tabFragments.get(position);
            }

            @Override
            public int getItemPosition(Object object) {
                // A fragment still in the list keeps its index. One no longer present returns
                // POSITION_NONE, so the pager removes its page after notifyDataSetChanged.
                if (tabFragments.contains(object)) {
                    return tabFragments.indexOf(object);
                } else {
                    return POSITION_NONE;
                }
            }

            @Override
            public int getCount() {
                return tabFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return (CharSequence) tabTitles.get(position);
            }
        };
        // With five pages, a limit of 5 keeps every page within range of any current page, so none
        // is destroyed while swiping.
        binding.viewPager.setOffscreenPageLimit(5);
        binding.viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from getPageTitle, so they exist before getTabAt(1)
        // is called. Selecting that tab moves the pager to today.
        binding.marketTabLayout.setupWithViewPager(binding.viewPager);
        binding.marketTabLayout.getTabAt(1).select();
    }

    private void initTabData() {
        tabTitles = new ArrayList();

        tabTitles.add(getString(R.string.yesterday));
        tabTitles.add(getString(R.string.today));
        tabTitles.add(getString(R.string.tomorrow));
        tabTitles.add(getString(R.string.this_week));
        tabTitles.add(getString(R.string.next_week));


        // Scrollable mode lets the five titles run past the screen width instead of being
        // squeezed.
        binding.marketTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        tabFragments = new ArrayList();
        // Each index pairs a time range with the fragment type that shows it: indices 0 to 2 are
        // day views, and 3 and 4 are week views.
        tabFragments.add(new DayEconomicCalendarfragment(NewsServiceAdapter.TimeType.YESTODAY));
        tabFragments.add(new DayEconomicCalendarfragment(NewsServiceAdapter.TimeType.TODAY));
        tabFragments.add(new DayEconomicCalendarfragment(NewsServiceAdapter.TimeType.TOMORROW));
        tabFragments.add(new WeekEconomicCalendarfragment(NewsServiceAdapter.TimeType.THISWEEK));
        tabFragments.add(new WeekEconomicCalendarfragment(NewsServiceAdapter.TimeType.NEXTWEEK));
    }

    private void setupListeners() {

        binding.marketTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                Log.e(simpleName, "onTabSelected: " + index);
                Fragment fragment = (Fragment) tabFragments.get(index);
                if (fragment == null) {
                    return;
                }

                // Selecting the tab that is already recorded changes nothing.
                if (selectedTabIndex == index) {
                    return;
                }

                // The index is stored only when the fragment at it has the expected type. For
                // example, choosing tab 3 finds a WeekEconomicCalendarfragment and sets
                // selectedTabIndex to 3, while a type mismatch leaves the old value.
                if (index == 0 && fragment instanceof DayEconomicCalendarfragment) {
                    selectedTabIndex = 0;
                } else if (index == 1 && fragment instanceof DayEconomicCalendarfragment) {
                    selectedTabIndex = 1;
                } else if (index == 2 && fragment instanceof DayEconomicCalendarfragment) {
                    selectedTabIndex = 2;
                } else if (index == 3 && fragment instanceof WeekEconomicCalendarfragment) {
                    selectedTabIndex = 3;
                } else if (index == 4 && fragment instanceof WeekEconomicCalendarfragment) {
                    selectedTabIndex = 4;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // A method reference used as the View.OnClickListener; the clicked view is not used.
        binding.filterImage.setOnClickListener(this::openFilter);
    }

    private void openFilter(View target) {
        launchActivity(CalendarFilterActivity.class);
    }

    private void initOptionalViews() {

    }
}
