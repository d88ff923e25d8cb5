/*
 * Wraps the activity_chart_indicator_settings layout, giving callers typed references to one
 * RadioGroup, two RadioButtons and one RecyclerView instead of id lookups. Both inflate overloads
 * end in bind, and bind can also take a root that was inflated elsewhere. bind resolves every view
 * before the private constructor runs, so a finished binding never holds a null field.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityChartIndicatorSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup tabGroup;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RadioButton primaryTab;

  @NonNull
  public final RadioButton secondaryTab;

  private ActivityChartIndicatorSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup tabGroup, @NonNull RecyclerView list,
      @NonNull RadioButton primaryTab, @NonNull RadioButton secondaryTab) {
    this.rootView = rootView;
    this.tabGroup = tabGroup;
    this.list = list;
    this.primaryTab = primaryTab;
    this.secondaryTab = secondaryTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChartIndicatorSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChartIndicatorSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root, which is what
    // bind needs; any attaching is done by hand below. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_chart_indicator_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChartIndicatorSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cis_rg_tabs;
      RadioGroup tabGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabGroup == null) {
        break missingId;
      }

      id = R.id.cis_rv_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.cis_tab_primary;
      RadioButton primaryTab = ViewBindings.findChildViewById(rootView, id);
      if (primaryTab == null) {
        break missingId;
      }

      id = R.id.cis_tab_secondary;
      RadioButton secondaryTab = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTab == null) {
        break missingId;
      }

      return new ActivityChartIndicatorSettingsBinding((LinearLayout) rootView, tabGroup, list,
          primaryTab, secondaryTab);
    }
    // This line is reached only through a break. getResourceName turns the int id into a
    // "package:type/entry" string, so a missing cis_rv_list gives a message ending in
    // "id/cis_rv_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
