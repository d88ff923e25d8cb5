/*
 * Binds SetTargetAmoutActivity's amount input and submit button, and sends button taps to the
 * activity's no-argument onViewClicked. Unbinding clears both fields and detaches the listener
 * before the parent binding is released.
 */
package watt.app.android.activities.trade.networth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class SetTargetAmoutActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private SetTargetAmoutActivity target;

  private View viewSetTargetAmout;

  public SetTargetAmoutActivity_ViewBinding(SetTargetAmoutActivity target, View source) {
    super(target, source);
    this.target = target;

    target.etAmout = Utils.findRequiredViewAsType(source, R.id.et_amout, "field 'etAmout'", EditText.class);
    // One lookup serves two roles: the found view is cast to Button for the activity field and
    // also receives the click listener, so both always refer to the same widget. castView throws
    // if the id resolves to something that is not a Button.
    viewSetTargetAmout = Utils.findRequiredView(source, R.id.btn_set_target_amout, "field 'btnSetTargetAmout' and method 'onViewClicked'");
    target.btnSetTargetAmout = Utils.castView(viewSetTargetAmout, R.id.btn_set_target_amout, "field 'btnSetTargetAmout'", Button.class);
    viewSetTargetAmout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SetTargetAmoutActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.etAmout = null;
    target.btnSetTargetAmout = null;

    viewSetTargetAmout.setOnClickListener(null);
    viewSetTargetAmout = null;

    super.unbind();
  }
}
