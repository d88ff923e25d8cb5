/*
 * Attaches a FinancialEventsAdapter.ViewHolder's twenty fields to the views under one row's root.
 * The row carries two sets of date, currency, star, flag and title views, the second set suffixed
 * with 1, plus two container layouts that the adapter switches between. All fields are looked up
 * on every bind, whichever container is visible. unbind nulls every field and the holder
 * reference, and throws on a repeated call.
 */
package watt.app.android.activities.trade.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.view.WtRatingBar;

public class FinancialEventsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind depends on this.
   */
  private FinancialEventsAdapter.ViewHolder target;

  public FinancialEventsAdapter$ViewHolder_ViewBinding(FinancialEventsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The two timeline segments are plain Views; the adapter only changes their visibility.
    target.itemLine1 = Utils.findRequiredView(source, R.id.item_line_1, "field 'itemLine1'");
    target.itemLine2 = Utils.findRequiredView(source, R.id.item_line_2, "field 'itemLine2'");
    target.itemTvDate = Utils.findRequiredViewAsType(source, R.id.item_tv_date, "field 'itemTvDate'", TextView.class);
    target.itemTvCurrency = Utils.findRequiredViewAsType(source, R.id.item_tv_currency, "field 'itemTvCurrency'", TextView.class);
    // WtRatingBar is a custom view class; the lookup fails, naming the field, if the view under
    // this id has any other type.
    target.itemRbStar = Utils.findRequiredViewAsType(source, R.id.item_rb_star, "field 'itemRbStar'", WtRatingBar.class);
    target.itemIvCountry = Utils.findRequiredViewAsType(source, R.id.item_iv_country, "field 'itemIvCountry'", ImageView.class);
    target.itemTvTitle = Utils.findRequiredViewAsType(source, R.id.item_tv_title, "field 'itemTvTitle'", TextView.class);
    target.itemTvActual = Utils.findRequiredViewAsType(source, R.id.item_tv_actual, "field 'itemTvActual'", TextView.class);
    target.itemTvExpect = Utils.findRequiredViewAsType(source, R.id.item_tv_expect, "field 'itemTvExpect'", TextView.class);
    target.itemTvPrevious = Utils.findRequiredViewAsType(source, R.id.item_tv_previous, "field 'itemTvPrevious'", TextView.class);
    target.itemLl1 = Utils.findRequiredViewAsType(source, R.id.item_ll1, "field 'itemLl1'", LinearLayout.class);
    target.itemIvBear = Utils.findRequiredViewAsType(source, R.id.item_iv_bear, "field 'itemIvBear'", ImageView.class);
    // Container the adapter shows for events with figures; itemClBroadcast below is shown in its
    // place when an event has no numbers.
    target.itemCl = Utils.findRequiredViewAsType(source, R.id.item_cl, "field 'itemCl'", ConstraintLayout.class);
    target.itemTvDate1 = Utils.findRequiredViewAsType(source, R.id.item_tv_date1, "field 'itemTvDate1'", TextView.class);
    target.itemTvCurrency1 = Utils.findRequiredViewAsType(source, R.id.item_tv_currency1, "field 'itemTvCurrency1'", TextView.class);
    target.itemRbStar1 = Utils.findRequiredViewAsType(source, R.id.item_rb_star1, "field 'itemRbStar1'", WtRatingBar.class);
    target.itemIvCountry1 = Utils.findRequiredViewAsType(source, R.id.item_iv_country1, "field 'itemIvCountry1'", ImageView.class);
    target.itemTvTitle1 = Utils.findRequiredViewAsType(source, R.id.item_tv_title1, "field 'itemTvTitle1'", TextView.class);
    target.itemIvSpeak = Utils.findRequiredViewAsType(source, R.id.item_iv_speak, "field 'itemIvSpeak'", ImageView.class);
    target.itemClBroadcast = Utils.findRequiredViewAsType(source, R.id.item_cl_broadcast, "field 'itemClBroadcast'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    FinancialEventsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind fails at the check above.
    this.target = null;

    target.itemLine1 = null;
    target.itemLine2 = null;
    target.itemTvDate = null;
    target.itemTvCurrency = null;
    target.itemRbStar = null;
    target.itemIvCountry = null;
    target.itemTvTitle = null;
    target.itemTvActual = null;
    target.itemTvExpect = null;
    target.itemTvPrevious = null;
    target.itemLl1 = null;
    target.itemIvBear = null;
    target.itemCl = null;
    target.itemTvDate1 = null;
    target.itemTvCurrency1 = null;
    target.itemRbStar1 = null;
    target.itemIvCountry1 = null;
    target.itemTvTitle1 = null;
    target.itemIvSpeak = null;
    target.itemClBroadcast = null;
  }
}
