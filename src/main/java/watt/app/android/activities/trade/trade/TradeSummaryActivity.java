/*
 * Shows one trading symbol as a quote panel fragment above a five-page tab pager, all inside a
 * nested scroll view. The symbol comes from the launch extras and is replaced whenever a
 * SymbolEvent arrives; the title, watch icon, open-position badge, quote subscription and strategy
 * pages are then refreshed. Two tab bars mirror the pager: one scrolls with the content, and a
 * sticky copy takes its place once the scroll passes its top. The pager's height follows the
 * current page's content. Strategy figures loaded by the strategy pages reach the quote panel only
 * while their tab and symbol are still current.
 */
package watt.app.android.activities.trade.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.pelrivio.R;

import app.market.cache.SymbolList;
import app.market.cache.SymbolSubscriptions;
import app.session.TradeAccountManager;
import account.LoginChecker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.ThreadMode;

import app.api.ai.AiApi;

import app.autotrade.DataEvent;
import app.autotrade.ObjectEvent;
import app.autotrade.ChartFreezeScrollEvent;
import app.autotrade.PlatformStatusEvent;
import app.autotrade.ResetEvent;
import app.autotrade.Mt5SnapshotEvent;
import app.autotrade.StrategyEvent;
import app.autotrade.SymbolEvent;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.MyApplication;
import watt.app.android.activities.MainActivity;
import watt.app.android.activities.autoTrade.activity.AutoTradeMainActivity;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.base.MyBaseEmptyFragment;
import watt.app.android.activities.chart.ChartPositionActivity;
import watt.app.android.activities.cloudalert.CloudAlertEditorActivity;
import watt.app.android.activities.common.ChangeSymbolMenu;
import watt.app.android.activities.common.CommonDialog;
import watt.app.android.activities.common.ConfirmCallback;
import watt.app.android.activities.market.GlobalMarketSessionsSheet;
import watt.app.android.activities.trade.setting.ChartSettingActivity;
import watt.app.android.activities.trade.strategy.StrategySubscribeActivity;
import watt.app.android.activities.trade.trade.v2.PlaceOrderActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.databinding.ActivityTradeSummary2Binding;
import watt.app.android.eventbus.UserLoginSuccessEvent;
import watt.app.android.preference.AppSp;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.strategy.StrategyChartProjection;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.AlertDialogUtils;
import watt.app.android.utils.AnalyticsUtils;
import watt.app.android.utils.DimenUtils;
import watt.app.android.utils.PrivilegeUtils;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.view.WtTabLayout;
import watt.app.android.webapi.subscribe.bean.WtStrategy;
import watt.framework.ui.view.BadgeView;

public class TradeSummaryActivity extends MyBaseActivity
{
	/**
	 * Bound to the last child of my_base_content in onCreate and set to null in onDestroy, which
	 * is why posted callbacks check it before use.
	 */
	private ActivityTradeSummary2Binding binding;
	private SummaryPagerAdapter pagerAdapter;
	/**
	 * Shows the count of open trades for the current symbol over mePositionBadgeLayout; created in
	 * initBadge.
	 */
	private BadgeView badge;

	/**
	 * Page to show or restore. It is read from saved state or AppSp, updated on every page change,
	 * and clamped to the tab range in setupTabs.
	 */
	private int selectedPage;
	/**
	 * Read from the launch extras, 0 when absent, and passed unchanged to both strategy pages.
	 */
	private int targetStrategyType;
	/**
	 * Starts at -1 so the first refreshStrategyFragments call always counts as a page change and
	 * clears strategyData.
	 */
	private int lastPage = -1;
	/**
	 * Latest figures reported by a strategy page. refreshQuote shows them only while
	 * lastSymbolCode still equals the symbol's code.
	 */
	private StrategyChartProjection strategyData;
	/**
	 * Symbol code stored together with strategyData, so figures loaded for an earlier symbol are
	 * not shown for a new one.
	 */
	private String lastSymbolCode;
	/**
	 * Created lazily once and reused. Each frame reads targetHeight and heightStep, so a later
	 * animateHeight call retargets it without creating another runnable.
	 */
	private Runnable heightAnimator;
	/**
	 * Symbol on display. onCreate finishes when it is null, and most methods dereference it
	 * without a check.
	 */
	private WtSymbol symbol;

	/**
	 * Set from a StrategyEvent and passed to PlaceOrderActivity by the trading button.
	 */
	private WtStrategy strategy;

	/**
	 * Symbol types that bound next and previous scrolling. Filled from the P_FOREX_TYPE extra or
	 * by the symbol menu, and may stay null.
	 */
	private AppDic.FOREX_TYPE forexTypes[];
	private boolean scrollSymbolEnabled = false;

	/**
	 * Pixels moved per animation frame, never below 2; animateHeight recomputes it from the
	 * distance to cover.
	 */
	private int heightStep = 2;
	/**
	 * Quote panel heights in dp for the saved chart height levels 0, 1 and 2.
	 */
	private final int heightSteps[] = new int[]{440, 540, 640};
	/**
	 * Level applied last, so applyQuotePanelHeight can skip work when nothing changed.
	 */
	private int heightLevel;
	/**
	 * Height the animator moves toward. -1 means no animation is running, and a frame that sees
	 * zero or less stops.
	 */
	private int targetHeight = -1;
	/**
	 * Titles of the five pages. Their count is also the adapter's item count, so their order must
	 * match createFragment.
	 */
	private List tabTitles = new ArrayList();
	/**
	 * True while selectTabs selects tabs in code, so the tab listeners do not call selectPage
	 * back.
	 */
	private boolean syncingTabs = false;

	/**
	 * Both calls dereference symbol, so this needs a symbol to be set.
	 */
	private void refreshSymbolState()
	{
		updateTitle();
		countOpenPositions();
	}

	/**
	 * Adding a symbol saves the watchlist at once. Removing one needs confirmation through Action
	 * and is refused when it is the only entry, so this path never empties the list.
	 */
	private void toggleWatchlist()
	{
		String symbolCode = this.symbol.getSymbol();
		List watchlist = SymbolList.getCurrentAccountSymbols();
		
		if (watchlist.contains(symbolCode))
		{
			if (watchlist.size() == 1)
			{
				showToast(getString(R.string.summary_msg_min_one_symbols));
				return;
			}
			// The same list instance goes to Action, which removes the code and saves the list
			// only when the user confirms.
			showConfirmDialog(getString(R.string.watch_delete_confirm), new Action(this, watchlist, symbolCode));
		}
		else
		{
			watchlist.add(symbolCode);
			SymbolList.saveSymbols(watchlist);
			setWatchIcon(true);
			showToast(getString(R.string.watch_add_success));
		}
	}

	/**
	 * A chosen symbol is not applied here. It is handed to c_2.d().m as a SymbolEvent, and the
	 * chosen types replace forexTypes for later next and previous scrolling.
	 */
	private void showSymbolMenu()
	{
		ChangeSymbolMenu.show(header.searchIcon, (symbol, types) -> {
			if (symbol == null)
			{
				return;
			}
			this.forexTypes = types;
			SymbolEvent event = new SymbolEvent(symbol);
			EventBus.getDefault().post(event);
		});
	}

	private void onPageChanged(int page)
	{
	}

	/**
	 * Skips tabs that are already selected. An out-of-range position gives a null tab and is
	 * ignored.
	 */
	private void selectTab(WtTabLayout layout, int position)
	{
		TabLayout.Tab tab = layout.getTabAt(position);
		if (tab != null && !tab.isSelected())
		{
			tab.select();
		}
	}

	private void setWatchIcon(boolean active)
	{
		if (active)
		{
			header.addToOptionalIcon.setImageResource(R.drawable.g_optional_sel);
		}
		else
		{
			header.addToOptionalIcon.setImageResource(R.drawable.g_optional_nor);
		}
	}

	/**
	 * Counts above 99 show as 99+; for example 150 gives 99+ and 7 gives 7. A count of zero hides
	 * the badge.
	 */
	private void setPositionBadge(Integer count)
	{
		String text;
		if (count.intValue() > 99)
		{
			text = "99+";
		}
		else
		{
			text = "" + count;
		}

		if (count.intValue() > 0)
		{
			badge.setVisibility(View.VISIBLE);
			badge.setText(text);
			badge.show();
		}
		else
		{
			badge.hide();
		}
	}

	/**
	 * Moves the pager's height toward the target. It jumps at once when the current height is
	 * unset (zero or negative, such as MATCH_PARENT or WRAP_CONTENT) or within 2 px. Otherwise the
	 * step is one 32nd of the distance, at least 2: from 400 to 1040 px that is 640 / 32 = 20 px
	 * per frame, about 32 frames.
	 */
	private void animateHeight(int targetHeight)
	{
		ViewGroup.LayoutParams params = binding.atsViewPager.getLayoutParams();
		int currentHeight = params.height;
		if (currentHeight == targetHeight)
		{
			// An equal height still cancels, so an animation still heading to an older target
			// stops here.
			cancelHeightAnimation();
			return;
		}
		if (currentHeight <= 0 || Math.abs(currentHeight - targetHeight) <= 2)
		{
			cancelHeightAnimation();
			params.height = targetHeight;
			binding.atsViewPager.setLayoutParams(params);
			return;
		}

		heightStep = Math.max(2, Math.abs(targetHeight - currentHeight) / 32);
		this.targetHeight = targetHeight;

		if (heightAnimator == null)
		{
			// Moves the pager height one step per frame towards the current target height
			heightAnimator = new Runnable()
			{
				@Override
				public void run()
				{
					// Stops a frame that runs after onDestroy has cleared binding.
					if (binding == null || binding.atsViewPager == null)
					{
						cancelHeightAnimation();
						return;
					}

					ViewGroup.LayoutParams params = binding.atsViewPager.getLayoutParams();
					int currentHeight = params.height;
					int target = TradeSummaryActivity.this.targetHeight;
					// A target of -1 means cancelHeightAnimation has run, so a frame still in the
					// queue ends here.
					if (currentHeight == target || target <= 0)
					{
						cancelHeightAnimation();
						return;
					}

					int delta = target > currentHeight ? heightStep : -heightStep;
					int newHeight = currentHeight + delta;
					// Clamps the last step so it never overshoots. For example, 1030 with a step
					// of 20 toward 1040 becomes 1040, not 1050.
					if ((target > currentHeight && newHeight > target)
							|| (target < currentHeight && newHeight < target))
					{
						newHeight = target;
					}

					params.height = newHeight;
					binding.atsViewPager.setLayoutParams(params);
					if (newHeight == target)
					{
						cancelHeightAnimation();
					}
					else
					{
						// Queues the next step on the main thread instead of looping, so the view
						// can lay out and draw between steps.
						binding.atsViewPager.postDelayed(this, 0);
					}
				}
			};
		}

		// Removing before posting keeps at most one copy of the runnable queued when animateHeight
		// is called repeatedly.
		binding.atsViewPager.removeCallbacks(heightAnimator);
		binding.atsViewPager.post(heightAnimator);
	}

	/**
	 * A user tap on either bar moves the pager, and the page callback then selects both bars.
	 * syncingTabs makes selections done in code skip selectPage, which avoids a loop.
	 */
	private void addTabListener(WtTabLayout layout)
	{
		layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
		{
			@Override
			public void onTabSelected(TabLayout.Tab tab)
			{
				if (syncingTabs)
				{
					return;
				}
				int position = tab.getPosition();
				selectPage(position);
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab)
			{
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab)
			{
			}
		});
	}

	/**
	 * Must run after initTabTitles, because it builds both bars from tabTitles and clamps
	 * selectedPage to that range; a stored page of 7 with five titles falls back to 0. The
	 * listeners are added after the first selection, so that selection does not call selectPage.
	 */
	private void setupTabs()
	{
		fillTabs(binding.atsTabBarScroll);
		fillTabs(binding.atsTabBarSticky);

		int position = selectedPage;
		if (position < 0)
		{
			position = 0;
		}
		if (position >= tabTitles.size())
		{
			position = 0;
		}

		selectedPage = position;
		selectTabs(position);
		// Passing false jumps to the restored page without animation.
		binding.atsViewPager.setCurrentItem(position, false);
		addTabListener(binding.atsTabBarScroll);
		addTabListener(binding.atsTabBarSticky);

		adjustPagerHeight(position);
	}

	/**
	 * Removes existing tabs first, so calling it again does not add duplicates.
	 */
	private void fillTabs(WtTabLayout layout)
	{
		layout.removeAllTabs();
		for (int i = 0; i < tabTitles.size(); i++)
		{
			TabLayout.Tab tab = layout.newTab();
			tab.setText((CharSequence) tabTitles.get(i));
			layout.addTab(tab);
		}
	}

	/**
	 * Bottom sheet offering strategy subscription (login required), chart settings, a jump to the
	 * first page, and cancel. Every option dismisses the sheet.
	 */
	private void showMoreMenu()
	{
		BottomSheetDialog dialog = new BottomSheetDialog(this);
		View view = getLayoutInflater().inflate(R.layout.parts_trade_summary_more, null);
		dialog.setContentView(view);

		view.findViewById(R.id.pts_ll_strategy).setOnClickListener(v -> {
			if (LoginChecker.isLoggedIn())
			{
				openActivity(StrategySubscribeActivity.class);
			}
			else
			{
				goLogin();
			}
			dialog.dismiss();
		});
		
		view.findViewById(R.id.pts_ll_page_setting).setOnClickListener(v -> {
			openActivity(ChartSettingActivity.class);
			dialog.dismiss();
		});
		
		view.findViewById(R.id.pts_ll_symbol_detail).setOnClickListener(v -> {
			// Page 0 is the info page built by SummaryPagerAdapter.
			binding.atsViewPager.setCurrentItem(0);
			dialog.dismiss();
		});
		
		view.findViewById(R.id.pts_tv_cancel).setOnClickListener(v -> dialog.dismiss());
		dialog.show();
	}

	/**
	 * Removes any queued frame and resets targetHeight to -1, so a frame that still runs stops at
	 * its own check.
	 */
	private void cancelHeightAnimation()
	{
		if (binding != null && binding.atsViewPager != null && heightAnimator != null)
		{
			binding.atsViewPager.removeCallbacks(heightAnimator);
		}
		targetHeight = -1;
	}

	/**
	 * Shows or hides the market sessions bar from the saved preference and starts or stops its
	 * updates to match. The tab bar's top is measured again only when the visibility actually
	 * changed, because the bar moves everything below it. The quote fragment is then asked to lay
	 * itself out again.
	 */
	private void refreshTradeBar()
	{
		if (binding == null)
		{
			return;
		}

		boolean enabled = AppSp.isShowGlobalMarketSessionsBar();
		int visibility;
		boolean hasLayoutChange;
		if (enabled)
		{
			visibility = View.VISIBLE;
		}
		else
		{
			visibility = View.GONE;
		}
		hasLayoutChange = binding.tradeSummarySessionsBar.getVisibility() != visibility;
		binding.tradeSummarySessionsBar.setVisibility(visibility);

		if (enabled)
		{
			binding.tradeSummarySessionsBar.startUpdates();
		}
		else
		{
			binding.tradeSummarySessionsBar.stopUpdates();
		}

		if (hasLayoutChange)
		{
			recalcPanelTop();
		}

		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.ats_quote_container);
		if (fragment instanceof TradeSummaryQuoteFragment)
		{
			((TradeSummaryQuoteFragment) fragment).refreshLayout();
		}
	}

	/**
	 * When the current page differs from lastPage, the strategy figures are dropped and the quote
	 * panel gets the empty state, so figures from a strategy tab do not stay after leaving it.
	 * Every strategy fragment held by the manager is then told to refresh.
	 */
	private void refreshStrategyFragments()
	{
		int currentPage = binding.atsViewPager.getCurrentItem();
		if (lastPage != currentPage)
		{
			lastPage = currentPage;
			strategyData = null;
			refreshQuote();
		}

		List fragments = getSupportFragmentManager().getFragments();
		for (Object fragment : fragments)
		{
			if (fragment instanceof TradeSummaryStrategyFragment)
			{
				((TradeSummaryStrategyFragment) fragment).refreshState();
			}
		}
	}

	/**
	 * Looks the current symbol up again by name and, if found, hands a SymbolEvent for it to
	 * c_2.d().m instead of assigning it here.
	 */
	private void refreshSymbolFromStore()
	{
		if (symbol == null)
		{
			return;
		}

		WtSymbol updatedSymbol = SymbolManager.getSymbolByName(symbol.getSymbol());
		if (updatedSymbol != null)
		{
			EventBus.getDefault().post(new SymbolEvent(updatedSymbol));
		}
	}

	/**
	 * TabLayout calls its listeners during select, so the flag must stay raised until both bars
	 * are done.
	 */
	private void selectTabs(int position)
	{
		syncingTabs = true;
		selectTab(binding.atsTabBarScroll, position);
		selectTab(binding.atsTabBarSticky, position);
		syncingTabs = false;
	}

	/**
	 * False until recalcPanelTop has measured the scrolling tab bar; updateTabVisibility does
	 * nothing before then.
	 */
	private boolean scrollReady = false;
	/**
	 * Scroll offset in px at which the scrolling tab bar reaches the top of the scroll view. It is
	 * that bar's top and never negative.
	 */
	private int scrollThreshold = 0;

	/**
	 * Posts to the tab bar so its top is read after the next layout pass; it is not final right
	 * after layout params change. It then applies the tab visibility for the current scroll
	 * offset.
	 */
	private void recalcPanelTop()
	{
		if (binding == null)
		{
			return;
		}

		binding.atsTabBarScroll.post(() -> {
			if (binding == null)
			{
				return;
			}
			scrollThreshold = Math.max(0, binding.atsTabBarScroll.getTop());
			scrollReady = true;
			updateTabVisibility(binding.atsNestedScroll.getScrollY());
		});
	}

	/**
	 * Runs on every scroll event, so each setter is skipped when the bar already has that state.
	 * At or past the threshold, for example a scrollY of 650 against 600, the sticky bar shows and
	 * the scrolling bar turns INVISIBLE, keeping its space so the content below does not shift.
	 * Below the threshold, the sticky bar is GONE.
	 */
	private void updateTabVisibility(int scrollY)
	{
		if (!scrollReady)
		{
			return;
		}

		if (scrollY >= scrollThreshold)
		{
			if (binding.atsTabBarSticky.getVisibility() != View.VISIBLE)
			{
				binding.atsTabBarSticky.setVisibility(View.VISIBLE);
			}
			if (binding.atsTabBarScroll.getVisibility() != View.INVISIBLE)
			{
				binding.atsTabBarScroll.setVisibility(View.INVISIBLE);
			}
		}
		else
		{
			if (binding.atsTabBarSticky.getVisibility() != View.GONE)
			{
				binding.atsTabBarSticky.setVisibility(View.GONE);
			}
			if (binding.atsTabBarScroll.getVisibility() != View.VISIBLE)
			{
				binding.atsTabBarScroll.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Posts so sizes are read after layout, and drops the request if another page became current
	 * meanwhile. The minimum height is the scroll view's height less 40 dp. Strategy pages 1 and 2
	 * use the height their fragment reports; other pages measure their item view. Both are applied
	 * at once, and animateHeight is used only when no item view is available yet.
	 */
	private void adjustPagerHeight(int position)
	{
		binding.atsViewPager.post(() -> {
			if (binding == null)
			{
				return;
			}

			// For example, a 1200 px scroll view at density 3 gives 1200 - 120 = 1080 px.
			int minHeight = Math.max(0, binding.atsNestedScroll.getHeight() - dpToPx(40));
			if (binding.atsViewPager.getCurrentItem() != position)
			{
				return;
			}

			int targetHeight = 0;
			if (position == 1 || position == 2)
			{
				// FragmentStateAdapter tags each page fragment as f plus its item id, and
				// getItemId makes that id equal to the position.
				String tag = "f" + position;
				Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
				if (fragment instanceof TradeSummaryStrategyFragment)
				{
					targetHeight = ((TradeSummaryStrategyFragment) fragment).measureContentHeight(binding.atsViewPager.getWidth());
				}
				cancelHeightAnimation();
				ViewGroup.LayoutParams params = binding.atsViewPager.getLayoutParams();
				targetHeight = Math.max(minHeight, targetHeight);
				if (params.height != targetHeight)
				{
					params.height = targetHeight;
					binding.atsViewPager.setLayoutParams(params);
				}
				return;
			}

			// ViewPager2's first child is its internal RecyclerView, so a page's item view can be
			// found by adapter position.
			RecyclerView recyclerView = (RecyclerView) binding.atsViewPager.getChildAt(0);
			if (recyclerView == null)
			{
				animateHeight(minHeight);
				return;
			}

			RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
			if (viewHolder == null)
			{
				animateHeight(minHeight);
				return;
			}

			View itemView = viewHolder.itemView;
			// An exact width with an unspecified height measures the page's full content height,
			// not the height it currently has.
			itemView.measure(
					View.MeasureSpec.makeMeasureSpec(binding.atsViewPager.getWidth(), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			targetHeight = itemView.getMeasuredHeight();

			ViewGroup.LayoutParams params = binding.atsViewPager.getLayoutParams();
			int newHeight = Math.max(minHeight, targetHeight);
			if (params.height != newHeight)
			{
				params.height = newHeight;
				binding.atsViewPager.setLayoutParams(params);
			}
		});
	}

	/**
	 * Sizes the quote panel from the saved chart height level, clamped to
	 * 0..2; a stored level of 5 becomes 2, giving 640 dp. Layout params that are not LinearLayout
	 * ones are replaced. When height, width and level already match, nothing changes; otherwise
	 * the tab bar's top is measured again, because the panel above it changed size.
	 */
	private void applyQuotePanelHeight()
	{
		int level = Math.max(0, Math.min(AppSp.getChartSizeHeightDrag(), heightSteps.length - 1));
		int height = (int) DimenUtils.dpToPx(heightSteps[level]);
		
		ViewGroup.LayoutParams layoutParams = binding.atsQuoteContainer.getLayoutParams();
		LinearLayout.LayoutParams params;
		if (layoutParams instanceof LinearLayout.LayoutParams)
		{
			params = (LinearLayout.LayoutParams) layoutParams;
		}
		else
		{
			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		}

		if (params.height == height && params.width == ViewGroup.LayoutParams.MATCH_PARENT && heightLevel == level)
		{
			return;
		}

		heightLevel = level;
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = height;
		binding.atsQuoteContainer.setLayoutParams(params);
		recalcPanelTop();
	}

	/**
	 * Rounds to the nearest pixel; for example, 40 dp at density 2.75 gives 110 px.
	 */
	private int dpToPx(int dp)
	{
		return Math.round(dp * getResources().getDisplayMetrics().density);
	}

	/**
	 * Only the symbol code is passed. initParams resolves it again through
	 * MT4SymbolRepository.findSymbol.
	 */
	public static Intent createIntent(Context context, String symbolCode)
	{
		Bundle bundle = new Bundle();
		bundle.putString("symbol", symbolCode);
		Intent intent = new Intent(context, TradeSummaryActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	public static Intent createIntentForSymbol(Context context, WtSymbol symbol)
	{
		return createIntent(context, symbol.getSymbol());
	}

	/**
	 * Also turns on next and previous symbol scrolling. Each type is stored as its integer value,
	 * and initParams turns the values back into FOREX_TYPE in the same order.
	 */
	public static Intent createIntentWithTypes(Context context, String symbolCode, AppDic.FOREX_TYPE types[])
	{
		ArrayList values = new ArrayList(types.length);
		AppDic.FOREX_TYPE selectedType[] = types;
		
		for (AppDic.FOREX_TYPE type : selectedType)
		{
			values.add(Integer.valueOf(type.getValue()));
		}

		Bundle bundle = new Bundle();
		bundle.putString("symbol", symbolCode);
		bundle.putBoolean("P_ENABLE_SCROLL_SYMBOL", true);
		bundle.putIntegerArrayList("P_FOREX_TYPE", values);
		Intent intent = new Intent(context, TradeSummaryActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * Counts open trades whose symbol name equals the current symbol's name; only the size of the
	 * matched list is used.
	 */
	private void countOpenPositions()
	{
		List trades = TCLoginHelper.getOpenTrades();
		List matchedTrades = new ArrayList();

		for (Object tradeObj : trades)
		{
			WtTradeRecord trade = (WtTradeRecord) tradeObj;
			if (trade.getSymbol().equals(symbol.getSymbol()))
			{ 
				matchedTrades.add(trade);
			}
		}

		setPositionBadge(matchedTrades.size());
	}

	/**
	 * Opens MainActivity with page_index 3 and closes this screen. Package-visible so
	 * BackToMainCallback can call it from the dialog shown in openChartPosition.
	 */
	final void backToMain()
	{
		Intent intent = new Intent();
		intent.putExtra("page_index", 3);
		intent.setClass(this, MainActivity.class);
		intent.setFlags(536870912);
		launchActivity(intent);
		finish();
	}

	/**
	 * Ignores indexes outside the adapter's range. The change is animated, and the page callback
	 * then syncs the tabs and height.
	 */
	private void selectPage(int index)
	{
		if (binding.atsViewPager != null && pagerAdapter != null && index >= 0 && index < pagerAdapter.getItemCount())
		{
			binding.atsViewPager.setCurrentItem(index, true);
		}
	}

	private void initBadge()
	{
		badge = new BadgeView(this, binding.tsLlMePositionBadge);
		badge.setTextSize(8.0F);
		badge.setTextColor(-1);
		badge.setBadgeMargin(0, 0);
		badge.setBadgePosition(2);
		badge.setBadgeBackgroundColor(ThemeUtils.getColorByResource(R.color.global_orange));
	}

	/**
	 * The order fixes the page indexes: 0 info, 1 and 2 the two strategy pages, 3 the technical
	 * page, 4 the calendar page. createFragment, adjustPagerHeight, onStrategyLoaded and
	 * isStrategyTabActive all rely on these positions.
	 */
	private void initTabTitles()
	{
		tabTitles.clear();
		tabTitles.add(getString(R.string.info));
		tabTitles.add(getString(R.string.trade_strategy_title));
		tabTitles.add(getString(R.string.trade_tc_strategy_title));
		tabTitles.add(getString(R.string.analysis_title2));
		tabTitles.add(getString(R.string.market_calendar_news));
	}

	private void bindClicks()
	{
		binding.tradeSummarySessionsBar.setOnClickListener(v -> {
			GlobalMarketSessionsSheet.showSheet(getSupportFragmentManager());
		});

		binding.tsLlMePosition.setOnClickListener(v -> {
			openChartPosition(v);
		});

		binding.tsLlMore.setOnClickListener(v -> {
			showMoreMenu();
		});

		// Grid trading needs a login and a symbol. The remaining arguments are passed to
		// AutoTradeMainActivity as they stand.
		binding.tsLlGridTrading.setOnClickListener(v -> {
			if (!LoginChecker.isLoggedIn())
			{
				goLogin();
				return;
			}
			if (symbol != null)
			{
				AnalyticsUtils.reportEvent(AnalyticsUtils.clickMarketGrid);
				startActivity(AutoTradeMainActivity.newIntentWithOptions(
						this,
						1,
						Integer.valueOf(2),
						symbol.getSymbol(),
						false));
			}
		});

		binding.tsLlSubscribeQuote.setOnClickListener(v -> {
			boolean loginStatus = LoginChecker.isLoggedIn();
			if (loginStatus)
			{
				AnalyticsUtils.reportEvent(AnalyticsUtils.featureEnterCloudAlert);
				
				startActivity(
						CloudAlertEditorActivity.createIntent(
								this,
								symbol != null ? symbol.getSymbol() : null,
								null,
								UserProfileManager.getInstance().getCurrentUser().getAuthToken()));
			}
			else
			{
				goLogin();
			}
		});

		header.searchIcon.setOnClickListener(v -> showSymbolMenu());
		header.addToOptionalIcon.setOnClickListener(v -> toggleWatchlist());
		
		// The token request runs asynchronously. AgentUrlCallback opens the agent page on success
		// or shows the error on failure.
		header.aiTalkIcon.setOnClickListener(v -> {
			if (!TradeAccountManager.getInstance().isLoggedIn())
			{
				goLogin();
				return;
			}
			AiApi.fetchAiTalkToken(UserProfileManager.getInstance().getUserKey(), UserProfileManager.getInstance().getUserSecret(), new AgentUrlCallback(this));
		});

		binding.tsTvTrading.setOnClickListener(v -> {
			if (!LoginChecker.isLoggedIn())
			{
				goLogin();
				return;
			}
			TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();
			boolean isQuoteAccount = TradeAccountManager.getInstance().isPresetAccount(account);
			int accountCount = TradeAccountManager.getInstance().getAccounts().size();
			
			// Order entry opens only for a non-quote account when at least one account exists.
			// Otherwise a dialog offers trading-account login through RefreshTabsCallback.
			if (!isQuoteAccount && accountCount != 0)
			{
				startActivity(PlaceOrderActivity.createSymbolIntent(this, symbol, strategy, true));
			}
			else
			{
				AlertDialogUtils.show(
						MyApplication.getInstance().getCurrentActivity(),
						getString(R.string.tip),
						getString(R.string.chart_dialog_login_trading_account),
						getString(R.string.chart_dialog_cancel_button),
						getString(R.string.chart_dialog_ok_button),
						new RefreshTabsCallback(this));
			}
		});
	}

	private void updateTitle()
	{
		if (scrollSymbolEnabled)
		{
			header.setScrollSymbolTitle(symbol.getSymbol(), symbol.getName());
		}
		else
		{
			header.setSymbolTitle(symbol.getSymbol(), symbol.getName());
		}

		if (SymbolList.containsSymbol(symbol.getSymbol()))
		{
			header.addToOptionalIcon.setImageResource(R.drawable.g_optional_sel);
		}
		else
		{
			header.addToOptionalIcon.setImageResource(R.drawable.g_optional_nor);
		}
	}

	/**
	 * Adds the quote fragment only when the container is empty, so a fragment the manager restored
	 * after recreation is kept.
	 */
	private void addQuoteFragment()
	{
		if (getSupportFragmentManager().findFragmentById(R.id.ats_quote_container) == null)
		{
			getSupportFragmentManager().beginTransaction()
				.replace(R.id.ats_quote_container, TradeSummaryQuoteFragment.newInstance(symbol))
				.commit();
		}
	}

	/**
	 * The layout listener measures again whenever the scrolling tab bar moves or has not been
	 * measured yet. Scroll changes drive updateTabVisibility.
	 */
	private void setupScrollListeners()
	{
		binding.atsTabBarScroll.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
			if (top != oldTop || !scrollReady)
			{
				recalcPanelTop();
			}
		});
		
		recalcPanelTop();
		binding.atsNestedScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener()
		{
			@Override
			public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
			{
				updateTabVisibility(scrollY);
			}
		});
	}

	/**
	 * Needs a non-null symbol. Next and previous symbol scrolling is wired only when the launch
	 * extras enabled it, with forexTypes bounding the choice. The state bar starts hidden;
	 * onTCStatusChangeEvent shows it.
	 */
	private void initViews()
	{
		header.menuIcon.setVisibility(View.GONE);
		header.searchIcon.setVisibility(View.VISIBLE);
		header.addToOptionalIcon.setVisibility(View.VISIBLE);
		header.aiTalkIcon.setVisibility(View.VISIBLE);

		if (scrollSymbolEnabled)
		{
			header.setScrollSymbolTitleListener(new ConfirmCallback()
			{
				@Override
				public void onConfirm()
				{
					// Computes the neighbour from the current symbol on each call, so it follows
					// symbol changes. The result is handed on as a SymbolEvent.
					WtSymbol nextSymbol = SymbolManager.nextSymbol(symbol.getSymbol(), forexTypes);
					if (nextSymbol != null)
					{
						SymbolEvent event = new SymbolEvent(nextSymbol);
						EventBus.getDefault().post(event);
					}
				}

				@Override
				public void onCancel()
				{
					WtSymbol prevSymbol = SymbolManager.previousSymbol(symbol.getSymbol(), forexTypes);
					if (prevSymbol != null)
					{
						SymbolEvent event = new SymbolEvent(prevSymbol);
						EventBus.getDefault().post(event);
					}
				}
			});
		}

		setWatchIcon(SymbolList.containsSymbol(symbol.getSymbol()));
		initBadge();
		countOpenPositions();
		binding.tsTvTrading.setText(getString(R.string.trade_anchor_bar_trading));

		binding.tradeSummaryStateBar.title.setClickable(false);
		binding.tradeSummaryStateBar.container.setBackgroundColor(ThemeUtils.getColorByResource(R.color.chart_line26));
		binding.tradeSummaryStateBar.title.setText(getString(R.string.markets_sdk_connecting));
		binding.tradeSummaryStateBar.setVisibility(View.GONE);
		binding.tradeSummarySessionsBar.setVisibility(AppSp.isShowGlobalMarketSessionsBar() ? View.VISIBLE : View.GONE);

		setupScrollListeners();
	}

	/**
	 * Must run after initTabTitles and addQuoteFragment. An offscreen limit of 4 with five pages
	 * keeps every created page alive whichever page is current. The page callback is registered
	 * after setupTabs, so the initial jump does not store the page or trigger a resize twice.
	 */
	private void initPager()
	{
		binding.atsTabBarScroll.setTabMargin(24);
		binding.atsTabBarSticky.setTabMargin(24);
		WtTabLayout.ALIGN align = WtTabLayout.ALIGN.LEFT;
		binding.atsTabBarScroll.setTabAlign(align);
		binding.atsTabBarSticky.setTabAlign(align);
		
		pagerAdapter = new SummaryPagerAdapter(this);
		binding.atsViewPager.setAdapter(pagerAdapter);
		binding.atsViewPager.setSaveEnabled(false);
		binding.atsViewPager.setUserInputEnabled(true);
		binding.atsViewPager.setOffscreenPageLimit(4);
		
		setupTabs();
		refreshStrategyFragments();

		binding.atsViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback()
		{
			@Override
			public void onPageSelected(int position)
			{
				super.onPageSelected(position);
				// Stores the page in selectedPage and AppSp, so it is restored after recreation
				// and on the next launch.
				selectedPage = position;
				AppSp.setTradeSummarySelectedTab(position);
				selectTabs(position);
				onPageChanged(position);
				refreshStrategyFragments();
				adjustPagerHeight(position);
			}
		});

		// A new bottom for the scroll view changes the 40 dp-based minimum height, so the current
		// page is sized again.
		binding.atsNestedScroll.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
			if (bottom != oldBottom)
			{
				adjustPagerHeight(binding.atsViewPager.getCurrentItem());
			}
		});
	}

	/**
	 * Requires a login. A pocket quote account gets a dialog instead; any other account opens the
	 * positions screen on tab 0 for this symbol.
	 */
	private void openChartPosition(View view)
	{
		if (!LoginChecker.isLoggedIn())
		{
			goLogin();
			return;
		}
		
		TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();
		if (account.tc_isPocketQuoteAccount())
		{
			AlertDialogUtils.show(
					MyApplication.getInstance().getCurrentActivity(),
					getString(R.string.tip),
					getString(R.string.chart_dialog_login_trading_account),
					getString(R.string.chart_dialog_cancel_button),
					getString(R.string.chart_dialog_ok_button),
					new BackToMainCallback(this));
		}
		else
		{
			AppSp.setBatchOperationPage(0);
			launchActivity(ChartPositionActivity.createIntent(activityContext, symbol.getSymbol()));
		}
	}

	/**
	 * Lets pages ask for a resize after their content changes. Does nothing once binding is gone.
	 */
	public void refreshPagerHeight()
	{
		if (binding != null && binding.atsViewPager != null)
		{
			adjustPagerHeight(binding.atsViewPager.getCurrentItem());
		}
	}

	@Override
	protected boolean shouldRegisterEventBus()
	{
		return true;
	}

	/**
	 * Accepts figures only from a fragment of this activity, whose tab is current for the same
	 * symbol code, and which the manager still holds under tag f1 or f2. Results from old or
	 * replaced fragments are dropped. The current symbol code is stored with the data so
	 * refreshQuote rejects it after a symbol change.
	 */
	public void onStrategyLoaded(TradeSummaryStrategyFragment fragment, StrategyChartProjection data)
	{
		if (fragment.getActivity() != this)
		{
			return;
		}
		
		if (!isStrategyTabActive(fragment.isInstantStrategy(), fragment.getSymbolCode()))
		{
			return;
		}
		
		boolean isInstantStrategy = fragment.isInstantStrategy();
		String fragmentTag = "f" + (isInstantStrategy ? "1" : "2");
		if (getSupportFragmentManager().findFragmentByTag(fragmentTag) != fragment)
		{
			return;
		}
		
		strategyData = data;
		lastSymbolCode = symbol.getSymbolCode();
		refreshQuote();
	}

	/**
	 * Passes the nine strategy values only when there is data, it belongs to the current symbol
	 * code, and the user has strategy privilege. Otherwise it passes false with every value 0.0.
	 * It does nothing while no quote fragment is attached.
	 */
	public void refreshQuote()
	{
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.ats_quote_container);
		if (!(fragment instanceof TradeSummaryQuoteFragment))
		{
			return;
		}

		StrategyChartProjection data = strategyData;
		boolean hasData = data != null
				&& symbol != null
				&& Objects.equals(symbol.getSymbolCode(), lastSymbolCode)
				&& PrivilegeUtils.isStrategyAllowed();
		
		double entry = 0.0;
		double takeProfit = 0.0;
		double stopLoss = 0.0;
		double resistance1 = 0.0;
		double resistance2 = 0.0;
		double resistance3 = 0.0;
		double support1 = 0.0;
		double support2 = 0.0;
		double support3 = 0.0;
		
		if (hasData)
		{
			entry = data.getEntry();
			takeProfit = data.getTakeProfit();
			stopLoss = data.getStopLoss();
			resistance1 = data.getResistance1();
			resistance2 = data.getResistance2();
			resistance3 = data.getResistance3();
			support1 = data.getSupport1();
			support2 = data.getSupport2();
			support3 = data.getSupport3();
		}

		TradeSummaryQuoteFragment quoteFragment = (TradeSummaryQuoteFragment) fragment;
		quoteFragment.updateChartData(hasData, entry, takeProfit, stopLoss, resistance1, resistance2, resistance3, support1, support2, support3);
	}

	/**
	 * Returns an empty string when no symbol is set.
	 */
	public String getSymbolName()
	{
		if (symbol != null)
		{
			return symbol.getSymbol();
		}
		return "";
	}

	public WtSymbol getSymbol()
	{
		return symbol;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Finishes only when both the request code and the result code are 19.
		if (requestCode == resultCode && resultCode == 19)
		{
			finish();
		}
	}

	@Subscribe
	public void onChartFreezeScrollEvent(ChartFreezeScrollEvent event)
	{
		// While paused, both page swiping and outer scrolling are turned off; the next event
		// without pause turns both back on.
		if (event.getFrozen())
		{
			binding.atsViewPager.setUserInputEnabled(false);
			binding.atsNestedScroll.setScrollable(false);
		}
		else
		{
			binding.atsViewPager.setUserInputEnabled(true);
			binding.atsNestedScroll.setScrollable(true);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onChartSymbolChanged(SymbolEvent event)
	{
		// Prefers the repository's copy of the symbol, found by name, and falls back to the symbol
		// object carried by the event.
		if (event == null || event.getSymbol() == null)
		{
			return;
		}
		
		String symbolName = event.getSymbol().getSymbol();
		WtSymbol matchedSymbol = SymbolManager.getSymbolByName(symbolName);
		
		if (matchedSymbol == null)
		{
			matchedSymbol = event.getSymbol();
		}
		
		if (matchedSymbol == null)
		{
			return;
		}
		
		// A symbol counts as new when its name or its code differs. Only then are the old strategy
		// figures dropped and the quote panel emptied.
		boolean isNewSymbol = false;
		if (symbol != null
				&& Objects.equals(symbol.getSymbol(), matchedSymbol.getSymbol())
				&& Objects.equals(symbol.getSymbolCode(), matchedSymbol.getSymbolCode()))
		{
		}
		else
		{
			isNewSymbol = true;
		}
		
		symbol = matchedSymbol;
		if (isNewSymbol)
		{
			strategyData = null;
			refreshQuote();
		}
		
		refreshStrategyFragments();
		// Subscribes under TAG for the new symbol; onPause removes that subscription.
		SymbolSubscriptions.addSubscription(TAG, symbol);
		refreshSymbolState();
		countOpenPositions();
		
		boolean isChecked = SymbolList.containsSymbol(symbol.getSymbol());
		setWatchIcon(isChecked);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade_summary2);

		// Binds to the last child of my_base_content rather than to the whole content view.
		LinearLayout myBaseContent = (LinearLayout) findViewById(R.id.my_base_content);
		View innerView = myBaseContent.getChildAt(myBaseContent.getChildCount() - 1);
		binding = ActivityTradeSummary2Binding.bind(innerView);

		// Without a symbol the screen closes before any view setup, so the later setup steps can
		// dereference symbol.
		if (symbol == null)
		{
			finish();
			return;
		}

		// Saved state takes priority over the stored preference; a missing key gives page 0.
		selectedPage = savedInstanceState == null ? AppSp.getTradeSummarySelectedTab() : savedInstanceState.getInt("state_selected_page", 0);
		initViews();
		bindClicks();
		// Must come before initPager, because the tab count and the adapter's item count both come
		// from tabTitles.
		initTabTitles();
		addQuoteFragment();
		initPager();
		refreshSymbolState();
		AnalyticsUtils.reportEvent(AnalyticsUtils.productCheck);
	}

	/**
	 * The animation is cancelled before binding is cleared, because cancelHeightAnimation needs
	 * binding to remove the queued runnable. After that, callbacks still posted to views return
	 * early on a null binding.
	 */
	@Override
	protected void onDestroy()
	{
		cancelHeightAnimation();
		heightAnimator = null;
		strategyData = null;
		binding = null;
		super.onDestroy();
	}

	@Subscribe
	public void onMT4SDKCongroupUpdateEvent(DataEvent event)
	{
		// Symbol data may have changed, so the current symbol is looked up again.
		refreshSymbolFromStore();
	}

	/**
	 * Stops the sessions bar updates and the quote subscription while the screen is hidden;
	 * onResume restarts both.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		if (binding != null)
		{
			binding.tradeSummarySessionsBar.stopUpdates();
		}
		SymbolSubscriptions.removeSubscription(TAG);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		SymbolSubscriptions.addSubscription(TAG, symbol);
		// Reapplies the saved chart height level and sessions preference, which may have changed
		// while the screen was hidden.
		applyQuotePanelHeight();
		refreshTradeBar();
	}

	/**
	 * Prefers the pager's current page and falls back to selectedPage once binding is gone.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (binding != null && binding.atsViewPager != null)
		{
			outState.putInt("state_selected_page", binding.atsViewPager.getCurrentItem());
			return;
		}
		outState.putInt("state_selected_page", selectedPage);
	}

	@Subscribe
	public void onStategySet(StrategyEvent event)
	{
		strategy = event.getStrategy();
	}

	@Subscribe
	public void onSymbolUpdateEvent(ObjectEvent event)
	{
		refreshSymbolFromStore();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTCLoginSuccessEvent(ResetEvent event)
	{
		// Drops old strategy figures and empties the quote panel before reloading the symbol and
		// refreshing the strategy pages.
		strategyData = null;
		refreshQuote();
		refreshSymbolFromStore();
		refreshStrategyFragments();
	}

	@Subscribe
	public void onTCStatusChangeEvent(PlatformStatusEvent event)
	{
		// When ready, hides the status bar; otherwise shows it with the event's status text on the
		// connecting background.
		if (event.isReady())
		{
			binding.tradeSummaryStateBar.title.setClickable(false);
			binding.tradeSummaryStateBar.setVisibility(View.GONE);
		}
		else
		{
			binding.tradeSummaryStateBar.setVisibility(View.VISIBLE);
			binding.tradeSummaryStateBar.title.setClickable(false);
			binding.tradeSummaryStateBar.container.setBackgroundColor(ThemeUtils.getColorByResource(R.color.chart_line26));
			binding.tradeSummaryStateBar.title.setText(event.getStatusText(activityContext));
		}
	}

	@Subscribe
	public void onTradeNotifyEvent(Mt5SnapshotEvent event)
	{
		Log.d(TAG, "onTradeNotifyEvent");
		// Open trades may have changed, so the badge count is computed again.
		countOpenPositions();
	}

	@Override
	@Subscribe
	public void onUserLoginSuccessEvent(UserLoginSuccessEvent event)
	{
		// Closes the screen on login, logout or registration. Any other status, or a missing
		// status, is ignored.
		if (event != null && event.getLoginStatus() != null)
		{
			UserLoginSuccessEvent.LoginStatus status = event.getLoginStatus();
			if (status == UserLoginSuccessEvent.LoginStatus.login 
					|| status == UserLoginSuccessEvent.LoginStatus.logout 
					|| status == UserLoginSuccessEvent.LoginStatus.register)
			{
				finish();
			}
		}
	}

	/**
	 * Resets symbol, then looks it up from the symbol extra; a blank or unknown name leaves it
	 * null. targetStrategyType defaults to 0. FOREX_TYPE values are rebuilt in order only when
	 * scrolling is enabled and the list is present.
	 */
	@Override
	protected void onReadExtras(Bundle bundle)
	{
		super.onReadExtras(bundle);
		symbol = null;
		String symbolName = bundle.getString("symbol");
		if (StringUtils.isNotBlank(symbolName))
		{
			symbol = SymbolManager.getSymbolByName(symbolName);
		}

		boolean enableScrollSymbol = bundle.getBoolean("P_ENABLE_SCROLL_SYMBOL", false);
		targetStrategyType = bundle.getInt("targetStrategyType");
		if (enableScrollSymbol)
		{
			scrollSymbolEnabled = true;
			ArrayList<Integer> typeList = bundle.getIntegerArrayList("P_FOREX_TYPE");
			if (typeList != null)
			{
				forexTypes = new AppDic.FOREX_TYPE[typeList.size()];
				for (int i = 0; i < forexTypes.length; i++)
				{
					forexTypes[i] = AppDic.FOREX_TYPE.valueOf(typeList.get(i).intValue());
				}
			}
		}
	}

	/**
	 * True only when the pager shows the page for that kind (1 for instant, 2 otherwise) and the
	 * symbol codes match. False after onDestroy or while no symbol is set.
	 */
	public boolean isStrategyTabActive(boolean isInstantStrategy, String symbolCode)
	{
		if (binding == null || symbol == null)
		{
			return false;
		}
		
		int targetPage = isInstantStrategy ? 1 : 2;
		int currentPage = binding.atsViewPager.getCurrentItem();
		String currentSymbolCode = symbol.getSymbolCode();
		
		return currentPage == targetPage && Objects.equals(currentSymbolCode, symbolCode);
	}

	/**
	 * Confirmed removal from the watchlist. It removes the code from the list read in
	 * toggleWatchlist, saves that list, clears the watch icon and shows a success message.
	 */
	private static class Action implements CommonDialog.ClickAction 
	{
		final List watchlist;
		final String symbolCode;
		final TradeSummaryActivity activity;

		Action(TradeSummaryActivity activity, List watchlist, String symbolCode) 
		{
			this.activity = activity;
			this.watchlist = watchlist;
			this.symbolCode = symbolCode;
		}
		
		@Override
		public void call() 
		{
			watchlist.remove(symbolCode);
			SymbolList.saveSymbols(watchlist);
			activity.setWatchIcon(false);
			activity.showToast(activity.getString(R.string.watch_delete_success));
		}
	}

	/**
	 * Each page receives the symbol that is current at the moment the page is created.
	 */
	private class SummaryPagerAdapter extends FragmentStateAdapter
	{
		public SummaryPagerAdapter(@NonNull FragmentActivity fragmentActivity)
		{
			super(fragmentActivity);
		}

		@Override
		public Fragment createFragment(int position)
		{
			if (position == 0)
			{
				return TradeSummaryInfoFragment.newInstance(TradeSummaryActivity.this.symbol);
			}
			else if (position == 1 || position == 2)
			{
				boolean isInstantStrategy = position == 1;
				// Pages 1 and 2 share one fragment class, told apart by the isInstantStrategy
				// flag.
				return TradeSummaryStrategyFragment.newInstance(TradeSummaryActivity.this.symbol, isInstantStrategy, TradeSummaryActivity.this.targetStrategyType);
			}
			else if (position == 3)
			{
				return TradeSummaryTechnicalFragment.newInstance(TradeSummaryActivity.this.symbol);
			}
			else if (position == 4)
			{
				return TradeSummaryCalendarFragment.newInstance(TradeSummaryActivity.this.symbol);
			}
			else
			{
				// Positions beyond 4 get an empty fragment.
				return new MyBaseEmptyFragment();
			}
		}

		@Override
		public int getItemCount()
		{
			return tabTitles.size();
		}

		/**
		 * Item ids equal positions, so page fragments carry the tags f0 to f4 that
		 * adjustPagerHeight and onStrategyLoaded look up.
		 */
		@Override
		public long getItemId(int position)
		{
			return (long) position;
		}

		/**
		 * Accepts the same id range that getItemId can produce.
		 */
		@Override
		public boolean containsItem(long itemId)
		{
			return itemId >= 0L && itemId < (long) tabTitles.size();
		}
	}
}
