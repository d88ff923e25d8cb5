/*
 * Wires a PendingOrderModifyActivity's views into its fields: WtNumberTicker inputs for target
 * price, SL and TP with their tip texts, the expired-date row, a WtTimePickerPanel, a
 * WtLockableScrollView and a Button. Three of these views get debounced click listeners, all
 * forwarding to the activity's single onViewClicked: apom_cl_expired_date, apom_modify and
 * apom_tv_expired_date_never. The constructor resolves everything after the base binding's
 * constructor has run. unbind nulls every field, detaches the three listeners and then calls the
 * base unbind, and it may run only once.
 */
package watt.app.android.activities.trade.setting;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.view.WtLockableScrollView;
import watt.app.android.view.WtNumberTicker;
import watt.app.android.view.WtTimePickerPanel;

public class PendingOrderModifyActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private PendingOrderModifyActivity target;

  /**
   * Kept so unbind can remove the click listener from this view; the same holds for the two fields
   * below.
   */
  private View apomClExpiredDateView;

  private View apomModifyView;

  private View apomTvExpiredDateNeverView;

  public PendingOrderModifyActivity_ViewBinding(PendingOrderModifyActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each clickable view, so the listener can be attached to the same object that was
    // cast into the typed field.
    View view;
    // Each required lookup throws, naming the quoted field, when the id is absent from source or
    // the view is not of the given class, so a layout lacking any of these views fails here.
    target.apomTvPendingDirectionValue = Utils.findRequiredViewAsType(source, R.id.apom_tv_pending_direction_value, "field 'apomTvPendingDirectionValue'", TextView.class);
    target.apomTvPendingVolumeValue = Utils.findRequiredViewAsType(source, R.id.apom_tv_pending_volume_value, "field 'apomTvPendingVolumeValue'", TextView.class);
    target.apomNtTargetPrice = Utils.findRequiredViewAsType(source, R.id.apom_nt_target_price, "field 'apomNtTargetPrice'", WtNumberTicker.class);
    target.apomTvTargetPriceTip = Utils.findRequiredViewAsType(source, R.id.apom_tv_target_price_tip, "field 'apomTvTargetPriceTip'", TextView.class);
    target.apomTvTargetPriceErrTip = Utils.findRequiredViewAsType(source, R.id.apom_tv_target_price_err_tip, "field 'apomTvTargetPriceErrTip'", TextView.class);
    target.apomNtSl = Utils.findRequiredViewAsType(source, R.id.apom_nt_sl, "field 'apomNtSl'", WtNumberTicker.class);
    target.apomTvSlTip = Utils.findRequiredViewAsType(source, R.id.apom_tv_sl_tip, "field 'apomTvSlTip'", TextView.class);
    target.apomTvSlTip01 = Utils.findRequiredViewAsType(source, R.id.apom_tv_sl_tip01, "field 'apomTvSlTip01'", TextView.class);
    target.apomTvSlTip02 = Utils.findRequiredViewAsType(source, R.id.apom_tv_sl_tip02, "field 'apomTvSlTip02'", TextView.class);
    target.apomNtSlTips = Utils.findRequiredViewAsType(source, R.id.apom_nt_sl_tips, "field 'apomNtSlTips'", LinearLayout.class);
    target.apomClSl = Utils.findRequiredViewAsType(source, R.id.apom_cl_sl, "field 'apomClSl'", ConstraintLayout.class);
    target.apomNtTp = Utils.findRequiredViewAsType(source, R.id.apom_nt_tp, "field 'apomNtTp'", WtNumberTicker.class);
    target.apomTvTpTip = Utils.findRequiredViewAsType(source, R.id.apom_tv_tp_tip, "field 'apomTvTpTip'", TextView.class);
    target.apomTvTpTip01 = Utils.findRequiredViewAsType(source, R.id.apom_tv_tp_tip01, "field 'apomTvTpTip01'", TextView.class);
    target.apomTvTpTip02 = Utils.findRequiredViewAsType(source, R.id.apom_tv_tp_tip02, "field 'apomTvTpTip02'", TextView.class);
    target.apomNtTpTips = Utils.findRequiredViewAsType(source, R.id.apom_nt_tp_tips, "field 'apomNtTpTips'", LinearLayout.class);
    target.apomClTp = Utils.findRequiredViewAsType(source, R.id.apom_cl_tp, "field 'apomClTp'", ConstraintLayout.class);
    target.apomTvExpiredDate = Utils.findRequiredViewAsType(source, R.id.apom_tv_expired_date, "field 'apomTvExpiredDate'", TextView.class);
    // Clickable views are found untyped first and then cast separately. The description names the
    // method as well as the field, so a failed lookup points at both.
    view = Utils.findRequiredView(source, R.id.apom_cl_expired_date, "field 'apomClExpiredDate' and method 'onViewClicked'");
    target.apomClExpiredDate = Utils.castView(view, R.id.apom_cl_expired_date, "field 'apomClExpiredDate'", ConstraintLayout.class);
    apomClExpiredDateView = view;
    // The debouncing listener ignores a tap that arrives before the previous one has been handled,
    // so one quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This captures the constructor's target parameter, not the field, so it keeps calling the
        // activity until unbind removes the listener.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apom_modify, "field 'apomModify' and method 'onViewClicked'");
    target.apomModify = Utils.castView(view, R.id.apom_modify, "field 'apomModify'", Button.class);
    apomModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked receives the tapped view. A tap on the modify button arrives with v being
        // that Button, whose id is R.id.apom_modify.
        target.onViewClicked(v);
      }
    });
    target.apomTpvgDatePicker = Utils.findRequiredViewAsType(source, R.id.apom_tpvg_date_picker, "field 'apomTpvgDatePicker'", WtTimePickerPanel.class);
    view = Utils.findRequiredView(source, R.id.apom_tv_expired_date_never, "field 'apomTvExpiredDateNever' and method 'onViewClicked'");
    target.apomTvExpiredDateNever = Utils.castView(view, R.id.apom_tv_expired_date_never, "field 'apomTvExpiredDateNever'", TextView.class);
    apomTvExpiredDateNeverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apomLlDatePicker = Utils.findRequiredViewAsType(source, R.id.apom_ll_date_picker, "field 'apomLlDatePicker'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", WtLockableScrollView.class);
  }

  @Override
  public void unbind() {
    PendingOrderModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apomTvPendingDirectionValue = null;
    target.apomTvPendingVolumeValue = null;
    target.apomNtTargetPrice = null;
    target.apomTvTargetPriceTip = null;
    target.apomTvTargetPriceErrTip = null;
    target.apomNtSl = null;
    target.apomTvSlTip = null;
    target.apomTvSlTip01 = null;
    target.apomTvSlTip02 = null;
    target.apomNtSlTips = null;
    target.apomClSl = null;
    target.apomNtTp = null;
    target.apomTvTpTip = null;
    target.apomTvTpTip01 = null;
    target.apomTvTpTip02 = null;
    target.apomNtTpTips = null;
    target.apomClTp = null;
    target.apomTvExpiredDate = null;
    target.apomClExpiredDate = null;
    target.apomModify = null;
    target.apomTpvgDatePicker = null;
    target.apomTvExpiredDateNever = null;
    target.apomLlDatePicker = null;
    target.scrollview = null;

    // Listeners are removed through the stored views rather than the now-null target fields, which
    // is why the three view references were kept.
    apomClExpiredDateView.setOnClickListener(null);
    apomClExpiredDateView = null;
    apomModifyView.setOnClickListener(null);
    apomModifyView = null;
    apomTvExpiredDateNeverView.setOnClickListener(null);
    apomTvExpiredDateNeverView = null;

    // The base unbind runs last, after this class has released everything it set up.
    super.unbind();
  }
}
