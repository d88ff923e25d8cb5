/*
 * Binds the thirteen child views of the item_bulk_tp_sl_position layout to typed fields beneath a
 * LinearLayout root. It has the same shape as ItemBulkTpSlPendingBinding, with ibtsp1 ids in place
 * of ibtsp2, three more text views, and the same guideline id. Inflate creates the layout and
 * passes the root to bind, which looks up each id in turn. bind throws NullPointerException naming
 * the first id it cannot find, so a returned binding never holds a null field.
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

public final class ItemBulkTpSlPositionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ibtsp1ImgBuysell;

  /**
   * ibtsp1ItemCurrentprice and ibtsp1TvCurrentprice have separate required ids, and both must be
   * present.
   */
  @NonNull
  public final TextView ibtsp1ItemCurrentprice;

  @NonNull
  public final ImageView ibtsp1IvSelector;

  @NonNull
  public final ConstraintLayout ibtsp1MainCl;

  @NonNull
  public final TextView ibtsp1TvCurrentprice;

  @NonNull
  public final TextView ibtsp1TvSl;

  @NonNull
  public final TextView ibtsp1TvSymbolen;

  @NonNull
  public final TextView ibtsp1TvTarget;

  @NonNull
  public final TextView ibtsp1TvTp;

  /**
   * Typed as a plain View, so any class at this id is accepted.
   */
  @NonNull
  public final View ibtsp1TvVerticalLine;

  @NonNull
  public final TextView ibtsp1TvVolume;

  /**
   * Uses the same id as the guideline in ItemBulkTpSlPendingBinding. Lookups search only beneath
   * each binding's own root, so the two do not clash.
   */
  @NonNull
  public final Guideline itemBatchPendingOrderGuideline1;

  /**
   * The view at this id must be a TextView, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView tvItemHorizontalLine;

  /**
   * Takes the views in the order bind finds them; only bind calls it.
   */
  private ItemBulkTpSlPositionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ibtsp1ImgBuysell, @NonNull TextView ibtsp1ItemCurrentprice,
      @NonNull ImageView ibtsp1IvSelector, @NonNull ConstraintLayout ibtsp1MainCl,
      @NonNull TextView ibtsp1TvCurrentprice, @NonNull TextView ibtsp1TvSl,
      @NonNull TextView ibtsp1TvSymbolen, @NonNull TextView ibtsp1TvTarget,
      @NonNull TextView ibtsp1TvTp, @NonNull View ibtsp1TvVerticalLine,
      @NonNull TextView ibtsp1TvVolume, @NonNull Guideline itemBatchPendingOrderGuideline1,
      @NonNull TextView tvItemHorizontalLine) {
    this.rootView = rootView;
    this.ibtsp1ImgBuysell = ibtsp1ImgBuysell;
    this.ibtsp1ItemCurrentprice = ibtsp1ItemCurrentprice;
    this.ibtsp1IvSelector = ibtsp1IvSelector;
    this.ibtsp1MainCl = ibtsp1MainCl;
    this.ibtsp1TvCurrentprice = ibtsp1TvCurrentprice;
    this.ibtsp1TvSl = ibtsp1TvSl;
    this.ibtsp1TvSymbolen = ibtsp1TvSymbolen;
    this.ibtsp1TvTarget = ibtsp1TvTarget;
    this.ibtsp1TvTp = ibtsp1TvTp;
    this.ibtsp1TvVerticalLine = ibtsp1TvVerticalLine;
    this.ibtsp1TvVolume = ibtsp1TvVolume;
    this.itemBatchPendingOrderGuideline1 = itemBatchPendingOrderGuideline1;
    this.tvItemHorizontalLine = tvItemHorizontalLine;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root receives no layout params from one.
   */
  @NonNull
  public static ItemBulkTpSlPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBulkTpSlPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the result is the layout root rather than the parent.
    View root = inflater.inflate(R.layout.item_bulk_tp_sl_position, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBulkTpSlPositionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run in this fixed order, which decides which id is reported when several are
      // missing.
      id = R.id.ibtsp1_img_buysell;
      ImageView ibtsp1ImgBuysell = ViewBindings.findChildViewById(rootView, id);
      if (ibtsp1ImgBuysell == null) {
        break missingId;
      }

      id = R.id.ibtsp1_item_currentprice;
      TextView ibtsp1ItemCurrentprice = ViewBindings.findChildViewById(rootView, id);
      if (ibtsp1ItemCurrentprice == null) {
        break missingId;
      }

      id = R.id.ibtsp1_iv_selector;
      ImageView ibtsp1IvSelector = ViewBindings.findChildViewById(rootView, id);
      if (ibtsp1IvSelector == null) {
        break missingId;
      }

      id = R.id.ibtsp1_main_cl;
      ConstraintLayout ibtsp1MainCl = ViewBindings.findChildViewById(rootView, id);
      if (ibtsp1MainCl == null) {
        break missingId;
      }

      id = R.id.ibtsp1_tv_currentprice;
      TextView ibtsp1TvCurrentprice = ViewBindings.findChildViewById(rootView, id);
      if (ibtsp1TvCurrentprice == null) {
        break missingId;
      }

      id = R.id.ibtsp1_tv_sl;
      TextView ibtsp1TvSl = ViewBindings.findChildViewById(rootView, id);
      if (ibtsp1TvSl == null) {
        break missingId;
      }

      id = R.id.ibtsp1_tv_symbolen;
      TextView ibtsp1TvSymbolen = ViewBindings.findChildViewById(rootView, id);
      if (ibtsp1TvSymbolen == null) {
        break missingId;
      }

      id = R.id.ibtsp1_tv_target;
      TextView ibtsp1TvTarget = ViewBindings.findChildViewById(rootView, id);
      if (ibtsp1TvTarget == null) {
        break missingId;
      }

      id = R.id.ibtsp1_tv_tp;
      TextView ibtsp1TvTp = ViewBindings.findChildViewById(rootView, id);
      if (ibtsp1TvTp == null) {
        break missingId;
      }

      id = R.id.ibtsp1_tv_verticalLine;
      View ibtsp1TvVerticalLine = ViewBindings.findChildViewById(rootView, id);
      if (ibtsp1TvVerticalLine == null) {
        break missingId;
      }

      id = R.id.ibtsp1_tv_volume;
      TextView ibtsp1TvVolume = ViewBindings.findChildViewById(rootView, id);
      if (ibtsp1TvVolume == null) {
        break missingId;
      }

      id = R.id.item_batch_pending_order_guideline1;
      // A view of another class at this id throws ClassCastException here instead of the
      // missing-view error.
      Guideline itemBatchPendingOrderGuideline1 = ViewBindings.findChildViewById(rootView, id);
      if (itemBatchPendingOrderGuideline1 == null) {
        break missingId;
      }

      id = R.id.tv_item_horizontalLine;
      TextView tvItemHorizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (tvItemHorizontalLine == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the cast needs a LinearLayout root.
      return new ItemBulkTpSlPositionBinding((LinearLayout) rootView, ibtsp1ImgBuysell,
          ibtsp1ItemCurrentprice, ibtsp1IvSelector, ibtsp1MainCl, ibtsp1TvCurrentprice, ibtsp1TvSl,
          ibtsp1TvSymbolen, ibtsp1TvTarget, ibtsp1TvTp, ibtsp1TvVerticalLine, ibtsp1TvVolume,
          itemBatchPendingOrderGuideline1, tvItemHorizontalLine);
    }
    // For example, if ibtsp1_tv_currentprice and tv_item_horizontalLine are both absent, the break
    // comes at the first, so only ibtsp1_tv_currentprice is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
