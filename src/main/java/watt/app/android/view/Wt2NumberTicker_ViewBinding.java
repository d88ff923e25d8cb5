/*
 * Fills a Wt2NumberTicker's two ImageView arrows and its EditText from the source view. No
 * listeners are attached here, so unbind() only has to null the three fields.
 */
package watt.app.android.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

public class Wt2NumberTicker_ViewBinding implements Unbinder {
  private Wt2NumberTicker target;

  public Wt2NumberTicker_ViewBinding(Wt2NumberTicker target, View source) {
    this.target = target;

    target.ivDecrease = Utils.findRequiredViewAsType(source, R.id.iv_decrease, "field 'ivDecrease'", ImageView.class);
    target.etInputEdit = Utils.findRequiredViewAsType(source, R.id.et_input_edit, "field 'etInputEdit'", EditText.class);
    target.ivIncrease = Utils.findRequiredViewAsType(source, R.id.iv_increase, "field 'ivIncrease'", ImageView.class);
  }

  @Override
  public void unbind() {
    Wt2NumberTicker target = this.target;
    // This guards against a repeat call: after the first unbind(), target is null and this line
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDecrease = null;
    target.etInputEdit = null;
    target.ivIncrease = null;
  }
}
