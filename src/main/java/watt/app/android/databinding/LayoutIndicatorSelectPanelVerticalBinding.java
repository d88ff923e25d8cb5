/*
 * Wraps the vertical form of the indicator-selection layout, rooted in a ScrollView. It binds the
 * same ispl_primary_indicator and ispl_secondary_indicator ids as the horizontal binding but has
 * no divider. inflate builds the views from the layout resource and passes the root to bind, which
 * resolves both rows and keeps them with the root.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class LayoutIndicatorSelectPanelVerticalBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout primaryIndicator;

  @NonNull
  public final LinearLayout secondaryIndicator;

  private LayoutIndicatorSelectPanelVerticalBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout primaryIndicator, @NonNull LinearLayout secondaryIndicator) {
    this.rootView = rootView;
    this.primaryIndicator = primaryIndicator;
    this.secondaryIndicator = secondaryIndicator;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIndicatorSelectPanelVerticalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIndicatorSelectPanelVerticalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, a given parent only supplies layout params. addView attaches
    // the root afterwards, so a true attachToParent with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_indicator_select_panel_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIndicatorSelectPanelVerticalBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.ispl_primary_indicator;
      // findChildViewById searches only below rootView, and its result is cast to the declared
      // type. A view with this id that is not a LinearLayout therefore throws ClassCastException
      // instead of being reported as missing.
      LinearLayout primaryIndicator = ViewBindings.findChildViewById(rootView, id);
      if (primaryIndicator == null) {
        break missingId;
      }

      id = R.id.ispl_secondary_indicator;
      LinearLayout secondaryIndicator = ViewBindings.findChildViewById(rootView, id);
      if (secondaryIndicator == null) {
        break missingId;
      }

      return new LayoutIndicatorSelectPanelVerticalBinding((ScrollView) rootView, primaryIndicator,
          secondaryIndicator);
    }
    // Example: with the primary row present and the secondary row absent, id holds
    // R.id.ispl_secondary_indicator here, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
