/*
 * Wraps the activity_suggest_feed_back layout, binding two EditText fields and one TextView
 * beneath a LinearLayout root. Both inflate overloads inflate the layout and hand the root to
 * bind. bind looks up each view by id and either returns a complete instance or throws naming the
 * first view it could not find.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivitySuggestFeedBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText asfbEtEmail;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final TextView tvCalculationLenth;

  /**
   * Only stores references; bind guarantees that none of them is null.
   */
  private ActivitySuggestFeedBackBinding(@NonNull LinearLayout rootView,
      @NonNull EditText asfbEtEmail, @NonNull EditText etContent,
      @NonNull TextView tvCalculationLenth) {
    this.rootView = rootView;
    this.asfbEtEmail = asfbEtEmail;
    this.etContent = etContent;
    this.tvCalculationLenth = tvCalculationLenth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuggestFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuggestFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params only; when attachToParent is true, a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_suggest_feed_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order email, content, then the length label. For example, if et_content is
   * missing, the email field has already been found, the message names et_content, and
   * tv_calculation_lenth is not searched.
   */
  @NonNull
  public static ActivitySuggestFeedBackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.asfb_et_email;
      EditText asfbEtEmail = ViewBindings.findChildViewById(rootView, id);
      if (asfbEtEmail == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.tv_calculation_lenth;
      TextView tvCalculationLenth = ViewBindings.findChildViewById(rootView, id);
      if (tvCalculationLenth == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all three
      // lookups succeed.
      return new ActivitySuggestFeedBackBinding((LinearLayout) rootView, asfbEtEmail, etContent,
          tvCalculationLenth);
    }
    // Reached only by a break, with id still holding the lookup that failed, so the message names
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
