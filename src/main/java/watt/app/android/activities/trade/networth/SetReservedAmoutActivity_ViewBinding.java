/*
 * Binds SetReservedAmoutActivity's amount input and makes its submit button call the activity's
 * no-argument onViewClicked; unbind reverses both.
 */
package watt.app.android.activities.trade.networth;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class SetReservedAmoutActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private SetReservedAmoutActivity target;

  /**
   * The button is not stored on the activity, so this field is the only reference unbind can use
   * to detach its listener.
   */
  private View viewSetReservedAmout;

  public SetReservedAmoutActivity_ViewBinding(SetReservedAmoutActivity target, View source) {
    super(target, source);
    this.target = target;

    target.etAmout = Utils.findRequiredViewAsType(source, R.id.et_amout, "field 'etAmout'", EditText.class);
    viewSetReservedAmout = Utils.findRequiredView(source, R.id.btn_set_reserved_amout, "method 'onViewClicked'");
    viewSetReservedAmout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is discarded, because only one button is wired to this handler.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SetReservedAmoutActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.etAmout = null;

    viewSetReservedAmout.setOnClickListener(null);
    viewSetReservedAmout = null;

    super.unbind();
  }
}
