/*
 * Wraps the activity_chart_setting_period layout, a LinearLayout root holding a single ListView.
 * The inflate overloads inflate the root without attaching it and then pass it to bind. bind
 * builds the binding only if the ListView is found, and otherwise throws with the id's resource
 * name.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityChartSettingPeriodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView selectList;

  private ActivityChartSettingPeriodBinding(@NonNull LinearLayout rootView,
      @NonNull ListView selectList) {
    this.rootView = rootView;
    this.selectList = selectList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChartSettingPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChartSettingPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root, not the parent. A true
    // attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_chart_setting_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChartSettingPeriodBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.acsp_lv_selectList;
      // A view under acsp_lv_selectList that is not a ListView throws ClassCastException at this
      // assignment instead of taking the null branch.
      ListView selectList = ViewBindings.findChildViewById(rootView, id);
      if (selectList == null) {
        break missingId;
      }

      return new ActivityChartSettingPeriodBinding((LinearLayout) rootView, selectList);
    }
    // getResourceName gives a "package:id/entry" name, which here would end in
    // "id/acsp_lv_selectList".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
