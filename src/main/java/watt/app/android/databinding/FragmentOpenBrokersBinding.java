/*
 * Gives typed access to the LinearLayout root of the fragment_open_brokers layout and four
 * children found in it: a CommonHeader, a LinearLayout and two TextViews. inflate builds the tree
 * without attaching it, optionally adds it to the parent, and hands the root to bind. bind looks
 * up the children in a fixed order and builds the binding only if all four exist; otherwise it
 * throws a NullPointerException naming the first id not found.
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

import watt.app.android.activities.common.CommonHeader;

public final class FragmentOpenBrokersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonHeader header;

  @NonNull
  public final LinearLayout connectAccountLayout;

  @NonNull
  public final TextView connectAccountText;

  @NonNull
  public final TextView openAccountText;

  private FragmentOpenBrokersBinding(@NonNull LinearLayout rootView,
      @NonNull CommonHeader header, @NonNull LinearLayout connectAccountLayout,
      @NonNull TextView connectAccountText, @NonNull TextView openAccountText) {
    this.rootView = rootView;
    this.header = header;
    this.connectAccountLayout = connectAccountLayout;
    this.connectAccountText = connectAccountText;
    this.openAccountText = openAccountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpenBrokersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenBrokersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root even when a parent is given; with
    // attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.fragment_open_brokers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenBrokersBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Each failed lookup breaks out of this block with id still set to that lookup; success
    // returns from inside, so the code after the block runs only on a miss.
    missingId: {
      id = R.id.ffm_ch_header;
      // findChildViewById is generic, so a view of another class under this id throws
      // ClassCastException at this assignment instead of breaking out.
      CommonHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.fob_lv_connect_account;
      LinearLayout connectAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectAccountLayout == null) {
        break missingId;
      }

      id = R.id.fob_tv_connect_account;
      TextView connectAccountText = ViewBindings.findChildViewById(rootView, id);
      if (connectAccountText == null) {
        break missingId;
      }

      id = R.id.fob_tv_open_account;
      TextView openAccountText = ViewBindings.findChildViewById(rootView, id);
      if (openAccountText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new FragmentOpenBrokersBinding((LinearLayout) rootView, header, connectAccountLayout,
          connectAccountText, openAccountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
