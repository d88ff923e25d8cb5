/*
 * Holds typed references to the views of an inflated title bar whose root is a LinearLayout, so
 * callers do not repeat id lookups. Both inflate overloads end in bind, and bind can also be
 * called on a view that is already inflated. bind resolves each required child once and throws if
 * any is absent, so every field of a returned instance is set.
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

public final class PartsMarketCommonTitleBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View stateBarBottomLine;

  @NonNull
  public final LinearLayout stateBarCenterTitle;

  @NonNull
  public final LinearLayout stateCoinView;

  @NonNull
  public final View stateBarDividerLine;

  @NonNull
  public final TextView stateBarTitle;

  private PartsMarketCommonTitleBarBinding(@NonNull LinearLayout rootView,
      @NonNull View stateBarBottomLine, @NonNull LinearLayout stateBarCenterTitle,
      @NonNull LinearLayout stateCoinView, @NonNull View stateBarDividerLine,
      @NonNull TextView stateBarTitle) {
    this.rootView = rootView;
    this.stateBarBottomLine = stateBarBottomLine;
    this.stateBarCenterTitle = stateBarCenterTitle;
    this.stateCoinView = stateCoinView;
    this.stateBarDividerLine = stateBarDividerLine;
    this.stateBarTitle = stateBarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartsMarketCommonTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes get no parent to build layout
    // params from until the root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartsMarketCommonTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView lets parent supply layout params while
    // attachment stays under this method's control. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.parts_market_common_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartsMarketCommonTitleBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported.
    int id;
    // A break skips the constructor and falls to the throw below with id still set to the failed
    // lookup. For example, if state_bar_center_title is absent, the message names that id even
    // when later views are also missing.
    missingId: {
      id = R.id.state_bar_bottom_line;
      View stateBarBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (stateBarBottomLine == null) {
        break missingId;
      }

      id = R.id.state_bar_center_title;
      LinearLayout stateBarCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (stateBarCenterTitle == null) {
        break missingId;
      }

      LinearLayout stateCoinView = (LinearLayout) rootView;

      id = R.id.state_bar_divider_line;
      View stateBarDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (stateBarDividerLine == null) {
        break missingId;
      }

      id = R.id.state_bar_title;
      TextView stateBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (stateBarTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new PartsMarketCommonTitleBarBinding((LinearLayout) rootView, stateBarBottomLine,
          stateBarCenterTitle, stateCoinView, stateBarDividerLine, stateBarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
