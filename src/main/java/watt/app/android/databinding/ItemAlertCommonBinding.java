/*
 * Binds the item_alert_common layout: twenty-two child views, eighteen TextViews and four
 * LinearLayouts, are found under a LinearLayout root and kept as final public fields, so callers
 * reach them without further lookups. Both inflate overloads produce the view and then call bind,
 * and bind also accepts views inflated elsewhere. Construction is all-or-nothing: bind either
 * resolves every id and returns a holder, or throws NullPointerException naming the first id it
 * could not find.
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

public final class ItemAlertCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Fields come in numbered groups: condition, divider, period and type each have no suffix, 2, 3
   * and 4, while extendLayout exists only for 2 to 4. Each field is set once by the constructor
   * and never reassigned.
   */
  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final TextView condition;

  @NonNull
  public final TextView condition2;

  @NonNull
  public final TextView condition3;

  @NonNull
  public final TextView condition4;

  @NonNull
  public final TextView divider;

  @NonNull
  public final TextView divider2;

  @NonNull
  public final TextView divider3;

  @NonNull
  public final TextView divider4;

  @NonNull
  public final LinearLayout extendLayout2;

  @NonNull
  public final LinearLayout extendLayout3;

  @NonNull
  public final LinearLayout extendLayout4;

  @NonNull
  public final TextView notice;

  @NonNull
  public final TextView period;

  @NonNull
  public final TextView period2;

  @NonNull
  public final TextView period3;

  @NonNull
  public final TextView period4;

  @NonNull
  public final TextView symbolEn;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView type2;

  @NonNull
  public final TextView type3;

  @NonNull
  public final TextView type4;

  /**
   * Private. The parameter order here differs from the lookup order in bind, so a new view must be
   * added to the field list, this signature, the lookup chain and the final new call together.
   */
  private ItemAlertCommonBinding(@NonNull LinearLayout root, @NonNull LinearLayout deleteLayout,
      @NonNull TextView condition, @NonNull TextView condition2, @NonNull TextView condition3,
      @NonNull TextView condition4, @NonNull TextView divider, @NonNull TextView divider2,
      @NonNull TextView divider3, @NonNull TextView divider4, @NonNull LinearLayout extendLayout2,
      @NonNull LinearLayout extendLayout3, @NonNull LinearLayout extendLayout4,
      @NonNull TextView notice, @NonNull TextView period, @NonNull TextView period2,
      @NonNull TextView period3, @NonNull TextView period4, @NonNull TextView symbolEn,
      @NonNull TextView type, @NonNull TextView type2, @NonNull TextView type3,
      @NonNull TextView type4) {
    this.root = root;
    this.deleteLayout = deleteLayout;
    this.condition = condition;
    this.condition2 = condition2;
    this.condition3 = condition3;
    this.condition4 = condition4;
    this.divider = divider;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.extendLayout2 = extendLayout2;
    this.extendLayout3 = extendLayout3;
    this.extendLayout4 = extendLayout4;
    this.notice = notice;
    this.period = period;
    this.period2 = period2;
    this.period3 = period3;
    this.period4 = period4;
    this.symbolEn = symbolEn;
    this.type = type;
    this.type2 = type2;
    this.type3 = type3;
    this.type4 = type4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemAlertCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no LayoutParams from its layout_
    // attributes until it is placed in a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlertCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams, and attaching is done by hand so the return
    // value is always the item root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_alert_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlertCommonBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id is reassigned
    // before each search, so it always holds the id that failed. Example: if iac_tv_period2 is
    // missing, eleven lookups succeed, the error names that id, and the later type and extend
    // lookups never run.
    missingId: {
      id = R.id.iac_ll_delete;
      LinearLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.iac_tv_condition;
      TextView condition = ViewBindings.findChildViewById(rootView, id);
      if (condition == null) {
        break missingId;
      }

      id = R.id.iac_tv_condition2;
      TextView condition2 = ViewBindings.findChildViewById(rootView, id);
      if (condition2 == null) {
        break missingId;
      }

      id = R.id.iac_tv_condition3;
      TextView condition3 = ViewBindings.findChildViewById(rootView, id);
      if (condition3 == null) {
        break missingId;
      }

      id = R.id.iac_tv_condition4;
      TextView condition4 = ViewBindings.findChildViewById(rootView, id);
      if (condition4 == null) {
        break missingId;
      }

      id = R.id.iac_tv_divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iac_tv_divider2;
      TextView divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.iac_tv_divider3;
      TextView divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.iac_tv_divider4;
      TextView divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.iac_tv_notice;
      TextView notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.iac_tv_period;
      TextView period = ViewBindings.findChildViewById(rootView, id);
      if (period == null) {
        break missingId;
      }

      id = R.id.iac_tv_period2;
      TextView period2 = ViewBindings.findChildViewById(rootView, id);
      if (period2 == null) {
        break missingId;
      }

      id = R.id.iac_tv_period3;
      TextView period3 = ViewBindings.findChildViewById(rootView, id);
      if (period3 == null) {
        break missingId;
      }

      id = R.id.iac_tv_period4;
      TextView period4 = ViewBindings.findChildViewById(rootView, id);
      if (period4 == null) {
        break missingId;
      }

      id = R.id.iac_tv_symbol_en;
      TextView symbolEn = ViewBindings.findChildViewById(rootView, id);
      if (symbolEn == null) {
        break missingId;
      }

      id = R.id.iac_tv_type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.iac_tv_type2;
      TextView type2 = ViewBindings.findChildViewById(rootView, id);
      if (type2 == null) {
        break missingId;
      }

      id = R.id.iac_tv_type3;
      TextView type3 = ViewBindings.findChildViewById(rootView, id);
      if (type3 == null) {
        break missingId;
      }

      id = R.id.iac_tv_type4;
      TextView type4 = ViewBindings.findChildViewById(rootView, id);
      if (type4 == null) {
        break missingId;
      }

      // The three extend layouts are resolved last, even though they come before notice in the
      // constructor. So when both a type view and an extend layout are missing, the type id is the
      // one reported.
      id = R.id.ica_ll_extend_2;
      LinearLayout extendLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (extendLayout2 == null) {
        break missingId;
      }

      id = R.id.ica_ll_extend_3;
      LinearLayout extendLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (extendLayout3 == null) {
        break missingId;
      }

      id = R.id.ica_ll_extend_4;
      LinearLayout extendLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (extendLayout4 == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeed; the root cast fails with
      // ClassCastException if the layout's top view is not a LinearLayout.
      return new ItemAlertCommonBinding((LinearLayout) rootView, deleteLayout, condition,
          condition2, condition3, condition4, divider, divider2, divider3, divider4,
          extendLayout2, extendLayout3, extendLayout4, notice, period, period2, period3, period4,
          symbolEn, type, type2, type3, type4);
    }
    // The id is turned into a name only on the failure path, so successful binds do no resource
    // name lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
