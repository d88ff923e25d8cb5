/*
 * Binds the chart screen layout: a LinearLayout root with a FrameLayout, a LinearLayout container,
 * five ImageButtons and two title TextViews. bind resolves the nine children one by one in the
 * order the fields are declared, recording each id before its lookup so a failure can name it.
 * Only when all nine are present does it call the private constructor, which just stores the
 * references. The inflate overloads put layout inflation and optional attachment in front of that
 * same bind path.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityTradeChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout chartFrame;

  /**
   * Typed as a LinearLayout, so it exposes a container view, not a Fragment object.
   */
  @NonNull
  public final LinearLayout chartFragment;

  /**
   * All five buttons are typed as ImageButton; a view with one of these ids but another type fails
   * with ClassCastException when findChildViewById's result is assigned.
   */
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageButton drawButton;

  @NonNull
  public final ImageButton fullscreenButton;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final ImageButton sideButton;

  @NonNull
  public final TextView titleName;

  @NonNull
  public final TextView titleSymbol;

  /**
   * Only called from bind once every view is found, so each field is non-null for the binding's
   * whole life.
   */
  private ActivityTradeChartBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout chartFrame, @NonNull LinearLayout chartFragment,
      @NonNull ImageButton closeButton, @NonNull ImageButton drawButton,
      @NonNull ImageButton fullscreenButton, @NonNull ImageButton shareButton,
      @NonNull ImageButton sideButton, @NonNull TextView titleName,
      @NonNull TextView titleSymbol) {
    this.rootView = rootView;
    this.chartFrame = chartFrame;
    this.chartFragment = chartFragment;
    this.closeButton = closeButton;
    this.drawButton = drawButton;
    this.fullscreenButton = fullscreenButton;
    this.shareButton = shareButton;
    this.sideButton = sideButton;
    this.titleName = titleName;
    this.titleSymbol = titleSymbol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTradeChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout parameters are not resolved against a container, and the
    // tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTradeChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches by hand below; passing attachToParent as true with a null
    // parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.activity_trade_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTradeChartBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups stop at the first absence; if tv_button_draw and tv_title_name are both missing,
      // only tv_button_draw is reported because it is checked first.
      id = R.id.aftl_frame;
      FrameLayout chartFrame = ViewBindings.findChildViewById(rootView, id);
      if (chartFrame == null) {
        break missingId;
      }

      id = R.id.chart_fragment;
      LinearLayout chartFragment = ViewBindings.findChildViewById(rootView, id);
      if (chartFragment == null) {
        break missingId;
      }

      id = R.id.tv_button_close;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tv_button_draw;
      ImageButton drawButton = ViewBindings.findChildViewById(rootView, id);
      if (drawButton == null) {
        break missingId;
      }

      id = R.id.tv_button_fullscreen;
      ImageButton fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.tv_button_share;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.tv_button_side;
      ImageButton sideButton = ViewBindings.findChildViewById(rootView, id);
      if (sideButton == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView titleName = ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      id = R.id.tv_title_symbol;
      TextView titleSymbol = ViewBindings.findChildViewById(rootView, id);
      if (titleSymbol == null) {
        break missingId;
      }

      // The first argument is the root cast to LinearLayout, so a root of another type fails here
      // after all children were found.
      return new ActivityTradeChartBinding((LinearLayout) rootView, chartFrame, chartFragment,
          closeButton, drawButton, fullscreenButton, shareButton, sideButton, titleName,
          titleSymbol);
    }
    // getResourceName turns the stored numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
