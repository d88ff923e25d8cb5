/*
 * Binds the layout_product_footer layout, a LinearLayout root with three text views named for an
 * add action, an empty-data message and a tip. inflate builds the tree and passes it to bind,
 * which looks up the three text views in order and constructs the holder only when all exist,
 * otherwise it throws naming the first missing one.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class LayoutProductFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once from a null-checked lookup, as are the other two text fields, so all three are
   * non-null on any holder.
   */
  @NonNull
  public final TextView pfTvAdd;

  @NonNull
  public final TextView pfTvTextNoData;

  @NonNull
  public final TextView pfTvTextTip;

  /**
   * Private; the only caller is bind, after all its checks pass.
   */
  private LayoutProductFooterBinding(@NonNull LinearLayout rootView, @NonNull TextView pfTvAdd,
      @NonNull TextView pfTvTextNoData, @NonNull TextView pfTvTextTip) {
    this.rootView = rootView;
    this.pfTvAdd = pfTvAdd;
    this.pfTvTextNoData = pfTvTextNoData;
    this.pfTvTextTip = pfTvTextTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the footer is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params only; the view is added manually below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_product_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductFooterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If pf_tv_add is found but pf_tv_text_no_data is not, the block exits with id set to
    // R.id.pf_tv_text_no_data and pf_tv_text_tip is never looked up.
    missingId: {
      id = R.id.pf_tv_add;
      TextView pfTvAdd = ViewBindings.findChildViewById(rootView, id);
      if (pfTvAdd == null) {
        break missingId;
      }

      id = R.id.pf_tv_text_no_data;
      TextView pfTvTextNoData = ViewBindings.findChildViewById(rootView, id);
      if (pfTvTextNoData == null) {
        break missingId;
      }

      id = R.id.pf_tv_text_tip;
      TextView pfTvTextTip = ViewBindings.findChildViewById(rootView, id);
      if (pfTvTextTip == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a root of another type throws
      // ClassCastException.
      return new LayoutProductFooterBinding((LinearLayout) rootView, pfTvAdd, pfTvTextNoData,
          pfTvTextTip);
    }
    // The numeric id becomes its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
