/*
 * Binds the main trade screen layout, whose root is a `LinearLayout`, to nine required child
 * views. `inflate` turns the layout resource into a view tree and delegates to `bind`. `bind`
 * looks up each child by id in a fixed order and builds the holder only after every lookup has
 * returned a view. `ADBanner` and `LoginStateCommonHeader` are found the same way as platform
 * widgets, so the classes declared in the layout must match these field types. A failed lookup
 * throws `NullPointerException` naming the first missing id, and nothing is partly bound.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

import watt.app.android.activities.advertising.ADBanner;
import watt.app.android.activities.common.LoginStateCommonHeader;

public final class FragmentTradeMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ADBanner adBanner;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View indexLine;

  @NonNull
  public final ImageView vipMark;

  @NonNull
  public final LinearLayout exchangeLayout;

  @NonNull
  public final TextView mt4IdText;

  @NonNull
  public final TextView mt4IndexText;

  @NonNull
  public final LoginStateCommonHeader stateBar;

  @NonNull
  public final TextView logoutText;

  private FragmentTradeMainBinding(@NonNull LinearLayout rootView, @NonNull ADBanner adBanner,
      @NonNull RecyclerView recyclerView, @NonNull View indexLine, @NonNull ImageView vipMark,
      @NonNull LinearLayout exchangeLayout, @NonNull TextView mt4IdText,
      @NonNull TextView mt4IndexText, @NonNull LoginStateCommonHeader stateBar,
      @NonNull TextView logoutText) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.recyclerView = recyclerView;
    this.indexLine = indexLine;
    this.vipMark = vipMark;
    this.exchangeLayout = exchangeLayout;
    this.mt4IdText = mt4IdText;
    this.mt4IndexText = mt4IndexText;
    this.stateBar = stateBar;
    this.logoutText = logoutText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTradeMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root's layout_ attributes are not turned into layout
    // parameters and it is not attached. The caller adds `getRoot` to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTradeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_trade_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTradeMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ftm_ad_banner;
      // The generic lookup casts to the target type at this assignment. A view with the right id
      // but a different class fails here with `ClassCastException` instead of reaching the
      // missing-id path.
      ADBanner adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.ftm_nsrv_recyclerview;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Ids are probed in the order they appear in this method, and only the earliest missing one
      // is reported. For example, if both `index_line` and `tv_mt4_logout` are absent, the message
      // names `index_line`.
      id = R.id.index_line;
      View indexLine = ViewBindings.findChildViewById(rootView, id);
      if (indexLine == null) {
        break missingId;
      }

      id = R.id.ipftm_iv_vip_mark;
      ImageView vipMark = ViewBindings.findChildViewById(rootView, id);
      if (vipMark == null) {
        break missingId;
      }

      id = R.id.pftm_ll_exchange;
      LinearLayout exchangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (exchangeLayout == null) {
        break missingId;
      }

      id = R.id.pftm_tv_mt4id;
      TextView mt4IdText = ViewBindings.findChildViewById(rootView, id);
      if (mt4IdText == null) {
        break missingId;
      }

      id = R.id.pftm_tv_mt4index;
      TextView mt4IndexText = ViewBindings.findChildViewById(rootView, id);
      if (mt4IndexText == null) {
        break missingId;
      }

      id = R.id.trade_main_state_bar;
      LoginStateCommonHeader stateBar = ViewBindings.findChildViewById(rootView, id);
      if (stateBar == null) {
        break missingId;
      }

      id = R.id.tv_mt4_logout;
      TextView logoutText = ViewBindings.findChildViewById(rootView, id);
      if (logoutText == null) {
        break missingId;
      }

      // Argument order follows the constructor's parameters, which here match the lookup order in
      // this method.
      return new FragmentTradeMainBinding((LinearLayout) rootView, adBanner, recyclerView, indexLine,
          vipMark, exchangeLayout, mt4IdText, mt4IndexText, stateBar, logoutText);
    }
    // `getResourceName` turns the integer id into its package:type/entry name, so the exception
    // names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
