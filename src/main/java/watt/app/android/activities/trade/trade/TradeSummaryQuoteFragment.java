/*
 * Shows a live quote panel and an embedded chart for one symbol: bid, ask, spread, last quote
 * time, daily open, high and low, previous close and change. The symbol name comes in through the
 * fragment arguments and is resolved in onViewCreated. After that, event-bus handlers replace the
 * symbol, redraw the quote fields or request the daily bar again. For MT4 accounts, checkKLineData
 * either publishes bars while yesterday's update time is still zero or fetches one daily bar whose
 * open, high and low go into the symbol's market data. The quote subscription is added on resume
 * and removed on pause, both under the key simpleName.
 */
package watt.app.android.activities.trade.trade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelrivio.R;

import app.market.cache.BarRequests;
import app.market.cache.SymbolSubscriptions;

import app.session.TradeAccountManager;

import org.greenrobot.eventbus.Subscribe;

import java.util.Iterator;
import java.util.List;

import app.autotrade.ListEvent;
import app.autotrade.SymbolEvent;
import app.autotrade.KLinePeriodUpdateEvent;
import app.autotrade.YesterdayCloseEvent;
import app.autotrade.StrategyEvent;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.activities.base.MyBaseFragment;
import watt.app.android.activities.trade.fragment.ChartFragmentConfig;
import watt.app.android.activities.trade.trade.v2.PlaceOrderActivity;
import watt.app.android.bean.WtQuote;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.BarSeries;
import watt.app.android.databinding.FragmentTradeSummaryQuoteBinding;
import watt.app.android.preference.AppSp;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.DateTimeUtil;
import watt.app.android.utils.DecimalFormatHelper;
import watt.app.android.utils.CurrencySymbolUtils;
import watt.app.android.view.chart.presentation.MpChartFragmentV2;
import watt.app.android.webapi.subscribe.bean.WtStrategy;

/**
 * A symbol that is missing or cannot be resolved finishes the host activity. Apart from the
 * lifecycle methods, the remaining methods then guard against a null symbol or binding.
 */
public class TradeSummaryQuoteFragment extends MyBaseFragment {
	/**
	 * Null before onCreateView and after onDestroyView, so every method that touches views checks
	 * it first.
	 */
	private FragmentTradeSummaryQuoteBinding binding;

	private MpChartFragmentV2 chartFragment;
	/**
	 * Null until onViewCreated resolves the argument. It is replaced later by chart-symbol and
	 * quote events.
	 */
	private WtSymbol symbol;
	/**
	 * Set only by StrategyEvent, so it can still be null when the place-order screen opens.
	 */
	private WtStrategy strategy;

	/**
	 * Only the symbol name is stored. The instance is looked up again by name in onViewCreated,
	 * and a null symbol fails here on getSymbol().
	 */
	public static TradeSummaryQuoteFragment newInstance(WtSymbol symbol) {
		Bundle args = new Bundle();
		args.putString("symbol", symbol.getSymbol());
		TradeSummaryQuoteFragment fragment = new TradeSummaryQuoteFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentTradeSummaryQuoteBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			String symbolStr = bundle.getString("symbol");
			if (StringUtils.isNotBlank(symbolStr)) {
				// Can return null for an unknown name, which is handled by the check below.
				symbol = SymbolManager.getSymbolByName(symbolStr);
			}
		}
		if (symbol == null) {
			showActivityMessage(getString(R.string.ERROR_INVALID_PARAMS));
			if (getActivity() != null) {
				getActivity().finish();
			}
			return;
		}
		initViews();
		checkKLineData();

		// Runs only after the views and chart exist, so the host's refresh finds a bound panel;
		// other host activities skip it.
		if (getActivity() instanceof TradeSummaryActivity) {
			((TradeSummaryActivity) getActivity()).refreshQuote();
		}
	}

	private void initViews() {
		hideOverlay();
		refreshQuoteViews();
		setupChart();
		// The listener is attached even though hideOverlay has just set this view to GONE.
		binding.clBuyLevelKline.setOnClickListener(v -> openUpgrade("None"));
	}

	private void hideOverlay() {
		TradeAccountManager.getInstance().getCurrentAccount();
		if (binding == null) {
			return;
		}
		binding.clBuyLevelKline.setVisibility(View.GONE);
	}

	private void checkKLineData() {
		TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();
		// Only MT4 accounts load daily bars; for other account types open, high and low are left
		// as they are.
		if (account != null && account.tc_accountType() == TCAccount.AccountType.MT4) {
			// A zero update time means yesterday's data has not arrived yet, so bars are published
			// instead of a daily bar being fetched.
			if (symbol.getWtSymbolMarket().getYesterdayKUpdateTime() == 0L) {
				BarRequests.publishBars(symbol);
			} else {
				loadDailyKLine();
			}
		}
	}

	private void loadDailyKLine() {
		// one daily bar (period in minutes)
		final WtSymbol requested = symbol;
		// A period of 1440 minutes with a count of 1 asks for a single daily bar, which is why
		// index 0 is read below.
		BarRequests.fetchBars(requested, 1440, 1, new BarRequests.BarCallback() {
			@Override
			public void onBars(Object owner, BarSeries barSeries, boolean secure) {
				// An empty series leaves the stored open, high and low untouched.
				if (!barSeries.isEmpty()) {
					requested.getWtSymbolMarket().setCurrentOpen(barSeries.getOpens()[0]);
					requested.getWtSymbolMarket().setCurrentHigh(barSeries.getHighs()[0]);
					requested.getWtSymbolMarket().setCurrentLow(barSeries.getLows()[0]);
					// Redraws this.symbol, which may no longer be the symbol whose bar was just
					// stored.
					updateQuotePrices();
				}
			}
		});
	}

	private void setupChart() {
		ChartFragmentConfig config = new ChartFragmentConfig();
		config.setShowIndicator(true);
		config.setAllowGraffitti(true);
		config.setBigTabBar(false);
		config.setShowDrawIcon(true);
		config.setShowSettingIcon(true);
		config.setAllowShowStrategy(true);
		config.setChartTradeEnabled(false);

		// Added through the child fragment manager, so the chart shares this fragment's lifecycle.
		chartFragment = MpChartFragmentV2.newInstance(symbol, config);
		FragmentManager fragmentManager = getChildFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(R.id.cm_ll_chart, chartFragment);
		fragmentTransaction.commit();
		// commit() only schedules the transaction, so the listener is set before the chart's view
		// is built.
		chartFragment.setGestureListener(() -> openPlaceOrder());
	}

	private void openPlaceOrder() {
		AppSp.setPlaceOrderMode(2);
		if (getActivity() != null) {
			// Passes the latest strategy from StrategyEvent, possibly null.
			startActivity(PlaceOrderActivity.createSymbolIntent(getActivity(), symbol, strategy, true));
		}
	}

	@Override
	protected boolean isEventBusEnabled() {
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		hideOverlay();
		// The subscription key is simpleName, and onChartSymbolChanged re-adds under the same key.
		// onPause removes it by key alone.
		SymbolSubscriptions.addSubscription(simpleName, symbol);
	}

	@Override
	public void onPause() {
		super.onPause();
		SymbolSubscriptions.removeSubscription(simpleName);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the views; event handlers that arrive later see a null binding and return
		// early.
		binding = null;
	}

	@Subscribe
	public void onStategySet(final StrategyEvent event) {
		if (event == null) {
			return;
		}
		// A null strategy in the event clears the previous one.
		strategy = event.getStrategy();
	}

	@Subscribe
	public void onChartSymbolChanged(final SymbolEvent event) {
		if (event == null || event.getSymbol() == null) {
			return;
		}
		// Prefers the manager's instance for the symbol name and falls back to the event's own
		// object.
		WtSymbol symbol = SymbolManager.getSymbolByName(event.getSymbol().getSymbol());
		if (symbol == null) {
			symbol = event.getSymbol();
		}

		this.symbol = symbol;
		// Re-adds under the same key so quotes follow the new symbol.
		SymbolSubscriptions.addSubscription(simpleName, this.symbol);
		refreshQuoteViews();
		// refreshQuoteViews may show "--" for the daily values until the bar fetch started here
		// completes.
		checkKLineData();
	}

	@Subscribe
	public void onYesterKUpdated(YesterdayCloseEvent event) {
		if (event == null || symbol == null) {
			return;
		}
		BarSeries barSeries = event.getBarData();
		// Matches on symbol id, so bars for other symbols are ignored.
		if (barSeries == null || symbol.getSymbolId() != barSeries.getSymbol().getSymbolId()) {
			return;
		}
		loadDailyKLine();
	}

	@Subscribe
	public void onKLinePeriodUpdateEvent(final KLinePeriodUpdateEvent event) {
		if (event == null || symbol == null) {
			return;
		}
		// Every period update triggers a re-check, whatever the new period is.
		checkKLineData();
	}

	@Subscribe
	public void onQuoteEvent(final ListEvent event) {
		if (binding == null || symbol == null) {
			return;
		}
		if (event == null) {
			return;
		}
		List quotes = event.getItems();
		if (quotes == null) {
			return;
		}
		// Scans for the first quote whose id matches the current symbol and returns if there is
		// none. For items with ids 5 and 7 and a symbol id of 7, the loop stops at the second
		// item.
		Iterator it = quotes.iterator();
		WtQuote quote;
		do {
			if (!it.hasNext()) {
				return;
			}
			quote = (WtQuote) it.next();
		} while (quote.getSymbolId() != symbol.getSymbolId());
		// The quote is written into the market data only in the fallback branch; when the manager
		// knows the id, its instance is adopted as it is.
		WtSymbol symbol = SymbolManager.getSymbolById(quote.getSymbolId());
		if (symbol != null) {
			this.symbol = symbol;
		} else {
			this.symbol.getWtSymbolMarket().setCurrentQuote(quote);
		}
		updateQuotePrices();
	}

	/**
	 * Unlike updateQuotePrices, this always writes bid, ask and spread and falls back to
	 * placeholders. It needs neither an activity nor a quote.
	 */
	private void refreshQuoteViews() {
		if (binding == null) {
			return;
		}
		binding.cmTvPrice.setText(symbol.getBidString());
		binding.cmTvBuy.setText(symbol.getAskString());
		binding.cmTvSell.setText(symbol.getBidString());
		binding.cmTvSpread.setText(symbol.getSpreadString());
		long quoteTime = symbol.getLastQuoteTime();
		String quoteTimeString = "";
		// A zero or negative time leaves the date blank.
		if (quoteTime > 0) {
			quoteTimeString = DateTimeUtil.formatWithPattern(CurrencySymbolUtils.toLocalTimeSeconds(quoteTime), "yyyy-MM-dd HH:mm:ss");
		}
		binding.cmTvDate.setText(quoteTimeString);
		if (symbol.getWtSymbolMarket().hasCurrentHighLow()) {
			binding.cmTvChange.setText(symbol.getChangeString());
			binding.cmTvChange.setTextColor(symbol.getWtSymbolMarket().getPercentColor());
			binding.cmTvChangePercent.setText(symbol.getChangePercentString());
			binding.cmTvChangePercent.setTextColor(symbol.getWtSymbolMarket().getPercentColor());

			int digits = symbol.getDigits();
			binding.cmTvPrevValue.setText(DecimalFormatHelper.formatFixedRounded(symbol.getWtSymbolMarket().getYesterdayClosePrice(), digits));
			binding.cmTvOpenValue.setText(DecimalFormatHelper.formatFixedRounded(symbol.getWtSymbolMarket().getCurrentOpen(), digits));
			binding.cmTvHighValue.setText(DecimalFormatHelper.formatFixedRounded(symbol.getWtSymbolMarket().getCurrentHigh(), digits));
			binding.cmTvLowValue.setText(DecimalFormatHelper.formatFixedRounded(symbol.getWtSymbolMarket().getCurrentLow(), digits));
		} else {
			binding.cmTvChange.setText("");
			binding.cmTvChangePercent.setText("");
			binding.cmTvPrevValue.setText("--");
			binding.cmTvOpenValue.setText("--");
			binding.cmTvHighValue.setText("--");
			binding.cmTvLowValue.setText("--");
		}
	}

	private void updateQuotePrices() {
		if (binding == null || getActivity() == null || symbol == null) {
			return;
		}
		// Returns without touching any view unless both high/low and a quote are present, so
		// earlier values stay on screen.
		if (!symbol.getWtSymbolMarket().hasCurrentHighLow()) {
			return;
		}
		if (!symbol.getWtSymbolMarket().hasQuote()) {
			return;
		}

		// The symbol's digit count sets the decimals used for all four daily values.
		int digits = symbol.getDigits();

		String dailyOpen = DecimalFormatHelper.formatFixedRounded(symbol.getWtSymbolMarket().getCurrentOpen(), digits);
		String dailyHigh = DecimalFormatHelper.formatFixedRounded(symbol.getWtSymbolMarket().getCurrentHigh(), digits);
		String dailyLow = DecimalFormatHelper.formatFixedRounded(symbol.getWtSymbolMarket().getCurrentLow(), digits);
		String dailyPrevious = DecimalFormatHelper.formatFixedRounded(symbol.getWtSymbolMarket().getYesterdayClosePrice(), digits);

		String ask = symbol.getAskString();
		String bid = symbol.getBidString();
		String spread = symbol.getSpreadString();

		String change = symbol.getChangeString();
		String changePercent = symbol.getChangePercentString();

		long quoteTime = symbol.getLastQuoteTime();
		String quoteTimeString = "";
		if (quoteTime > 0) {
			quoteTimeString = DateTimeUtil.formatWithPattern(CurrencySymbolUtils.toLocalTimeSeconds(quoteTime), "yyyy-MM-dd HH:mm:ss");
		}

		binding.cmTvPrice.setText(bid);
		// Only this path colours the price with the bid colour; refreshQuoteViews leaves its
		// colour unchanged.
		binding.cmTvPrice.setTextColor(symbol.getWtSymbolMarket().getBidColor());
		binding.cmTvBuy.setText(ask);
		binding.cmTvSell.setText(bid);
		binding.cmTvSpread.setText(spread);
		binding.cmTvDate.setText(quoteTimeString);
		binding.cmTvChange.setText(change);
		binding.cmTvChange.setTextColor(symbol.getWtSymbolMarket().getPercentColor());
		binding.cmTvChangePercent.setText(changePercent);
		binding.cmTvChangePercent.setTextColor(symbol.getWtSymbolMarket().getPercentColor());
		binding.cmTvPrevValue.setText(dailyPrevious);
		binding.cmTvOpenValue.setText(dailyOpen);
		binding.cmTvHighValue.setText(dailyHigh);
		binding.cmTvLowValue.setText(dailyLow);
	}

	/**
	 * Lays the panel out again after the space above it changed (the sessions bar was shown or
	 * hidden). Does nothing before the view exists.
	 */
	public void refreshLayout() {
		if (binding != null) {
			binding.getRoot().requestLayout();
		}
	}

	/**
	 * Does nothing until setupChart has created the chart. The doubles are narrowed to float,
	 * which keeps about seven significant digits: for example, 1.234567891 becomes about
	 * 1.2345679.
	 */
	public void updateChartData(boolean showStrategyLines, double entry, double takeProfit, double stopLoss, double resistance1, double resistance2, double resistance3, double support1, double support2, double support3) {
		if (chartFragment == null) {
			return;
		}
		chartFragment.setStrategyLines(showStrategyLines,
				(float) entry,
				(float) takeProfit,
				(float) stopLoss,
				(float) resistance1,
				(float) resistance2,
				(float) resistance3,
				(float) support1,
				(float) support2,
				(float) support3);
	}
}
