/*
 * Wraps the country-choice layout: a root LinearLayout holding a ListView, an EditText and a
 * TextView, each reachable as a public final field once bind has found all three. The
 * single-argument inflate delegates to the three-argument one, which inflates and then calls bind.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityChooseCountryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView acclvCountry;

  @NonNull
  public final EditText accsetSearchBox;

  @NonNull
  public final TextView myCountryDone;

  /**
   * Reached only from bind, so every argument has already been null-checked.
   */
  private ActivityChooseCountryBinding(@NonNull LinearLayout rootView, @NonNull ListView acclvCountry,
      @NonNull EditText accsetSearchBox, @NonNull TextView myCountryDone) {
    this.rootView = rootView;
    this.acclvCountry = acclvCountry;
    this.accsetSearchBox = accsetSearchBox;
    this.myCountryDone = myCountryDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root is neither attached nor given parent-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_choose_country, parent, false);
    // Attaching happens here rather than in inflater.inflate so that bind always receives the
    // layout's own root view, since inflating with attach true returns the parent instead. parent
    // must be non-null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseCountryBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and throw.
    int id;
    missingId: {
      id = R.id.acc_lv_country;
      ListView acclvCountry = ViewBindings.findChildViewById(rootView, id);
      if (acclvCountry == null) {
        break missingId;
      }

      // If the ListView was found but this EditText is absent, id is already acc_set_search_box
      // when the break jumps out, and that is the name reported.
      id = R.id.acc_set_search_box;
      EditText accsetSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (accsetSearchBox == null) {
        break missingId;
      }

      id = R.id.my_country_done;
      TextView myCountryDone = ViewBindings.findChildViewById(rootView, id);
      if (myCountryDone == null) {
        break missingId;
      }

      return new ActivityChooseCountryBinding((LinearLayout) rootView, acclvCountry,
          accsetSearchBox, myCountryDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
