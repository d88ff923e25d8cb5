/*
 * Looks up CustomVolumeActivity's ten views by id in the source view and assigns them to the
 * activity. There are three mode rows (lot, currency, balance), each with an icon beside it, and
 * four text inputs. unbind() clears the same ten fields, then calls the base unbind.
 */
package watt.app.android.activities.trade.trade;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class CustomVolumeActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private CustomVolumeActivity target;

  public CustomVolumeActivity_ViewBinding(CustomVolumeActivity target, View source) {
    super(target, source);

    this.target = target;

    // The rows are typed as LinearLayout and the icons as ImageView. If the layout changes either
    // type, the typed lookup fails at bind time.
    target.customVolumeModeLot = Utils.findRequiredViewAsType(source, R.id.custom_volume_mode_lot, "field 'customVolumeModeLot'", LinearLayout.class);
    target.customVolumeModeLotIv = Utils.findRequiredViewAsType(source, R.id.custom_volume_mode_lot_iv, "field 'customVolumeModeLotIv'", ImageView.class);
    target.customVolumeModeCurrency = Utils.findRequiredViewAsType(source, R.id.custom_volume_mode_currency, "field 'customVolumeModeCurrency'", LinearLayout.class);
    target.customVolumeModeCurrencyIv = Utils.findRequiredViewAsType(source, R.id.custom_volume_mode_currency_iv, "field 'customVolumeModeCurrencyIv'", ImageView.class);
    target.customVolumeModeBalance = Utils.findRequiredViewAsType(source, R.id.custom_volume_mode_balance, "field 'customVolumeModeBalance'", LinearLayout.class);
    target.customVolumeModeBalanceIv = Utils.findRequiredViewAsType(source, R.id.custom_volume_mode_balance_iv, "field 'customVolumeModeBalanceIv'", ImageView.class);
    // The inputs are bound as EditText, so each id must resolve to an EditText or a subclass of it
    // in the layout.
    target.customVolumeEt1 = Utils.findRequiredViewAsType(source, R.id.custom_volume_et1, "field 'customVolumeEt1'", EditText.class);
    target.customVolumeEt2 = Utils.findRequiredViewAsType(source, R.id.custom_volume_et2, "field 'customVolumeEt2'", EditText.class);
    target.customVolumeEt3 = Utils.findRequiredViewAsType(source, R.id.custom_volume_et3, "field 'customVolumeEt3'", EditText.class);
    target.customVolumeEt4 = Utils.findRequiredViewAsType(source, R.id.custom_volume_et4, "field 'customVolumeEt4'", EditText.class);
  }

  @Override
  public void unbind() {
    CustomVolumeActivity target = this.target;
    // A repeated call throws here without touching the activity again, since the first call
    // already cleared its fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customVolumeModeLot = null;
    target.customVolumeModeLotIv = null;
    target.customVolumeModeCurrency = null;
    target.customVolumeModeCurrencyIv = null;
    target.customVolumeModeBalance = null;
    target.customVolumeModeBalanceIv = null;
    target.customVolumeEt1 = null;
    target.customVolumeEt2 = null;
    target.customVolumeEt3 = null;
    target.customVolumeEt4 = null;

    // super.unbind() comes after the subclass fields are nulled, the reverse of construction
    // order.
    super.unbind();
  }
}
