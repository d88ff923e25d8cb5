/*
 * Hosts a trading screen with two fragments, a simple page and a senior page, in a two-page
 * ViewPager with a custom action bar and two tab labels. onCreate reads symbol, type, nowPrice and
 * percent from the intent and passes them to both fragments. It then calls initViews, which
 * attaches the pager adapter and picks the starting page from the "Fragment_type" extra. Tab
 * clicks and swipes both keep the tab selection in step with the pager. Results for trade requests
 * are forwarded to whichever fragment instances the adapter last attached.
 */
package com.pelrivio.forexproduct.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrivio.R;
import com.pelrivio.base.extend.BaseCommon;
import com.pelrivio.forexproduct.fragment.TradeSeniorFragement;
import com.pelrivio.forexproduct.fragment.TradeSimpleFragement;
import com.pelrivio.util.LogUtil;
import com.pelrivio.util.RequestCodes;

import java.util.ArrayList;

/**
 * Forex交易模块 的Activity
 *
 */
public class ForexTradeActivity extends BaseCommon implements View.OnClickListener {

    protected TextView btnBack;
    protected TextView easyTab;
    protected TextView seniorTab;
    protected RelativeLayout actionBarLayout;

    ViewPager viewPager;
    /**
     * Position 0 holds the simple fragment and position 1 the senior one; the tab handlers,
     * onPageSelected and the "Fragment_type" check all rely on this order.
     */
    ArrayList<Fragment> fragments;

    /**
     * Reassigned by TabPagerAdapter.instantiateItem, so onActivityResult reaches the instance the
     * FragmentManager actually shows.
     */
    private TradeSimpleFragement simpleFragment;

    private TradeSeniorFragement seniorFragment;

    private View actionBarView;

    private String symbol;
    private int type;
    private String nowPrice, percent;
    private String fragmentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        super.setContentView(R.layout.activity_forex_asset_manger);
        symbol = getIntent().getStringExtra("symbol");
        type = getIntent().getIntExtra("type", 0);
        nowPrice = getIntent().getStringExtra("nowPrice");
        percent = getIntent().getStringExtra("percent");
        LogUtil.d(logTag, "onCreate: " + nowPrice + "||" + percent);
        // Only the exact string "1" opens the senior page; null or any other value opens the
        // simple page.
        fragmentType = getIntent().getStringExtra("Fragment_type");
        fragments = new ArrayList<>();
        simpleFragment = TradeSimpleFragement.newInstance(symbol, type, nowPrice, percent);
        seniorFragment = TradeSeniorFragement.newInstance(symbol, type, nowPrice, percent);
        fragments.add(simpleFragment);
        fragments.add(seniorFragment);
        // Must run after the list is filled, because the adapter built in initViews takes this
        // list.
        initViews();
    }


    /**
     * Replaces the default action bar content with an inflated full-size custom layout. Nothing
     * happens when there is no support action bar, and actionBarView then stays null.
     */
    protected void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            LayoutInflater inflator = (LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflator.inflate(R.layout.layout_forex_trade_actionbar,
                    null);

            actionBar.setDisplayOptions(16);
            actionBar.setCustomView(v, layoutParams);
            // Clears the Toolbar's default content insets so the custom layout runs edge to edge.
            Toolbar parent = (Toolbar) v.getParent();
            parent.setContentInsetsAbsolute(0, 0);
            actionBarView = actionBar.getCustomView();
            getSupportActionBar().setElevation(0.0F);
            actionBarView = getSupportActionBar().getCustomView();
            setStatusBarDrawable(R.color.navbar_color);
        }
    }

    @Override
    public void onClick(View v) {
        // Tab clicks set both tabs' selected state directly; the page change that follows repeats
        // the same states through PageChangeListener.
        if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.tv_easy) {
            easyTab.setSelected(true);
            seniorTab.setSelected(false);
            viewPager.setCurrentItem(0);
        } else if (v.getId() == R.id.tv_senior) {
            easyTab.setSelected(false);
            seniorTab.setSelected(true);
            viewPager.setCurrentItem(1);
        }
    }

    private void initViews() {
        btnBack = (TextView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);

        actionBarLayout = (RelativeLayout) findViewById(R.id.ly_main_actionbar);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        FragmentManager fm = getSupportFragmentManager();
        TabPagerAdapter adapter = new TabPagerAdapter(fm, fragments);
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs never
        // destroys one and both stay valid targets for forwarded results.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new PageChangeListener());
        easyTab = (TextView) findViewById(R.id.tv_easy);
        easyTab.setOnClickListener(this);
        seniorTab = (TextView) findViewById(R.id.tv_senior);
        seniorTab.setOnClickListener(this);

        if ("1".equals(fragmentType)) {
            viewPager.setCurrentItem(1);
            seniorTab.setSelected(true);
        } else {
            viewPager.setCurrentItem(0);
            easyTab.setSelected(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The superclass handles the result first. Code 10 then stops here. TRADE_REQUEST is sent
        // to both fragments because either may have started it. For code 100, null data or a
        // missing "isAgree" extra counts as not agreed and shows an alert.
        if (requestCode == 10) {
            return;
        } else if (RequestCodes.TRADE_REQUEST == requestCode) {
            if (simpleFragment != null) {
                simpleFragment.onActivityResult(requestCode, resultCode, data);
            }
            if (seniorFragment != null) {
                seniorFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (100 == requestCode) {
            boolean isAgree = data != null && data.getBooleanExtra("isAgree", false);
            if (!isAgree) {
                showAlertDialog("未勾选用户协议");
            }
        }
    }

    /**
     * Keeps the tab labels in step when the user swipes rather than taps.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    LogUtil.log(logTag, "onPageSelected: 0");
                    easyTab.setSelected(true);
                    seniorTab.setSelected(false);
                    break;
                case 1:
                    easyTab.setSelected(false);
                    seniorTab.setSelected(true);
                    LogUtil.log(logTag, "onPageSelected: 1");
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Serves pages from the list shared with the activity, so getCount is 2.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments;

        public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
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

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment the FragmentManager already holds, for example
            // after recreation, instead of the one from getItem. Writing it back to the list and
            // the outer fields keeps every reference on the attached instance.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            if (fragment instanceof TradeSimpleFragement) {
                simpleFragment = (TradeSimpleFragement) fragment;
            } else if (fragment instanceof TradeSeniorFragement) {
                seniorFragment = (TradeSeniorFragement) fragment;
            }
            return fragment;
        }
    }
}
