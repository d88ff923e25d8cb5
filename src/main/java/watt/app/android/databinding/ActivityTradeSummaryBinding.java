/*
 * Holds typed references to the views of the activity_trade_summary layout, so callers reach each
 * widget through a field instead of repeated findViewById calls. A caller gets an instance from
 * inflate, which builds the view tree from the layout resource, or from bind, which wraps a tree
 * that already exists; both paths end in bind. bind looks up each of the 47 required child views
 * by resource id, stops at the first one not found and throws a NullPointerException naming that
 * id, and otherwise passes all of them to the private constructor. Every field is final and set
 * once in the constructor, so the references never change after binding.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

import watt.app.android.activities.common.LoginStateCommonHeader;
import watt.app.android.view.WtLockableScrollView;

/**
 * Implements ViewBinding so that code working with any binding can reach the root through getRoot;
 * instances come only from bind, because the constructor is private.
 */
public final class ActivityTradeSummaryBinding implements ViewBinding {
  /**
   * The outermost view of the layout. bind casts the view it is given to LinearLayout, so the
   * layout's root element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the view with id cl_buy_level_kline. Field names differ from the ids in many
   * places, so look up a field's view in the layout by the id used in bind, not by the field name.
   */
  @NonNull
  public final ConstraintLayout buyLevelKlineLayout;

  @NonNull
  public final LinearLayout chartLayout;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout emptyTomorrowLayout;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView ivNewsDesc;

  @NonNull
  public final ImageView ivNewsFlitter;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  @NonNull
  public final RecyclerView newsRecycler;

  /**
   * Bound from cm_ll_news and declared as a ConstraintLayout, unlike the LinearLayout strategy and
   * technical sections.
   */
  @NonNull
  public final ConstraintLayout newsSummaryLayout;

  @NonNull
  public final RecyclerView newsTomorrowRecycler;

  @NonNull
  public final LinearLayout strategyLayout;

  @NonNull
  public final LinearLayout technicalLayout;

  /**
   * Bound from cm_scrollview; the view at that id must be a WtLockableScrollView or a subclass of
   * it, or bind fails with a ClassCastException.
   */
  @NonNull
  public final WtLockableScrollView tradeSummaryScrollView;

  /**
   * Bound from cm_tv_sell_title, while its value counterpart cmTvSell keeps the cm prefix in its
   * field name.
   */
  @NonNull
  public final TextView tvSellTitle;

  /**
   * Bound from the id cm_tv_sread_title, exactly as spelled in bind.
   */
  @NonNull
  public final TextView tvSpreadTitle;

  @NonNull
  public final LinearLayout layoutTomorrowText;

  @NonNull
  public final TextView cmTvBuy;

  @NonNull
  public final TextView cmTvBuyTitle;

  @NonNull
  public final TextView cmTvChange;

  @NonNull
  public final TextView cmTvChangePercent;

  @NonNull
  public final TextView cmTvDate;

  @NonNull
  public final TextView cmTvDateTitle;

  @NonNull
  public final TextView cmTvHighTitle;

  @NonNull
  public final TextView cmTvHighValue;

  @NonNull
  public final TextView cmTvLowTitle;

  @NonNull
  public final TextView cmTvLowValue;

  @NonNull
  public final TextView cmTvOpenTitle;

  @NonNull
  public final TextView cmTvOpenValue;

  @NonNull
  public final TextView cmTvPrevTitle;

  @NonNull
  public final TextView cmTvPrevValue;

  @NonNull
  public final TextView cmTvPrice;

  @NonNull
  public final TextView cmTvSell;

  @NonNull
  public final TextView cmTvSpread;

  @NonNull
  public final TextView text16;

  /**
   * Bound from trade_summary_state_bar and typed as the app's LoginStateCommonHeader, so the
   * layout must use that class at this id.
   */
  @NonNull
  public final LoginStateCommonHeader tradeSummaryStateBar;

  @NonNull
  public final LinearLayout tsLlGridTrading;

  @NonNull
  public final LinearLayout tsLlMePosition;

  /**
   * Bound from ts_ll_me_position_badge, not from an id ending in one.
   */
  @NonNull
  public final LinearLayout tsLlMePositionOne;

  @NonNull
  public final LinearLayout tsLlMore;

  /**
   * Bound from ts_ll_subscribe_quote and declared as a ConstraintLayout, while the other ts_ll
   * views are LinearLayouts.
   */
  @NonNull
  public final ConstraintLayout tsLlClosePosition;

  @NonNull
  public final LinearLayout tsLlTrade;

  @NonNull
  public final TextView tsTvTrading;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tv7;

  /**
   * Only stores references, with no checks of its own; bind has already verified that each
   * argument is non-null. Parameters follow field declaration order, which differs from bind's
   * lookup order. To add a view, add the field, the parameter, the assignment, the lookup and the
   * argument in bind's final call together.
   */
  private ActivityTradeSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout buyLevelKlineLayout, @NonNull LinearLayout chartLayout,
      @NonNull LinearLayout emptyLayout, @NonNull LinearLayout emptyTomorrowLayout,
      @NonNull ImageView imageView5, @NonNull ImageView ivNewsDesc,
      @NonNull ImageView ivNewsFlitter, @NonNull View line4, @NonNull View line5,
      @NonNull RecyclerView newsRecycler, @NonNull ConstraintLayout newsSummaryLayout,
      @NonNull RecyclerView newsTomorrowRecycler, @NonNull LinearLayout strategyLayout,
      @NonNull LinearLayout technicalLayout, @NonNull WtLockableScrollView tradeSummaryScrollView,
      @NonNull TextView tvSellTitle, @NonNull TextView tvSpreadTitle,
      @NonNull LinearLayout layoutTomorrowText, @NonNull TextView cmTvBuy,
      @NonNull TextView cmTvBuyTitle, @NonNull TextView cmTvChange,
      @NonNull TextView cmTvChangePercent, @NonNull TextView cmTvDate,
      @NonNull TextView cmTvDateTitle, @NonNull TextView cmTvHighTitle,
      @NonNull TextView cmTvHighValue, @NonNull TextView cmTvLowTitle,
      @NonNull TextView cmTvLowValue, @NonNull TextView cmTvOpenTitle,
      @NonNull TextView cmTvOpenValue, @NonNull TextView cmTvPrevTitle,
      @NonNull TextView cmTvPrevValue, @NonNull TextView cmTvPrice, @NonNull TextView cmTvSell,
      @NonNull TextView cmTvSpread, @NonNull TextView text16,
      @NonNull LoginStateCommonHeader tradeSummaryStateBar,
      @NonNull LinearLayout tsLlGridTrading, @NonNull LinearLayout tsLlMePosition,
      @NonNull LinearLayout tsLlMePositionOne, @NonNull LinearLayout tsLlMore,
      @NonNull ConstraintLayout tsLlClosePosition, @NonNull LinearLayout tsLlTrade,
      @NonNull TextView tsTvTrading, @NonNull TextView tv5, @NonNull TextView tv6,
      @NonNull TextView tv7) {
    this.rootView = rootView;
    this.buyLevelKlineLayout = buyLevelKlineLayout;
    this.chartLayout = chartLayout;
    this.emptyLayout = emptyLayout;
    this.emptyTomorrowLayout = emptyTomorrowLayout;
    this.imageView5 = imageView5;
    this.ivNewsDesc = ivNewsDesc;
    this.ivNewsFlitter = ivNewsFlitter;
    this.line4 = line4;
    this.line5 = line5;
    this.newsRecycler = newsRecycler;
    this.newsSummaryLayout = newsSummaryLayout;
    this.newsTomorrowRecycler = newsTomorrowRecycler;
    this.strategyLayout = strategyLayout;
    this.technicalLayout = technicalLayout;
    this.tradeSummaryScrollView = tradeSummaryScrollView;
    this.tvSellTitle = tvSellTitle;
    this.tvSpreadTitle = tvSpreadTitle;
    this.layoutTomorrowText = layoutTomorrowText;
    this.cmTvBuy = cmTvBuy;
    this.cmTvBuyTitle = cmTvBuyTitle;
    this.cmTvChange = cmTvChange;
    this.cmTvChangePercent = cmTvChangePercent;
    this.cmTvDate = cmTvDate;
    this.cmTvDateTitle = cmTvDateTitle;
    this.cmTvHighTitle = cmTvHighTitle;
    this.cmTvHighValue = cmTvHighValue;
    this.cmTvLowTitle = cmTvLowTitle;
    this.cmTvLowValue = cmTvLowValue;
    this.cmTvOpenTitle = cmTvOpenTitle;
    this.cmTvOpenValue = cmTvOpenValue;
    this.cmTvPrevTitle = cmTvPrevTitle;
    this.cmTvPrevValue = cmTvPrevValue;
    this.cmTvPrice = cmTvPrice;
    this.cmTvSell = cmTvSell;
    this.cmTvSpread = cmTvSpread;
    this.text16 = text16;
    this.tradeSummaryStateBar = tradeSummaryStateBar;
    this.tsLlGridTrading = tsLlGridTrading;
    this.tsLlMePosition = tsLlMePosition;
    this.tsLlMePositionOne = tsLlMePositionOne;
    this.tsLlMore = tsLlMore;
    this.tsLlClosePosition = tsLlClosePosition;
    this.tsLlTrade = tsLlTrade;
    this.tsTvTrading = tsTvTrading;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tv7 = tv7;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout given to the constructor, which narrows the ViewBinding return type
    // from View to LinearLayout.
    return rootView;
  }

  /**
   * With no parent, the layout attributes on the root element are not turned into LayoutParams.
   * The returned tree is detached, and the caller must add or set it somewhere.
   */
  @NonNull
  public static ActivityTradeSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. When attachToParent is true, addView is
   * called on parent directly.
   */
  @NonNull
  public static ActivityTradeSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root gets LayoutParams suited to it, but always with attachToRoot
    // false. Inflating with true would return the parent rather than the new root, and bind would
    // then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_trade_summary, parent, false);
    // Attaching by hand keeps root as the inflated layout's own root; addView appends it after the
    // parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated tree goes through the same checks as any tree passed to bind, so a layout
    // missing an id fails here, right after inflation.
    return bind(root);
  }

  /**
   * Accepts a tree inflated anywhere, as long as its root is a LinearLayout and all 47 ids exist
   * below it. It fails at once instead of returning a binding with null fields, which is what lets
   * every field be marked non-null.
   */
  @NonNull
  public static ActivityTradeSummaryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported.
    int id;
    // The labeled block gives every failed lookup one exit. break skips the constructor call and
    // lands on the error path after the block, while id still holds the id that was being looked
    // up. Example: if cm_tv_buy is absent, the six lookups before it succeed, id equals
    // R.id.cm_tv_buy at the break, and the message names that id.
    missingId: {
      id = R.id.cl_buy_level_kline;
      // findChildViewById searches within rootView's children. The assignment casts the result to
      // the declared type, so a view of another class at this id raises a ClassCastException here
      // instead of the missing-view error.
      ConstraintLayout buyLevelKlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyLevelKlineLayout == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of id names, not field order. When several views are
      // missing, only the alphabetically first absent id is reported.
      id = R.id.cm_ll_chart;
      LinearLayout chartLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartLayout == null) {
        break missingId;
      }

      id = R.id.cm_ll_news;
      ConstraintLayout newsSummaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (newsSummaryLayout == null) {
        break missingId;
      }

      id = R.id.cm_ll_strategy;
      LinearLayout strategyLayout = ViewBindings.findChildViewById(rootView, id);
      if (strategyLayout == null) {
        break missingId;
      }

      id = R.id.cm_ll_technical;
      LinearLayout technicalLayout = ViewBindings.findChildViewById(rootView, id);
      if (technicalLayout == null) {
        break missingId;
      }

      // The declared type is the app's own scroll view, so the cast described above applies to it
      // as well.
      id = R.id.cm_scrollview;
      WtLockableScrollView tradeSummaryScrollView = ViewBindings.findChildViewById(rootView, id);
      if (tradeSummaryScrollView == null) {
        break missingId;
      }

      id = R.id.cm_tv_buy;
      TextView cmTvBuy = ViewBindings.findChildViewById(rootView, id);
      if (cmTvBuy == null) {
        break missingId;
      }

      id = R.id.cm_tv_buy_title;
      TextView cmTvBuyTitle = ViewBindings.findChildViewById(rootView, id);
      if (cmTvBuyTitle == null) {
        break missingId;
      }

      id = R.id.cm_tv_change;
      TextView cmTvChange = ViewBindings.findChildViewById(rootView, id);
      if (cmTvChange == null) {
        break missingId;
      }

      id = R.id.cm_tv_change_percent;
      TextView cmTvChangePercent = ViewBindings.findChildViewById(rootView, id);
      if (cmTvChangePercent == null) {
        break missingId;
      }

      id = R.id.cm_tv_date;
      TextView cmTvDate = ViewBindings.findChildViewById(rootView, id);
      if (cmTvDate == null) {
        break missingId;
      }

      id = R.id.cm_tv_date_title;
      TextView cmTvDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (cmTvDateTitle == null) {
        break missingId;
      }

      id = R.id.cm_tv_high_title;
      TextView cmTvHighTitle = ViewBindings.findChildViewById(rootView, id);
      if (cmTvHighTitle == null) {
        break missingId;
      }

      id = R.id.cm_tv_high_value;
      TextView cmTvHighValue = ViewBindings.findChildViewById(rootView, id);
      if (cmTvHighValue == null) {
        break missingId;
      }

      id = R.id.cm_tv_low_title;
      TextView cmTvLowTitle = ViewBindings.findChildViewById(rootView, id);
      if (cmTvLowTitle == null) {
        break missingId;
      }

      id = R.id.cm_tv_low_value;
      TextView cmTvLowValue = ViewBindings.findChildViewById(rootView, id);
      if (cmTvLowValue == null) {
        break missingId;
      }

      id = R.id.cm_tv_open_title;
      TextView cmTvOpenTitle = ViewBindings.findChildViewById(rootView, id);
      if (cmTvOpenTitle == null) {
        break missingId;
      }

      id = R.id.cm_tv_open_value;
      TextView cmTvOpenValue = ViewBindings.findChildViewById(rootView, id);
      if (cmTvOpenValue == null) {
        break missingId;
      }

      id = R.id.cm_tv_prev_title;
      TextView cmTvPrevTitle = ViewBindings.findChildViewById(rootView, id);
      if (cmTvPrevTitle == null) {
        break missingId;
      }

      id = R.id.cm_tv_prev_value;
      TextView cmTvPrevValue = ViewBindings.findChildViewById(rootView, id);
      if (cmTvPrevValue == null) {
        break missingId;
      }

      id = R.id.cm_tv_price;
      TextView cmTvPrice = ViewBindings.findChildViewById(rootView, id);
      if (cmTvPrice == null) {
        break missingId;
      }

      id = R.id.cm_tv_sell;
      TextView cmTvSell = ViewBindings.findChildViewById(rootView, id);
      if (cmTvSell == null) {
        break missingId;
      }

      // The local and field name tvSellTitle is paired with the id cm_tv_sell_title; keep the two
      // together when renaming either.
      id = R.id.cm_tv_sell_title;
      TextView tvSellTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSellTitle == null) {
        break missingId;
      }

      id = R.id.cm_tv_spread;
      TextView cmTvSpread = ViewBindings.findChildViewById(rootView, id);
      if (cmTvSpread == null) {
        break missingId;
      }

      id = R.id.cm_tv_sread_title;
      TextView tvSpreadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSpreadTitle == null) {
        break missingId;
      }

      // Like tv_5 through tv_7 and text16, this id is looked up only by its resource name; the
      // code gives no other hint of what it shows.
      id = R.id.iv_5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.iv_news_desc;
      ImageView ivNewsDesc = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsDesc == null) {
        break missingId;
      }

      id = R.id.iv_news_flitter;
      ImageView ivNewsFlitter = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsFlitter == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.layout_empty_tomorrow;
      LinearLayout emptyTomorrowLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyTomorrowLayout == null) {
        break missingId;
      }

      id = R.id.layout_tomorrow_text;
      LinearLayout layoutTomorrowText = ViewBindings.findChildViewById(rootView, id);
      if (layoutTomorrowText == null) {
        break missingId;
      }

      // Declared as a plain View, so any view class at line4 or line5 passes the cast; only its
      // absence fails.
      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.ry_trade_summary_news;
      RecyclerView newsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (newsRecycler == null) {
        break missingId;
      }

      id = R.id.ry_trade_summary_news_tomorrow;
      RecyclerView newsTomorrowRecycler = ViewBindings.findChildViewById(rootView, id);
      if (newsTomorrowRecycler == null) {
        break missingId;
      }

      id = R.id.text16;
      TextView text16 = ViewBindings.findChildViewById(rootView, id);
      if (text16 == null) {
        break missingId;
      }

      id = R.id.trade_summary_state_bar;
      LoginStateCommonHeader tradeSummaryStateBar = ViewBindings.findChildViewById(rootView, id);
      if (tradeSummaryStateBar == null) {
        break missingId;
      }

      id = R.id.ts_ll_grid_trading;
      LinearLayout tsLlGridTrading = ViewBindings.findChildViewById(rootView, id);
      if (tsLlGridTrading == null) {
        break missingId;
      }

      id = R.id.ts_ll_me_position;
      LinearLayout tsLlMePosition = ViewBindings.findChildViewById(rootView, id);
      if (tsLlMePosition == null) {
        break missingId;
      }

      // The badge id feeds the field tsLlMePositionOne, so the two names must be matched by hand
      // when editing.
      id = R.id.ts_ll_me_position_badge;
      LinearLayout tsLlMePositionOne = ViewBindings.findChildViewById(rootView, id);
      if (tsLlMePositionOne == null) {
        break missingId;
      }

      id = R.id.ts_ll_more;
      LinearLayout tsLlMore = ViewBindings.findChildViewById(rootView, id);
      if (tsLlMore == null) {
        break missingId;
      }

      // The subscribe_quote id feeds tsLlClosePosition, and the view there must be a
      // ConstraintLayout or a subclass.
      id = R.id.ts_ll_subscribe_quote;
      ConstraintLayout tsLlClosePosition = ViewBindings.findChildViewById(rootView, id);
      if (tsLlClosePosition == null) {
        break missingId;
      }

      id = R.id.ts_ll_trade;
      LinearLayout tsLlTrade = ViewBindings.findChildViewById(rootView, id);
      if (tsLlTrade == null) {
        break missingId;
      }

      id = R.id.ts_tv_trading;
      TextView tsTvTrading = ViewBindings.findChildViewById(rootView, id);
      if (tsTvTrading == null) {
        break missingId;
      }

      id = R.id.tv_5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv_6;
      TextView tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      // This is the last of the 47 lookups. Reaching the return means every required child view
      // was found.
      id = R.id.tv_7;
      TextView tv7 = ViewBindings.findChildViewById(rootView, id);
      if (tv7 == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout happens only after all children are found. A root of
      // another class therefore throws a ClassCastException here, not the missing-view error.
      return new ActivityTradeSummaryBinding((LinearLayout) rootView, buyLevelKlineLayout,
          chartLayout, emptyLayout, emptyTomorrowLayout, imageView5, ivNewsDesc, ivNewsFlitter,
          line4, line5, newsRecycler, newsSummaryLayout, newsTomorrowRecycler, strategyLayout,
          technicalLayout, tradeSummaryScrollView, tvSellTitle, tvSpreadTitle, layoutTomorrowText,
          cmTvBuy, cmTvBuyTitle, cmTvChange, cmTvChangePercent, cmTvDate, cmTvDateTitle,
          cmTvHighTitle, cmTvHighValue, cmTvLowTitle, cmTvLowValue, cmTvOpenTitle, cmTvOpenValue,
          cmTvPrevTitle, cmTvPrevValue, cmTvPrice, cmTvSell, cmTvSpread, text16,
          tradeSummaryStateBar, tsLlGridTrading, tsLlMePosition, tsLlMePositionOne, tsLlMore,
          tsLlClosePosition, tsLlTrade, tsTvTrading, tv5, tv6, tv7);
    }
    // Reached only through a break, so id is always one of the R.id constants assigned above.
    // getResourceName returns its full package:type/entry name, which makes the message point at
    // the exact entry in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name. For example, if cm_tv_buy is absent,
    // it ends in id/cm_tv_buy. Callers see a NullPointerException rather than a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
