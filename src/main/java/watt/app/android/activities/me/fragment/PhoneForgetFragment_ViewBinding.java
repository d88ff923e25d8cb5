/*
 * Wires PhoneForgetFragment to its layout. The constructor binds psPhone and routes next-button
 * taps to onViewClicked through a debouncing listener. unbind reverses both and throws if it is
 * called twice.
 */
package watt.app.android.activities.me.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.common.PhoneWidget;

public class PhoneForgetFragment_ViewBinding implements Unbinder {
  public PhoneForgetFragment_ViewBinding(final PhoneForgetFragment target, View source) {
    this.target = target;

    target.psPhone = Utils.findRequiredViewAsType(source, R.id.user_reg_forget_ps, "field 'psPhone'", PhoneWidget.class);
    view = Utils.findRequiredView(source, R.id.user_reg_forget_btn_next, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneForgetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.psPhone = null;

    // Removing the listener stops the button from holding on to the fragment through the anonymous
    // listener once unbound.
    view.setOnClickListener(null);
    view = null;
  }

  private PhoneForgetFragment target;

  private View view;
}
