/*
 * Gives typed access to four TextViews of the item_activity_calendar_details layout, under a
 * RelativeLayout root. Either inflate overload creates the tree and delegates to bind. bind finds
 * each TextView under the root in turn and builds the object only if all four are present.
 * Otherwise it throws an exception naming the first missing id.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ItemActivityCalendarDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView iacdPublishTime;

  @NonNull
  public final TextView iacdTvExpected;

  @NonNull
  public final TextView iacdTvPrevious;

  @NonNull
  public final TextView iacdTvTrue;

  private ItemActivityCalendarDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView iacdPublishTime, @NonNull TextView iacdTvExpected,
      @NonNull TextView iacdTvPrevious, @NonNull TextView iacdTvTrue) {
    this.rootView = rootView;
    this.iacdPublishTime = iacdPublishTime;
    this.iacdTvExpected = iacdTvExpected;
    this.iacdTvPrevious = iacdTvPrevious;
    this.iacdTvTrue = iacdTvTrue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityCalendarDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityCalendarDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_activity_calendar_details, parent, false);
    // Attachment is done here, not by the inflater. A null parent with attachToParent true ends in
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityCalendarDetailsBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iacd_publish_time;
      TextView iacdPublishTime = ViewBindings.findChildViewById(rootView, id);
      if (iacdPublishTime == null) {
        break missingId;
      }

      id = R.id.iacd_tv_expected;
      TextView iacdTvExpected = ViewBindings.findChildViewById(rootView, id);
      if (iacdTvExpected == null) {
        break missingId;
      }

      id = R.id.iacd_tv_previous;
      TextView iacdTvPrevious = ViewBindings.findChildViewById(rootView, id);
      if (iacdTvPrevious == null) {
        break missingId;
      }

      id = R.id.iacd_tv_true;
      TextView iacdTvTrue = ViewBindings.findChildViewById(rootView, id);
      if (iacdTvTrue == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or the cast throws ClassCastException. The lookups
      // search only the root's descendants, never the root itself.
      return new ItemActivityCalendarDetailsBinding((RelativeLayout) rootView, iacdPublishTime,
          iacdTvExpected, iacdTvPrevious, iacdTvTrue);
    }
    // For example, if iacd_publish_time and iacd_tv_expected resolve but iacd_tv_previous does
    // not, id still holds R.id.iacd_tv_previous here. The message then ends with that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
