/*
 * Holds typed references to the views of the item_chart_indicator_bar layout: a LinearLayout root,
 * two image views, a ConstraintLayout and two text views. Both inflate methods build the view tree
 * and pass its root to bind, and callers holding an already inflated root can call bind directly.
 * bind looks up each child by id and returns an instance only when all five are found, so every
 * public field is non-null on any returned binding.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ItemChartIndicatorBarBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type is narrowed from View to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cibIvDrag;

  @NonNull
  public final ImageView cibIvSettings;

  @NonNull
  public final ConstraintLayout cibLlSettings;

  @NonNull
  public final TextView cibTvName;

  @NonNull
  public final TextView cibTvTier;

  private ItemChartIndicatorBarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cibIvDrag, @NonNull ImageView cibIvSettings,
      @NonNull ConstraintLayout cibLlSettings, @NonNull TextView cibTvName,
      @NonNull TextView cibTvTier) {
    this.rootView = rootView;
    this.cibIvDrag = cibIvDrag;
    this.cibIvSettings = cibIvSettings;
    this.cibLlSettings = cibLlSettings;
    this.cibTvName = cibTvName;
    this.cibTvTier = cibTvTier;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChartIndicatorBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChartIndicatorBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // is always false here and attaching is done by addView below, so a null parent with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_chart_indicator_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChartIndicatorBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step assigns id before searching, so a break leaves id holding the view that failed.
    // For example, if cib_ll_settings is absent, the first two lookups succeed, id is left at that
    // third id and the last two are never searched.
    missingId: {
      id = R.id.cib_iv_drag;
      ImageView cibIvDrag = ViewBindings.findChildViewById(rootView, id);
      if (cibIvDrag == null) {
        break missingId;
      }

      id = R.id.cib_iv_settings;
      ImageView cibIvSettings = ViewBindings.findChildViewById(rootView, id);
      if (cibIvSettings == null) {
        break missingId;
      }

      id = R.id.cib_ll_settings;
      ConstraintLayout cibLlSettings = ViewBindings.findChildViewById(rootView, id);
      if (cibLlSettings == null) {
        break missingId;
      }

      id = R.id.cib_tv_name;
      TextView cibTvName = ViewBindings.findChildViewById(rootView, id);
      if (cibTvName == null) {
        break missingId;
      }

      id = R.id.cib_tv_tier;
      TextView cibTvTier = ViewBindings.findChildViewById(rootView, id);
      if (cibTvTier == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root throws ClassCastException
      // here, after all five lookups succeeded.
      return new ItemChartIndicatorBarBinding((LinearLayout) rootView, cibIvDrag, cibIvSettings,
          cibLlSettings, cibTvName, cibTvTier);
    }
    // getResourceName turns the numeric id into its package:type/name text for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
