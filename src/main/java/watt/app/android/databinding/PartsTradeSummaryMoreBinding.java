/*
 * Gives typed access to a layout with a LinearLayout root, three LinearLayout children and one
 * TextView. inflate builds the tree and passes it to bind. bind looks the children up by id in a
 * fixed order and returns an instance with every field set, or throws naming the first id not
 * found. The fields are final, so the references do not change after bind returns.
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

public final class PartsTradeSummaryMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final LinearLayout pageSetting;

  @NonNull
  public final LinearLayout strategy;

  @NonNull
  public final LinearLayout symbolDetail;

  private PartsTradeSummaryMoreBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancel, @NonNull LinearLayout pageSetting, @NonNull LinearLayout strategy,
      @NonNull LinearLayout symbolDetail) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.pageSetting = pageSetting;
    this.strategy = strategy;
    this.symbolDetail = symbolDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartsTradeSummaryMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartsTradeSummaryMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then attaches by hand, so parent supplies layout params either way.
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.parts_trade_summary_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartsTradeSummaryMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported.
    int id;
    // Lookups run through the three pts_ll ids first and pts_tv_cancel last. If both
    // pts_ll_strategy and pts_tv_cancel are missing, the break at strategy leaves id there, so
    // only pts_ll_strategy is named.
    missingId: {
      id = R.id.pts_ll_page_setting;
      LinearLayout pageSetting = ViewBindings.findChildViewById(rootView, id);
      if (pageSetting == null) {
        break missingId;
      }

      id = R.id.pts_ll_strategy;
      LinearLayout strategy = ViewBindings.findChildViewById(rootView, id);
      if (strategy == null) {
        break missingId;
      }

      id = R.id.pts_ll_symbol_detail;
      LinearLayout symbolDetail = ViewBindings.findChildViewById(rootView, id);
      if (symbolDetail == null) {
        break missingId;
      }

      id = R.id.pts_tv_cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // cancel comes first here although it is looked up last. pageSetting, strategy and
      // symbolDetail share a type, so reordering them would compile but mismatch the fields.
      return new PartsTradeSummaryMoreBinding((LinearLayout) rootView, cancel, pageSetting,
          strategy, symbolDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
