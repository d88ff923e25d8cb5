/*
 * Binds the activity_bug_feed_back layout, giving typed access to two EditText inputs and a
 * TextView. Either inflate overload inflates the layout and passes its root to bind. bind finds
 * the three children by id in turn and throws a NullPointerException naming the first missing id,
 * so a returned instance never holds a null view.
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

public final class ActivityBugFeedBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calculationLengthText;

  @NonNull
  public final EditText contentInput;

  @NonNull
  public final EditText emailInput;

  /**
   * contentInput and emailInput share the EditText type, so swapping them in bind's positional
   * constructor call would still compile yet bind each field to the other input.
   */
  private ActivityBugFeedBackBinding(@NonNull LinearLayout rootView,
      @NonNull TextView calculationLengthText, @NonNull EditText contentInput,
      @NonNull EditText emailInput) {
    this.rootView = rootView;
    this.calculationLengthText = calculationLengthText;
    this.contentInput = contentInput;
    this.emailInput = emailInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBugFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBugFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root for bind; attaching happens
    // afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_bug_feed_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBugFeedBackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first, so if every view is missing the message names abfb_et_email.
      id = R.id.abfb_et_email;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText contentInput = ViewBindings.findChildViewById(rootView, id);
      if (contentInput == null) {
        break missingId;
      }

      id = R.id.tv_calculation_lenth;
      TextView calculationLengthText = ViewBindings.findChildViewById(rootView, id);
      if (calculationLengthText == null) {
        break missingId;
      }

      return new ActivityBugFeedBackBinding((LinearLayout) rootView, calculationLengthText,
          contentInput, emailInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
