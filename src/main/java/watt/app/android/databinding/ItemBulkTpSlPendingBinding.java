/*
 * Binds the ten child views of the item_bulk_tp_sl_pending layout to typed fields beneath its
 * LinearLayout root. The inflate methods create the layout and hand the root to bind. bind finds
 * each view by id in a fixed order and only then calls the private constructor. If an id is
 * absent, bind stops at it and throws NullPointerException naming it, so every field of a returned
 * binding is non-null.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ItemBulkTpSlPendingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ibtsp2ImgBuysell;

  @NonNull
  public final ImageView ibtsp2IvSelector;

  @NonNull
  public final ConstraintLayout ibtsp2MainCl;

  @NonNull
  public final TextView ibtsp2TvSl;

  @NonNull
  public final TextView ibtsp2TvSymbolen;

  @NonNull
  public final TextView ibtsp2TvTarget;

  @NonNull
  public final TextView ibtsp2TvTp;

  /**
   * Typed as a plain View, so no class check applies to it, unlike the ImageView and TextView
   * fields.
   */
  @NonNull
  public final View ibtsp2TvVerticalLine;

  @NonNull
  public final TextView ibtsp2TvVolume;

  /**
   * A Guideline is a ConstraintLayout helper used for positioning. It is still a required lookup,
   * so a layout without it cannot be bound. ItemBulkTpSlPositionBinding requires the same id.
   */
  @NonNull
  public final Guideline itemBatchPendingOrderGuideline1;

  /**
   * Called only from bind, after every lookup has succeeded.
   */
  private ItemBulkTpSlPendingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ibtsp2ImgBuysell, @NonNull ImageView ibtsp2IvSelector,
      @NonNull ConstraintLayout ibtsp2MainCl, @NonNull TextView ibtsp2TvSl,
      @NonNull TextView ibtsp2TvSymbolen, @NonNull TextView ibtsp2TvTarget,
      @NonNull TextView ibtsp2TvTp, @NonNull View ibtsp2TvVerticalLine,
      @NonNull TextView ibtsp2TvVolume, @NonNull Guideline itemBatchPendingOrderGuideline1) {
    this.rootView = rootView;
    this.ibtsp2ImgBuysell = ibtsp2ImgBuysell;
    this.ibtsp2IvSelector = ibtsp2IvSelector;
    this.ibtsp2MainCl = ibtsp2MainCl;
    this.ibtsp2TvSl = ibtsp2TvSl;
    this.ibtsp2TvSymbolen = ibtsp2TvSymbolen;
    this.ibtsp2TvTarget = ibtsp2TvTarget;
    this.ibtsp2TvTp = ibtsp2TvTp;
    this.ibtsp2TvVerticalLine = ibtsp2TvVerticalLine;
    this.ibtsp2TvVolume = ibtsp2TvVolume;
    this.itemBatchPendingOrderGuideline1 = itemBatchPendingOrderGuideline1;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBulkTpSlPendingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBulkTpSlPendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params; addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_bulk_tp_sl_pending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBulkTpSlPendingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it still names the view that was just
      // missed.
      id = R.id.ibtsp2_img_buysell;
      ImageView ibtsp2ImgBuysell = ViewBindings.findChildViewById(rootView, id);
      if (ibtsp2ImgBuysell == null) {
        break missingId;
      }

      id = R.id.ibtsp2_iv_selector;
      ImageView ibtsp2IvSelector = ViewBindings.findChildViewById(rootView, id);
      if (ibtsp2IvSelector == null) {
        break missingId;
      }

      id = R.id.ibtsp2_main_cl;
      ConstraintLayout ibtsp2MainCl = ViewBindings.findChildViewById(rootView, id);
      if (ibtsp2MainCl == null) {
        break missingId;
      }

      id = R.id.ibtsp2_tv_sl;
      TextView ibtsp2TvSl = ViewBindings.findChildViewById(rootView, id);
      if (ibtsp2TvSl == null) {
        break missingId;
      }

      id = R.id.ibtsp2_tv_symbolen;
      TextView ibtsp2TvSymbolen = ViewBindings.findChildViewById(rootView, id);
      if (ibtsp2TvSymbolen == null) {
        break missingId;
      }

      id = R.id.ibtsp2_tv_target;
      TextView ibtsp2TvTarget = ViewBindings.findChildViewById(rootView, id);
      if (ibtsp2TvTarget == null) {
        break missingId;
      }

      id = R.id.ibtsp2_tv_tp;
      TextView ibtsp2TvTp = ViewBindings.findChildViewById(rootView, id);
      if (ibtsp2TvTp == null) {
        break missingId;
      }

      id = R.id.ibtsp2_tv_verticalLine;
      View ibtsp2TvVerticalLine = ViewBindings.findChildViewById(rootView, id);
      if (ibtsp2TvVerticalLine == null) {
        break missingId;
      }

      id = R.id.ibtsp2_tv_volume;
      TextView ibtsp2TvVolume = ViewBindings.findChildViewById(rootView, id);
      if (ibtsp2TvVolume == null) {
        break missingId;
      }

      id = R.id.item_batch_pending_order_guideline1;
      // Resolved to a Guideline through the generic return type; a different class at this id
      // throws ClassCastException on the assignment.
      Guideline itemBatchPendingOrderGuideline1 = ViewBindings.findChildViewById(rootView, id);
      if (itemBatchPendingOrderGuideline1 == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast requires the layout's root to be a
      // LinearLayout.
      return new ItemBulkTpSlPendingBinding((LinearLayout) rootView, ibtsp2ImgBuysell,
          ibtsp2IvSelector, ibtsp2MainCl, ibtsp2TvSl, ibtsp2TvSymbolen, ibtsp2TvTarget, ibtsp2TvTp,
          ibtsp2TvVerticalLine, ibtsp2TvVolume, itemBatchPendingOrderGuideline1);
    }
    // For example, if ibtsp2_tv_tp is missing, id still holds R.id.ibtsp2_tv_tp and the message
    // ends with that resource's full name. The ids after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
