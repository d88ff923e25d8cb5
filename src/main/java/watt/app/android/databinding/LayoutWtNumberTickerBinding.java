/*
 * Holds typed references into a number ticker layout: a LinearLayout root with a decrease button,
 * an increase button and an edit field. Both inflate methods inflate the layout without attaching
 * it, attach it by hand if asked, then hand the root to bind. Bind looks up each child by ID and
 * builds the object only when all three are found.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class LayoutWtNumberTickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton decreaseButton;

  @NonNull
  public final ImageButton increaseButton;

  @NonNull
  public final EditText inputEdit;

  private LayoutWtNumberTickerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton decreaseButton, @NonNull ImageButton increaseButton,
      @NonNull EditText inputEdit) {
    this.rootView = rootView;
    this.decreaseButton = decreaseButton;
    this.increaseButton = increaseButton;
    this.inputEdit = inputEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWtNumberTickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWtNumberTickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are built for it; attachToParent
    // true with a null parent needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.layout_wt_number_ticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWtNumberTickerBinding bind(@NonNull View rootView) {
    // The ID of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Lookups run in a fixed order, and any null result breaks out of this block, skipping the
    // constructor, with id still holding the ID that failed. For example, if the increase button
    // is absent, the decrease lookup succeeds, id is set to the increase ID, that lookup returns
    // null, and the error names the increase ID.
    missingId: {
      id = R.id.number_ticker_button_decrease;
      ImageButton decreaseButton = ViewBindings.findChildViewById(rootView, id);
      if (decreaseButton == null) {
        break missingId;
      }

      id = R.id.number_ticker_button_increase;
      ImageButton increaseButton = ViewBindings.findChildViewById(rootView, id);
      if (increaseButton == null) {
        break missingId;
      }

      id = R.id.number_ticker_input_edit;
      EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root that is not a LinearLayout raises ClassCastException
      // here.
      return new LayoutWtNumberTickerBinding((LinearLayout) rootView, decreaseButton, increaseButton,
          inputEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
