/*
 * Binds the views of layout activity_place_order to typed fields: a FrameLayout root holding a
 * fragment container and a trade result banner with title and detail text. inflate builds the tree
 * and hands the root to bind. bind looks up each required child by ID and throws a
 * NullPointerException naming the first one it cannot find, so a returned binding has all four
 * children set.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityPlaceOrderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout apoFlFragmentContent;

  @NonNull
  public final LinearLayout tradeResultBanner;

  @NonNull
  public final TextView tradeResultDetail;

  @NonNull
  public final TextView tradeResultTitle;

  private ActivityPlaceOrderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout apoFlFragmentContent, @NonNull LinearLayout tradeResultBanner,
      @NonNull TextView tradeResultDetail, @NonNull TextView tradeResultTitle) {
    this.rootView = rootView;
    this.apoFlFragmentContent = apoFlFragmentContent;
    this.tradeResultBanner = tradeResultBanner;
    this.tradeResultDetail = tradeResultDetail;
    this.tradeResultTitle = tradeResultTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaceOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaceOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, attachment is done by hand after inflating, so the inflated root,
    // not the parent, is passed to bind. A true attachToParent needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.activity_place_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaceOrderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // On any failed lookup, the break leaves id at the ID just tried, for example
    // R.id.trade_result_detail if the detail text is absent, and the code after the block reports
    // that name.
    missingId: {
      id = R.id.apo_fl_fragment_content;
      FrameLayout apoFlFragmentContent = ViewBindings.findChildViewById(rootView, id);
      if (apoFlFragmentContent == null) {
        break missingId;
      }

      id = R.id.trade_result_banner;
      LinearLayout tradeResultBanner = ViewBindings.findChildViewById(rootView, id);
      if (tradeResultBanner == null) {
        break missingId;
      }

      id = R.id.trade_result_detail;
      TextView tradeResultDetail = ViewBindings.findChildViewById(rootView, id);
      if (tradeResultDetail == null) {
        break missingId;
      }

      id = R.id.trade_result_title;
      TextView tradeResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tradeResultTitle == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass, so a root that is not a FrameLayout gives
      // ClassCastException instead of the missing-view error.
      return new ActivityPlaceOrderBinding((FrameLayout) rootView, apoFlFragmentContent,
          tradeResultBanner, tradeResultDetail, tradeResultTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
