/*
 * Shows two top-level tabs, a one-day news list and the economic calendar, in a ViewPager. The tab
 * lists are built and the pager is wired when the view is created. The same happens whenever a
 * ResetEvent arrives on the event bus, which replaces both child fragments with new instances and
 * installs a new adapter.
 */
package watt.app.android.activities.news.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.autotrade.ResetEvent;

import com.pelrivio.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import watt.app.android.activities.base.MyBaseFragment;
import watt.app.android.databinding.FragmentNewsMainBinding;

public class NewsMainfragment extends MyBaseFragment {

    private FragmentStatePagerAdapter pagerAdapter;
    private FragmentNewsMainBinding binding;
    private List<String> tabTitles = new ArrayList<>();
    /**
     * Parallel to tabTitles: the fragment at index i is shown under the title at index i.
     */
    private List<Fragment> tabFragments = new ArrayList<>();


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
                    return tabFragments.indexOf(object);
                }
                return POSITION_NONE;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }
        };

        // A limit of 2 with two tabs keeps both pages alive.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }


    private void loadTabs() {
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.news_title_news));
        tabTitles.add(getString(R.string.news_title_calendar));

        // Clearing and refilling, rather than appending, keeps exactly two tabs when this runs
        // again after a reset.
        tabFragments.clear();
        tabFragments.add(new OneDayNewsfragment());
        tabFragments.add(new EconomicCalendarMainFragment());
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNewsMainBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }


    @Subscribe
    public void onTCLoginSuccessEvent(ResetEvent event) {
        // Rebuilds the tabs with fresh fragments and a new pager adapter, so both pages restart
        // from their initial state.
        loadTabs();
        setupPager();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadTabs();
        setupPager();
    }
}
