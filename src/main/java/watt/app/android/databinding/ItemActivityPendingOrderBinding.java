/*
 * Gives typed access to the nine views of the item_activity_pending_order layout, whose root is a
 * LinearLayout. inflate turns the layout into views and passes the root to bind. bind looks up
 * each required view below the root by id, in field order, and builds the object only when all of
 * them are found. The fields point at the same view objects that were found in the tree. A missing
 * view throws before the constructor runs.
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

public final class ItemActivityPendingOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iawImgBuysell;

  @NonNull
  public final LinearLayout iawLlClose;

  @NonNull
  public final TextView iawTvClose;

  @NonNull
  public final TextView iawTvCurrentprice;

  @NonNull
  public final TextView iawTvSymbolen;

  @NonNull
  public final TextView iawTvTarget;

  /**
   * Declared as View, so any view class with this id is accepted.
   */
  @NonNull
  public final View iawTvVerticalLine;

  @NonNull
  public final TextView iawTvVolume;

  @NonNull
  public final Guideline itemPendingOrderGuideline1;

  private ItemActivityPendingOrderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iawImgBuysell, @NonNull LinearLayout iawLlClose,
      @NonNull TextView iawTvClose, @NonNull TextView iawTvCurrentprice,
      @NonNull TextView iawTvSymbolen, @NonNull TextView iawTvTarget,
      @NonNull View iawTvVerticalLine, @NonNull TextView iawTvVolume,
      @NonNull Guideline itemPendingOrderGuideline1) {
    this.rootView = rootView;
    this.iawImgBuysell = iawImgBuysell;
    this.iawLlClose = iawLlClose;
    this.iawTvClose = iawTvClose;
    this.iawTvCurrentprice = iawTvCurrentprice;
    this.iawTvSymbolen = iawTvSymbolen;
    this.iawTvTarget = iawTvTarget;
    this.iawTvVerticalLine = iawTvVerticalLine;
    this.iawTvVolume = iawTvVolume;
    this.itemPendingOrderGuideline1 = itemPendingOrderGuideline1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityPendingOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityPendingOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the inflated root instead of the parent, which
    // bind needs. The parent's LayoutParams still apply to the root.
    View root = inflater.inflate(R.layout.item_activity_pending_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. If a view is missing, the exception leaves the root already
    // attached to the parent.
    return bind(root);
  }

  @NonNull
  public static ItemActivityPendingOrderBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iaw_img_buysell;
      ImageView iawImgBuysell = ViewBindings.findChildViewById(rootView, id);
      if (iawImgBuysell == null) {
        break missingId;
      }

      id = R.id.iaw_ll_close;
      // The result is cast on assignment, so a view with this id that is not a LinearLayout throws
      // ClassCastException.
      LinearLayout iawLlClose = ViewBindings.findChildViewById(rootView, id);
      if (iawLlClose == null) {
        break missingId;
      }

      id = R.id.iaw_tv_close;
      TextView iawTvClose = ViewBindings.findChildViewById(rootView, id);
      if (iawTvClose == null) {
        break missingId;
      }

      id = R.id.iaw_tv_currentprice;
      TextView iawTvCurrentprice = ViewBindings.findChildViewById(rootView, id);
      if (iawTvCurrentprice == null) {
        break missingId;
      }

      id = R.id.iaw_tv_symbolen;
      TextView iawTvSymbolen = ViewBindings.findChildViewById(rootView, id);
      if (iawTvSymbolen == null) {
        break missingId;
      }

      id = R.id.iaw_tv_target;
      TextView iawTvTarget = ViewBindings.findChildViewById(rootView, id);
      if (iawTvTarget == null) {
        break missingId;
      }

      id = R.id.iaw_tv_verticalLine;
      View iawTvVerticalLine = ViewBindings.findChildViewById(rootView, id);
      if (iawTvVerticalLine == null) {
        break missingId;
      }

      id = R.id.iaw_tv_volume;
      TextView iawTvVolume = ViewBindings.findChildViewById(rootView, id);
      if (iawTvVolume == null) {
        break missingId;
      }

      id = R.id.item_pending_order_guideline1;
      Guideline itemPendingOrderGuideline1 = ViewBindings.findChildViewById(rootView, id);
      if (itemPendingOrderGuideline1 == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException if the layout's root is another
      // kind of view group.
      return new ItemActivityPendingOrderBinding((LinearLayout) rootView, iawImgBuysell, iawLlClose,
          iawTvClose, iawTvCurrentprice, iawTvSymbolen, iawTvTarget, iawTvVerticalLine, iawTvVolume,
          itemPendingOrderGuideline1);
    }
    // id holds the last value assigned before the break. For example, if every view through
    // iaw_tv_volume resolves but the guideline does not, the message names
    // item_pending_order_guideline1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
