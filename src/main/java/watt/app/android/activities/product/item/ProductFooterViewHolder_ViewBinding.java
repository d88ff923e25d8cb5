/*
 * Butter Knife binding that fills ProductFooterViewHolder's three text fields from the item view
 * and clears them on unbind. It implements Unbinder directly, so unlike the activity bindings
 * there is no base binding to call.
 */
package watt.app.android.activities.product.item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

public class ProductFooterViewHolder_ViewBinding implements Unbinder {
  private ProductFooterViewHolder target;

  public ProductFooterViewHolder_ViewBinding(ProductFooterViewHolder target, View source) {
    this.target = target;

    target.pfTvAdd = Utils.findRequiredViewAsType(source, R.id.pf_tv_add, "field 'pfTvAdd'", TextView.class);
    target.pfTvTextTip = Utils.findRequiredViewAsType(source, R.id.pf_tv_text_tip, "field 'pfTvTextTip'", TextView.class);
    target.pfTvTextNoData = Utils.findRequiredViewAsType(source, R.id.pf_tv_text_no_data, "field 'pfTvTextNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductFooterViewHolder target = this.target;
    // Throws on the second call because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pfTvAdd = null;
    target.pfTvTextTip = null;
    target.pfTvTextNoData = null;
  }
}
