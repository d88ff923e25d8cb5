/*
 * Binds the views of layout activity_pending_order_modify, whose root is a WtLockableScrollView,
 * to typed fields so callers reach each child without their own lookups. Callers get an instance
 * from inflate, which builds the view tree and passes its root to bind, or from bind directly with
 * a tree they already hold. bind resolves every required child by resource ID and throws a
 * NullPointerException naming the first ID it cannot find. Only after that does it call the
 * private constructor, so a returned binding has every field set. Fields are final, so a binding
 * holds one fixed set of views for its lifetime.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

import watt.app.android.view.WtLockableScrollView;
import watt.app.android.view.WtNumberTicker;
import watt.app.android.view.WtTimePickerPanel;

public final class ActivityPendingOrderModifyBinding implements ViewBinding {
  @NonNull
  private final WtLockableScrollView rootView;

  @NonNull
  public final WtTimePickerPanel apomTpvgDatePicker;

  @NonNull
  public final Button apomModify;

  @NonNull
  public final TextView apomTvExpiredDate;

  @NonNull
  public final TextView apomTvExpiredDateNever;

  @NonNull
  public final TextView apomTvPendingDirectionValue;

  @NonNull
  public final TextView apomTvPendingVolumeValue;

  @NonNull
  public final ConstraintLayout apomClExpiredDate;

  @NonNull
  public final ConstraintLayout apomClSl;

  @NonNull
  public final TextView apomTvSlTip;

  @NonNull
  public final TextView apomTvSlTip01;

  @NonNull
  public final TextView apomTvSlTip02;

  @NonNull
  public final WtNumberTicker apomNtSl;

  @NonNull
  public final WtNumberTicker apomNtTargetPrice;

  @NonNull
  public final TextView apomTvTargetPriceErrTip;

  @NonNull
  public final TextView apomTvTargetPriceTip;

  @NonNull
  public final ConstraintLayout apomClTp;

  @NonNull
  public final LinearLayout apomLlDatePicker;

  @NonNull
  public final LinearLayout apomNtSlTips;

  @NonNull
  public final LinearLayout apomNtTpTips;

  @NonNull
  public final WtNumberTicker apomNtTp;

  @NonNull
  public final TextView apomTvTpTip;

  @NonNull
  public final TextView apomTvTpTip01;

  @NonNull
  public final TextView apomTvTpTip02;

  /**
   * Not looked up by ID: bind fills it with the root itself after casting, so it is the same
   * instance getRoot returns.
   */
  @NonNull
  public final WtLockableScrollView scrollView;

  /**
   * Private so that instances come only through bind, after all lookups have passed. Parameter
   * order follows field order, not lookup order, and the call at the end of bind passes values by
   * position. Any change here must be matched there, or views of the same type, such as the many
   * TextViews, would silently swap.
   */
  private ActivityPendingOrderModifyBinding(@NonNull WtLockableScrollView rootView,
      @NonNull WtTimePickerPanel apomTpvgDatePicker, @NonNull Button apomModify,
      @NonNull TextView apomTvExpiredDate, @NonNull TextView apomTvExpiredDateNever,
      @NonNull TextView apomTvPendingDirectionValue, @NonNull TextView apomTvPendingVolumeValue,
      @NonNull ConstraintLayout apomClExpiredDate, @NonNull ConstraintLayout apomClSl,
      @NonNull TextView apomTvSlTip, @NonNull TextView apomTvSlTip01,
      @NonNull TextView apomTvSlTip02, @NonNull WtNumberTicker apomNtSl,
      @NonNull WtNumberTicker apomNtTargetPrice, @NonNull TextView apomTvTargetPriceErrTip,
      @NonNull TextView apomTvTargetPriceTip, @NonNull ConstraintLayout apomClTp,
      @NonNull LinearLayout apomLlDatePicker, @NonNull LinearLayout apomNtSlTips,
      @NonNull LinearLayout apomNtTpTips, @NonNull WtNumberTicker apomNtTp,
      @NonNull TextView apomTvTpTip, @NonNull TextView apomTvTpTip01,
      @NonNull TextView apomTvTpTip02, @NonNull WtLockableScrollView scrollView) {
    this.rootView = rootView;
    this.apomTpvgDatePicker = apomTpvgDatePicker;
    this.apomModify = apomModify;
    this.apomTvExpiredDate = apomTvExpiredDate;
    this.apomTvExpiredDateNever = apomTvExpiredDateNever;
    this.apomTvPendingDirectionValue = apomTvPendingDirectionValue;
    this.apomTvPendingVolumeValue = apomTvPendingVolumeValue;
    this.apomClExpiredDate = apomClExpiredDate;
    this.apomClSl = apomClSl;
    this.apomTvSlTip = apomTvSlTip;
    this.apomTvSlTip01 = apomTvSlTip01;
    this.apomTvSlTip02 = apomTvSlTip02;
    this.apomNtSl = apomNtSl;
    this.apomNtTargetPrice = apomNtTargetPrice;
    this.apomTvTargetPriceErrTip = apomTvTargetPriceErrTip;
    this.apomTvTargetPriceTip = apomTvTargetPriceTip;
    this.apomClTp = apomClTp;
    this.apomLlDatePicker = apomLlDatePicker;
    this.apomNtSlTips = apomNtSlTips;
    this.apomNtTpTips = apomNtTpTips;
    this.apomNtTp = apomNtTp;
    this.apomTvTpTip = apomTvTpTip;
    this.apomTvTpTip01 = apomTvTpTip01;
    this.apomTvTpTip02 = apomTvTpTip02;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public WtLockableScrollView getRoot() {
    // Satisfies ViewBinding with the narrower WtLockableScrollView type, so callers can use the
    // scroll view's own methods without casting.
    return rootView;
  }

  @NonNull
  public static ActivityPendingOrderModifyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build LayoutParams from, so layout_* attributes
    // on the layout's root element are not applied until the root is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPendingOrderModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachment is wanted, so the inflater returns the
    // inflated root rather than the parent, while the parent still supplies LayoutParams for it;
    // attachment is then done by hand below.
    View root = inflater.inflate(R.layout.activity_pending_order_modify, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, otherwise this call throws
      // NullPointerException. The root is added before binding, so if bind then throws, the view
      // stays attached.
      parent.addView(root);
    }
    // Every lookup runs on the freshly inflated root, so a layout lacking any required ID fails
    // here rather than later, on first use of a field.
    return bind(root);
  }

  @NonNull
  public static ActivityPendingOrderModifyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the ID that was just
    // tried, and the code after the block turns it into an error; only reaching the return inside
    // means success.
    missingId: {
      // Lookups run in alphabetical order of the ID names, which differs from field order. For
      // example, if both apom_modify and apom_tv_sl_tip are absent, apom_modify is the one
      // reported.
      id = R.id.apom_cl_expired_date;
      ConstraintLayout apomClExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (apomClExpiredDate == null) {
        break missingId;
      }

      id = R.id.apom_cl_sl;
      ConstraintLayout apomClSl = ViewBindings.findChildViewById(rootView, id);
      if (apomClSl == null) {
        break missingId;
      }

      id = R.id.apom_cl_tp;
      ConstraintLayout apomClTp = ViewBindings.findChildViewById(rootView, id);
      if (apomClTp == null) {
        break missingId;
      }

      id = R.id.apom_ll_date_picker;
      LinearLayout apomLlDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (apomLlDatePicker == null) {
        break missingId;
      }

      id = R.id.apom_modify;
      Button apomModify = ViewBindings.findChildViewById(rootView, id);
      if (apomModify == null) {
        break missingId;
      }

      id = R.id.apom_nt_sl;
      WtNumberTicker apomNtSl = ViewBindings.findChildViewById(rootView, id);
      if (apomNtSl == null) {
        break missingId;
      }

      id = R.id.apom_nt_sl_tips;
      LinearLayout apomNtSlTips = ViewBindings.findChildViewById(rootView, id);
      if (apomNtSlTips == null) {
        break missingId;
      }

      id = R.id.apom_nt_target_price;
      WtNumberTicker apomNtTargetPrice = ViewBindings.findChildViewById(rootView, id);
      if (apomNtTargetPrice == null) {
        break missingId;
      }

      id = R.id.apom_nt_tp;
      WtNumberTicker apomNtTp = ViewBindings.findChildViewById(rootView, id);
      if (apomNtTp == null) {
        break missingId;
      }

      id = R.id.apom_nt_tp_tips;
      LinearLayout apomNtTpTips = ViewBindings.findChildViewById(rootView, id);
      if (apomNtTpTips == null) {
        break missingId;
      }

      id = R.id.apom_tpvg_date_picker;
      // findChildViewById is generic, so the found view is cast to WtTimePickerPanel at this
      // assignment. A view of another class under this ID throws ClassCastException here rather
      // than the missing-view error.
      WtTimePickerPanel apomTpvgDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (apomTpvgDatePicker == null) {
        break missingId;
      }

      id = R.id.apom_tv_expired_date;
      TextView apomTvExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (apomTvExpiredDate == null) {
        break missingId;
      }

      id = R.id.apom_tv_expired_date_never;
      TextView apomTvExpiredDateNever = ViewBindings.findChildViewById(rootView, id);
      if (apomTvExpiredDateNever == null) {
        break missingId;
      }

      id = R.id.apom_tv_pending_direction_value;
      TextView apomTvPendingDirectionValue = ViewBindings.findChildViewById(rootView, id);
      if (apomTvPendingDirectionValue == null) {
        break missingId;
      }

      id = R.id.apom_tv_pending_volume_value;
      TextView apomTvPendingVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (apomTvPendingVolumeValue == null) {
        break missingId;
      }

      id = R.id.apom_tv_sl_tip;
      TextView apomTvSlTip = ViewBindings.findChildViewById(rootView, id);
      if (apomTvSlTip == null) {
        break missingId;
      }

      id = R.id.apom_tv_sl_tip01;
      TextView apomTvSlTip01 = ViewBindings.findChildViewById(rootView, id);
      if (apomTvSlTip01 == null) {
        break missingId;
      }

      id = R.id.apom_tv_sl_tip02;
      TextView apomTvSlTip02 = ViewBindings.findChildViewById(rootView, id);
      if (apomTvSlTip02 == null) {
        break missingId;
      }

      id = R.id.apom_tv_target_price_err_tip;
      TextView apomTvTargetPriceErrTip = ViewBindings.findChildViewById(rootView, id);
      if (apomTvTargetPriceErrTip == null) {
        break missingId;
      }

      id = R.id.apom_tv_target_price_tip;
      TextView apomTvTargetPriceTip = ViewBindings.findChildViewById(rootView, id);
      if (apomTvTargetPriceTip == null) {
        break missingId;
      }

      id = R.id.apom_tv_tp_tip;
      TextView apomTvTpTip = ViewBindings.findChildViewById(rootView, id);
      if (apomTvTpTip == null) {
        break missingId;
      }

      id = R.id.apom_tv_tp_tip01;
      TextView apomTvTpTip01 = ViewBindings.findChildViewById(rootView, id);
      if (apomTvTpTip01 == null) {
        break missingId;
      }

      id = R.id.apom_tv_tp_tip02;
      TextView apomTvTpTip02 = ViewBindings.findChildViewById(rootView, id);
      if (apomTvTpTip02 == null) {
        break missingId;
      }

      // The root is the scroll view itself, so one cast object fills both rootView and scrollView.
      // A root of any other class throws ClassCastException here, which happens only after all
      // child lookups have passed.
      WtLockableScrollView scrollView = (WtLockableScrollView) rootView;

      return new ActivityPendingOrderModifyBinding((WtLockableScrollView) rootView,
          apomTpvgDatePicker, apomModify, apomTvExpiredDate, apomTvExpiredDateNever,
          apomTvPendingDirectionValue, apomTvPendingVolumeValue, apomClExpiredDate, apomClSl,
          apomTvSlTip, apomTvSlTip01, apomTvSlTip02, apomNtSl, apomNtTargetPrice,
          apomTvTargetPriceErrTip, apomTvTargetPriceTip, apomClTp, apomLlDatePicker, apomNtSlTips,
          apomNtTpTips, apomNtTp, apomTvTpTip, apomTvTpTip01, apomTvTpTip02, scrollView);
    }
    // Reached only by a break, so id is the ID of the absent view. getResourceName gives its
    // package-qualified name, for example one ending in ":id/apom_modify" when that button is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name rather than the raw integer, so the log shows which
    // layout entry is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
