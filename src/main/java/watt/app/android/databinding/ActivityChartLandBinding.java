/*
 * Wraps the activity_chart_land layout, whose root is a ConstraintLayout, exposing its 31 child
 * views as public final typed fields. Those views include header rows, buy and sell blocks, icons,
 * quote and title TextViews, and two project view types. The path is always inflate, then bind,
 * then the private constructor. bind looks up each id in a fixed order and stops at the first one
 * it cannot find. A binding is created only after every lookup has succeeded. Callers may then
 * read any field without a null check.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

import watt.app.android.activities.common.LoginStateCommonHeader;
import watt.app.android.view.Wt2NumberTicker;

public final class ActivityChartLandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView bulkOperation;

  @NonNull
  public final LinearLayout bulkOperationHeader;

  @NonNull
  public final LinearLayout buySellHeader;

  @NonNull
  public final FrameLayout tradeChartContainer;

  @NonNull
  public final LinearLayout changeSymbol;

  @NonNull
  public final ImageView pendingIcon;

  @NonNull
  public final ImageView positionIcon;

  @NonNull
  public final ImageView tradingIcon;

  @NonNull
  public final LinearLayout bulkFrontLayout;

  @NonNull
  public final LinearLayout buyLayout;

  @NonNull
  public final LinearLayout sellLayout;

  @NonNull
  public final Wt2NumberTicker volumeTicker;

  @NonNull
  public final View separatorLine;

  @NonNull
  public final ImageView showOrderIcon;

  @NonNull
  public final LinearLayout topHeader;

  @NonNull
  public final TextView buyQuoteText;

  @NonNull
  public final TextView buyTitleText;

  @NonNull
  public final TextView pendingCountText;

  @NonNull
  public final TextView pendingStatusText;

  @NonNull
  public final TextView positionCountText;

  @NonNull
  public final TextView positionStatusText;

  @NonNull
  public final TextView priceChangeText;

  @NonNull
  public final TextView sellQuoteText;

  @NonNull
  public final TextView sellTitleText;

  @NonNull
  public final TextView titleChangeRateText;

  @NonNull
  public final TextView titleNameText;

  @NonNull
  public final TextView titlePriceText;

  @NonNull
  public final TextView titleSymbolText;

  @NonNull
  public final LoginStateCommonHeader stateBar;

  @NonNull
  public final ImageView floatingOrderIcon;

  /**
   * Only bind calls this constructor, and only once every argument has been checked non-null. Many
   * parameters share a type, such as the thirteen TextViews, so swapping two arguments in bind
   * would still compile while wiring the wrong views to fields. Any edit must keep the parameter
   * order and bind's argument list in step.
   */
  private ActivityChartLandBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
      @NonNull ImageView bulkOperation, @NonNull LinearLayout bulkOperationHeader,
      @NonNull LinearLayout buySellHeader, @NonNull FrameLayout tradeChartContainer,
      @NonNull LinearLayout changeSymbol, @NonNull ImageView pendingIcon,
      @NonNull ImageView positionIcon, @NonNull ImageView tradingIcon,
      @NonNull LinearLayout bulkFrontLayout, @NonNull LinearLayout buyLayout,
      @NonNull LinearLayout sellLayout, @NonNull Wt2NumberTicker volumeTicker,
      @NonNull View separatorLine, @NonNull ImageView showOrderIcon,
      @NonNull LinearLayout topHeader, @NonNull TextView buyQuoteText,
      @NonNull TextView buyTitleText, @NonNull TextView pendingCountText,
      @NonNull TextView pendingStatusText, @NonNull TextView positionCountText,
      @NonNull TextView positionStatusText, @NonNull TextView priceChangeText,
      @NonNull TextView sellQuoteText, @NonNull TextView sellTitleText,
      @NonNull TextView titleChangeRateText, @NonNull TextView titleNameText,
      @NonNull TextView titlePriceText, @NonNull TextView titleSymbolText,
      @NonNull LoginStateCommonHeader stateBar, @NonNull ImageView floatingOrderIcon) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.bulkOperation = bulkOperation;
    this.bulkOperationHeader = bulkOperationHeader;
    this.buySellHeader = buySellHeader;
    this.tradeChartContainer = tradeChartContainer;
    this.changeSymbol = changeSymbol;
    this.pendingIcon = pendingIcon;
    this.positionIcon = positionIcon;
    this.tradingIcon = tradingIcon;
    this.bulkFrontLayout = bulkFrontLayout;
    this.buyLayout = buyLayout;
    this.sellLayout = sellLayout;
    this.volumeTicker = volumeTicker;
    this.separatorLine = separatorLine;
    this.showOrderIcon = showOrderIcon;
    this.topHeader = topHeader;
    this.buyQuoteText = buyQuoteText;
    this.buyTitleText = buyTitleText;
    this.pendingCountText = pendingCountText;
    this.pendingStatusText = pendingStatusText;
    this.positionCountText = positionCountText;
    this.positionStatusText = positionStatusText;
    this.priceChangeText = priceChangeText;
    this.sellQuoteText = sellQuoteText;
    this.sellTitleText = sellTitleText;
    this.titleChangeRateText = titleChangeRateText;
    this.titleNameText = titleNameText;
    this.titlePriceText = titlePriceText;
    this.titleSymbolText = titleSymbolText;
    this.stateBar = stateBar;
    this.floatingOrderIcon = floatingOrderIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The return type is narrowed to ConstraintLayout, which the ViewBinding interface allows
    // because Java return types are covariant.
    return rootView;
  }

  @NonNull
  public static ActivityChartLandBinding inflate(@NonNull LayoutInflater inflater) {
    // The same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChartLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because a true value would make inflate return the parent, not the
    // layout root, and bind would then search the wrong tree. Passing a non-null parent still lets
    // the root take layout params generated by that parent.
    View root = inflater.inflate(R.layout.activity_chart_land, parent, false);
    if (attachToParent) {
      // Attaching is a separate step after inflating. It requires parent to be non-null whenever
      // attachToParent is true.
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws only after the root has already joined
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityChartLandBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break carries the id that failed. For example, if
    // acl_iv_pending is absent, the first six lookups succeed, id holds R.id.acl_iv_pending, and
    // that name is reported. Views absent after that point are not checked or reported.
    missingId: {
      id = R.id.acl_bottom_line;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing matches.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.acl_bulk_operation;
      ImageView bulkOperation = ViewBindings.findChildViewById(rootView, id);
      if (bulkOperation == null) {
        break missingId;
      }

      id = R.id.acl_bulk_operation_header;
      LinearLayout bulkOperationHeader = ViewBindings.findChildViewById(rootView, id);
      if (bulkOperationHeader == null) {
        break missingId;
      }

      id = R.id.acl_buy_sell_header;
      LinearLayout buySellHeader = ViewBindings.findChildViewById(rootView, id);
      if (buySellHeader == null) {
        break missingId;
      }

      id = R.id.acl_fl_mp_trade_chart;
      FrameLayout tradeChartContainer = ViewBindings.findChildViewById(rootView, id);
      if (tradeChartContainer == null) {
        break missingId;
      }

      id = R.id.acl_iv_change_symbol;
      // The variable's declared type decides the cast: a view under acl_iv_change_symbol that is
      // not a LinearLayout throws ClassCastException here rather than taking the null branch.
      LinearLayout changeSymbol = ViewBindings.findChildViewById(rootView, id);
      if (changeSymbol == null) {
        break missingId;
      }

      id = R.id.acl_iv_pending;
      ImageView pendingIcon = ViewBindings.findChildViewById(rootView, id);
      if (pendingIcon == null) {
        break missingId;
      }

      id = R.id.acl_iv_position;
      ImageView positionIcon = ViewBindings.findChildViewById(rootView, id);
      if (positionIcon == null) {
        break missingId;
      }

      id = R.id.acl_iv_trading;
      ImageView tradingIcon = ViewBindings.findChildViewById(rootView, id);
      if (tradingIcon == null) {
        break missingId;
      }

      id = R.id.acl_Ll_bulk_front;
      // R field names are case-sensitive, so acl_Ll_bulk_front must keep its capital L to match
      // the generated R field.
      LinearLayout bulkFrontLayout = ViewBindings.findChildViewById(rootView, id);
      if (bulkFrontLayout == null) {
        break missingId;
      }

      id = R.id.acl_ll_buy;
      LinearLayout buyLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyLayout == null) {
        break missingId;
      }

      id = R.id.acl_ll_sell;
      LinearLayout sellLayout = ViewBindings.findChildViewById(rootView, id);
      if (sellLayout == null) {
        break missingId;
      }

      id = R.id.acl_nt_volume;
      Wt2NumberTicker volumeTicker = ViewBindings.findChildViewById(rootView, id);
      if (volumeTicker == null) {
        break missingId;
      }

      id = R.id.acl_separator_line;
      View separatorLine = ViewBindings.findChildViewById(rootView, id);
      if (separatorLine == null) {
        break missingId;
      }

      id = R.id.acl_show_order;
      ImageView showOrderIcon = ViewBindings.findChildViewById(rootView, id);
      if (showOrderIcon == null) {
        break missingId;
      }

      id = R.id.acl_top_header;
      LinearLayout topHeader = ViewBindings.findChildViewById(rootView, id);
      if (topHeader == null) {
        break missingId;
      }

      id = R.id.acl_tv_buy_quote;
      TextView buyQuoteText = ViewBindings.findChildViewById(rootView, id);
      if (buyQuoteText == null) {
        break missingId;
      }

      id = R.id.acl_tv_buy_title;
      TextView buyTitleText = ViewBindings.findChildViewById(rootView, id);
      if (buyTitleText == null) {
        break missingId;
      }

      id = R.id.acl_tv_pending_count;
      TextView pendingCountText = ViewBindings.findChildViewById(rootView, id);
      if (pendingCountText == null) {
        break missingId;
      }

      id = R.id.acl_tv_pending_status;
      TextView pendingStatusText = ViewBindings.findChildViewById(rootView, id);
      if (pendingStatusText == null) {
        break missingId;
      }

      id = R.id.acl_tv_position_count;
      TextView positionCountText = ViewBindings.findChildViewById(rootView, id);
      if (positionCountText == null) {
        break missingId;
      }

      id = R.id.acl_tv_position_status;
      TextView positionStatusText = ViewBindings.findChildViewById(rootView, id);
      if (positionStatusText == null) {
        break missingId;
      }

      id = R.id.acl_tv_price_change;
      TextView priceChangeText = ViewBindings.findChildViewById(rootView, id);
      if (priceChangeText == null) {
        break missingId;
      }

      id = R.id.acl_tv_sell_quote;
      TextView sellQuoteText = ViewBindings.findChildViewById(rootView, id);
      if (sellQuoteText == null) {
        break missingId;
      }

      id = R.id.acl_tv_sell_title;
      TextView sellTitleText = ViewBindings.findChildViewById(rootView, id);
      if (sellTitleText == null) {
        break missingId;
      }

      id = R.id.acl_tv_title_change_rate;
      TextView titleChangeRateText = ViewBindings.findChildViewById(rootView, id);
      if (titleChangeRateText == null) {
        break missingId;
      }

      id = R.id.acl_tv_title_name;
      TextView titleNameText = ViewBindings.findChildViewById(rootView, id);
      if (titleNameText == null) {
        break missingId;
      }

      id = R.id.acl_tv_title_price;
      TextView titlePriceText = ViewBindings.findChildViewById(rootView, id);
      if (titlePriceText == null) {
        break missingId;
      }

      id = R.id.acl_tv_title_symbol;
      TextView titleSymbolText = ViewBindings.findChildViewById(rootView, id);
      if (titleSymbolText == null) {
        break missingId;
      }

      id = R.id.chart_main_state_bar;
      // The same cast rule applies to LoginStateCommonHeader: a view of another class under this
      // id throws ClassCastException rather than breaking out of the block.
      LoginStateCommonHeader stateBar = ViewBindings.findChildViewById(rootView, id);
      if (stateBar == null) {
        break missingId;
      }

      id = R.id.fpom_lay;
      // This is the last of the 31 lookups. Passing it is the only way to reach the constructor
      // call.
      ImageView floatingOrderIcon = ViewBindings.findChildViewById(rootView, id);
      if (floatingOrderIcon == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The ConstraintLayout cast runs
      // only after every child has been found, so a wrong root class shows up as
      // ClassCastException, not as the missing-view exception.
      return new ActivityChartLandBinding((ConstraintLayout) rootView, bottomLine, bulkOperation,
          bulkOperationHeader, buySellHeader, tradeChartContainer, changeSymbol, pendingIcon,
          positionIcon, tradingIcon, bulkFrontLayout, buyLayout, sellLayout, volumeTicker,
          separatorLine, showOrderIcon, topHeader, buyQuoteText, buyTitleText, pendingCountText,
          pendingStatusText, positionCountText, positionStatusText, priceChangeText, sellQuoteText,
          sellTitleText, titleChangeRateText, titleNameText, titlePriceText, titleSymbolText,
          stateBar, floatingOrderIcon);
    }
    // The local String missingId does not clash with the label of the same name, because Java
    // keeps labels in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get a NullPointerException naming one missing id, and no partial binding is
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
