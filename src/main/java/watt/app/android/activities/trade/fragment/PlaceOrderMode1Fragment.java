/*
 * Hosts the combined order-entry screen for one symbol. It has a buy/sell selector with live ask,
 * bid and spread, and a market/pending tab switch that swaps a child MarketPriceTradeFragment or
 * PendingPriceTradeFragment into the content frame. It also has an optional chart and a trade
 * button. onViewCreated resolves the symbol from the arguments, then runs bindSymbol, setupChart
 * and applyPresetPrices in that order. EventBus subscribers refresh quotes, swap the symbol or
 * track platform status. orderSide, tradeMode and currentSymbol are shared state that is pushed
 * into the children and read by onTradeClicked, which gates submission through login, status,
 * account, volume and a configurable confirmation step.
 */
package watt.app.android.activities.trade.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelrivio.R;

import app.market.cache.SymbolSubscriptions;
import app.session.TradeAccountManager;
import account.LoginChecker;

import app.trade.util.KeyThrottle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import app.trade.linked.PriceInputArgs;

import app.autotrade.ListEvent;
import app.autotrade.ChartFreezeScrollEvent;
import app.autotrade.ObjectEvent;
import app.autotrade.ResetEvent;
import app.autotrade.PlatformStatusEvent;
import app.autotrade.SymbolEvent;
import app.autotrade.DataEvent;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.MyApplication;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.base.MyBaseFragment;
import watt.app.android.activities.common.LoginStateCommonHeader;
import watt.app.android.activities.common.CommonDialog;
import watt.app.android.activities.trade.trade.v2.ChangeSymbolActivity;
import watt.app.android.activities.trade.trade.v2.MarketPriceTradeFragment;
import watt.app.android.activities.trade.trade.v2.PendingPriceTradeFragment;
import watt.app.android.bean.WtQuote;
import watt.app.android.bean.WtSymbol;
import watt.app.android.preference.AppSp;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.AlertDialogUtils;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.view.WtLockableScrollView;
import watt.app.android.view.chart.presentation.MpChartFragmentV2;
import watt.app.android.profile.UserProfileManager;

/**
 * 交易一体化页面
 */
public class PlaceOrderMode1Fragment extends MyBaseFragment {

  /**
   * Bundle keys. Both factories always write ARG_SYMBOL_ID, while only newInstanceWithPrices
   * writes the three price keys, and readArguments checks that each price key is present before
   * reading it.
   */
  private static final String ARG_SYMBOL_ID = "ARG_SYMBOL_ID";
  private static final String ARG_ENTRY = "ARG_ENTRY";
  private static final String ARG_TAKE_PROFIT = "ARG_TAKE_PROFIT";
  private static final String ARG_STOP_LOSS = "ARG_STOP_LOSS";

  FrameLayout mFlContent;

  TextView mTvMarketTrade;
  View mIndicatorMarketTrade;
  TextView mTvPendingTrade;
  View mIndicatorPendingTrade;
  LinearLayout mLlChart;
  TextView mTvTradeClose;
  TextView mTvBuyTrade;
  TextView mTvSellTrade;
  LinearLayout mLlCommitOrder;
  WtLockableScrollView mScroll;

  TextView mTvSearchSymbol;
  LinearLayout mLlBuy;
  TextView mTvBuyTitle;
  TextView mTvBuyQuote;
  LinearLayout mLlSell;
  TextView mTvSellTitle;
  TextView mTvSellQuote;
  TextView mTvSpread;
  ImageView mIvShowChart;
  LinearLayout mLlSearchSymbol;
  ImageView mIvSearchSymbol;
  private LoginStateCommonHeader stateBar;

  // 0: market order, 1: pending order
  public int tradeMode = -1;
  // 1: buy, 2: sell
  private int orderSide = 1;
  /**
   * Taken from the arguments or a SymbolEvent, and replaced by reloadSymbol. If readArguments
   * leaves it null, the view is never bound.
   */
  private WtSymbol currentSymbol;

  private boolean chartShown = false;
  /**
   * Cleared by onTCStatusChangeEvent while the platform is not ready, and onTradeClicked refuses
   * to submit while it is false.
   */
  private boolean statusValid = true;

  /**
   * The child currently shown in the content frame, kept so showFragment can hide it when the
   * other tab is selected.
   */
  Fragment currentFragment = null;

  MarketPriceTradeFragment marketTradeFragment;
  PendingPriceTradeFragment pendingTradeFragment;
  private MpChartFragmentV2 chartFragment;
  private FragmentManager childFragmentManager;
  private ChartFragmentConfig chartConfig;

  /**
   * Optional preset prices that stay null when their key is absent. applyPresetPrices treats null
   * or non-positive values as not set.
   */
  private Double entryPrice;
  private Double takeProfitPrice;
  private Double stopLossPrice;

  private final int defaultIndex = 0;
  private final int altIndex = 1;

  /**
   * Tracks the double-tap confirmation per side key, "buy" or "sell". Its reset callback,
   * registered in findViews, redraws the trade button labels.
   */
  private final KeyThrottle tapConfirmer = new KeyThrottle();

  /**
   * Switches the side (1 buy, 2 sell) and restyles the selector and trade button, while any other
   * value only cancels a pending tap. Cancelling first stops a half-done double tap on one side
   * from confirming an order on the other. When the symbol cannot trade, the close label replaces
   * both trade buttons. Children that exist get the new side, and only a visible child is
   * refreshed.
   */
  private void setOrderSide(int orderSide) {
    this.orderSide = orderSide;
    resetTapConfirm();

    switch (orderSide) {
      case 1:
        highlightBuyButton();
        resetSellButton();
        if (currentSymbol.isCanTrade()) {
          mTvTradeClose.setVisibility(View.GONE);
          mTvBuyTrade.setVisibility(View.VISIBLE);
          mTvSellTrade.setVisibility(View.GONE);
        } else {
          mTvTradeClose.setVisibility(View.VISIBLE);
          mTvBuyTrade.setVisibility(View.GONE);
          mTvSellTrade.setVisibility(View.GONE);
        }
        if (pendingTradeFragment != null) {
          pendingTradeFragment.setBuy(true);
          if (!pendingTradeFragment.isHidden()) {
            pendingTradeFragment.refreshAll();
          }
        }
        if (marketTradeFragment != null) {
          marketTradeFragment.setIsBuy(true);
          if (!marketTradeFragment.isHidden()) {
            marketTradeFragment.refreshTpSl();
          }
        }
        break;
      case 2:

        highlightSellButton();
        resetBuyButton();
        if (currentSymbol.isCanTrade()) {
          mTvTradeClose.setVisibility(View.GONE);
          mTvBuyTrade.setVisibility(View.GONE);
          mTvSellTrade.setVisibility(View.VISIBLE);
        } else {
          mTvTradeClose.setVisibility(View.VISIBLE);
          mTvBuyTrade.setVisibility(View.GONE);
          mTvSellTrade.setVisibility(View.GONE);
        }
        if (pendingTradeFragment != null) {
          pendingTradeFragment.setBuy(false);
          if (!pendingTradeFragment.isHidden()) {
            pendingTradeFragment.refreshAll();
          }
        }
        if (marketTradeFragment != null) {
          marketTradeFragment.setIsBuy(false);
          if (!marketTradeFragment.isHidden()) {
            marketTradeFragment.refreshTpSl();
          }
        }
        break;
    }
  }


  /**
   * tradeMode 0 submits through the market child. Any other value, including the initial -1, goes
   * to the pending child.
   */
  private void submitOrder(MyBaseActivity activity) {
    if (tradeMode == 0) {
      marketTradeFragment.submitOrder(activity);
    } else {
      pendingTradeFragment.submitOrder(activity);
    }
  }

  /**
   * Reads the lot from the same child that submitOrder uses, so the volume check and the confirm
   * text match what is submitted.
   */
  private double getTradeVolume() {
    if (tradeMode == 0) {
      return marketTradeFragment.getLotValue();
    } else {
      return pendingTradeFragment.getLotValue();
    }
  }


  /**
   * Selects the pending tab. The pending child is created on first use with the screen's scroll
   * view and the price-input flag read from this fragment's arguments. Later calls reuse it and
   * only push the current side.
   */
  private void showPendingTrade() {
    resetTapConfirm();
    resetTabs();

    tradeMode = 1;

    mTvPendingTrade.setTextColor(getResources().getColor(R.color.global_orange));
    mIndicatorPendingTrade.setVisibility(View.VISIBLE);

    if (pendingTradeFragment == null) {
      pendingTradeFragment = new PendingPriceTradeFragment(currentSymbol);
      Bundle arguments = new Bundle();
      arguments.putBoolean("ARG_TP_SL_PRICE_INPUT", PriceInputArgs.INSTANCE.isPriceInputRequested(getArguments()));
      pendingTradeFragment.setArguments(arguments);
      pendingTradeFragment.setScrollView(mScroll);
    }
    pendingTradeFragment.setBuy(orderSide == 1);
    showFragment(pendingTradeFragment);
  }

  /**
   * Does nothing before the chart has been added, so chartShown stays false and the next toggle
   * calls showChart.
   */
  private void hideChart() {
    if (chartFragment != null && chartFragment.isAdded()) {
      mLlChart.setVisibility(View.GONE);
      FragmentTransaction transaction = childFragmentManager.beginTransaction();
      transaction.hide(chartFragment);
      transaction.commit();
      chartShown = false;
    }
  }

  private void resetTabs() {
    mTvMarketTrade.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
    mIndicatorMarketTrade.setVisibility(View.INVISIBLE);
    mTvPendingTrade.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
    mIndicatorPendingTrade.setVisibility(View.INVISIBLE);
  }

  private void resetBuyButton() {
    mLlBuy.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_solid_global_bg_radius_2dp));
    mTvBuyTitle.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
    mTvBuyQuote.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
  }

  private void resetSellButton() {
    mLlSell.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_solid_global_bg_radius_2dp));
    mTvSellTitle.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
    mTvSellQuote.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
  }

  private void highlightBuyButton() {
    mLlBuy.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_trade_buy_bg_radius2));
    mTvBuyTitle.setTextColor(ThemeUtils.getColorByResource(R.color.global_btn_text));
    mTvBuyQuote.setTextColor(ThemeUtils.getColorByResource(R.color.global_btn_text));
  }

  private void highlightSellButton() {
    mLlSell.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_trade_sell_bg_radius2));
    mTvSellTitle.setTextColor(ThemeUtils.getColorByResource(R.color.global_btn_text));
    mTvSellQuote.setTextColor(ThemeUtils.getColorByResource(R.color.global_btn_text));
  }

  /**
   * Creates the chart child with chartConfig on the first toggle and only shows it afterwards.
   * chartConfig is set by setupChart during onViewCreated, before any click can reach this method.
   */
  private void showChart() {
    FragmentTransaction transaction = childFragmentManager.beginTransaction();
    if (chartFragment == null) {
      chartFragment = MpChartFragmentV2.newInstance(currentSymbol, chartConfig);
      transaction.add(R.id.ll_chart, chartFragment);
    } else {
      transaction.show(chartFragment);
    }
    transaction.commit();
    mLlChart.setVisibility(View.VISIBLE);
    chartShown = true;
  }

  /**
   * The embedded chart is reduced: indicators, the big tab bar, the settings icon, strategies and
   * chart trading are all switched off.
   */
  private void initChartConfig() {
    chartConfig = new ChartFragmentConfig();
    chartConfig.setShowIndicator(false);
    chartConfig.setBigTabBar(false);
    chartConfig.setShowSettingIcon(false);
    chartConfig.setAllowShowStrategy(false);
    chartConfig.setChartTradeEnabled(false);
  }

  private void setupChart() {
    initChartConfig();
  }

  /**
   * Fills the header and quote texts for currentSymbol and records it as the recent symbol for the
   * current account's server. childFragmentManager must be assigned before showMarketTrade,
   * because showFragment begins its transaction on it. setOrderSide(1) runs while no child exists
   * yet, so it only styles the buttons. showMarketTrade then creates the market child and passes
   * it the buy side.
   */
  private void bindSymbol() {
    // The state bar starts hidden with its connecting text preset, and onTCStatusChangeEvent shows
    // it when the platform is not ready.
    stateBar.title.setClickable(false);
    stateBar.container.setBackgroundColor(ThemeUtils.getColorByResource(R.color.chart_line26));
    stateBar.title.setText(getString(R.string.markets_sdk_connecting));
    stateBar.setVisibility(View.GONE);

    AppSp.setRecentSymbol(this.currentSymbol.getSymbol());
    TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();

    mTvSearchSymbol.setText(currentSymbol.getSymbol());
    SymbolManager.addRecentSymbol(this.currentSymbol, account.tc_accountServerName());

    Drawable buyDrawable = ThemeUtils.getDrawableByResource(R.drawable.shape_trade_buy_bg);
    Drawable sellDrawable = ThemeUtils.getDrawableByResource(R.drawable.shape_trade_sell_bg);
    mTvBuyTrade.setBackground(buyDrawable);
    mTvSellTrade.setBackground(sellDrawable);
    childFragmentManager = getChildFragmentManager();
    setOrderSide(1);
    showMarketTrade();

    mTvBuyQuote.setText(currentSymbol.getAskString());
    mTvSellQuote.setText(currentSymbol.getBidString());
    mTvSpread.setText(currentSymbol.getSpreadString());
  }

  /**
   * Resolves the symbol by id. An id that SymbolManager does not know leaves currentSymbol null,
   * and onViewCreated then stops before binding. getInt yields 0 when the key is absent.
   */
  private void readArguments() {
    Bundle args = getArguments();
    int symbolId = args.getInt(ARG_SYMBOL_ID);
    WtSymbol symbol = SymbolManager.getSymbolById(symbolId);
    currentSymbol = symbol;

    if (args.containsKey(ARG_ENTRY)) {
      entryPrice = args.getDouble(ARG_ENTRY);
    }
    if (args.containsKey(ARG_TAKE_PROFIT)) {
      takeProfitPrice = args.getDouble(ARG_TAKE_PROFIT);
    }
    if (args.containsKey(ARG_STOP_LOSS)) {
      stopLossPrice = args.getDouble(ARG_STOP_LOSS);
    }
  }

  public static PlaceOrderMode1Fragment newInstance(WtSymbol symbol) {
    Bundle args = new Bundle();
    args.putInt(ARG_SYMBOL_ID, symbol.getSymbolId());

    PlaceOrderMode1Fragment fragment = new PlaceOrderMode1Fragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Each price must be non-null, because putDouble takes a primitive and unboxing a null Double
   * throws. Passing 0.0 marks a take profit or stop loss as unset for applyPresetPrices.
   */
  public static PlaceOrderMode1Fragment newInstanceWithPrices(WtSymbol symbol, Double entryPrice, Double takeProfitPrice, Double stopLossPrice) {
    Bundle args = new Bundle();
    args.putInt(ARG_SYMBOL_ID, symbol.getSymbolId());
    args.putDouble(ARG_ENTRY, entryPrice);
    args.putDouble(ARG_TAKE_PROFIT, takeProfitPrice);
    args.putDouble(ARG_STOP_LOSS, stopLossPrice);

    PlaceOrderMode1Fragment fragment = new PlaceOrderMode1Fragment();
    fragment.setArguments(args);

    return fragment;
  }

  /**
   * Runs only when a positive entry price was passed. The side is inferred from where the take
   * profit and stop loss sit relative to the entry, and with neither set it stays buy.
   */
  private void applyPresetPrices() {
    if (entryPrice == null || entryPrice <= 0.0) {
      return;
    }

    boolean hasTakeProfit = takeProfitPrice != null && takeProfitPrice > 0.0;
    boolean hasStopLoss = stopLossPrice != null && stopLossPrice > 0.0;

    boolean isBuy = true;
    if (hasTakeProfit && hasStopLoss) {
      // With both set: entry 100, TP 110, SL 90 gives buy from the first clause. TP 90, SL 110
      // matches the sell pattern and gives sell. A mixed case such as TP 110, SL 105 is not the
      // sell pattern and TP is above the entry, so it gives buy.
      isBuy = (takeProfitPrice > entryPrice && stopLossPrice < entryPrice)
          || !(takeProfitPrice < entryPrice && stopLossPrice > entryPrice)
          && (takeProfitPrice > entryPrice || stopLossPrice < entryPrice);
    } else if (hasTakeProfit) {
      // With a single bound, entry 100 and TP 105 gives buy, while a lone SL of 105 gives sell on
      // the next branch.
      isBuy = takeProfitPrice > entryPrice;
    } else if (hasStopLoss) {
      isBuy = stopLossPrice < entryPrice;
    }

    // Switching to the pending tab adds the pending child, so its fields can be filled when the
    // posted block below runs.
    setOrderSide(isBuy ? 1 : 2);
    showPendingTrade();

    if (pendingTradeFragment != null) {
      boolean finalIsBuy = isBuy;
      boolean finalHasTakeProfit = hasTakeProfit;
      boolean finalHasStopLoss = hasStopLoss;
      // Deferred to the view's message queue instead of running inline, after showPendingTrade has
      // committed the transaction that adds the pending child. marketTradeFragment is non-null
      // here because bindSymbol already created it. Both children get the side and the preset
      // TP/SL, and the pending child also gets the entry as its target price. The screen then ends
      // on the market tab, with the pending child hidden but filled.
      mFlContent.post(() -> {
        pendingTradeFragment.setBuy(finalIsBuy);
        marketTradeFragment.setIsBuy(finalIsBuy);
        marketTradeFragment.setTpSlChecked(finalHasTakeProfit || finalHasStopLoss);
        marketTradeFragment.setTakeProfitPrice(finalHasTakeProfit ? takeProfitPrice : 0.0);
        marketTradeFragment.setStopLossPrice(finalHasStopLoss ? stopLossPrice : 0.0);
        marketTradeFragment.refreshTpSl();
        pendingTradeFragment.setTpSlChecked(finalHasTakeProfit || finalHasStopLoss);
        pendingTradeFragment.setTargetPrice(entryPrice);
        pendingTradeFragment.applyTpPrice(entryPrice, finalHasTakeProfit ? takeProfitPrice : 0.0, finalIsBuy);
        pendingTradeFragment.applySlPrice(entryPrice, finalHasStopLoss ? stopLossPrice : 0.0, finalIsBuy);
        pendingTradeFragment.refreshAll();
        showMarketTrade();
      });
    }
  }

  /**
   * Re-fetches the symbol by code. If the repository no longer knows the code, the current symbol
   * and views are left untouched. onChartSymbolChanged sets currentSymbol first, so the lookup
   * here uses the new code. Without a symbol nothing runs.
   */
  private void reloadSymbol() {
    if (currentSymbol == null) {
      return;
    }
    WtSymbol symbol = SymbolManager.getSymbolByName(currentSymbol.getSymbol());
    if (symbol == null) {
      return;
    }
    currentSymbol = symbol;

    AppSp.setRecentSymbol(currentSymbol.getSymbol());
    mTvSearchSymbol.setText(currentSymbol.getSymbol());
    mTvBuyQuote.setText(currentSymbol.getAskString());
    mTvSellQuote.setText(currentSymbol.getBidString());
    mTvSpread.setText(currentSymbol.getSpreadString());

    // Re-applies the current side so the trade buttons reflect the new symbol's isCanTrade.
    setOrderSide(orderSide);
    // Subscribes under this fragment's simpleName key, the same key that onPause removes.
    SymbolSubscriptions.addSubscription(simpleName, currentSymbol);
    if (marketTradeFragment != null) {
      marketTradeFragment.setSymbol(currentSymbol);
    }
    if (pendingTradeFragment != null) {
      pendingTradeFragment.setSymbol(currentSymbol);
    }
  }

  /**
   * Adds the fragment to the content frame the first time and shows it afterwards, hiding the
   * previously shown child in the same transaction. Passing the current child again only shows it.
   * commitAllowingStateLoss lets a tab switch commit even after the state has been saved.
   */
  private synchronized void showFragment(Fragment fragment) {
    if (fragment == null) {
      return;
    }

    FragmentTransaction transaction = childFragmentManager.beginTransaction();
    if (fragment.isAdded()) {
      transaction.show(fragment);
    } else {
      transaction.add(R.id.fl_place_order_content, fragment);
    }

    if (currentFragment != null && currentFragment.isAdded() && currentFragment != fragment) {
      transaction.hide(currentFragment);
    }
    transaction.commitAllowingStateLoss();
    currentFragment = fragment;
  }

  /**
   * Clears any first tap and restores the normal button labels. It is called on every path that
   * must not leave a confirmation half done.
   */
  private void resetTapConfirm() {
    tapConfirmer.cancel();
    updateTradeButtons();
  }

  /**
   * The checks run in order, and each failure clears the pending tap: login, then platform status,
   * then accounts for which tc_isPocketQuoteAccount is true (these get a dialog leading to
   * showTradingAccountLogin), then a positive volume. After that, openConfirmMode chooses how the
   * order is confirmed.
   */
  private void onTradeClicked(MyBaseActivity activity, View anchor) {
    if (!LoginChecker.isLoggedIn()) {
      resetTapConfirm();
      activity.showLogin();
      return;
    }

    if (!statusValid) {
      resetTapConfirm();
      showError(getString(R.string.ret_invalid_status));
      return;
    }

    TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();
    UserProfileManager.getInstance().getCurrentUser();
    account.tc_accountBroker();
    if (account.tc_isPocketQuoteAccount()) {
      resetTapConfirm();
      AlertDialogUtils.showDialog(MyApplication.getInstance().getCurrentActivity(),
          getString(R.string.tip),
          getString(R.string.chart_dialog_login_trading_account),
          getString(R.string.chart_dialog_cancel_button),
          getString(R.string.chart_dialog_ok_button),
          new CommonDialog.ClickAction() {
            @Override
            public void call() {
              ((MyBaseActivity) getActivity()).showTradingAccountLogin();
            }
          });
    } else {
      double volume = getTradeVolume();
      if (!checkVolume(volume)) {
        resetTapConfirm();
        return;
      }

      int openConfirmMode = AppSp.getOpenConfirmMode();

      // In mode 0, a dialog shows the side and volume, and the order is submitted only from its
      // confirm action.
      if (openConfirmMode == 0) {
        resetTapConfirm();
        String strBuy = getString(R.string.buy);
        String side = strBuy;
        if (orderSide == 2) {
          side = getString(R.string.sell);
        }
        showConfirm(getString(R.string.trade_tip_open_trade,
            side,
            String.valueOf(getTradeVolume())),
            () -> submitOrder(activity));
      } else if (openConfirmMode == 1) {
        // Tap twice to confirm
        String side = (orderSide == 1) ? "buy" : "sell";
        // When tryHit returns false, no order is sent: the tapped button gives haptic feedback and
        // the labels are redrawn, showing the tap-again text for whichever key isActive reports. A
        // successful hit submits. Any mode other than 0 or 1 submits at once.
        if (!tapConfirmer.tryHit(side)) {
          if (anchor != null) {
            anchor.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
          }
          updateTradeButtons();
          return;
        }
        updateTradeButtons();
        submitOrder(activity);
      } else {
        resetTapConfirm();
        submitOrder(activity);
      }
    }
  }

  /**
   * A zero or negative volume is rejected with a tip, and any positive value passes with no
   * further range check.
   */
  private boolean checkVolume(double volume) {
    if (volume <= 0) {
      showTip(getString(R.string.trade_tip_set_trade_volume));
      return false;
    }
    return true;
  }

  public void onViewClick(View view) {
    // Only bindSymbol assigns childFragmentManager, so every click is ignored when no symbol could
    // be resolved. Both trade buttons route to onTradeClicked, which takes the side from
    // orderSide, not from the button.
    if (childFragmentManager == null) {
      return;
    }
    switch (view.getId()) {
      case R.id.ll_buy:
        setOrderSide(1);
        break;
      case R.id.tv_buy_trade:
      case R.id.tv_sell_trade:
        onTradeClicked((MyBaseActivity) getActivity(), view);
        break;
      case R.id.ll_sell:
        setOrderSide(2);
        break;
      case R.id.tv_search_symbol:
      case R.id.ll_search_symbol:
      case R.id.iv_search_symbol:
        // Request code 153 ties this launch to onActivityResult.
        openActivityForResult(ChangeSymbolActivity.class, 153);
        break;
      case R.id.tv_market_trade:
        showMarketTrade();
        break;
      case R.id.tv_pending_trade:
        showPendingTrade();
        break;
      case R.id.iv_show_chart:
        if (chartShown) {
          hideChart();
        } else {
          showChart();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The chosen code is posted as a SymbolEvent on the default bus instead of being applied
    // directly, and onChartSymbolChanged handles that event type. An unknown code does nothing.
    if (requestCode == 153 && resultCode == Activity.RESULT_OK) {
      String symbolStr = data.getStringExtra("symbol code");
      WtSymbol symbol = SymbolManager.getSymbolByName(symbolStr);
      if (symbol != null) {
        SymbolEvent event = new SymbolEvent(symbol);
        EventBus.getDefault().post(event);
      }
    }
  }

  @Subscribe
  public void onChartFreezeScrollEvent(ChartFreezeScrollEvent event) {
    // A ChartFreezeScrollEvent with getFrozen true locks the outer scroll view; false unlocks it.
    if (event.getFrozen()) {
      mScroll.setScrollable(false);
    } else {
      mScroll.setScrollable(true);
    }
  }

  @Subscribe
  public void onChartSymbolChanged(SymbolEvent symbolEvent) {
    // Assigned before reloadSymbol because that method looks the symbol up again by the code of
    // currentSymbol.
    currentSymbol = symbolEvent.getSymbol();
    reloadSymbol();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    // Makes the host window pan, not resize, when the soft keyboard opens.
    if (getActivity() != null) {
      getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
    return inflater.inflate(R.layout.fragment_place_order_mode1, container, false);
  }

  @Override
  public void onDestroyView() {
    // Cancels the confirmation throttle before the views are torn down.
    tapConfirmer.cancel();
    super.onDestroyView();
  }

  @Subscribe
  public void onMT4SDKCongroupUpdateEvent(DataEvent event) {
    // reloadSymbol is the shared refresh for the data, symbol-change and login events.
    reloadSymbol();
  }

  @Override
  public void onPause() {
    super.onPause();
    resetTapConfirm();
    // Pairs with onResume and reloadSymbol, which add the subscription under the same key.
    SymbolSubscriptions.removeSubscription(simpleName);
  }

  @Subscribe
  public void onQuoteEvent(ListEvent event) {
    // Each item is cast to WtQuote, so this subscriber expects only quotes in a ListEvent. For
    // items where isSymbolOrExchange matches currentSymbol, the texts are read from currentSymbol
    // rather than from the quote, and only visible children are refreshed.
    List<?> items = event.getItems();
    for (Object obj : items) {
      WtQuote quote = (WtQuote) obj;
      if (SymbolManager.isSymbolOrExchange(currentSymbol, quote.getSymbolId())) {
        mTvBuyQuote.setText(currentSymbol.getAskString());
        mTvSellQuote.setText(currentSymbol.getBidString());
        mTvSpread.setText(currentSymbol.getSpreadString());
        if (marketTradeFragment != null && !marketTradeFragment.isHidden()) {
          marketTradeFragment.refreshTpSl();
        }
        if (pendingTradeFragment != null && !pendingTradeFragment.isHidden()) {
          pendingTradeFragment.refreshAll();
        }
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    SymbolSubscriptions.addSubscription(simpleName, currentSymbol);
  }

  @Subscribe
  public void onSymbolChangeEvent(ObjectEvent event) {
    reloadSymbol();
  }

  @Subscribe
  public void onTCLoginSuccessEvent(ResetEvent event) {
    reloadSymbol();
  }

  @Subscribe
  public void onTCStatusChangeEvent(PlatformStatusEvent event) {
    // Ready hides the state bar and re-enables trading. Otherwise trading is blocked and the bar
    // shows the event's status text.
    if (event.isReady()) {
      statusValid = true;
      stateBar.title.setClickable(false);
      stateBar.setVisibility(View.GONE);
    } else {
      statusValid = false;
      stateBar.setVisibility(View.VISIBLE);
      stateBar.title.setClickable(false);
      stateBar.container.setBackgroundColor(ThemeUtils.getColorByResource(R.color.chart_line26));
      stateBar.title.setText(event.getStatusText(hostActivity));
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    findViews(view);

    readArguments();
    if (currentSymbol == null) {
      return;
    }

    // bindSymbol creates the fragment manager and the market child, setupChart prepares the chart
    // config, and applyPresetPrices then relies on the market child existing.
    bindSymbol();
    setupChart();
    applyPresetPrices();
  }

  @Override
  protected boolean isEventBusEnabled() {
    // The @Subscribe methods above depend on this returning true.
    return true;
  }

  private void updateTradeButtons() {
    // The null checks let the throttle's reset callback run even when the views are not bound.
    if (mTvBuyTrade != null) {
      mTvBuyTrade.setText(tapConfirmer.isActive("buy")
          ? R.string.trade_tap_again_confirm
          : R.string.trade_symbol_trade_buy);
    }
    if (mTvSellTrade != null) {
      mTvSellTrade.setText(tapConfirmer.isActive("sell")
          ? R.string.trade_tap_again_confirm
          : R.string.trade_symbol_trade_sell);
    }
  }

  private void findViews(View view) {
    mFlContent = view.findViewById(R.id.fl_place_order_content);
    mTvMarketTrade = view.findViewById(R.id.tv_market_trade);
    mIndicatorMarketTrade = view.findViewById(R.id.indicator_market_trade);
    mTvPendingTrade = view.findViewById(R.id.tv_pending_trade);
    mIndicatorPendingTrade = view.findViewById(R.id.indicator_pending_trade);
    mLlChart = view.findViewById(R.id.ll_chart);
    mTvTradeClose = view.findViewById(R.id.tv_trade_close);
    mTvBuyTrade = view.findViewById(R.id.tv_buy_trade);
    mTvSellTrade = view.findViewById(R.id.tv_sell_trade);
    mLlCommitOrder = view.findViewById(R.id.ll_commit_order);
    mScroll = view.findViewById(R.id.scroll_place_order);
    mTvSearchSymbol = view.findViewById(R.id.tv_search_symbol);
    mLlBuy = view.findViewById(R.id.ll_buy);
    mTvBuyTitle = view.findViewById(R.id.tv_buy_title);
    mTvBuyQuote = view.findViewById(R.id.tv_buy_quote);
    mLlSell = view.findViewById(R.id.ll_sell);
    mTvSellTitle = view.findViewById(R.id.tv_sell_title);
    mTvSellQuote = view.findViewById(R.id.tv_sell_quote);
    mTvSpread = view.findViewById(R.id.tv_spread);
    mIvShowChart = view.findViewById(R.id.iv_show_chart);
    mLlSearchSymbol = view.findViewById(R.id.ll_search_symbol);
    mIvSearchSymbol = view.findViewById(R.id.iv_search_symbol);
    stateBar = view.findViewById(R.id.place_order_state_bar);

    mLlBuy.setOnClickListener(this::onViewClick);
    mLlSell.setOnClickListener(this::onViewClick);
    mTvSearchSymbol.setOnClickListener(this::onViewClick);
    mTvMarketTrade.setOnClickListener(this::onViewClick);
    mTvPendingTrade.setOnClickListener(this::onViewClick);
    mTvBuyTrade.setOnClickListener(this::onViewClick);
    mTvSellTrade.setOnClickListener(this::onViewClick);
    mIvShowChart.setOnClickListener(this::onViewClick);
    mLlSearchSymbol.setOnClickListener(this::onViewClick);
    mIvSearchSymbol.setOnClickListener(this::onViewClick);

    // Registered so the labels revert whenever the throttle reports a reset.
    tapConfirmer.setOnReset(() -> updateTradeButtons());
  }

  /**
   * Mirrors showPendingTrade for the market tab. The market child is created once with the
   * price-input flag but, unlike the pending child, gets no scroll view.
   */
  private void showMarketTrade() {
    resetTapConfirm();
    resetTabs();

    tradeMode = 0;

    mTvMarketTrade.setTextColor(getResources().getColor(R.color.global_orange));
    mIndicatorMarketTrade.setVisibility(View.VISIBLE);

    if (marketTradeFragment == null) {
      marketTradeFragment = new MarketPriceTradeFragment(currentSymbol);
      Bundle arguments = new Bundle();
      arguments.putBoolean("ARG_TP_SL_PRICE_INPUT", PriceInputArgs.INSTANCE.isPriceInputRequested(getArguments()));
      marketTradeFragment.setArguments(arguments);
    }
    marketTradeFragment.setIsBuy(orderSide == 1);
    showFragment(marketTradeFragment);
  }
}
