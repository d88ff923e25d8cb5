/*
 * Wraps the fragment_chart_main layout in a holder of 31 typed child views plus the
 * ConstraintLayout root. inflate creates the tree from the layout and hands it to bind; bind walks
 * a fixed list of IDs, fetching each descendant and casting it to its field type, and only when
 * every one is found calls the private constructor. Field values never change after that, so code
 * holding a binding can read any child without null checks, and a layout edit that drops or
 * retypes one of these IDs surfaces as an exception from bind.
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

/**
 * No instance has a null child field: the constructor is private and bind calls it only after all
 * 31 lookups return non-null.
 */
public final class FragmentChartMainBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows ViewBinding's View to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The layout must put a LoginStateCommonHeader, or a subclass, under chart_main_state_bar; any
   * other class there throws ClassCastException in bind.
   */
  @NonNull
  public final LoginStateCommonHeader chartMainStateBar;

  /**
   * Typed as plain View, so the layout may use any widget class for fpom_bottom_line without
   * breaking the cast in bind; the same holds for fpomSeparatorLine.
   */
  @NonNull
  public final View fpomBottomLine;

  @NonNull
  public final ImageView fpomBulkOperation;

  @NonNull
  public final LinearLayout fpomBulkOperationHeader;

  @NonNull
  public final LinearLayout fpomBuySellHeader;

  /**
   * Kept as FrameLayout; bind fails if fpom_fl_mp_trade_chart holds a view that is not a
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout fpomFlMpTradeChart;

  /**
   * Declared LinearLayout, so the view under fpom_iv_change_symbol must be a LinearLayout or
   * subclass; an ImageView there would fail the cast in bind.
   */
  @NonNull
  public final LinearLayout fpomIvChangeSymbol;

  @NonNull
  public final ImageView fpomIvPending;

  @NonNull
  public final ImageView fpomIvPosition;

  @NonNull
  public final ImageView fpomIvTrading;

  @NonNull
  public final ImageView fpomLay;

  @NonNull
  public final LinearLayout fpomLlBulkFront;

  @NonNull
  public final LinearLayout fpomLlBuy;

  @NonNull
  public final LinearLayout fpomLlSell;

  /**
   * Wt2NumberTicker comes from the app's view package, so the layout entry for fpom_nt_volume must
   * name that class or a subclass for the cast in bind to pass.
   */
  @NonNull
  public final Wt2NumberTicker fpomNtVolume;

  @NonNull
  public final View fpomSeparatorLine;

  @NonNull
  public final ImageView fpomShowOrder;

  @NonNull
  public final LinearLayout fpomTopHeader;

  @NonNull
  public final TextView fpomTvBuyQuote;

  @NonNull
  public final TextView fpomTvBuyTitle;

  @NonNull
  public final TextView fpomTvPendingCount;

  @NonNull
  public final TextView fpomTvPendingStatus;

  @NonNull
  public final TextView fpomTvPositionCount;

  @NonNull
  public final TextView fpomTvPositionStatus;

  @NonNull
  public final TextView fpomTvPriceChange;

  @NonNull
  public final TextView fpomTvSellQuote;

  @NonNull
  public final TextView fpomTvSellTitle;

  @NonNull
  public final TextView fpomTvTitleChangeRate;

  @NonNull
  public final TextView fpomTvTitleName;

  @NonNull
  public final TextView fpomTvTitlePrice;

  @NonNull
  public final TextView fpomTvTitleSymbol;

  /**
   * Parameter order must match the argument order at the single call in bind; several adjacent
   * parameters share a type (runs of TextView, LinearLayout and ImageView), so a swap would still
   * compile and bind the wrong widget to a field.
   */
  private FragmentChartMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoginStateCommonHeader chartMainStateBar, @NonNull View fpomBottomLine,
      @NonNull ImageView fpomBulkOperation, @NonNull LinearLayout fpomBulkOperationHeader,
      @NonNull LinearLayout fpomBuySellHeader, @NonNull FrameLayout fpomFlMpTradeChart,
      @NonNull LinearLayout fpomIvChangeSymbol, @NonNull ImageView fpomIvPending,
      @NonNull ImageView fpomIvPosition, @NonNull ImageView fpomIvTrading,
      @NonNull ImageView fpomLay, @NonNull LinearLayout fpomLlBulkFront,
      @NonNull LinearLayout fpomLlBuy, @NonNull LinearLayout fpomLlSell,
      @NonNull Wt2NumberTicker fpomNtVolume, @NonNull View fpomSeparatorLine,
      @NonNull ImageView fpomShowOrder, @NonNull LinearLayout fpomTopHeader,
      @NonNull TextView fpomTvBuyQuote, @NonNull TextView fpomTvBuyTitle,
      @NonNull TextView fpomTvPendingCount, @NonNull TextView fpomTvPendingStatus,
      @NonNull TextView fpomTvPositionCount, @NonNull TextView fpomTvPositionStatus,
      @NonNull TextView fpomTvPriceChange, @NonNull TextView fpomTvSellQuote,
      @NonNull TextView fpomTvSellTitle, @NonNull TextView fpomTvTitleChangeRate,
      @NonNull TextView fpomTvTitleName, @NonNull TextView fpomTvTitlePrice,
      @NonNull TextView fpomTvTitleSymbol) {
    this.rootView = rootView;
    this.chartMainStateBar = chartMainStateBar;
    this.fpomBottomLine = fpomBottomLine;
    this.fpomBulkOperation = fpomBulkOperation;
    this.fpomBulkOperationHeader = fpomBulkOperationHeader;
    this.fpomBuySellHeader = fpomBuySellHeader;
    this.fpomFlMpTradeChart = fpomFlMpTradeChart;
    this.fpomIvChangeSymbol = fpomIvChangeSymbol;
    this.fpomIvPending = fpomIvPending;
    this.fpomIvPosition = fpomIvPosition;
    this.fpomIvTrading = fpomIvTrading;
    this.fpomLay = fpomLay;
    this.fpomLlBulkFront = fpomLlBulkFront;
    this.fpomLlBuy = fpomLlBuy;
    this.fpomLlSell = fpomLlSell;
    this.fpomNtVolume = fpomNtVolume;
    this.fpomSeparatorLine = fpomSeparatorLine;
    this.fpomShowOrder = fpomShowOrder;
    this.fpomTopHeader = fpomTopHeader;
    this.fpomTvBuyQuote = fpomTvBuyQuote;
    this.fpomTvBuyTitle = fpomTvBuyTitle;
    this.fpomTvPendingCount = fpomTvPendingCount;
    this.fpomTvPendingStatus = fpomTvPendingStatus;
    this.fpomTvPositionCount = fpomTvPositionCount;
    this.fpomTvPositionStatus = fpomTvPositionStatus;
    this.fpomTvPriceChange = fpomTvPriceChange;
    this.fpomTvSellQuote = fpomTvSellQuote;
    this.fpomTvSellTitle = fpomTvSellTitle;
    this.fpomTvTitleChangeRate = fpomTvTitleChangeRate;
    this.fpomTvTitleName = fpomTvTitleName;
    this.fpomTvTitlePrice = fpomTvTitlePrice;
    this.fpomTvTitleSymbol = fpomTvTitleSymbol;
  }

  /**
   * Returns the same root object on each call, the one bind received, not a new inflation.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChartMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater creates no LayoutParams for the root and the root's
    // layout_ attributes from XML are dropped until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChartMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here even when attachToParent is true: the parent is given only so the
    // inflater can build matching LayoutParams, and the add is done separately below.
    View root = inflater.inflate(R.layout.fragment_chart_main, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent throws
      // NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChartMainBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      // id is reassigned before every lookup so that, after a break, it still holds the ID that
      // failed and the code below can name it in the message.
      id = R.id.chart_main_state_bar;
      // findChildViewById searches the descendants of rootView, not rootView itself, and its
      // generic result is cast on assignment, so a view of the wrong class under this ID throws
      // ClassCastException rather than breaking out.
      LoginStateCommonHeader chartMainStateBar = ViewBindings.findChildViewById(rootView, id);
      if (chartMainStateBar == null) {
        break missingId;
      }

      id = R.id.fpom_bottom_line;
      View fpomBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (fpomBottomLine == null) {
        break missingId;
      }

      id = R.id.fpom_bulk_operation;
      ImageView fpomBulkOperation = ViewBindings.findChildViewById(rootView, id);
      if (fpomBulkOperation == null) {
        break missingId;
      }

      id = R.id.fpom_bulk_operation_header;
      LinearLayout fpomBulkOperationHeader = ViewBindings.findChildViewById(rootView, id);
      if (fpomBulkOperationHeader == null) {
        break missingId;
      }

      id = R.id.fpom_buy_sell_header;
      LinearLayout fpomBuySellHeader = ViewBindings.findChildViewById(rootView, id);
      if (fpomBuySellHeader == null) {
        break missingId;
      }

      id = R.id.fpom_fl_mp_trade_chart;
      FrameLayout fpomFlMpTradeChart = ViewBindings.findChildViewById(rootView, id);
      if (fpomFlMpTradeChart == null) {
        break missingId;
      }

      id = R.id.fpom_iv_change_symbol;
      LinearLayout fpomIvChangeSymbol = ViewBindings.findChildViewById(rootView, id);
      if (fpomIvChangeSymbol == null) {
        break missingId;
      }

      id = R.id.fpom_iv_pending;
      ImageView fpomIvPending = ViewBindings.findChildViewById(rootView, id);
      if (fpomIvPending == null) {
        break missingId;
      }

      id = R.id.fpom_iv_position;
      ImageView fpomIvPosition = ViewBindings.findChildViewById(rootView, id);
      if (fpomIvPosition == null) {
        break missingId;
      }

      id = R.id.fpom_iv_trading;
      ImageView fpomIvTrading = ViewBindings.findChildViewById(rootView, id);
      if (fpomIvTrading == null) {
        break missingId;
      }

      // Lookups run in declaration order; if both fpom_lay and fpom_ll_buy were missing, the break
      // at fpom_lay fires first and only that ID appears in the exception.
      id = R.id.fpom_lay;
      ImageView fpomLay = ViewBindings.findChildViewById(rootView, id);
      if (fpomLay == null) {
        break missingId;
      }

      // Resource IDs are case-sensitive, so this entry, with its capital L, refers to a different
      // ID than fpom_ll_bulk_front would; renaming either the layout or this line without the
      // other breaks the build.
      id = R.id.fpom_Ll_bulk_front;
      LinearLayout fpomLlBulkFront = ViewBindings.findChildViewById(rootView, id);
      if (fpomLlBulkFront == null) {
        break missingId;
      }

      id = R.id.fpom_ll_buy;
      LinearLayout fpomLlBuy = ViewBindings.findChildViewById(rootView, id);
      if (fpomLlBuy == null) {
        break missingId;
      }

      id = R.id.fpom_ll_sell;
      LinearLayout fpomLlSell = ViewBindings.findChildViewById(rootView, id);
      if (fpomLlSell == null) {
        break missingId;
      }

      id = R.id.fpom_nt_volume;
      Wt2NumberTicker fpomNtVolume = ViewBindings.findChildViewById(rootView, id);
      if (fpomNtVolume == null) {
        break missingId;
      }

      id = R.id.fpom_separator_line;
      View fpomSeparatorLine = ViewBindings.findChildViewById(rootView, id);
      if (fpomSeparatorLine == null) {
        break missingId;
      }

      id = R.id.fpom_show_order;
      ImageView fpomShowOrder = ViewBindings.findChildViewById(rootView, id);
      if (fpomShowOrder == null) {
        break missingId;
      }

      id = R.id.fpom_top_header;
      LinearLayout fpomTopHeader = ViewBindings.findChildViewById(rootView, id);
      if (fpomTopHeader == null) {
        break missingId;
      }

      id = R.id.fpom_tv_buy_quote;
      TextView fpomTvBuyQuote = ViewBindings.findChildViewById(rootView, id);
      if (fpomTvBuyQuote == null) {
        break missingId;
      }

      id = R.id.fpom_tv_buy_title;
      TextView fpomTvBuyTitle = ViewBindings.findChildViewById(rootView, id);
      if (fpomTvBuyTitle == null) {
        break missingId;
      }

      id = R.id.fpom_tv_pending_count;
      TextView fpomTvPendingCount = ViewBindings.findChildViewById(rootView, id);
      if (fpomTvPendingCount == null) {
        break missingId;
      }

      id = R.id.fpom_tv_pending_status;
      TextView fpomTvPendingStatus = ViewBindings.findChildViewById(rootView, id);
      if (fpomTvPendingStatus == null) {
        break missingId;
      }

      id = R.id.fpom_tv_position_count;
      TextView fpomTvPositionCount = ViewBindings.findChildViewById(rootView, id);
      if (fpomTvPositionCount == null) {
        break missingId;
      }

      id = R.id.fpom_tv_position_status;
      TextView fpomTvPositionStatus = ViewBindings.findChildViewById(rootView, id);
      if (fpomTvPositionStatus == null) {
        break missingId;
      }

      id = R.id.fpom_tv_price_change;
      TextView fpomTvPriceChange = ViewBindings.findChildViewById(rootView, id);
      if (fpomTvPriceChange == null) {
        break missingId;
      }

      id = R.id.fpom_tv_sell_quote;
      TextView fpomTvSellQuote = ViewBindings.findChildViewById(rootView, id);
      if (fpomTvSellQuote == null) {
        break missingId;
      }

      id = R.id.fpom_tv_sell_title;
      TextView fpomTvSellTitle = ViewBindings.findChildViewById(rootView, id);
      if (fpomTvSellTitle == null) {
        break missingId;
      }

      id = R.id.fpom_tv_title_change_rate;
      TextView fpomTvTitleChangeRate = ViewBindings.findChildViewById(rootView, id);
      if (fpomTvTitleChangeRate == null) {
        break missingId;
      }

      id = R.id.fpom_tv_title_name;
      TextView fpomTvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (fpomTvTitleName == null) {
        break missingId;
      }

      id = R.id.fpom_tv_title_price;
      TextView fpomTvTitlePrice = ViewBindings.findChildViewById(rootView, id);
      if (fpomTvTitlePrice == null) {
        break missingId;
      }

      id = R.id.fpom_tv_title_symbol;
      TextView fpomTvTitleSymbol = ViewBindings.findChildViewById(rootView, id);
      if (fpomTvTitleSymbol == null) {
        break missingId;
      }

      // All 31 lookups passed; the root cast happens only here, so a layout whose root is another
      // type fails with ClassCastException even when every child is present.
      return new FragmentChartMainBinding((ConstraintLayout) rootView, chartMainStateBar,
          fpomBottomLine, fpomBulkOperation, fpomBulkOperationHeader, fpomBuySellHeader,
          fpomFlMpTradeChart, fpomIvChangeSymbol, fpomIvPending, fpomIvPosition, fpomIvTrading,
          fpomLay, fpomLlBulkFront, fpomLlBuy, fpomLlSell, fpomNtVolume, fpomSeparatorLine,
          fpomShowOrder, fpomTopHeader, fpomTvBuyQuote, fpomTvBuyTitle, fpomTvPendingCount,
          fpomTvPendingStatus, fpomTvPositionCount, fpomTvPositionStatus, fpomTvPriceChange,
          fpomTvSellQuote, fpomTvSellTitle, fpomTvTitleChangeRate, fpomTvTitleName, fpomTvTitlePrice,
          fpomTvTitleSymbol);
    }
    // getResourceName gives the package:type/entry form, e.g. "com.pelrivio:id/fpom_lay", so the
    // message names the layout ID rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown, not returned, so callers of inflate or bind never get a partial
    // binding; it propagates out of whichever inflate overload was used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
