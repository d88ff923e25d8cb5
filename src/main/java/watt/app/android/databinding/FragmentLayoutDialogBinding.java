/*
 * Wraps the dialog layout in an object holding its root LinearLayout and seven TextViews, so
 * callers reach each view through a field instead of repeated lookups. Both inflate overloads
 * build the view tree and pass it to bind. bind finds each child by id and either returns a fully
 * filled binding or throws, naming the first view it could not find.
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

/**
 * Instances come only from bind because the constructor is private, so every view field is
 * non-null once an object exists.
 */
public final class FragmentLayoutDialogBinding implements ViewBinding {
  @NonNull private final LinearLayout rootLayout;

  @NonNull public final TextView tv1;

  @NonNull public final TextView tv2;

  @NonNull public final TextView tv3;

  @NonNull public final TextView tvCancel;

  @NonNull public final TextView tvMessage;

  @NonNull public final TextView tvOk;

  @NonNull public final TextView tvTitle;

  private FragmentLayoutDialogBinding(@NonNull LinearLayout rootLayout, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tvCancel,
      @NonNull TextView tvMessage, @NonNull TextView tvOk, @NonNull TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvCancel = tvCancel;
    this.tvMessage = tvMessage;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentLayoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached, so the caller must add it to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLayoutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, while a non-null parent still supplies layout
    // params for the root. Attaching happens only through the addView call below when requested,
    // so the view is added once.
    View root = inflater.inflate(R.layout.fragment_layout_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLayoutDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The checks run in a fixed order and the first missing id breaks out of the block, so only
    // that id is reported even when several are missing. Reaching the return means all seven views
    // were found.
    missingId: {
      id = R.id.fld_tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.fld_tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.fld_tv_3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.fld_tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.fld_tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.fld_tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.fld_tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, since the cast throws ClassCastException for any other
      // root type.
      return new FragmentLayoutDialogBinding((LinearLayout) rootView, tv1, tv2, tv3, tvCancel,
          tvMessage, tvOk, tvTitle);
    }
    // Turns the numeric id into its resource name, so the message shows a readable id rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
