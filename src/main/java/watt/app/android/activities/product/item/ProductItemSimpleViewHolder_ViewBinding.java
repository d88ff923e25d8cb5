/*
 * Connects a ProductItemSimpleViewHolder to the views of an inflated item layout and later
 * detaches them. The constructor looks up each id under the given source view and stores the view
 * in the holder's fields. unbind nulls those fields and drops the holder reference, so it can
 * succeed only once per binding.
 */
package watt.app.android.activities.product.item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

public class ProductItemSimpleViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; once it is null the binding counts as cleared.
   */
  private ProductItemSimpleViewHolder target;

  public ProductItemSimpleViewHolder_ViewBinding(ProductItemSimpleViewHolder target, View source) {
    this.target = target;

    target.pisTvSymbol = Utils.findRequiredViewAsType(source, R.id.pis_tv_symbol, "field 'pisTvSymbol'", TextView.class);
    target.pisTvQuoteTime = Utils.findRequiredViewAsType(source, R.id.pis_tv_quote_time, "field 'pisTvQuoteTime'", TextView.class);
    target.pisTvSpread = Utils.findRequiredViewAsType(source, R.id.pis_tv_spread, "field 'pisTvSpread'", TextView.class);
    // Looked up without a type check, so a view of any class under this id is accepted.
    target.pisTvPositionMark = Utils.findRequiredView(source, R.id.pis_tv_position_mark, "field 'pisTvPositionMark'");
    target.pisTvBid = Utils.findRequiredViewAsType(source, R.id.pis_tv_bid, "field 'pisTvBid'", TextView.class);
    target.pisTvChange = Utils.findRequiredViewAsType(source, R.id.pis_tv_change, "field 'pisTvChange'", TextView.class);
    target.pisTvChangePercent = Utils.findRequiredViewAsType(source, R.id.pis_tv_change_percent, "field 'pisTvChangePercent'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductItemSimpleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pisTvSymbol = null;
    target.pisTvQuoteTime = null;
    target.pisTvSpread = null;
    target.pisTvPositionMark = null;
    target.pisTvBid = null;
    target.pisTvChange = null;
    target.pisTvChangePercent = null;
  }
}
