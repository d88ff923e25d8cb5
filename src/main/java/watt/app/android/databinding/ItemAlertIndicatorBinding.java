/*
 * Binds the item_alert_indicator layout, collecting fourteen children (nine TextViews and five
 * LinearLayouts) under a LinearLayout root into final public fields. inflate creates the view and
 * defers to bind. bind checks every id in turn and builds the holder only when all are present;
 * otherwise it throws with the name of the first missing id. Several ids, such as ll_delete,
 * tv_notice and the two symbol ids, also appear in ItemAlertPointBinding, which causes no clash
 * because each lookup searches only below the rootView it is given.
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

public final class ItemAlertIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView condition1;

  @NonNull
  public final TextView condition2;

  @NonNull
  public final TextView condition3;

  @NonNull
  public final TextView condition4;

  /**
   * conditionLayoutN and conditionN share the index numbers 1 to 4. The code ties them together
   * only by name and lookup order, not by any check that one contains the other.
   */
  @NonNull
  public final LinearLayout conditionLayout1;

  @NonNull
  public final LinearLayout conditionLayout2;

  @NonNull
  public final LinearLayout conditionLayout3;

  @NonNull
  public final LinearLayout conditionLayout4;

  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final TextView indicatorName;

  @NonNull
  public final TextView indicatorPeriod;

  @NonNull
  public final TextView notice;

  @NonNull
  public final TextView symbolEn;

  @NonNull
  public final TextView symbolZh;

  /**
   * Private. Every argument is stored as is, and the non-null guarantee relies on bind having
   * checked each view first.
   */
  private ItemAlertIndicatorBinding(@NonNull LinearLayout root, @NonNull TextView condition1,
      @NonNull TextView condition2, @NonNull TextView condition3, @NonNull TextView condition4,
      @NonNull LinearLayout conditionLayout1, @NonNull LinearLayout conditionLayout2,
      @NonNull LinearLayout conditionLayout3, @NonNull LinearLayout conditionLayout4,
      @NonNull LinearLayout deleteLayout, @NonNull TextView indicatorName,
      @NonNull TextView indicatorPeriod, @NonNull TextView notice, @NonNull TextView symbolEn,
      @NonNull TextView symbolZh) {
    this.root = root;
    this.condition1 = condition1;
    this.condition2 = condition2;
    this.condition3 = condition3;
    this.condition4 = condition4;
    this.conditionLayout1 = conditionLayout1;
    this.conditionLayout2 = conditionLayout2;
    this.conditionLayout3 = conditionLayout3;
    this.conditionLayout4 = conditionLayout4;
    this.deleteLayout = deleteLayout;
    this.indicatorName = indicatorName;
    this.indicatorPeriod = indicatorPeriod;
    this.notice = notice;
    this.symbolEn = symbolEn;
    this.symbolZh = symbolZh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemAlertIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // The same as passing a null parent and false: the returned root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlertIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view afterwards, so bind receives the item root. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_alert_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlertIndicatorBinding bind(@NonNull View rootView) {
    int id;
    // The four condition layouts and the delete layout are looked up before any TextView, unlike
    // the constructor order. The first null breaks out with id still set to that lookup. Example:
    // if tv_condition_3 is missing, the five layouts and two condition TextViews resolve, and the
    // error names tv_condition_3.
    missingId: {
      id = R.id.ll_condition_1;
      LinearLayout conditionLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (conditionLayout1 == null) {
        break missingId;
      }

      id = R.id.ll_condition_2;
      LinearLayout conditionLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (conditionLayout2 == null) {
        break missingId;
      }

      id = R.id.ll_condition_3;
      LinearLayout conditionLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (conditionLayout3 == null) {
        break missingId;
      }

      id = R.id.ll_condition_4;
      LinearLayout conditionLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (conditionLayout4 == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.tv_condition_1;
      TextView condition1 = ViewBindings.findChildViewById(rootView, id);
      if (condition1 == null) {
        break missingId;
      }

      id = R.id.tv_condition_2;
      TextView condition2 = ViewBindings.findChildViewById(rootView, id);
      if (condition2 == null) {
        break missingId;
      }

      id = R.id.tv_condition_3;
      TextView condition3 = ViewBindings.findChildViewById(rootView, id);
      if (condition3 == null) {
        break missingId;
      }

      id = R.id.tv_condition_4;
      TextView condition4 = ViewBindings.findChildViewById(rootView, id);
      if (condition4 == null) {
        break missingId;
      }

      id = R.id.tv_indicator_name;
      TextView indicatorName = ViewBindings.findChildViewById(rootView, id);
      if (indicatorName == null) {
        break missingId;
      }

      id = R.id.tv_indicator_period;
      TextView indicatorPeriod = ViewBindings.findChildViewById(rootView, id);
      if (indicatorPeriod == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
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

      // Reached only after all fourteen lookups succeed; the cast to LinearLayout assumes that is
      // the layout's top view.
      return new ItemAlertIndicatorBinding((LinearLayout) rootView, condition1, condition2,
          condition3, condition4, conditionLayout1, conditionLayout2, conditionLayout3,
          conditionLayout4, deleteLayout, indicatorName, indicatorPeriod, notice, symbolEn,
          symbolZh);
    }
    // The message uses the resource entry name of the failing id rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
