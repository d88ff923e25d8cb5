/*
 * Binds the activity_alert_manager layout to four typed fields: a button, a container, a
 * RecyclerView and a PullToRefreshLayout. The inflate overloads create the tree and pass it to
 * bind, which looks up each view by id and either returns the full binding or throws, naming the
 * first id it could not find.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

public final class ActivityAlertManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final LinearLayout llAddAccount;

  @NonNull
  public final RecyclerView recyAlertList;

  /**
   * PullToRefreshLayout is a custom view; it is held here only by reference and is looked up last.
   */
  @NonNull
  public final PullToRefreshLayout refreshLayout;

  private ActivityAlertManagerBinding(@NonNull LinearLayout rootView, @NonNull Button btnAdd,
      @NonNull LinearLayout llAddAccount, @NonNull RecyclerView recyAlertList,
      @NonNull PullToRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.llAddAccount = llAddAccount;
    this.recyAlertList = recyAlertList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlertManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlertManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so parent only shapes the root's LayoutParams; attaching
    // happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_alert_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlertManagerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    missingId: {
      id = R.id.btn_add;
      // The search covers the views below rootView. A view of another type under this id fails the
      // assignment with ClassCastException.
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.ll_add_account;
      LinearLayout llAddAccount = ViewBindings.findChildViewById(rootView, id);
      if (llAddAccount == null) {
        break missingId;
      }

      id = R.id.recy_alert_list;
      RecyclerView recyAlertList = ViewBindings.findChildViewById(rootView, id);
      if (recyAlertList == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      PullToRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a tree with any other root type fails here even after
      // all four views were found.
      return new ActivityAlertManagerBinding((LinearLayout) rootView, btnAdd, llAddAccount,
          recyAlertList, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
