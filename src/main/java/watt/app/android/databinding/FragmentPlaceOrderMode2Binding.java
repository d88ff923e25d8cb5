/*
 * Holds typed references to the views of the fragment_place_order_mode2 layout, rooted at a
 * LinearLayout. These are the buy and sell blocks with their title and quote text views, the title
 * name and symbol, four icon views, a volume ticker and a FrameLayout with the
 * fpom_fl_mp_trade_chart id. Callers get an instance from inflate, which builds the tree from the
 * layout resource and hands its root to bind, or from bind on a tree that already exists. bind
 * resolves all fifteen children by id before the private constructor stores them. If any one is
 * absent, no binding is made and a NullPointerException names it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

import watt.app.android.view.Wt2NumberTicker;

public final class FragmentPlaceOrderMode2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buySellHeader;

  /**
   * A plain FrameLayout: this binding holds only the container, and nothing placed inside it is
   * bound here.
   */
  @NonNull
  public final FrameLayout mpTradeChartFrame;

  @NonNull
  public final ImageView changeSymbolIcon;

  @NonNull
  public final ImageView pendingIcon;

  @NonNull
  public final ImageView positionIcon;

  @NonNull
  public final ImageView tradingIcon;

  @NonNull
  public final LinearLayout buyLayout;

  @NonNull
  public final LinearLayout sellLayout;

  /**
   * findChildViewById is generic, so the view found under fpom_nt_volume is cast to
   * Wt2NumberTicker on assignment. A different view type under that id fails with
   * ClassCastException instead of reaching the null check.
   */
  @NonNull
  public final Wt2NumberTicker volumeTicker;

  @NonNull
  public final TextView buyQuote;

  @NonNull
  public final TextView buyTitle;

  @NonNull
  public final TextView sellQuote;

  @NonNull
  public final TextView sellTitle;

  @NonNull
  public final TextView titleName;

  @NonNull
  public final TextView titleSymbol;

  /**
   * Called only from bind, with every argument already checked for null, so each public field is
   * non-null for the life of the binding.
   */
  private FragmentPlaceOrderMode2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buySellHeader, @NonNull FrameLayout mpTradeChartFrame,
      @NonNull ImageView changeSymbolIcon, @NonNull ImageView pendingIcon,
      @NonNull ImageView positionIcon, @NonNull ImageView tradingIcon,
      @NonNull LinearLayout buyLayout, @NonNull LinearLayout sellLayout,
      @NonNull Wt2NumberTicker volumeTicker, @NonNull TextView buyQuote, @NonNull TextView buyTitle,
      @NonNull TextView sellQuote, @NonNull TextView sellTitle, @NonNull TextView titleName,
      @NonNull TextView titleSymbol) {
    this.rootView = rootView;
    this.buySellHeader = buySellHeader;
    this.mpTradeChartFrame = mpTradeChartFrame;
    this.changeSymbolIcon = changeSymbolIcon;
    this.pendingIcon = pendingIcon;
    this.positionIcon = positionIcon;
    this.tradingIcon = tradingIcon;
    this.buyLayout = buyLayout;
    this.sellLayout = sellLayout;
    this.volumeTicker = volumeTicker;
    this.buyQuote = buyQuote;
    this.buyTitle = buyTitle;
    this.sellQuote = sellQuote;
    this.sellTitle = sellTitle;
    this.titleName = titleName;
    this.titleSymbol = titleSymbol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaceOrderMode2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaceOrderMode2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own LinearLayout. The parent only lends
    // layout params, and with attachToParent true it must be non-null for addView below.
    View root = inflater.inflate(R.layout.fragment_place_order_mode2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaceOrderMode2Binding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it identifies the view that was not
    // found.
    int id;
    // Lookups run in a fixed order and stop at the first null. For example, if fpom_ll_buy exists
    // but fpom_ll_sell does not, the break leaves id at R.id.fpom_ll_sell, and the volume ticker
    // and text views are never looked up.
    missingId: {
      id = R.id.fpom_buy_sell_header;
      LinearLayout buySellHeader = ViewBindings.findChildViewById(rootView, id);
      if (buySellHeader == null) {
        break missingId;
      }

      id = R.id.fpom_fl_mp_trade_chart;
      FrameLayout mpTradeChartFrame = ViewBindings.findChildViewById(rootView, id);
      if (mpTradeChartFrame == null) {
        break missingId;
      }

      id = R.id.fpom_iv_change_symbol;
      ImageView changeSymbolIcon = ViewBindings.findChildViewById(rootView, id);
      if (changeSymbolIcon == null) {
        break missingId;
      }

      id = R.id.fpom_iv_pending;
      ImageView pendingIcon = ViewBindings.findChildViewById(rootView, id);
      if (pendingIcon == null) {
        break missingId;
      }

      id = R.id.fpom_iv_position;
      ImageView positionIcon = ViewBindings.findChildViewById(rootView, id);
      if (positionIcon == null) {
        break missingId;
      }

      id = R.id.fpom_iv_trading;
      ImageView tradingIcon = ViewBindings.findChildViewById(rootView, id);
      if (tradingIcon == null) {
        break missingId;
      }

      id = R.id.fpom_ll_buy;
      LinearLayout buyLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyLayout == null) {
        break missingId;
      }

      id = R.id.fpom_ll_sell;
      LinearLayout sellLayout = ViewBindings.findChildViewById(rootView, id);
      if (sellLayout == null) {
        break missingId;
      }

      id = R.id.fpom_nt_volume;
      Wt2NumberTicker volumeTicker = ViewBindings.findChildViewById(rootView, id);
      if (volumeTicker == null) {
        break missingId;
      }

      id = R.id.fpom_tv_buy_quote;
      TextView buyQuote = ViewBindings.findChildViewById(rootView, id);
      if (buyQuote == null) {
        break missingId;
      }

      id = R.id.fpom_tv_buy_title;
      TextView buyTitle = ViewBindings.findChildViewById(rootView, id);
      if (buyTitle == null) {
        break missingId;
      }

      id = R.id.fpom_tv_sell_quote;
      TextView sellQuote = ViewBindings.findChildViewById(rootView, id);
      if (sellQuote == null) {
        break missingId;
      }

      id = R.id.fpom_tv_sell_title;
      TextView sellTitle = ViewBindings.findChildViewById(rootView, id);
      if (sellTitle == null) {
        break missingId;
      }

      id = R.id.fpom_tv_title_name;
      TextView titleName = ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      id = R.id.fpom_tv_title_symbol;
      TextView titleSymbol = ViewBindings.findChildViewById(rootView, id);
      if (titleSymbol == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned a view. The root is cast to LinearLayout,
      // so a layout with another root type throws ClassCastException here.
      return new FragmentPlaceOrderMode2Binding((LinearLayout) rootView, buySellHeader,
          mpTradeChartFrame, changeSymbolIcon, pendingIcon, positionIcon, tradingIcon, buyLayout,
          sellLayout, volumeTicker, buyQuote, buyTitle, sellQuote, sellTitle, titleName,
          titleSymbol);
    }
    // The resource name, not the raw integer, goes into the message, so the failure points
    // straight at the id the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
