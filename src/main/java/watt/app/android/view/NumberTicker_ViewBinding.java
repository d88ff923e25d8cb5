/*
 * Attaches a NumberTicker's decrease label, input field and increase label from the source view to
 * its fields, and unbind() nulls them again. Each lookup throws IllegalStateException if its id is
 * missing or of the wrong type.
 */
package watt.app.android.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

public class NumberTicker_ViewBinding implements Unbinder {
  private NumberTicker target;

  public NumberTicker_ViewBinding(NumberTicker target, View source) {
    this.target = target;

    target.tvDecrease = Utils.findRequiredViewAsType(source, R.id.tv_decrease, "field 'tvDecrease'", TextView.class);
    target.etInputEdit = Utils.findRequiredViewAsType(source, R.id.et_input_edit, "field 'etInputEdit'", EditText.class);
    target.tvIncrease = Utils.findRequiredViewAsType(source, R.id.tv_increase, "field 'tvIncrease'", TextView.class);
  }

  @Override
  public void unbind() {
    NumberTicker target = this.target;
    // Only one unbind() is allowed; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDecrease = null;
    target.etInputEdit = null;
    target.tvIncrease = null;
  }
}
