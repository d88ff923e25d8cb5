/*
 * Binds the layout_chart_info_view layout, a LinearLayout holding text views named for a price
 * chart's open, high, low, close, change, change percentage and two dates. inflate creates the
 * tree and passes it to bind. bind looks up each text view below the root in a fixed order and
 * builds the holder only if all are present, otherwise it throws naming the first missing id.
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

public final class LayoutChartInfoViewBinding implements ViewBinding {
  /**
   * The bound root, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once from a null-checked lookup in bind; the same holds for every other public field, so
   * none of them is ever null on a constructed holder.
   */
  @NonNull
  public final TextView civTvChange;

  @NonNull
  public final TextView civTvChangePercent;

  @NonNull
  public final TextView civTvClose;

  @NonNull
  public final TextView civTvDate;

  @NonNull
  public final TextView civTvDate2;

  @NonNull
  public final TextView civTvHigh;

  @NonNull
  public final TextView civTvLow;

  @NonNull
  public final TextView civTvOpen;

  /**
   * Private; bind is the only caller, and it passes only non-null views.
   */
  private LayoutChartInfoViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView civTvChange, @NonNull TextView civTvChangePercent,
      @NonNull TextView civTvClose, @NonNull TextView civTvDate, @NonNull TextView civTvDate2,
      @NonNull TextView civTvHigh, @NonNull TextView civTvLow, @NonNull TextView civTvOpen) {
    this.rootView = rootView;
    this.civTvChange = civTvChange;
    this.civTvChangePercent = civTvChangePercent;
    this.civTvClose = civTvClose;
    this.civTvDate = civTvDate;
    this.civTvDate2 = civTvDate2;
    this.civTvHigh = civTvHigh;
    this.civTvLow = civTvLow;
    this.civTvOpen = civTvOpen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChartInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChartInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the view is added to it afterwards, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_chart_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChartInfoViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookups run in field order; for example, if civ_tv_change and civ_tv_change_percent
    // exist but civ_tv_close does not, the break leaves id as R.id.civ_tv_close and the later
    // lookups never run.
    missingId: {
      id = R.id.civ_tv_change;
      // findChildViewById returns null when no descendant of rootView has this id; the null
      // triggers the break.
      TextView civTvChange = ViewBindings.findChildViewById(rootView, id);
      if (civTvChange == null) {
        break missingId;
      }

      id = R.id.civ_tv_change_percent;
      TextView civTvChangePercent = ViewBindings.findChildViewById(rootView, id);
      if (civTvChangePercent == null) {
        break missingId;
      }

      id = R.id.civ_tv_close;
      TextView civTvClose = ViewBindings.findChildViewById(rootView, id);
      if (civTvClose == null) {
        break missingId;
      }

      id = R.id.civ_tv_date;
      TextView civTvDate = ViewBindings.findChildViewById(rootView, id);
      if (civTvDate == null) {
        break missingId;
      }

      id = R.id.civ_tv_date2;
      TextView civTvDate2 = ViewBindings.findChildViewById(rootView, id);
      if (civTvDate2 == null) {
        break missingId;
      }

      id = R.id.civ_tv_high;
      TextView civTvHigh = ViewBindings.findChildViewById(rootView, id);
      if (civTvHigh == null) {
        break missingId;
      }

      id = R.id.civ_tv_low;
      TextView civTvLow = ViewBindings.findChildViewById(rootView, id);
      if (civTvLow == null) {
        break missingId;
      }

      id = R.id.civ_tv_open;
      TextView civTvOpen = ViewBindings.findChildViewById(rootView, id);
      if (civTvOpen == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; the cast requires the root to be a LinearLayout
      // and throws ClassCastException otherwise.
      return new LayoutChartInfoViewBinding((LinearLayout) rootView, civTvChange, civTvChangePercent,
          civTvClose, civTvDate, civTvDate2, civTvHigh, civTvLow, civTvOpen);
    }
    // The numeric id is turned into its resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
