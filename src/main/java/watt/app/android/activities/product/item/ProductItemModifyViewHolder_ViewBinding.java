/*
 * Butter Knife binding for ProductItemModifyViewHolder. The constructor looks up the delete and
 * drag image views and the three text views by id, throwing if any is missing or of another class,
 * and unbind nulls all five.
 */
package watt.app.android.activities.product.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

public class ProductItemModifyViewHolder_ViewBinding implements Unbinder {
  private ProductItemModifyViewHolder target;

  public ProductItemModifyViewHolder_ViewBinding(ProductItemModifyViewHolder target, View source) {
    this.target = target;

    target.pimIvDelete = Utils.findRequiredViewAsType(source, R.id.pim_iv_delete, "field 'pimIvDelete'", ImageView.class);
    target.pimTvSymbol = Utils.findRequiredViewAsType(source, R.id.pim_tv_symbol, "field 'pimTvSymbol'", TextView.class);
    target.pimTvQuoteTime = Utils.findRequiredViewAsType(source, R.id.pim_tv_quote_time, "field 'pimTvQuoteTime'", TextView.class);
    target.pimTvSpread = Utils.findRequiredViewAsType(source, R.id.pim_tv_spread, "field 'pimTvSpread'", TextView.class);
    target.pimIvDrag = Utils.findRequiredViewAsType(source, R.id.pim_iv_drag, "field 'pimIvDrag'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProductItemModifyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind hit the check above and throw,
    // rather than run twice.
    this.target = null;

    target.pimIvDelete = null;
    target.pimTvSymbol = null;
    target.pimTvQuoteTime = null;
    target.pimTvSpread = null;
    target.pimIvDrag = null;
  }
}
