/*
 * Shows two swipeable pages, a newsletter list and a calendar, in a ViewPager backed by a fixed
 * list of fragments. Two text tabs jump to a page when tapped, and the page-change listener
 * recolours them so that only the selected tab is highlighted. An underline indicator is sized
 * from the screen width and follows the pager. A NewsLoader is created on every resume and
 * cancelled on every stop.
 */
package com.pelrivio.forexproduct.news;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.pelrivio.R;
import com.pelrivio.base.BaseActivity;
import com.pelrivio.forexproduct.fragment.CalendarFragment;
import com.pelrivio.forexproduct.fragment.NewsletterFragment;
import com.pelrivio.util.DisplayUtil;
import com.pelrivio.view.UnderlinePageIndicator;

import java.util.ArrayList;

public class NewsActivity extends BaseActivity {

    /**
     * Position in this list is the page index, newsletter at 0 and calendar at 1; the tab click
     * handlers and onPageSelected hard-code those indexes.
     */
    ArrayList<Fragment> fragments;

    private TextView tvCalendar, tv24H;
    private ViewPager viewPager;
    private UnderlinePageIndicator indicator;
    private NewsletterFragment newsletterFragment;
    private CalendarFragment calendarFragment;
    NewsLoader newsLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.fragment_news_root);

        newsletterFragment = new NewsletterFragment();
        calendarFragment = new CalendarFragment();
        setTitleText("资讯");
        fragments = new ArrayList<>();
        fragments.add(newsletterFragment);
        fragments.add(calendarFragment);
        enableBackFinish();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replaces the previous loader; onStop cancels only the one assigned most recently.
        newsLoader = new NewsLoader();
    }

    private void initViews() {
        tv24H = (TextView) findViewById(R.id.tv_24H);
        tvCalendar = (TextView) findViewById(R.id.tv_calendar);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        indicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
        // The adapter keeps a reference to the same fragments list, so its page count and contents
        // follow this list.
        viewPager.setAdapter(new NewsPagerAdapter(getSupportFragmentManager(), fragments));
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild either one.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new PageChangeListener());

        float windowWidth = DisplayUtil.getScreenWidth(this);
        // Offset and length are both a sixth of the screen width, e.g. 180 px each on a 1080 px
        // wide screen.
        indicator.setOffset(windowWidth / 6);
        indicator.setLength(windowWidth / 6);
        indicator.setViewPager(viewPager);

        tv24H.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });

        tvCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
    }

    /**
     * 高亮指定的Tab
     */
    private void highlightTab(TextView textView) {
        textView.setTextColor(getColor2(R.color.blue_text));
    }

    /**
     * 设置Tab颜色为默认状态
     */
    private void resetTabColors() {
        tvCalendar.setTextColor(getColor2(R.color.white));
        tv24H.setTextColor(getColor2(R.color.white));
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Both tabs go back to white first so the previously selected one loses its highlight;
            // a position other than 0 or 1 would leave both white.
            resetTabColors();
            switch (position) {
                case 0:
                    highlightTab(tv24H);
                    break;

                case 1:
                    highlightTab(tvCalendar);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    public class NewsPagerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> fragments;

        public NewsPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Relies on onResume having run before, since that is the only place newsLoader is
        // assigned.
        newsLoader.cancel();
    }
}
