/*
 * Binds the activity_mt_type_select layout, exposing two pairs, each made of a container
 * LinearLayout and a check ImageView, one pair for mt4 and one for mt5. inflate builds the view
 * tree and calls bind. bind resolves the check before the layout for mt4, then the same pair for
 * mt5, and fails on the first missing id.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityMtTypeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held apart from its layout so the image can be reached directly; bind does not check that it
   * sits inside amtsMt4Layout.
   */
  @NonNull
  public final ImageView amtsMt4Check;

  @NonNull
  public final LinearLayout amtsMt4Layout;

  @NonNull
  public final ImageView amtsMt5Check;

  @NonNull
  public final LinearLayout amtsMt5Layout;

  private ActivityMtTypeSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView amtsMt4Check, @NonNull LinearLayout amtsMt4Layout,
      @NonNull ImageView amtsMt5Check, @NonNull LinearLayout amtsMt5Layout) {
    this.rootView = rootView;
    this.amtsMt4Check = amtsMt4Check;
    this.amtsMt4Layout = amtsMt4Layout;
    this.amtsMt5Check = amtsMt5Check;
    this.amtsMt5Layout = amtsMt5Layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMtTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMtTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honored by addView after inflation, not by the inflater, so passing true
    // with a null parent throws.
    View root = inflater.inflate(R.layout.activity_mt_type_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMtTypeSelectBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // Lookups run check, layout, check, layout; with all four absent, the message names
      // amts_mt4_check.
      id = R.id.amts_mt4_check;
      ImageView amtsMt4Check = ViewBindings.findChildViewById(rootView, id);
      if (amtsMt4Check == null) {
        break missingId;
      }

      id = R.id.amts_mt4_layout;
      LinearLayout amtsMt4Layout = ViewBindings.findChildViewById(rootView, id);
      if (amtsMt4Layout == null) {
        break missingId;
      }

      id = R.id.amts_mt5_check;
      ImageView amtsMt5Check = ViewBindings.findChildViewById(rootView, id);
      if (amtsMt5Check == null) {
        break missingId;
      }

      id = R.id.amts_mt5_layout;
      LinearLayout amtsMt5Layout = ViewBindings.findChildViewById(rootView, id);
      if (amtsMt5Layout == null) {
        break missingId;
      }

      // The four found views go to the constructor in declaration order; the root cast can still
      // throw ClassCastException for a root that is not a LinearLayout.
      return new ActivityMtTypeSelectBinding((LinearLayout) rootView, amtsMt4Check, amtsMt4Layout,
          amtsMt5Check, amtsMt5Layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
