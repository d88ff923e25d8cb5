/*
 * Binds the layout_number2_ticker layout: an EditText between two ImageView controls named for
 * decreasing and increasing a value, under a LinearLayout root. inflate builds the tree and passes
 * it to bind, which resolves the three children in order and builds the holder only when all are
 * present.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class LayoutNumber2TickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Shares its id, et_input_edit, with the text-button ticker layout bound nearby, so each
   * layout's own binding class decides the sibling view types.
   */
  @NonNull
  public final EditText etInputEdit;

  /**
   * Unlike the text-button ticker, the step controls here are ImageView, so the layout element
   * with id iv_decrease must be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView ivDecrease;

  @NonNull
  public final ImageView ivIncrease;

  private LayoutNumber2TickerBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etInputEdit, @NonNull ImageView ivDecrease,
      @NonNull ImageView ivIncrease) {
    this.rootView = rootView;
    this.etInputEdit = etInputEdit;
    this.ivDecrease = ivDecrease;
    this.ivIncrease = ivIncrease;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNumber2TickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNumber2TickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; it must be non-null when attachToParent is true,
    // because it is added to below.
    View root = inflater.inflate(R.layout.layout_number2_ticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNumber2TickerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If et_input_edit is found but iv_decrease is not, id is R.id.iv_decrease when the block
    // exits and iv_increase is never searched.
    missingId: {
      id = R.id.et_input_edit;
      EditText etInputEdit = ViewBindings.findChildViewById(rootView, id);
      if (etInputEdit == null) {
        break missingId;
      }

      id = R.id.iv_decrease;
      ImageView ivDecrease = ViewBindings.findChildViewById(rootView, id);
      if (ivDecrease == null) {
        break missingId;
      }

      id = R.id.iv_increase;
      ImageView ivIncrease = ViewBindings.findChildViewById(rootView, id);
      if (ivIncrease == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a LinearLayout for this
      // cast.
      return new LayoutNumber2TickerBinding((LinearLayout) rootView, etInputEdit, ivDecrease,
          ivIncrease);
    }
    // The resource name of the failing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
