/*
 * Binds activity_trade_setting, whose root must be a LinearLayout, to three LinearLayout children
 * looked up by ID. inflate delegates to bind, which finds the children, casts the root and stores
 * all four in final fields.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

/**
 * Views of R.layout.activity_trade_setting that its screen uses.
 */
public final class ActivityTradeSettingBinding implements ViewBinding {
  /**
   * Typed as LinearLayout so getRoot can return LinearLayout instead of View. The cast in bind
   * enforces this.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout generalSetting;

  @NonNull
  public final LinearLayout standardSetting;

  @NonNull
  public final LinearLayout advancedSetting;

  private ActivityTradeSettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout generalSetting, @NonNull LinearLayout standardSetting, @NonNull LinearLayout advancedSetting) {
    this.rootView = rootView;
    this.generalSetting = generalSetting;
    this.standardSetting = standardSetting;
    this.advancedSetting = advancedSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTradeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTradeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the new root itself; when attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.activity_trade_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTradeSettingBinding bind(@NonNull View rootView) {
    // Holds the ID of the latest lookup, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.general_setting;
      LinearLayout generalSetting = ViewBindings.findChildViewById(rootView, id);
      if (generalSetting == null) {
        break missingId;
      }
      id = R.id.standard_setting;
      LinearLayout standardSetting = ViewBindings.findChildViewById(rootView, id);
      if (standardSetting == null) {
        break missingId;
      }
      id = R.id.advanced_setting;
      LinearLayout advancedSetting = ViewBindings.findChildViewById(rootView, id);
      if (advancedSetting == null) {
        break missingId;
      }
      // The root is cast only after all three lookups succeed. A missing child is therefore
      // reported before a root of the wrong class, which raises ClassCastException instead.
      return new ActivityTradeSettingBinding((LinearLayout) rootView, generalSetting, standardSetting, advancedSetting);
    }
    // Reached only through a break; no binding is created.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
