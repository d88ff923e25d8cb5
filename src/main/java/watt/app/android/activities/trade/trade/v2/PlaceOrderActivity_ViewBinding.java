/*
 * Binds the activity's fragment container FrameLayout into its field and clears it again, stacked
 * on the base activity binding.
 */
package watt.app.android.activities.trade.trade.v2;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class PlaceOrderActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private PlaceOrderActivity target;

  public PlaceOrderActivity_ViewBinding(PlaceOrderActivity target, View source) {
    // The base bindings are set up before this class's own.
    super(target, source);

    this.target = target;

    target.apoFragmentContent = Utils.findRequiredViewAsType(source, R.id.apo_fl_fragment_content, "field 'apoFragmentContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PlaceOrderActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.apoFragmentContent = null;

    // This field is cleared first, then the base class releases its bindings.
    super.unbind();
  }
}
