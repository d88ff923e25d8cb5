/*
 * Shows the economic calendar as five pages in a ViewPager linked to a scrollable TabLayout:
 * yesterday, today and tomorrow use day fragments, and this week and next week use week fragments.
 * onCreate runs its setup steps in a fixed order. initTabData must fill tabTitles and fragments
 * before setupPager, because the adapter reads both lists. The pager opens on the Today tab, and
 * currentPosition follows the selected tab. The filter icon opens CalendarFilterActivity.
 */
package watt.app.android.activities.news.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.pelrivio.R;

import java.util.ArrayList;
import java.util.List;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.news.fragment.DayEconomicCalendarfragment;
import watt.app.android.activities.news.fragment.WeekEconomicCalendarfragment;
import watt.app.android.databinding.ActivityCalendarBinding;
import watt.app.android.webapi.news.service.NewsServiceAdapter;

public class CalendarActivity extends MyBaseActivity
{
    private ActivityCalendarBinding binding;
    /**
     * Starts at 1 so that it matches the Today tab, which setupPager selects last.
     */
    private int currentPosition = 1;
    private List<String> tabTitles;
    private FragmentStatePagerAdapter pagerAdapter;
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        // Binds to the last child of the my_base_content container rather than inflating a new
        // layout, so the binding refers to views already on screen.
        ViewGroup vg = (LinearLayout) findViewById(R.id.my_base_content);
        View children = vg.getChildAt(vg.getChildCount() - 1);
        binding = ActivityCalendarBinding.bind(children);
        header.setTitle(R.string.news_title_calendar);
        // initTabData has to run before setupPager, and setupPager before setTabListener, because
        // each step uses lists or tabs that the step before it creates.
        prepareState();
        initTabData();
        setupPager();
        setTabListener();
        setFilterClick();
        prepareViews();

    }

    private void prepareViews()
    {

    }

    private void prepareState()
    {

    }

    private void setFilterClick()
    {
        binding.ivFilter.setOnClickListener(v -> startActivity(CalendarFilterActivity.class));
    }

    private void setTabListener()
    {
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                // Tab positions match fragment indexes because setupWithViewPager builds the tabs
                // from this same adapter.
                int position = tab.getPosition();
                Log.e(tag, "onTabSelected: " + position);
                Fragment fragment = fragments.get(position);
                // Reselecting the current tab changes nothing. Otherwise currentPosition is
                // updated only when the fragment type fits the slot: day fragments at 0 to 2, week
                // fragments at 3 and 4. For example, moving from Today to This week sets it to 3.
                if (fragment != null && currentPosition != position)
                {
                    if (position == 0 && fragment instanceof DayEconomicCalendarfragment)
                    {
                        currentPosition = 0;
                    }
                    else if (position == 1 && fragment instanceof DayEconomicCalendarfragment)
                    {
                        currentPosition = 1;
                    }
                    else if (position == 2 && fragment instanceof DayEconomicCalendarfragment)
                    {
                        currentPosition = 2;
                    }
                    else if (position == 3 && fragment instanceof WeekEconomicCalendarfragment)
                    {
                        currentPosition = 3;
                    }
                    else if (position == 4 && fragment instanceof WeekEconomicCalendarfragment)
                    {
                        currentPosition = 4;
                    }
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });
    }

    private void initTabData()
    {
        // Titles must stay in the same order as the fragments list, because getPageTitle and
        // getItem are looked up by the same position.
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.yesterday));
        tabTitles.add(getString(R.string.today));
        tabTitles.add(getString(R.string.tomorrow));
        tabTitles.add(getString(R.string.this_week));
        tabTitles.add(getString(R.string.next_week));
        binding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        fragments = new ArrayList<>();
        fragments.add(new DayEconomicCalendarfragment(NewsServiceAdapter.TimeType.YESTODAY));
        fragments.add(new DayEconomicCalendarfragment(NewsServiceAdapter.TimeType.TODAY));
        fragments.add(new DayEconomicCalendarfragment(NewsServiceAdapter.TimeType.TOMORROW));
        fragments.add(new WeekEconomicCalendarfragment(NewsServiceAdapter.TimeType.THISWEEK));
        fragments.add(new WeekEconomicCalendarfragment(NewsServiceAdapter.TimeType.NEXTWEEK));
    }

    private void setupPager()
    {
        // The adapter serves the same fixed fragment instances each time, so each page keeps the
        // TimeType it was built with.
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager())
        {
            @Override
            public int getCount()
            {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position)
            {
                return fragments.get(position);
            }

            @Override
            public int getItemPosition(Object object)
            {
                // Fragments still in the list keep their index, and anything else reports
                // POSITION_NONE, so the pager drops it on a data change.
                if (fragments.contains(object))
                {
                    return fragments.indexOf(object);
                }
                else
                {
                    return POSITION_NONE;
                }
            }

            @Override
            public CharSequence getPageTitle(int position)
            {
                return tabTitles.get(position);
            }
        };
        // A limit of 5 covers all five pages on either side, so no page is destroyed when the user
        // swipes.
        binding.viewPager.setOffscreenPageLimit(5);
        binding.viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's titles, so getTabAt(1) exists
        // only after this call. Selecting it opens on Today.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.getTabAt(1).select();
    }
}
