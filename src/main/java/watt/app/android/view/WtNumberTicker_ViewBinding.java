/*
 * Fills a WtNumberTicker's increase and decrease ImageButtons and its EditText from the source
 * view, with no click wiring. Each lookup throws IllegalStateException if its id is absent or not
 * of the given type.
 */
package watt.app.android.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

public class WtNumberTicker_ViewBinding implements Unbinder {
  private WtNumberTicker target;

  public WtNumberTicker_ViewBinding(WtNumberTicker target, View source) {
    this.target = target;

    target.buttonIncrease = Utils.findRequiredViewAsType(source, R.id.number_ticker_button_increase, "field 'buttonIncrease'", ImageButton.class);
    target.buttonDecreate = Utils.findRequiredViewAsType(source, R.id.number_ticker_button_decrease, "field 'buttonDecreate'", ImageButton.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.number_ticker_input_edit, "field 'editText'", EditText.class);
  }

  @Override
  public void unbind() {
    WtNumberTicker target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means a repeated unbind() always hits the null check above and
    // throws.
    this.target = null;

    target.buttonIncrease = null;
    target.buttonDecreate = null;
    target.editText = null;
  }
}
