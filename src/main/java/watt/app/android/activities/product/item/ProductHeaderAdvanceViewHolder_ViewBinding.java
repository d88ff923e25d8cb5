/*
 * Butter Knife binder paired with ProductHeaderAdvanceViewHolder. Its constructor requires that
 * source contain a TextView with id pha_tv_type, and the lookup throws when that view is missing
 * or of another type.
 */
package watt.app.android.activities.product.item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

public class ProductHeaderAdvanceViewHolder_ViewBinding implements Unbinder {
  public ProductHeaderAdvanceViewHolder_ViewBinding(ProductHeaderAdvanceViewHolder target,
      View source) {
    // ProductHeaderAdvanceViewHolder declares no phaTvType field to bind this view to.
    TextView typeView = Utils.findRequiredViewAsType(source, R.id.pha_tv_type, "field 'phaTvType'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
