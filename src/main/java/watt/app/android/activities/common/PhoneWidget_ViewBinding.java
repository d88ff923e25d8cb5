/*
 * Binds a PhoneWidget's label, phone input and clear icon by id. Clicks on the phone input and on
 * the user_reg_ll_itu container go to the widget's onViewClicked, with the tapped view as
 * argument. unbind may run only once; it nulls the fields and removes both listeners.
 */
package watt.app.android.activities.common;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

public class PhoneWidget_ViewBinding implements Unbinder {
  private PhoneWidget target;

  private View viewEtPhone;

  private View viewLlItu;

  public PhoneWidget_ViewBinding(final PhoneWidget target, View source) {
    this.target = target;

    View view;
    target.tvItu = Utils.findRequiredViewAsType(source, R.id.user_reg_tv_itu, "field 'tvItu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_reg_et_phone, "field 'etPhone' and method 'onViewClicked'");
    target.etPhone = Utils.castView(view, R.id.user_reg_et_phone, "field 'etPhone'", EditText.class);
    viewEtPhone = view;
    // Taps on the input are debounced and forwarded as well, alongside its normal focus and typing
    // behaviour.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.user_reg_iv_clear, "field 'ivClear'", ImageView.class);
    // This container has no field on the widget. The binding keeps it only so that unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.user_reg_ll_itu, "method 'onViewClicked'");
    viewLlItu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneWidget target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvItu = null;
    target.etPhone = null;
    target.ivClear = null;

    viewEtPhone.setOnClickListener(null);
    viewEtPhone = null;
    viewLlItu.setOnClickListener(null);
    viewLlItu = null;
  }
}
