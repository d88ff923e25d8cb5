/*
 * Wraps the activity_chart_position layout, whose root is a LinearLayout, exposing three
 * LinearLayouts, a RecyclerView and three TextViews as typed fields. The inflate overloads inflate
 * the layout without attaching it, add it to a parent by hand if asked, and then hand the root to
 * bind. bind looks up the seven ids in order and builds the binding only when all of them are
 * found.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityChartPositionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final LinearLayout bulkLayout;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView bulkText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView titleText;

  /**
   * Only bind calls this constructor, after all seven lookups succeed. Four of the parameters are
   * TextView or LinearLayout pairs of the same type, so the argument order in bind must match this
   * list.
   */
  private ActivityChartPositionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backLayout, @NonNull LinearLayout bulkLayout,
      @NonNull LinearLayout titleLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView bulkText, @NonNull TextView emptyText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backLayout = backLayout;
    this.bulkLayout = bulkLayout;
    this.titleLayout = titleLayout;
    this.recyclerView = recyclerView;
    this.bulkText = bulkText;
    this.emptyText = emptyText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChartPositionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no parent-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChartPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the layout root that bind expects.
    // A true attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_chart_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChartPositionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order. For example, if acp_tv_position_empty is missing, the first five
    // lookups succeed and that id is the one reported.
    missingId: {
      id = R.id.acp_ll_back;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.acp_ll_bulk;
      LinearLayout bulkLayout = ViewBindings.findChildViewById(rootView, id);
      if (bulkLayout == null) {
        break missingId;
      }

      id = R.id.acp_ll_title;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.acp_recyclerview;
      // The generic lookup casts to RecyclerView at this assignment, so a view of another class
      // under this id throws ClassCastException instead of breaking.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.acp_tv_bulk;
      TextView bulkText = ViewBindings.findChildViewById(rootView, id);
      if (bulkText == null) {
        break missingId;
      }

      id = R.id.acp_tv_position_empty;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.acp_tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The LinearLayout cast of the root happens only after all children are found.
      return new ActivityChartPositionBinding((LinearLayout) rootView, backLayout, bulkLayout,
          titleLayout, recyclerView, bulkText, emptyText, titleText);
    }
    // getResourceName gives a "package:id/entry" name, for example ending in "id/acp_tv_title"
    // when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
