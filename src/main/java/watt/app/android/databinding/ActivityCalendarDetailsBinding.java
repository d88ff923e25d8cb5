/*
 * Gives typed access to the activity_calendar_details layout. bind needs just one child lookup,
 * the history ListView, and fails with a NullPointerException naming that ID when it is absent.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityCalendarDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView historyListView;

  @NonNull
  public final LinearLayout rootLayout;

  private ActivityCalendarDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ListView historyListView, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.historyListView = historyListView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params, so attachToParent being true requires a
   * non-null parent.
   */
  @NonNull
  public static ActivityCalendarDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_calendar_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarDetailsBinding bind(@NonNull View rootView) {
    // The root layout is bound both as the root view and as a named field.
    int id;
    // With one lookup there is only one path to the throw, and it always reports
    // acd_history_listview.
    missingId: {
      id = R.id.acd_history_listview;
      ListView historyListView = ViewBindings.findChildViewById(rootView, id);
      if (historyListView == null) {
        break missingId;
      }

      // This line does no lookup, so this field can never cause the missing-view exception. A root
      // that is not a LinearLayout fails here with a ClassCastException instead.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // getRoot and rootLayout return the same object, so changes made through either are visible
      // through the other.
      return new ActivityCalendarDetailsBinding((LinearLayout) rootView, historyListView,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
