/*
 * Gives typed access to the item_activity_choose_country layout: a LinearLayout root holding an
 * ImageView, a TextView and two plain Views. inflate builds the tree and calls bind. bind requires
 * all four ids to resolve before it runs the private constructor.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ItemActivityChooseCountryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iaccIvSelect;

  @NonNull
  public final TextView iaccTvCountry;

  /**
   * Declared as View, so the lookup accepts any view class that carries this id.
   */
  @NonNull
  public final View iaccVDefaultLine;

  @NonNull
  public final View iaccVLine;

  private ItemActivityChooseCountryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iaccIvSelect, @NonNull TextView iaccTvCountry,
      @NonNull View iaccVDefaultLine, @NonNull View iaccVLine) {
    this.rootView = rootView;
    this.iaccIvSelect = iaccIvSelect;
    this.iaccTvCountry = iaccTvCountry;
    this.iaccVDefaultLine = iaccVDefaultLine;
    this.iaccVLine = iaccVLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityChooseCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container supplies the root's layout parameters and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityChooseCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it returns the inflated root rather than the parent, and
    // bind needs that root. The root is then added to the parent by hand.
    View root = inflater.inflate(R.layout.item_activity_choose_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityChooseCountryBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be named in the exception.
    int id;
    // If rootView is not a ViewGroup, no child can be found, so the first id is the one reported.
    missingId: {
      id = R.id.iacc_iv_select;
      ImageView iaccIvSelect = ViewBindings.findChildViewById(rootView, id);
      if (iaccIvSelect == null) {
        break missingId;
      }

      id = R.id.iacc_tv_country;
      TextView iaccTvCountry = ViewBindings.findChildViewById(rootView, id);
      if (iaccTvCountry == null) {
        break missingId;
      }

      id = R.id.iacc_v_defaultLine;
      View iaccVDefaultLine = ViewBindings.findChildViewById(rootView, id);
      if (iaccVDefaultLine == null) {
        break missingId;
      }

      id = R.id.iacc_v_line;
      View iaccVLine = ViewBindings.findChildViewById(rootView, id);
      if (iaccVLine == null) {
        break missingId;
      }

      return new ItemActivityChooseCountryBinding((LinearLayout) rootView, iaccIvSelect,
          iaccTvCountry, iaccVDefaultLine, iaccVLine);
    }
    // getResourceName returns the id's full name in package:type/entry form, so the message names
    // the exact missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
