/*
 * Binds the item_alert_point layout: a LinearLayout root with one LinearLayout, deleteLayout, and
 * four TextViews, resolved once and held in final public fields. inflate creates the view, and
 * bind checks each id in field order. bind either throws NullPointerException with the name of the
 * first missing id or returns a filled holder.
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

public final class ItemAlertPointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final TextView notice;

  @NonNull
  public final TextView pointValue;

  @NonNull
  public final TextView symbolEn;

  @NonNull
  public final TextView symbolZh;

  private ItemAlertPointBinding(@NonNull LinearLayout root, @NonNull LinearLayout deleteLayout,
      @NonNull TextView notice, @NonNull TextView pointValue, @NonNull TextView symbolEn,
      @NonNull TextView symbolZh) {
    this.root = root;
    this.deleteLayout = deleteLayout;
    this.notice = notice;
    this.pointValue = pointValue;
    this.symbolEn = symbolEn;
    this.symbolZh = symbolZh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemAlertPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlertPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand so that the item root is returned; a null parent with
    // attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.item_alert_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlertPointBinding bind(@NonNull View rootView) {
    int id;
    // These ids are the same ones the indicator item's binding uses. Lookups are scoped to this
    // rootView, so the two layouts do not interfere. Example: a missing tv_point_value leaves
    // deleteLayout and notice resolved and reports that id.
    missingId: {
      id = R.id.ll_delete;
      LinearLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.tv_point_value;
      TextView pointValue = ViewBindings.findChildViewById(rootView, id);
      if (pointValue == null) {
        break missingId;
      }

      id = R.id.tv_symbol_en;
      TextView symbolEn = ViewBindings.findChildViewById(rootView, id);
      if (symbolEn == null) {
        break missingId;
      }

      id = R.id.tv_symbol_zh;
      TextView symbolZh = ViewBindings.findChildViewById(rootView, id);
      if (symbolZh == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root cast requires the layout's top view
      // to be a LinearLayout.
      return new ItemAlertPointBinding((LinearLayout) rootView, deleteLayout, notice, pointValue,
          symbolEn, symbolZh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
