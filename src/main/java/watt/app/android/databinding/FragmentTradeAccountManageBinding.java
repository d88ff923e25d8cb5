/*
 * Binds the trade-account management layout. `inflate` builds the view tree and passes its root to
 * `bind`, which resolves five required children by id and wraps them with the root in an immutable
 * holder. Lookups run header, connect layout, connect text, open text, then account list, and that
 * order decides which id a failure reports. The constructor takes the list first, so arguments are
 * matched by local variable name, not by lookup order. The root is cast to `LinearLayout`.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

import watt.app.android.activities.common.CommonHeader;

public final class FragmentTradeAccountManageBinding implements ViewBinding {
  /**
   * Private; `getRoot` exposes it typed as `LinearLayout`.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView accountList;

  /**
   * Typed as `CommonHeader`, so the view at this id must be that class or a subclass, or the
   * assignment in `bind` fails with `ClassCastException` instead of the missing-view error.
   */
  @NonNull
  public final CommonHeader header;

  @NonNull
  public final LinearLayout connectAccountLayout;

  @NonNull
  public final TextView connectAccountText;

  @NonNull
  public final TextView openAccountText;

  private FragmentTradeAccountManageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView accountList, @NonNull CommonHeader header,
      @NonNull LinearLayout connectAccountLayout, @NonNull TextView connectAccountText,
      @NonNull TextView openAccountText) {
    this.rootView = rootView;
    this.accountList = accountList;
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
  public static FragmentTradeAccountManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTradeAccountManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only shapes the inflated root's layout parameters. Attaching happens
    // afterwards via `addView`, which needs a non-null parent when `attachToParent` is true.
    View root = inflater.inflate(R.layout.fragment_trade_account_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTradeAccountManageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ffm_ch_header;
      CommonHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ftam_lv_connect_account;
      LinearLayout connectAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectAccountLayout == null) {
        break missingId;
      }

      id = R.id.ftam_tv_connect_account;
      TextView connectAccountText = ViewBindings.findChildViewById(rootView, id);
      if (connectAccountText == null) {
        break missingId;
      }

      id = R.id.ftam_tv_open_account;
      TextView openAccountText = ViewBindings.findChildViewById(rootView, id);
      if (openAccountText == null) {
        break missingId;
      }

      id = R.id.ry_account;
      RecyclerView accountList = ViewBindings.findChildViewById(rootView, id);
      if (accountList == null) {
        break missingId;
      }

      return new FragmentTradeAccountManageBinding((LinearLayout) rootView, accountList, header,
          connectAccountLayout, connectAccountText, openAccountText);
    }
    // Example: if `ftam_tv_open_account` is absent, the first three lookups pass, `id` is left at
    // that constant, and the message ends with its resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
