/*
 * Hosts a two-page screen with a recharge page and a withdraw page inside a CustomViewPager, under
 * a custom action bar. onCreate installs the action bar, then the content layout, then builds the
 * fragment list before initViews, because initViews hands that list to the adapter. The two tab
 * TextViews and the pager are kept in sync in both directions: a tab click moves the pager, and
 * PageChangeListener updates the tab selection whenever the page changes. The back button finishes
 * the activity and the record button opens AssetRecordActivity.
 */
package com.pelrivio.activity.account.forex;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrivio.R;
import com.pelrivio.base.extend.BaseCommon;
import com.pelrivio.forexproduct.account.AssetRecordActivity;
import com.pelrivio.util.LogUtil;
import com.pelrivio.view.CustomViewPager;

import java.util.ArrayList;

/**
 * 外汇账户首页
 */
public class ForexAssetMangerActivity extends BaseCommon implements View.OnClickListener {

	private View actionBarView;
	
	protected TextView backButton;

	private TextView recordButton;

	protected RelativeLayout mainActionbar;

	protected TextView rechargeTab;

	protected TextView withdrawTab;

	CustomViewPager viewPager;

	ArrayList<Fragment> fragments;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		super.setContentView(R.layout.activity_forex_asset_manger);
		// The list order fixes the page indices: index 0 is the recharge page and index 1 the
		// withdraw page, matching the positions used by onClick and PageChangeListener.
		fragments = new ArrayList<>();
		fragments.add(new ForexRechargeFragement());
		fragments.add(new ForexWithDrawFragment());
		// Runs after both the action bar and the content layout are attached, so findViewById can
		// reach views from either layout.
		initViews();
	}


	/**
	 * 设置actionBar样式
	 */
	protected void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();

		// When getSupportActionBar() returns null, no custom bar is installed.
		if (actionBar != null) {
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);

			final ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
					ActionBar.LayoutParams.MATCH_PARENT,
					ActionBar.LayoutParams.MATCH_PARENT);

			View actionBarView = ((LayoutInflater) getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.layout_forex_asset_actionbar, null);

			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			// The inflated layout fills the whole bar because of the MATCH_PARENT params above.
			actionBar.setCustomView(actionBarView, lp);

			// Casting the parent to Toolbar assumes the action bar is hosted by a Toolbar.
			// Clearing its content insets lets the custom view start at the left edge.
			Toolbar parent = (Toolbar) actionBarView.getParent();
			parent.setContentInsetsAbsolute(0, 0);
			this.actionBarView = actionBar.getCustomView();
			// Zero elevation removes the shadow line between the bar and the content.
			getSupportActionBar().setElevation(0.0F);
			this.actionBarView = getSupportActionBar().getCustomView();
			setStatusBarDrawable(R.color.navbar_color);
		}
	}



	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_back) {
			finish();
		} else if (view.getId() == R.id.btn_recorde) {
			startActivity(new Intent(this, AssetRecordActivity.class));
		}else if (view.getId()==R.id.tv_recharge){
			// The selected state on each tab is set by hand so that exactly one tab is marked.
			// Index 0 is the recharge page.
			rechargeTab.setSelected(true);
			withdrawTab.setSelected(false);
			viewPager.setCurrentItem(0);
		}else if (view.getId()==R.id.tv_withdraw){
			rechargeTab.setSelected(false);
			withdrawTab.setSelected(true);
			viewPager.setCurrentItem(1);
		}
	}

	private void initViews() {
		backButton = (TextView) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		recordButton = (TextView) findViewById(R.id.btn_recorde);
		recordButton.setOnClickListener(this);
		rechargeTab=(TextView)findViewById(R.id.tv_recharge);
		rechargeTab.setSelected(true);
		rechargeTab.setOnClickListener(this);
		withdrawTab=(TextView)findViewById(R.id.tv_withdraw);
		withdrawTab.setOnClickListener(this);
		mainActionbar = (RelativeLayout) findViewById(R.id.ly_main_actionbar);
		viewPager = (CustomViewPager) findViewById(R.id.viewPager);
		// setScanScroll(false) is a CustomViewPager setting, applied before the adapter is
		// attached.
		viewPager.setScanScroll(false);
		viewPager.setAdapter(new ForexFragmentAdapter(getSupportFragmentManager(),fragments));
		// With only two pages, a limit of 2 keeps both fragments alive, so an amount typed on one
		// page survives a switch to the other.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setCurrentItem(0);
		// Keeps the tab highlight correct when the page changes by any means, not only through a
		// tab click.
		viewPager.addOnPageChangeListener(new PageChangeListener());
	}


	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			switch (position){
				case 0:
					LogUtil.log(logTag,"onPageSelected: 0");
					rechargeTab.setSelected(true);
					withdrawTab.setSelected(false);
					viewPager.setCurrentItem(0);
					break;
				case 1:
					LogUtil.log(logTag,"onPageSelected: 1");
					rechargeTab.setSelected(false);
					withdrawTab.setSelected(true);
					viewPager.setCurrentItem(1);
					break;
				default:
					break;
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}

	/**
	 * Returns the same fragment instances from the shared list. FragmentPagerAdapter asks getItem
	 * only for positions that have no fragment in the manager yet, and getCount equals the list
	 * size, which is 2 here.
	 */
	public  class  ForexFragmentAdapter  extends  FragmentPagerAdapter{
        ArrayList<Fragment> fragments;
		public ForexFragmentAdapter(FragmentManager fm,ArrayList<Fragment> fragments) {
			super(fm);
			this.fragments=fragments;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return  fragments.get(position);
		}
	}

}
