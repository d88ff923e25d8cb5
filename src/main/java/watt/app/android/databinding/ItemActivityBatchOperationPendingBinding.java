/*
 * Gives typed access to the eight views of the item_activity_batch_operation_pending layout, whose
 * root is a LinearLayout. inflate creates the view tree from the layout and passes it to bind.
 * bind looks up each view by id in a fixed order and calls the private constructor only after
 * every lookup succeeds. A failed lookup ends the search at that point, so a partly filled object
 * is never returned. Callers read the public final fields directly, and getRoot returns the root
 * typed as a LinearLayout.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ItemActivityBatchOperationPendingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iaboImgBuysell;

  @NonNull
  public final ImageView iaboIvSelector;

  @NonNull
  public final TextView iaboTvCurrentprice;

  @NonNull
  public final TextView iaboTvSymbolen;

  @NonNull
  public final TextView iaboTvTarget;

  /**
   * This field is typed as a plain View, so a widget of any class with this id is accepted.
   */
  @NonNull
  public final View iaboTvVerticalLine;

  @NonNull
  public final TextView iaboTvVolume;

  /**
   * A ConstraintLayout Guideline is a view as well, so the layout must contain it and it is looked
   * up like the others.
   */
  @NonNull
  public final Guideline itemBatchPendingOrderGuideline1;

  private ItemActivityBatchOperationPendingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iaboImgBuysell, @NonNull ImageView iaboIvSelector,
      @NonNull TextView iaboTvCurrentprice, @NonNull TextView iaboTvSymbolen,
      @NonNull TextView iaboTvTarget, @NonNull View iaboTvVerticalLine,
      @NonNull TextView iaboTvVolume, @NonNull Guideline itemBatchPendingOrderGuideline1) {
    this.rootView = rootView;
    this.iaboImgBuysell = iaboImgBuysell;
    this.iaboIvSelector = iaboIvSelector;
    this.iaboTvCurrentprice = iaboTvCurrentprice;
    this.iaboTvSymbolen = iaboTvSymbolen;
    this.iaboTvTarget = iaboTvTarget;
    this.iaboTvVerticalLine = iaboTvVerticalLine;
    this.iaboTvVolume = iaboTvVolume;
    this.itemBatchPendingOrderGuideline1 = itemBatchPendingOrderGuideline1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityBatchOperationPendingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so no container supplies the root's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityBatchOperationPendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the parent only lends its LayoutParams.
    // The manual addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_activity_batch_operation_pending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityBatchOperationPendingBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iabo_img_buysell;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view that has this id but is of another class throws ClassCastException here rather than
      // yielding null.
      ImageView iaboImgBuysell = ViewBindings.findChildViewById(rootView, id);
      if (iaboImgBuysell == null) {
        break missingId;
      }

      id = R.id.iabo_iv_selector;
      ImageView iaboIvSelector = ViewBindings.findChildViewById(rootView, id);
      if (iaboIvSelector == null) {
        break missingId;
      }

      id = R.id.iabo_tv_currentprice;
      TextView iaboTvCurrentprice = ViewBindings.findChildViewById(rootView, id);
      if (iaboTvCurrentprice == null) {
        break missingId;
      }

      id = R.id.iabo_tv_symbolen;
      TextView iaboTvSymbolen = ViewBindings.findChildViewById(rootView, id);
      if (iaboTvSymbolen == null) {
        break missingId;
      }

      id = R.id.iabo_tv_target;
      TextView iaboTvTarget = ViewBindings.findChildViewById(rootView, id);
      if (iaboTvTarget == null) {
        break missingId;
      }

      id = R.id.iabo_tv_verticalLine;
      View iaboTvVerticalLine = ViewBindings.findChildViewById(rootView, id);
      if (iaboTvVerticalLine == null) {
        break missingId;
      }

      id = R.id.iabo_tv_volume;
      TextView iaboTvVolume = ViewBindings.findChildViewById(rootView, id);
      if (iaboTvVolume == null) {
        break missingId;
      }

      id = R.id.item_batch_pending_order_guideline1;
      Guideline itemBatchPendingOrderGuideline1 = ViewBindings.findChildViewById(rootView, id);
      if (itemBatchPendingOrderGuideline1 == null) {
        break missingId;
      }

      return new ItemActivityBatchOperationPendingBinding((LinearLayout) rootView, iaboImgBuysell,
          iaboIvSelector, iaboTvCurrentprice, iaboTvSymbolen, iaboTvTarget, iaboTvVerticalLine,
          iaboTvVolume, itemBatchPendingOrderGuideline1);
    }
    // When several views are missing, only the first in lookup order is named, because the labeled
    // block is left at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
