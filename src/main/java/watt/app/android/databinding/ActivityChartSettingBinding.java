/*
 * Inflates activity_chart_setting and binds seven required views: three option rows, their three
 * radio images and one switch. inflate always goes through bind, which also requires the root
 * itself to be a LinearLayout, since it casts it before building the binding. A missing id stops
 * the lookups at that point and raises a NullPointerException naming it.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

/**
 * Views of R.layout.activity_chart_setting: the three chart height-drag mode rows with their radio
 * images, and the global market sessions bar switch.
 */
public final class ActivityChartSettingBinding implements ViewBinding {
  /**
   * Narrower than View, so getRoot gives callers LinearLayout methods without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Option rows and radio images pair by the digit in their names, mode0 to mode2; the binding
   * itself does not link them.
   */
  @NonNull
  public final LinearLayout mode0Option;

  @NonNull
  public final LinearLayout mode1Option;

  @NonNull
  public final LinearLayout mode2Option;

  @NonNull
  public final ImageView mode0Radio;

  @NonNull
  public final ImageView mode1Radio;

  @NonNull
  public final ImageView mode2Radio;

  @NonNull
  public final Switch showGlobalSwitch;

  private ActivityChartSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mode0Option, @NonNull LinearLayout mode1Option,
      @NonNull LinearLayout mode2Option, @NonNull ImageView mode0Radio,
      @NonNull ImageView mode1Radio, @NonNull ImageView mode2Radio,
      @NonNull Switch showGlobalSwitch) {
    this.rootView = rootView;
    this.mode0Option = mode0Option;
    this.mode1Option = mode1Option;
    this.mode2Option = mode2Option;
    this.mode0Radio = mode0Radio;
    this.mode1Radio = mode1Radio;
    this.mode2Radio = mode2Radio;
    this.showGlobalSwitch = showGlobalSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChartSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChartSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so root is always the layout's own root, which bind then
    // casts.
    View root = inflater.inflate(R.layout.activity_chart_setting, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChartSettingBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves id at the failed lookup and falls through to the throw.
    missingId: {
      id = R.id.mode0_option;
      // The result is cast to LinearLayout on assignment, so a different view type under this id
      // throws ClassCastException rather than the missing-id error.
      LinearLayout mode0Option = ViewBindings.findChildViewById(rootView, id);
      if (mode0Option == null) {
        break missingId;
      }
      id = R.id.mode1_option;
      LinearLayout mode1Option = ViewBindings.findChildViewById(rootView, id);
      if (mode1Option == null) {
        break missingId;
      }
      id = R.id.mode2_option;
      LinearLayout mode2Option = ViewBindings.findChildViewById(rootView, id);
      if (mode2Option == null) {
        break missingId;
      }
      id = R.id.mode0_radio;
      ImageView mode0Radio = ViewBindings.findChildViewById(rootView, id);
      if (mode0Radio == null) {
        break missingId;
      }
      id = R.id.mode1_radio;
      ImageView mode1Radio = ViewBindings.findChildViewById(rootView, id);
      if (mode1Radio == null) {
        break missingId;
      }
      id = R.id.mode2_radio;
      ImageView mode2Radio = ViewBindings.findChildViewById(rootView, id);
      if (mode2Radio == null) {
        break missingId;
      }
      id = R.id.show_global_switch;
      Switch showGlobalSwitch = ViewBindings.findChildViewById(rootView, id);
      if (showGlobalSwitch == null) {
        break missingId;
      }
      // The root cast happens only after all seven lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new ActivityChartSettingBinding((LinearLayout) rootView, mode0Option, mode1Option,
          mode2Option, mode0Radio, mode1Radio, mode2Radio, showGlobalSwitch);
    }
    // Resolves the numeric id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
