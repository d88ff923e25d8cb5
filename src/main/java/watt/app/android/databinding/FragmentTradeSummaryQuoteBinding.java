/*
 * Gives typed access to the views of the fragment_trade_summary_quote layout, so callers do not
 * have to look up ids themselves. Both inflate overloads build the view tree from that layout and
 * pass its root to bind. bind can also be called directly on a tree that already exists. bind
 * finds the twenty-four required child views by id and only then calls the private constructor,
 * which stores them in final fields. A missing child stops binding with an exception that names
 * the missing id.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class FragmentTradeSummaryQuoteBinding implements ViewBinding {
  /**
   * The root that bind received. It is private and returned only through getRoot, which declares
   * the type as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is non-null once an instance exists, because bind throws before the
   * constructor runs if any lookup returns null.
   */
  @NonNull
  public final ConstraintLayout clBuyLevelKline;

  @NonNull
  public final ConstraintLayout cmClQuoteHeader;

  @NonNull
  public final LinearLayout cmLlChart;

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
  public final TextView cmTvSellTitle;

  @NonNull
  public final TextView cmTvSpread;

  /**
   * Bound to the id cm_tv_sread_title, whose spelling differs from the neighbouring cm_tv_spread.
   * Renaming either id in the layout changes the field name and breaks callers.
   */
  @NonNull
  public final TextView cmTvSreadTitle;

  /**
   * tv6 and tv7 map to the ids tv_6 and tv_7. The field name is the id with the underscore removed
   * and camel-cased.
   */
  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tv7;

  /**
   * Private, so instances come only from bind, directly or through inflate. That path guarantees
   * every argument was found and typed. The constructor only stores references and never creates
   * or changes a view.
   */
  private FragmentTradeSummaryQuoteBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clBuyLevelKline, @NonNull ConstraintLayout cmClQuoteHeader,
      @NonNull LinearLayout cmLlChart, @NonNull TextView cmTvBuy, @NonNull TextView cmTvBuyTitle,
      @NonNull TextView cmTvChange, @NonNull TextView cmTvChangePercent, @NonNull TextView cmTvDate,
      @NonNull TextView cmTvDateTitle, @NonNull TextView cmTvHighTitle,
      @NonNull TextView cmTvHighValue, @NonNull TextView cmTvLowTitle,
      @NonNull TextView cmTvLowValue, @NonNull TextView cmTvOpenTitle,
      @NonNull TextView cmTvOpenValue, @NonNull TextView cmTvPrevTitle,
      @NonNull TextView cmTvPrevValue, @NonNull TextView cmTvPrice, @NonNull TextView cmTvSell,
      @NonNull TextView cmTvSellTitle, @NonNull TextView cmTvSpread,
      @NonNull TextView cmTvSreadTitle, @NonNull TextView tv6, @NonNull TextView tv7) {
    this.rootView = rootView;
    this.clBuyLevelKline = clBuyLevelKline;
    this.cmClQuoteHeader = cmClQuoteHeader;
    this.cmLlChart = cmLlChart;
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
    this.cmTvSellTitle = cmTvSellTitle;
    this.cmTvSpread = cmTvSpread;
    this.cmTvSreadTitle = cmTvSreadTitle;
    this.tv6 = tv6;
    this.tv7 = tv7;
  }

  /**
   * Returns the exact view passed to bind. On the inflate paths that is the freshly inflated
   * layout root, never the parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and does not attach. The XML root's layout params are therefore not applied,
   * and the caller must add the returned root to a container itself.
   */
  @NonNull
  public static FragmentTradeSummaryQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTradeSummaryQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes LayoutInflater return the layout's own root rather than the parent,
    // and bind needs that root. A non-null parent only supplies the layout params for the root.
    View root = inflater.inflate(R.layout.fragment_trade_summary_quote, parent, false);
    // Attaching happens before bind. If a required child is missing, the exception is thrown after
    // the root has already been added to parent. When attachToParent is true, parent must be
    // non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a root that was inflated elsewhere. The root must be a LinearLayout, and it must
   * contain views for all twenty-four ids with types matching the fields.
   */
  @NonNull
  public static FragmentTradeSummaryQuoteBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id still in 'id' for the error message.
    int id;
    // The labeled block ends either in the return below or in a break. Only a break reaches the
    // error code after the block, so id always holds the lookup that failed.
    missingId: {
      // Lookup order decides which missing view is reported. If both cm_tv_buy and tv_7 were
      // absent, the message names cm_tv_buy, because its check comes first.
      id = R.id.cl_buy_level_kline;
      // findChildViewById searches the descendants of rootView. A view that exists under the id
      // but has another type fails the assignment with ClassCastException, not with the
      // missing-view message.
      ConstraintLayout clBuyLevelKline = ViewBindings.findChildViewById(rootView, id);
      if (clBuyLevelKline == null) {
        break missingId;
      }

      id = R.id.cm_cl_quote_header;
      ConstraintLayout cmClQuoteHeader = ViewBindings.findChildViewById(rootView, id);
      if (cmClQuoteHeader == null) {
        break missingId;
      }

      id = R.id.cm_ll_chart;
      LinearLayout cmLlChart = ViewBindings.findChildViewById(rootView, id);
      if (cmLlChart == null) {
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

      id = R.id.cm_tv_sell_title;
      TextView cmTvSellTitle = ViewBindings.findChildViewById(rootView, id);
      if (cmTvSellTitle == null) {
        break missingId;
      }

      id = R.id.cm_tv_spread;
      TextView cmTvSpread = ViewBindings.findChildViewById(rootView, id);
      if (cmTvSpread == null) {
        break missingId;
      }

      id = R.id.cm_tv_sread_title;
      TextView cmTvSreadTitle = ViewBindings.findChildViewById(rootView, id);
      if (cmTvSreadTitle == null) {
        break missingId;
      }

      id = R.id.tv_6;
      TextView tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv_7;
      TextView tv7 = ViewBindings.findChildViewById(rootView, id);
      if (tv7 == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all lookups succeed. A root of another type
      // therefore throws ClassCastException here, not the missing-view message.
      return new FragmentTradeSummaryQuoteBinding((LinearLayout) rootView, clBuyLevelKline,
          cmClQuoteHeader, cmLlChart, cmTvBuy, cmTvBuyTitle, cmTvChange, cmTvChangePercent,
          cmTvDate, cmTvDateTitle, cmTvHighTitle, cmTvHighValue, cmTvLowTitle, cmTvLowValue,
          cmTvOpenTitle, cmTvOpenValue, cmTvPrevTitle, cmTvPrevValue, cmTvPrice, cmTvSell,
          cmTvSellTitle, cmTvSpread, cmTvSreadTitle, tv6, tv7);
    }
    // Turns the integer id into its full resource name, in package:type/entry form. For example,
    // the name ends in id/tv_7 when tv_7 is missing, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException. A caller that wants to recover from a mismatched layout
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
