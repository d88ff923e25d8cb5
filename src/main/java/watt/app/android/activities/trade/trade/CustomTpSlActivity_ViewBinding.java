/*
 * Populates CustomTpSlActivity's twelve view fields from its layout, all looked up by id in the
 * source view. They are three option rows each paired with an icon, four text inputs and two text
 * labels. No listeners are attached, so unbind() only nulls the twelve fields before handing over
 * to the base binding.
 */
package watt.app.android.activities.trade.trade;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class CustomTpSlActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private CustomTpSlActivity target;

  public CustomTpSlActivity_ViewBinding(CustomTpSlActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an exception naming the field when the id is absent from the layout
    // or the view has a different type. A layout change therefore surfaces at bind time rather
    // than as a null later on.
    target.customTpSlPoints = Utils.findRequiredViewAsType(source, R.id.custom_tp_sl_points, "field 'customTpSlPoints'", LinearLayout.class);
    target.customTpSlPointsIv = Utils.findRequiredViewAsType(source, R.id.custom_tp_sl_points_iv, "field 'customTpSlPointsIv'", ImageView.class);
    target.customTpSlPrice = Utils.findRequiredViewAsType(source, R.id.custom_tp_sl_price, "field 'customTpSlPrice'", LinearLayout.class);
    target.customTpSlPriceIv = Utils.findRequiredViewAsType(source, R.id.custom_tp_sl_price_iv, "field 'customTpSlPriceIv'", ImageView.class);
    target.customTpSlProfit = Utils.findRequiredViewAsType(source, R.id.custom_tp_sl_profit, "field 'customTpSlProfit'", LinearLayout.class);
    target.customTpSlProfitIv = Utils.findRequiredViewAsType(source, R.id.custom_tp_sl_profit_iv, "field 'customTpSlProfitIv'", ImageView.class);
    // The four inputs are bound in order, et1 to et4. The binding gives them no role, so what each
    // one holds is decided in the activity.
    target.customTpSlEt1 = Utils.findRequiredViewAsType(source, R.id.custom_tp_sl_et1, "field 'customTpSlEt1'", EditText.class);
    target.customTpSlEt2 = Utils.findRequiredViewAsType(source, R.id.custom_tp_sl_et2, "field 'customTpSlEt2'", EditText.class);
    target.customTpSlEt3 = Utils.findRequiredViewAsType(source, R.id.custom_tp_sl_et3, "field 'customTpSlEt3'", EditText.class);
    target.customTpSlEt4 = Utils.findRequiredViewAsType(source, R.id.custom_tp_sl_et4, "field 'customTpSlEt4'", EditText.class);
    target.customTpSlMode = Utils.findRequiredViewAsType(source, R.id.custom_tp_sl_mode, "field 'customTpSlMode'", TextView.class);
    target.customTpSlHotKey = Utils.findRequiredViewAsType(source, R.id.custom_tp_sl_hot_key, "field 'customTpSlHotKey'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomTpSlActivity target = this.target;
    // Guards against a double unbind: target is read into a local and the field is cleared before
    // any view reference is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTpSlPoints = null;
    target.customTpSlPointsIv = null;
    target.customTpSlPrice = null;
    target.customTpSlPriceIv = null;
    target.customTpSlProfit = null;
    target.customTpSlProfitIv = null;
    target.customTpSlEt1 = null;
    target.customTpSlEt2 = null;
    target.customTpSlEt3 = null;
    target.customTpSlEt4 = null;
    target.customTpSlMode = null;
    target.customTpSlHotKey = null;

    // The base class is unbound last, after this class has released its own fields, mirroring the
    // constructor, where super ran first.
    super.unbind();
  }
}
