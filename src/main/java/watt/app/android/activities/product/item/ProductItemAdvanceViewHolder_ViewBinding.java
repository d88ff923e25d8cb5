/*
 * Butter Knife binding for ProductItemAdvanceViewHolder. The constructor fills its six view fields
 * from the item view and unbind nulls them; it implements Unbinder directly, with no base binding.
 */
package watt.app.android.activities.product.item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

public class ProductItemAdvanceViewHolder_ViewBinding implements Unbinder {
  private ProductItemAdvanceViewHolder target;

  public ProductItemAdvanceViewHolder_ViewBinding(ProductItemAdvanceViewHolder target,
      View source) {
    this.target = target;

    target.piaTvName = Utils.findRequiredViewAsType(source, R.id.pia_tv_name, "field 'piaTvName'", TextView.class);
    target.piaTvSymbol = Utils.findRequiredViewAsType(source, R.id.pia_tv_symbol, "field 'piaTvSymbol'", TextView.class);
    // The position mark is fetched with the untyped findRequiredView to match the plain View
    // field, so the layout may use any view type there.
    target.piaTvPositionMark = Utils.findRequiredView(source, R.id.pia_tv_position_mark, "field 'piaTvPositionMark'");
    target.piaTvBid = Utils.findRequiredViewAsType(source, R.id.pia_tv_bid, "field 'piaTvBid'", TextView.class);
    target.piaTvChange = Utils.findRequiredViewAsType(source, R.id.pia_tv_change, "field 'piaTvChange'", TextView.class);
    target.piaTvChangePercent = Utils.findRequiredViewAsType(source, R.id.pia_tv_change_percent, "field 'piaTvChangePercent'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductItemAdvanceViewHolder target = this.target;
    // Throws on a repeated call, since the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.piaTvName = null;
    target.piaTvSymbol = null;
    target.piaTvPositionMark = null;
    target.piaTvBid = null;
    target.piaTvChange = null;
    target.piaTvChangePercent = null;
  }
}
