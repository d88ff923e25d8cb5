/*
 * Binds the views of layout activity_quote_subscribe to typed fields: a LinearLayout root with a
 * ListView, an add button, an add-account layout and a PullToRefreshLayout. inflate builds the
 * tree and passes the root to bind. bind looks up each child by ID and throws a
 * NullPointerException naming the first absent one, so a returned binding has all four set.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

public final class ActivityQuoteSubscribeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from ll_add_account; addButton and list come from btn_add and aqs_lv_list, so field
   * names do not match their IDs.
   */
  @NonNull
  public final LinearLayout addAccountLayout;

  @NonNull
  public final Button addButton;

  @NonNull
  public final ListView list;

  @NonNull
  public final PullToRefreshLayout pullRefreshLayout;

  private ActivityQuoteSubscribeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addAccountLayout, @NonNull Button addButton, @NonNull ListView list,
      @NonNull PullToRefreshLayout pullRefreshLayout) {
    this.rootView = rootView;
    this.addAccountLayout = addAccountLayout;
    this.addButton = addButton;
    this.list = list;
    this.pullRefreshLayout = pullRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuoteSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuoteSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout's own root comes back for bind. A true
    // attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_quote_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuoteSubscribeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.aqs_lv_list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.btn_add;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.ll_add_account;
      LinearLayout addAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (addAccountLayout == null) {
        break missingId;
      }

      id = R.id.pull_refresh_layout;
      // Lookup order is alphabetical by ID name, so pull_refresh_layout is checked last and is
      // reported only if the three earlier views exist.
      PullToRefreshLayout pullRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (pullRefreshLayout == null) {
        break missingId;
      }

      return new ActivityQuoteSubscribeBinding((LinearLayout) rootView, addAccountLayout,
          addButton, list, pullRefreshLayout);
    }
    // Reached only after a break, so id names the absent view, for example R.id.btn_add when the
    // add button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
