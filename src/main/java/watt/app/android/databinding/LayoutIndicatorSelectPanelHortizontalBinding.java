/*
 * Wraps the indicator-selection layout whose root is a HorizontalScrollView. inflate turns the
 * layout resource into views and hands the root to bind, which finds the divider and the two
 * indicator rows and stores them in final fields. The constructor is private and both inflate
 * overloads end in bind, so every instance holds all three child views, and getRoot returns the
 * root bind received.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class LayoutIndicatorSelectPanelHortizontalBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final View divideLine;

  @NonNull
  public final LinearLayout primaryIndicator;

  @NonNull
  public final LinearLayout secondaryIndicator;

  private LayoutIndicatorSelectPanelHortizontalBinding(@NonNull HorizontalScrollView rootView,
      @NonNull View divideLine, @NonNull LinearLayout primaryIndicator,
      @NonNull LinearLayout secondaryIndicator) {
    this.rootView = rootView;
    this.divideLine = divideLine;
    this.primaryIndicator = primaryIndicator;
    this.secondaryIndicator = secondaryIndicator;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIndicatorSelectPanelHortizontalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the inflater gives the root no layout params from a parent and attaches
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIndicatorSelectPanelHortizontalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params. Attaching is done
    // by the addView below, which throws NullPointerException if attachToParent is true while
    // parent is null.
    View root = inflater.inflate(R.layout.layout_indicator_select_panel_hortizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIndicatorSelectPanelHortizontalBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.ispl_divide_line;
      View divideLine = ViewBindings.findChildViewById(rootView, id);
      if (divideLine == null) {
        break missingId;
      }

      id = R.id.ispl_primary_indicator;
      LinearLayout primaryIndicator = ViewBindings.findChildViewById(rootView, id);
      if (primaryIndicator == null) {
        break missingId;
      }

      id = R.id.ispl_secondary_indicator;
      LinearLayout secondaryIndicator = ViewBindings.findChildViewById(rootView, id);
      if (secondaryIndicator == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a HorizontalScrollView; any other root type
      // throws ClassCastException.
      return new LayoutIndicatorSelectPanelHortizontalBinding((HorizontalScrollView) rootView,
          divideLine, primaryIndicator, secondaryIndicator);
    }
    // Example: if ispl_divide_line is found but ispl_primary_indicator is not, id still holds
    // R.id.ispl_primary_indicator. getResourceName then yields its package:id/name string, and
    // ispl_secondary_indicator is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
