/*
 * Connects a TradeSummaryActivity to twenty-seven views of its layout and disconnects them on
 * unbind. The constructor first passes target and source to the base binding. It then resolves
 * each id under source, checks it against the expected widget class and stores it in the matching
 * activity field. unbind checks that the stored target is still set, nulls that reference, clears
 * the same twenty-seven fields and finally calls the base unbind. The constructor and unbind must
 * stay in step: every field assigned in one is nulled in the other.
 */
package watt.app.android.activities.trade.trade;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.view.WtLockableScrollView;

public class TradeSummaryActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  /**
   * Holds the activity between construction and unbind; nulling it is what makes a second unbind
   * fail.
   */
  private TradeSummaryActivity target;

  public TradeSummaryActivity_ViewBinding(TradeSummaryActivity target, View source) {
    // The base binding sees the same target and source before any field below is assigned.
    super(target, source);
    this.target = target;

    // Lookups run one by one, and any failure throws IllegalStateException. The fields after the
    // failing line are then left unassigned. The scroll view is requested as WtLockableScrollView,
    // so the layout must place that class, or a subclass of it, under cm_scrollview.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.cm_scrollview, "field 'scrollView'", WtLockableScrollView.class);
    target.cmTvPrice = Utils.findRequiredViewAsType(source, R.id.cm_tv_price, "field 'cmTvPrice'", TextView.class);
    target.cmTvDate = Utils.findRequiredViewAsType(source, R.id.cm_tv_date, "field 'cmTvDate'", TextView.class);
    target.cmTvChange = Utils.findRequiredViewAsType(source, R.id.cm_tv_change, "field 'cmTvChange'", TextView.class);
    target.cmTvChangePercent = Utils.findRequiredViewAsType(source, R.id.cm_tv_change_percent, "field 'cmTvChangePercent'", TextView.class);
    target.cmTvBuy = Utils.findRequiredViewAsType(source, R.id.cm_tv_buy, "field 'cmTvBuy'", TextView.class);
    target.cmTvSell = Utils.findRequiredViewAsType(source, R.id.cm_tv_sell, "field 'cmTvSell'", TextView.class);
    target.cmTvSpread = Utils.findRequiredViewAsType(source, R.id.cm_tv_spread, "field 'cmTvSpread'", TextView.class);
    target.cmTvPrev = Utils.findRequiredViewAsType(source, R.id.cm_tv_prev_value, "field 'cmTvPrev'", TextView.class);
    target.cmTvOpen = Utils.findRequiredViewAsType(source, R.id.cm_tv_open_value, "field 'cmTvOpen'", TextView.class);
    target.cmTvHigh = Utils.findRequiredViewAsType(source, R.id.cm_tv_high_value, "field 'cmTvHigh'", TextView.class);
    target.cmTvLow = Utils.findRequiredViewAsType(source, R.id.cm_tv_low_value, "field 'cmTvLow'", TextView.class);
    target.cmLlChart = Utils.findRequiredViewAsType(source, R.id.cm_ll_chart, "field 'cmLlChart'", LinearLayout.class);
    target.tsTvTrading = Utils.findRequiredViewAsType(source, R.id.ts_tv_trading, "field 'tsTvTrading'", TextView.class);
    target.tsLlMePosition = Utils.findRequiredViewAsType(source, R.id.ts_ll_me_position, "field 'tsLlMePosition'", LinearLayout.class);
    target.tsLlMePositionBadge = Utils.findRequiredViewAsType(source, R.id.ts_ll_me_position_badge, "field 'tsLlMePositionBadge'", LinearLayout.class);
    // The type checked is ConstraintLayout, so the view with id ts_ll_subscribe_quote must be a
    // ConstraintLayout even though its id uses the ll form; a LinearLayout there would throw.
    target.tsClSubscribeQuote = Utils.findRequiredViewAsType(source, R.id.ts_ll_subscribe_quote, "field 'tsClSubscribeQuote'", ConstraintLayout.class);
    target.tsLlGridTrading = Utils.findRequiredViewAsType(source, R.id.ts_ll_grid_trading, "field 'tsLlGridTrading'", LinearLayout.class);
    target.tsLlMore = Utils.findRequiredViewAsType(source, R.id.ts_ll_more, "field 'tsLlMore'", LinearLayout.class);
    target.ivNewsFlitter = Utils.findRequiredViewAsType(source, R.id.iv_news_flitter, "field 'ivNewsFlitter'", ImageView.class);
    target.ivNewsDesc = Utils.findRequiredViewAsType(source, R.id.iv_news_desc, "field 'ivNewsDesc'", ImageView.class);
    // The binding only locates the two RecyclerViews. It sets no adapter or layout manager on
    // them, so the activity has to do that after binding.
    target.ryTradeSummaryNews = Utils.findRequiredViewAsType(source, R.id.ry_trade_summary_news, "field 'ryTradeSummaryNews'", RecyclerView.class);
    target.ryTradeSummaryNewsTomorrow = Utils.findRequiredViewAsType(source, R.id.ry_trade_summary_news_tomorrow, "field 'ryTradeSummaryNewsTomorrow'", RecyclerView.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    target.layoutEmptyTomorrow = Utils.findRequiredViewAsType(source, R.id.layout_empty_tomorrow, "field 'layoutEmptyTomorrow'", LinearLayout.class);
    target.layoutTomorrowText = Utils.findRequiredViewAsType(source, R.id.layout_tomorrow_text, "field 'layoutTomorrowText'", LinearLayout.class);
    target.clBuyLevelKline = Utils.findRequiredViewAsType(source, R.id.cl_buy_level_kline, "field 'clBuyLevelKline'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    TradeSummaryActivity target = this.target;
    // Fails on a repeated unbind before any field is touched, so the activity is never cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is nulled here. If a new binding is added above
    // without a matching line here, the activity keeps that view after unbind.
    target.scrollView = null;
    target.cmTvPrice = null;
    target.cmTvDate = null;
    target.cmTvChange = null;
    target.cmTvChangePercent = null;
    target.cmTvBuy = null;
    target.cmTvSell = null;
    target.cmTvSpread = null;
    target.cmTvPrev = null;
    target.cmTvOpen = null;
    target.cmTvHigh = null;
    target.cmTvLow = null;
    target.cmLlChart = null;
    target.tsTvTrading = null;
    target.tsLlMePosition = null;
    target.tsLlMePositionBadge = null;
    target.tsClSubscribeQuote = null;
    target.tsLlGridTrading = null;
    target.tsLlMore = null;
    target.ivNewsFlitter = null;
    target.ivNewsDesc = null;
    target.ryTradeSummaryNews = null;
    target.ryTradeSummaryNewsTomorrow = null;
    target.layoutEmpty = null;
    target.layoutEmptyTomorrow = null;
    target.layoutTomorrowText = null;
    target.clBuyLevelKline = null;

    // Called last, after this class's fields are released, so teardown runs in the reverse order
    // of the constructor.
    super.unbind();
  }
}
