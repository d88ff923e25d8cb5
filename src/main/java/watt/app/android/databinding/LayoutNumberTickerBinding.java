/*
 * Binds the layout_number_ticker layout: an EditText flanked by two TextView controls named for
 * decreasing and increasing a value, under a LinearLayout root. inflate creates the tree and
 * passes it to bind, which looks up the three children in order and builds the holder, or throws
 * naming the first missing id.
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

public final class LayoutNumberTickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same id as in the image-button ticker layout, but bound only against this layout's tree.
   */
  @NonNull
  public final EditText etInputEdit;

  /**
   * The step controls here are TextView, so the layout elements with ids tv_decrease and
   * tv_increase must be TextView or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final TextView tvDecrease;

  @NonNull
  public final TextView tvIncrease;

  private LayoutNumberTickerBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etInputEdit, @NonNull TextView tvDecrease, @NonNull TextView tvIncrease) {
    this.rootView = rootView;
    this.etInputEdit = etInputEdit;
    this.tvDecrease = tvDecrease;
    this.tvIncrease = tvIncrease;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNumberTickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNumberTickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation; a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.layout_number_ticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNumberTickerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // For example, if et_input_edit and tv_decrease resolve but tv_increase does not, id is
    // R.id.tv_increase at the break.
    missingId: {
      id = R.id.et_input_edit;
      EditText etInputEdit = ViewBindings.findChildViewById(rootView, id);
      if (etInputEdit == null) {
        break missingId;
      }

      id = R.id.tv_decrease;
      TextView tvDecrease = ViewBindings.findChildViewById(rootView, id);
      if (tvDecrease == null) {
        break missingId;
      }

      id = R.id.tv_increase;
      TextView tvIncrease = ViewBindings.findChildViewById(rootView, id);
      if (tvIncrease == null) {
        break missingId;
      }

      // Only reached when nothing broke out; casting the root requires a LinearLayout.
      return new LayoutNumberTickerBinding((LinearLayout) rootView, etInputEdit, tvDecrease,
          tvIncrease);
    }
    // The failing id is reported by its resource name, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
