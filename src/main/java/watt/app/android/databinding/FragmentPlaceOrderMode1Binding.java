/*
 * Wraps the fragment_place_order_mode1 layout in an object whose final fields point straight at
 * its 25 child views, so callers never look them up by id themselves. Callers either use one of
 * the inflate overloads, which build the view tree and then delegate to bind, or call bind on a
 * tree that is already inflated. bind resolves every child in a fixed order and fails at the first
 * one it cannot find. A binding object exists only when all lookups succeed, and its fields never
 * change after construction.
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

import watt.app.android.activities.common.LoginStateCommonHeader;
import watt.app.android.view.WtLockableScrollView;

public final class FragmentPlaceOrderMode1Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding contract's View
   * return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flPlaceOrderContent;

  /**
   * Typed as plain View, so the layout may use any view class for the two indicator ids without
   * breaking the binding.
   */
  @NonNull
  public final View indicatorMarketTrade;

  @NonNull
  public final View indicatorPendingTrade;

  @NonNull
  public final ImageView ivSearchSymbol;

  @NonNull
  public final ImageView ivShowChart;

  @NonNull
  public final LinearLayout llBuy;

  @NonNull
  public final LinearLayout llChart;

  @NonNull
  public final LinearLayout llCommitOrder;

  @NonNull
  public final LinearLayout llMarketTrade;

  @NonNull
  public final LinearLayout llPendingTrade;

  @NonNull
  public final LinearLayout llSearchSymbol;

  @NonNull
  public final LinearLayout llSell;

  /**
   * Custom view types are bound like platform ones; the generic lookup in bind casts to this type,
   * so a layout entry of another class fails with a ClassCastException rather than a null.
   */
  @NonNull
  public final LoginStateCommonHeader placeOrderStateBar;

  @NonNull
  public final WtLockableScrollView scrollPlaceOrder;

  @NonNull
  public final TextView tvBuyQuote;

  @NonNull
  public final TextView tvBuyTitle;

  @NonNull
  public final TextView tvBuyTrade;

  @NonNull
  public final TextView tvMarketTrade;

  @NonNull
  public final TextView tvPendingTrade;

  @NonNull
  public final TextView tvSearchSymbol;

  @NonNull
  public final TextView tvSellQuote;

  @NonNull
  public final TextView tvSellTitle;

  @NonNull
  public final TextView tvSellTrade;

  @NonNull
  public final TextView tvSpread;

  @NonNull
  public final TextView tvTradeClose;

  /**
   * Private so that bind is the only way in; because bind checks each argument for null first,
   * every public field is non-null for the binding's lifetime.
   */
  private FragmentPlaceOrderMode1Binding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flPlaceOrderContent, @NonNull View indicatorMarketTrade,
      @NonNull View indicatorPendingTrade, @NonNull ImageView ivSearchSymbol,
      @NonNull ImageView ivShowChart, @NonNull LinearLayout llBuy, @NonNull LinearLayout llChart,
      @NonNull LinearLayout llCommitOrder, @NonNull LinearLayout llMarketTrade,
      @NonNull LinearLayout llPendingTrade, @NonNull LinearLayout llSearchSymbol,
      @NonNull LinearLayout llSell, @NonNull LoginStateCommonHeader placeOrderStateBar,
      @NonNull WtLockableScrollView scrollPlaceOrder, @NonNull TextView tvBuyQuote,
      @NonNull TextView tvBuyTitle, @NonNull TextView tvBuyTrade, @NonNull TextView tvMarketTrade,
      @NonNull TextView tvPendingTrade, @NonNull TextView tvSearchSymbol,
      @NonNull TextView tvSellQuote, @NonNull TextView tvSellTitle, @NonNull TextView tvSellTrade,
      @NonNull TextView tvSpread, @NonNull TextView tvTradeClose) {
    this.rootView = rootView;
    this.flPlaceOrderContent = flPlaceOrderContent;
    this.indicatorMarketTrade = indicatorMarketTrade;
    this.indicatorPendingTrade = indicatorPendingTrade;
    this.ivSearchSymbol = ivSearchSymbol;
    this.ivShowChart = ivShowChart;
    this.llBuy = llBuy;
    this.llChart = llChart;
    this.llCommitOrder = llCommitOrder;
    this.llMarketTrade = llMarketTrade;
    this.llPendingTrade = llPendingTrade;
    this.llSearchSymbol = llSearchSymbol;
    this.llSell = llSell;
    this.placeOrderStateBar = placeOrderStateBar;
    this.scrollPlaceOrder = scrollPlaceOrder;
    this.tvBuyQuote = tvBuyQuote;
    this.tvBuyTitle = tvBuyTitle;
    this.tvBuyTrade = tvBuyTrade;
    this.tvMarketTrade = tvMarketTrade;
    this.tvPendingTrade = tvPendingTrade;
    this.tvSearchSymbol = tvSearchSymbol;
    this.tvSellQuote = tvSellQuote;
    this.tvSellTitle = tvSellTitle;
    this.tvSellTrade = tvSellTrade;
    this.tvSpread = tvSpread;
    this.tvTradeClose = tvTradeClose;
  }

  /**
   * Returns the same root that bind received, which callers typically hand back as the fragment's
   * content view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a detached tree: with no parent, the inflater has no container from which to derive
   * layout params for the root.
   */
  @NonNull
  public static FragmentPlaceOrderMode1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaceOrderMode1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent but always false for attaching, so the inflater can build layout params
    // suited to the parent's type, while adding the view stays under this method's control.
    View root = inflater.inflate(R.layout.fragment_place_order_mode1, parent, false);
    // A true flag with a null parent reaches parent.addView and throws a NullPointerException
    // there, so callers must pair attaching with a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to the parent before the children are checked, so a missing child still
    // leaves the inflated tree attached when bind throws.
    return bind(root);
  }

  @NonNull
  public static FragmentPlaceOrderMode1Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the view
    // that was not found, for the error message below.
    int id;
    // Each failed lookup breaks out of this block to the error path. If all lookups succeed, the
    // block returns from inside, so the code after it runs only for a missing view.
    missingId: {
      // The lookup order sets which id gets reported: if both ll_buy and tv_spread were absent,
      // the break at ll_buy fires first and only ll_buy is named.
      id = R.id.fl_place_order_content;
      FrameLayout flPlaceOrderContent = ViewBindings.findChildViewById(rootView, id);
      if (flPlaceOrderContent == null) {
        break missingId;
      }

      id = R.id.indicator_market_trade;
      View indicatorMarketTrade = ViewBindings.findChildViewById(rootView, id);
      if (indicatorMarketTrade == null) {
        break missingId;
      }

      id = R.id.indicator_pending_trade;
      View indicatorPendingTrade = ViewBindings.findChildViewById(rootView, id);
      if (indicatorPendingTrade == null) {
        break missingId;
      }

      id = R.id.iv_search_symbol;
      ImageView ivSearchSymbol = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchSymbol == null) {
        break missingId;
      }

      id = R.id.iv_show_chart;
      ImageView ivShowChart = ViewBindings.findChildViewById(rootView, id);
      if (ivShowChart == null) {
        break missingId;
      }

      id = R.id.ll_buy;
      LinearLayout llBuy = ViewBindings.findChildViewById(rootView, id);
      if (llBuy == null) {
        break missingId;
      }

      id = R.id.ll_chart;
      LinearLayout llChart = ViewBindings.findChildViewById(rootView, id);
      if (llChart == null) {
        break missingId;
      }

      id = R.id.ll_commit_order;
      LinearLayout llCommitOrder = ViewBindings.findChildViewById(rootView, id);
      if (llCommitOrder == null) {
        break missingId;
      }

      id = R.id.ll_market_trade;
      LinearLayout llMarketTrade = ViewBindings.findChildViewById(rootView, id);
      if (llMarketTrade == null) {
        break missingId;
      }

      id = R.id.ll_pending_trade;
      LinearLayout llPendingTrade = ViewBindings.findChildViewById(rootView, id);
      if (llPendingTrade == null) {
        break missingId;
      }

      id = R.id.ll_search_symbol;
      LinearLayout llSearchSymbol = ViewBindings.findChildViewById(rootView, id);
      if (llSearchSymbol == null) {
        break missingId;
      }

      id = R.id.ll_sell;
      LinearLayout llSell = ViewBindings.findChildViewById(rootView, id);
      if (llSell == null) {
        break missingId;
      }

      id = R.id.place_order_state_bar;
      LoginStateCommonHeader placeOrderStateBar = ViewBindings.findChildViewById(rootView, id);
      if (placeOrderStateBar == null) {
        break missingId;
      }

      // The scroll view is located by id like the rest, so nesting it deeper in the layout does
      // not change how it is bound.
      id = R.id.scroll_place_order;
      WtLockableScrollView scrollPlaceOrder = ViewBindings.findChildViewById(rootView, id);
      if (scrollPlaceOrder == null) {
        break missingId;
      }

      id = R.id.tv_buy_quote;
      TextView tvBuyQuote = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyQuote == null) {
        break missingId;
      }

      id = R.id.tv_buy_title;
      TextView tvBuyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyTitle == null) {
        break missingId;
      }

      id = R.id.tv_buy_trade;
      TextView tvBuyTrade = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyTrade == null) {
        break missingId;
      }

      id = R.id.tv_market_trade;
      TextView tvMarketTrade = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketTrade == null) {
        break missingId;
      }

      id = R.id.tv_pending_trade;
      TextView tvPendingTrade = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingTrade == null) {
        break missingId;
      }

      id = R.id.tv_search_symbol;
      TextView tvSearchSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchSymbol == null) {
        break missingId;
      }

      id = R.id.tv_sell_quote;
      TextView tvSellQuote = ViewBindings.findChildViewById(rootView, id);
      if (tvSellQuote == null) {
        break missingId;
      }

      id = R.id.tv_sell_title;
      TextView tvSellTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSellTitle == null) {
        break missingId;
      }

      id = R.id.tv_sell_trade;
      TextView tvSellTrade = ViewBindings.findChildViewById(rootView, id);
      if (tvSellTrade == null) {
        break missingId;
      }

      id = R.id.tv_spread;
      TextView tvSpread = ViewBindings.findChildViewById(rootView, id);
      if (tvSpread == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 25 children were found.
      id = R.id.tv_trade_close;
      TextView tvTradeClose = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeClose == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found, so a layout whose root is not a
      // LinearLayout passes all the lookups and then fails with a ClassCastException.
      return new FragmentPlaceOrderMode1Binding((LinearLayout) rootView, flPlaceOrderContent,
          indicatorMarketTrade, indicatorPendingTrade, ivSearchSymbol, ivShowChart, llBuy, llChart,
          llCommitOrder, llMarketTrade, llPendingTrade, llSearchSymbol, llSell, placeOrderStateBar,
          scrollPlaceOrder, tvBuyQuote, tvBuyTitle, tvBuyTrade, tvMarketTrade, tvPendingTrade,
          tvSearchSymbol, tvSellQuote, tvSellTitle, tvSellTrade, tvSpread, tvTradeClose);
    }
    // Converts the numeric id into its resource name, in the package:id/entry form, so the message
    // names the layout id instead of an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resource name, so a layout that lacks any of
    // these ids fails at bind time instead of later, when a field would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
