/*
 * Binds the parts_activity_calendar_details_listview_bottom layout and exposes its LinearLayout
 * root and one text view. Both inflate paths end in bind, which finds the text view by ID among
 * the root's children. Bind then builds the object, or throws NullPointerException carrying the
 * resource name when the text view is absent.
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

public final class PartsActivityCalendarDetailsListviewBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lookMoreText;

  private PartsActivityCalendarDetailsListviewBottomBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lookMoreText) {
    this.rootView = rootView;
    this.lookMoreText = lookMoreText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartsActivityCalendarDetailsListviewBottomBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartsActivityCalendarDetailsListviewBottomBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.parts_activity_calendar_details_listview_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartsActivityCalendarDetailsListviewBottomBinding bind(@NonNull View rootView) {
    // The ID of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // With a single lookup, the only ID the error can name is the look-more text's.
    missingId: {
      id = R.id.pacdlb_tv_lookmore;
      TextView lookMoreText = ViewBindings.findChildViewById(rootView, id);
      if (lookMoreText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a different root type throws
      // ClassCastException.
      return new PartsActivityCalendarDetailsListviewBottomBinding((LinearLayout) rootView,
          lookMoreText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
