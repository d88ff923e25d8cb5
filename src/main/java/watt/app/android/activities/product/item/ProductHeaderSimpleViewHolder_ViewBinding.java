/*
 * Butter Knife binder paired with ProductHeaderSimpleViewHolder. Its constructor requires that
 * source contain a TextView with id psh_tv_type, and the lookup throws when that view is missing
 * or of another type.
 */
package watt.app.android.activities.product.item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

public class ProductHeaderSimpleViewHolder_ViewBinding implements Unbinder {
  public ProductHeaderSimpleViewHolder_ViewBinding(ProductHeaderSimpleViewHolder target,
      View source) {
    // ProductHeaderSimpleViewHolder declares no phsTvType field to bind this view to.
    TextView typeView = Utils.findRequiredViewAsType(source, R.id.psh_tv_type, "field 'phsTvType'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
