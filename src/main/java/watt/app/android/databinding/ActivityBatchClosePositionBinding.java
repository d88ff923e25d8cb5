/*
 * Binds the activity_batch_close_position layout, giving typed access to its position ListView and
 * profit TextView. inflate inflates the layout and hands the root to bind. bind resolves both
 * children by id and throws a NullPointerException naming the first one missing, so a returned
 * instance holds no null views.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityBatchClosePositionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView positionList;

  @NonNull
  public final TextView profitText;

  private ActivityBatchClosePositionBinding(@NonNull LinearLayout rootView,
      @NonNull ListView positionList, @NonNull TextView profitText) {
    this.rootView = rootView;
    this.positionList = positionList;
    this.profitText = profitText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBatchClosePositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatchClosePositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself for bind; when
    // attachToParent is true, parent must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.activity_batch_close_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatchClosePositionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before abcp_tv_profit, so if both are absent the message names abcp_lv_list.
      id = R.id.abcp_lv_list;
      ListView positionList = ViewBindings.findChildViewById(rootView, id);
      if (positionList == null) {
        break missingId;
      }

      id = R.id.abcp_tv_profit;
      TextView profitText = ViewBindings.findChildViewById(rootView, id);
      if (profitText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; otherwise it throws
      // ClassCastException.
      return new ActivityBatchClosePositionBinding((LinearLayout) rootView, positionList,
          profitText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
