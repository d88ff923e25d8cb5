/*
 * Fills HistoryOrderDetailsActivity's TextView fields for an order's details, from order id and
 * symbol through prices, fees, profit and times to the comment, and releases them on unbind. There
 * are no click handlers, so the binding holds no view reference of its own beyond the target.
 * Construction must follow layout inflation, and unbind may be called once.
 */
package watt.app.android.activities.trade.position;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

/**
 * Binds seventeen value labels, ids 1 to 17, to the same fields findViews gives them. Each id
 * must stay paired with its field, because a swapped id silently shows a value in the wrong label.
 */
public class HistoryOrderDetailsActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private HistoryOrderDetailsActivity target;

  public HistoryOrderDetailsActivity_ViewBinding(HistoryOrderDetailsActivity target,
      View source) {
    super(target, source);
    this.target = target;

    // The id number follows the field order in this constructor: apd_tv_values1 holds the order
    // id, values9 the close price, values14 the profit and values17 the comment.
    target.orderIdText = Utils.findRequiredViewAsType(source, R.id.apd_tv_values1, "field 'orderIdText'", TextView.class);
    target.symbolText = Utils.findRequiredViewAsType(source, R.id.apd_tv_values2, "field 'symbolText'", TextView.class);
    target.sideText = Utils.findRequiredViewAsType(source, R.id.apd_tv_values3, "field 'sideText'", TextView.class);
    target.volumeText = Utils.findRequiredViewAsType(source, R.id.apd_tv_values4, "field 'volumeText'", TextView.class);
    target.marginText = Utils.findRequiredViewAsType(source, R.id.apd_tv_values5, "field 'marginText'", TextView.class);
    target.openPriceText = Utils.findRequiredViewAsType(source, R.id.apd_tv_values6, "field 'openPriceText'", TextView.class);
    target.stopLossText = Utils.findRequiredViewAsType(source, R.id.apd_tv_values7, "field 'stopLossText'", TextView.class);
    target.takeProfitText = Utils.findRequiredViewAsType(source, R.id.apd_tv_values8, "field 'takeProfitText'", TextView.class);
    target.closePriceText = Utils.findRequiredViewAsType(source, R.id.apd_tv_values9, "field 'closePriceText'", TextView.class);
    target.closeTypeText = Utils.findRequiredViewAsType(source, R.id.apd_tv_values10, "field 'closeTypeText'", TextView.class);
    // Commission, taxes and storage sit at ids 11, 12 and 13, directly before profit at 14.
    target.commissionText = Utils.findRequiredViewAsType(source, R.id.apd_tv_values11, "field 'commissionText'", TextView.class);
    target.taxesText = Utils.findRequiredViewAsType(source, R.id.apd_tv_values12, "field 'taxesText'", TextView.class);
    target.storageText = Utils.findRequiredViewAsType(source, R.id.apd_tv_values13, "field 'storageText'", TextView.class);
    target.profitText = Utils.findRequiredViewAsType(source, R.id.apd_tv_values14, "field 'profitText'", TextView.class);
    target.openTimeText = Utils.findRequiredViewAsType(source, R.id.apd_tv_values15, "field 'openTimeText'", TextView.class);
    target.closeTimeText = Utils.findRequiredViewAsType(source, R.id.apd_tv_values16, "field 'closeTimeText'", TextView.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.apd_tv_values17, "field 'commentText'", TextView.class);
  }

  @Override
  public void unbind() {
    // unbind throws on a second call, because target is cleared before any field is touched.
    HistoryOrderDetailsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity holds no view after
    // unbind; a field added to the constructor needs a matching line.
    target.orderIdText = null;
    target.symbolText = null;
    target.sideText = null;
    target.volumeText = null;
    target.marginText = null;
    target.openPriceText = null;
    target.stopLossText = null;
    target.takeProfitText = null;
    target.closePriceText = null;
    target.closeTypeText = null;
    target.commissionText = null;
    target.taxesText = null;
    target.storageText = null;
    target.profitText = null;
    target.openTimeText = null;
    target.closeTimeText = null;
    target.commentText = null;

    super.unbind();
  }
}
