/*
 * Binds a date picker dialog layout: the app's WtDatePicker plus text views for the title, cancel
 * and confirm. inflate creates the hierarchy without attaching it, optionally adds it to the
 * parent, and calls bind, which looks up the four children in order. A complete lookup yields the
 * binding; the first absent view stops the process with a NullPointerException carrying its
 * resource name.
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

import watt.app.android.view.WtDatePicker;

/**
 * A view binding class for the layout file dialog_date_picker.xml.
 */
public final class DialogDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as WtDatePicker, so the view with this id must be that class or a subclass; otherwise
   * the assignment in bind raises ClassCastException.
   */
  @NonNull
  public final WtDatePicker dpDatePicker;

  @NonNull
  public final TextView tvDatePickerCancel;

  @NonNull
  public final TextView tvDatePickerConfirm;

  @NonNull
  public final TextView tvDatePickerTitle;

  /**
   * Private and called only from bind after every argument has been confirmed non-null.
   */
  private DialogDatePickerBinding(@NonNull LinearLayout rootView,
      @NonNull WtDatePicker dpDatePicker, @NonNull TextView tvDatePickerCancel,
      @NonNull TextView tvDatePickerConfirm, @NonNull TextView tvDatePickerTitle) {
    this.rootView = rootView;
    this.dpDatePicker = dpDatePicker;
    this.tvDatePickerCancel = tvDatePickerCancel;
    this.tvDatePickerConfirm = tvDatePickerConfirm;
    this.tvDatePickerTitle = tvDatePickerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent yields a detached root that the caller must add to a dialog or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so LayoutInflater returns the inflated root rather than the parent, keeping
    // bind's input the layout root.
    View root = inflater.inflate(R.layout.dialog_date_picker, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDatePickerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order is picker, cancel, confirm, title; if the picker is found but cancel is not, the block
    // exits with id equal to tv_date_picker_cancel and the last two lookups are skipped.
    missingId: {
      id = R.id.dp_date_picker;
      WtDatePicker dpDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (dpDatePicker == null) {
        break missingId;
      }

      id = R.id.tv_date_picker_cancel;
      TextView tvDatePickerCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDatePickerCancel == null) {
        break missingId;
      }

      id = R.id.tv_date_picker_confirm;
      TextView tvDatePickerConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvDatePickerConfirm == null) {
        break missingId;
      }

      id = R.id.tv_date_picker_title;
      TextView tvDatePickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDatePickerTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; a different root type throws
      // ClassCastException after the lookups have passed.
      return new DialogDatePickerBinding((LinearLayout) rootView, dpDatePicker, tvDatePickerCancel,
          tvDatePickerConfirm, tvDatePickerTitle);
    }
    // getResourceName turns the recorded id into a readable name so the exception identifies which
    // declared view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
