/*
 * Gives typed access to the views of the item_trade_summary_news layout, whose root is a
 * LinearLayout, so callers can reach each child without their own findViewById calls. The inflate
 * overloads build the view tree from R.layout.item_trade_summary_news and pass it straight to
 * bind. bind looks up every required child by id in a fixed order, then either builds the holder
 * through the private constructor or throws on the first view it cannot find. So a holder exists
 * only when every referenced view was found, and its final fields never change after construction.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

import watt.app.android.view.WtRatingBar;

public final class ItemTradeSummaryNewsBinding implements ViewBinding {
  /**
   * The root of the bound tree, kept private and exposed only through getRoot, which returns it
   * typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public view field here, it is assigned once in the constructor from a lookup that
   * bind has already checked for null, so it is non-null on any constructed holder.
   */
  @NonNull
  public final ConstraintLayout itemCl;

  @NonNull
  public final ConstraintLayout itemClBroadcast;

  @NonNull
  public final ImageView itemIvBear;

  @NonNull
  public final ImageView itemIvCountry;

  @NonNull
  public final ImageView itemIvCountry1;

  @NonNull
  public final ImageView itemIvSpeak;

  @NonNull
  public final View itemLine1;

  @NonNull
  public final View itemLine2;

  @NonNull
  public final LinearLayout itemLl1;

  /**
   * Typed as WtRatingBar, so the layout element with id item_rb_star must be that class or a
   * subclass. The generic result of findChildViewById is cast when bind assigns it, so a view of
   * another type fails there with a ClassCastException rather than with the missing-view message.
   */
  @NonNull
  public final WtRatingBar itemRbStar;

  @NonNull
  public final WtRatingBar itemRbStar1;

  @NonNull
  public final TextView itemTvActual;

  @NonNull
  public final TextView itemTvCurrency;

  @NonNull
  public final TextView itemTvCurrency1;

  @NonNull
  public final TextView itemTvDate;

  @NonNull
  public final TextView itemTvDate1;

  @NonNull
  public final TextView itemTvExpect;

  @NonNull
  public final TextView itemTvPrevious;

  @NonNull
  public final TextView itemTvTitle;

  @NonNull
  public final TextView itemTvTitle1;

  /**
   * Private, so instances come only from bind, which has null-checked every argument; the
   * constructor only stores the references.
   */
  private ItemTradeSummaryNewsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout itemCl, @NonNull ConstraintLayout itemClBroadcast,
      @NonNull ImageView itemIvBear, @NonNull ImageView itemIvCountry,
      @NonNull ImageView itemIvCountry1, @NonNull ImageView itemIvSpeak, @NonNull View itemLine1,
      @NonNull View itemLine2, @NonNull LinearLayout itemLl1, @NonNull WtRatingBar itemRbStar,
      @NonNull WtRatingBar itemRbStar1, @NonNull TextView itemTvActual,
      @NonNull TextView itemTvCurrency, @NonNull TextView itemTvCurrency1,
      @NonNull TextView itemTvDate, @NonNull TextView itemTvDate1, @NonNull TextView itemTvExpect,
      @NonNull TextView itemTvPrevious, @NonNull TextView itemTvTitle,
      @NonNull TextView itemTvTitle1) {
    this.rootView = rootView;
    this.itemCl = itemCl;
    this.itemClBroadcast = itemClBroadcast;
    this.itemIvBear = itemIvBear;
    this.itemIvCountry = itemIvCountry;
    this.itemIvCountry1 = itemIvCountry1;
    this.itemIvSpeak = itemIvSpeak;
    this.itemLine1 = itemLine1;
    this.itemLine2 = itemLine2;
    this.itemLl1 = itemLl1;
    this.itemRbStar = itemRbStar;
    this.itemRbStar1 = itemRbStar1;
    this.itemTvActual = itemTvActual;
    this.itemTvCurrency = itemTvCurrency;
    this.itemTvCurrency1 = itemTvCurrency1;
    this.itemTvDate = itemTvDate;
    this.itemTvDate1 = itemTvDate1;
    this.itemTvExpect = itemTvExpect;
    this.itemTvPrevious = itemTvPrevious;
    this.itemTvTitle = itemTvTitle;
    this.itemTvTitle1 = itemTvTitle1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object that was passed to bind or produced by inflate, not a copy.
    return rootView;
  }

  @NonNull
  public static ItemTradeSummaryNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: no layout params from a container are applied, and the tree is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTradeSummaryNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params suited to the
    // parent's type without adding the view. The view is then added by hand below, which needs a
    // non-null parent whenever attachToParent is true. Adding happens before bind, so a missing
    // child still throws after the view has already joined the parent.
    View root = inflater.inflate(R.layout.item_trade_summary_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTradeSummaryNewsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before it searches, so after a break id names exactly the view that
    // failed. For example, if item_cl and item_cl_broadcast are found but item_iv_bear is not, id
    // holds R.id.item_iv_bear and all later lookups are skipped.
    missingId: {
      id = R.id.item_cl;
      // findChildViewById searches only the descendants of rootView, not rootView itself, and
      // returns null when none of them has the id.
      ConstraintLayout itemCl = ViewBindings.findChildViewById(rootView, id);
      if (itemCl == null) {
        break missingId;
      }

      id = R.id.item_cl_broadcast;
      ConstraintLayout itemClBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (itemClBroadcast == null) {
        break missingId;
      }

      id = R.id.item_iv_bear;
      ImageView itemIvBear = ViewBindings.findChildViewById(rootView, id);
      if (itemIvBear == null) {
        break missingId;
      }

      id = R.id.item_iv_country;
      ImageView itemIvCountry = ViewBindings.findChildViewById(rootView, id);
      if (itemIvCountry == null) {
        break missingId;
      }

      id = R.id.item_iv_country1;
      ImageView itemIvCountry1 = ViewBindings.findChildViewById(rootView, id);
      if (itemIvCountry1 == null) {
        break missingId;
      }

      id = R.id.item_iv_speak;
      ImageView itemIvSpeak = ViewBindings.findChildViewById(rootView, id);
      if (itemIvSpeak == null) {
        break missingId;
      }

      id = R.id.item_line_1;
      View itemLine1 = ViewBindings.findChildViewById(rootView, id);
      if (itemLine1 == null) {
        break missingId;
      }

      id = R.id.item_line_2;
      View itemLine2 = ViewBindings.findChildViewById(rootView, id);
      if (itemLine2 == null) {
        break missingId;
      }

      id = R.id.item_ll1;
      LinearLayout itemLl1 = ViewBindings.findChildViewById(rootView, id);
      if (itemLl1 == null) {
        break missingId;
      }

      id = R.id.item_rb_star;
      // Both rating bars are looked up as WtRatingBar, so the same type rule as for the fields
      // applies to item_rb_star1.
      WtRatingBar itemRbStar = ViewBindings.findChildViewById(rootView, id);
      if (itemRbStar == null) {
        break missingId;
      }

      id = R.id.item_rb_star1;
      WtRatingBar itemRbStar1 = ViewBindings.findChildViewById(rootView, id);
      if (itemRbStar1 == null) {
        break missingId;
      }

      id = R.id.item_tv_actual;
      TextView itemTvActual = ViewBindings.findChildViewById(rootView, id);
      if (itemTvActual == null) {
        break missingId;
      }

      id = R.id.item_tv_currency;
      TextView itemTvCurrency = ViewBindings.findChildViewById(rootView, id);
      if (itemTvCurrency == null) {
        break missingId;
      }

      id = R.id.item_tv_currency1;
      TextView itemTvCurrency1 = ViewBindings.findChildViewById(rootView, id);
      if (itemTvCurrency1 == null) {
        break missingId;
      }

      id = R.id.item_tv_date;
      TextView itemTvDate = ViewBindings.findChildViewById(rootView, id);
      if (itemTvDate == null) {
        break missingId;
      }

      id = R.id.item_tv_date1;
      TextView itemTvDate1 = ViewBindings.findChildViewById(rootView, id);
      if (itemTvDate1 == null) {
        break missingId;
      }

      id = R.id.item_tv_expect;
      TextView itemTvExpect = ViewBindings.findChildViewById(rootView, id);
      if (itemTvExpect == null) {
        break missingId;
      }

      id = R.id.item_tv_previous;
      TextView itemTvPrevious = ViewBindings.findChildViewById(rootView, id);
      if (itemTvPrevious == null) {
        break missingId;
      }

      id = R.id.item_tv_title;
      TextView itemTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTvTitle == null) {
        break missingId;
      }

      id = R.id.item_tv_title1;
      TextView itemTvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (itemTvTitle1 == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. The cast requires rootView to be a LinearLayout; a
      // root of any other type throws ClassCastException here even though all children were found.
      return new ItemTradeSummaryNewsBinding((LinearLayout) rootView, itemCl, itemClBroadcast,
          itemIvBear, itemIvCountry, itemIvCountry1, itemIvSpeak, itemLine1, itemLine2, itemLl1,
          itemRbStar, itemRbStar1, itemTvActual, itemTvCurrency, itemTvCurrency1, itemTvDate,
          itemTvDate1, itemTvExpect, itemTvPrevious, itemTvTitle, itemTvTitle1);
    }
    // Turns the numeric id into its full resource name for the message, e.g. a name ending in
    // id/item_iv_bear in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here makes a layout that lacks a required view fail at bind time, instead of when a
    // field is used later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
