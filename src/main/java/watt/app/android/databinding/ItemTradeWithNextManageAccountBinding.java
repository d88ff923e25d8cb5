/*
 * Holds typed references to the views of the item_trade_with_next_manage_account layout, rooted at
 * a LinearLayout. Either inflate overload inflates that layout, optionally adds it to a parent,
 * and hands the tree to bind. bind resolves each child by id in order, stops with an exception at
 * the first one missing, and otherwise stores them all through the private constructor. One field
 * is not looked up at all: bind fills llMt4Id with the root itself.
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

public final class ItemTradeWithNextManageAccountBinding implements ViewBinding {
  /**
   * The bound root; getRoot returns this same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBrokerLogo;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivTrader;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llAccountInfo;

  /**
   * Unlike the other view fields, bind assigns the root LinearLayout here rather than a looked-up
   * child, so this field and getRoot() refer to the same view object.
   */
  @NonNull
  public final LinearLayout llMt4Id;

  @NonNull
  public final TextView tvAccountIndex;

  @NonNull
  public final TextView tvMt4Id;

  @NonNull
  public final TextView tvPocketDemo;

  @NonNull
  public final TextView tvServerName;

  @NonNull
  public final TextView tvStateConnected;

  @NonNull
  public final TextView tvStateConnecting;

  /**
   * Private, so only bind creates holders, after every looked-up view has passed its null check.
   */
  private ItemTradeWithNextManageAccountBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBrokerLogo, @NonNull ImageView ivNext, @NonNull ImageView ivTrader,
      @NonNull ImageView ivVip, @NonNull LinearLayout llAccountInfo,
      @NonNull LinearLayout llMt4Id, @NonNull TextView tvAccountIndex, @NonNull TextView tvMt4Id,
      @NonNull TextView tvPocketDemo, @NonNull TextView tvServerName,
      @NonNull TextView tvStateConnected, @NonNull TextView tvStateConnecting) {
    this.rootView = rootView;
    this.ivBrokerLogo = ivBrokerLogo;
    this.ivNext = ivNext;
    this.ivTrader = ivTrader;
    this.ivVip = ivVip;
    this.llAccountInfo = llAccountInfo;
    this.llMt4Id = llMt4Id;
    this.tvAccountIndex = tvAccountIndex;
    this.tvMt4Id = tvMt4Id;
    this.tvPocketDemo = tvPocketDemo;
    this.tvServerName = tvServerName;
    this.tvStateConnected = tvStateConnected;
    this.tvStateConnecting = tvStateConnecting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTradeWithNextManageAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTradeWithNextManageAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create matching layout params; attachToRoot is
    // false and the view is added below. Passing attachToParent true with a null parent fails at
    // parent.addView.
    View root = inflater.inflate(R.layout.item_trade_with_next_manage_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTradeWithNextManageAccountBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Ids are assigned just before each search, so the throw below reports the first missing view.
    // For example, if iv_broker_logo and iv_next resolve but iv_trader does not, id is
    // R.id.iv_trader when control leaves the block.
    missingId: {
      id = R.id.iv_broker_logo;
      ImageView ivBrokerLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivBrokerLogo == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_trader;
      ImageView ivTrader = ViewBindings.findChildViewById(rootView, id);
      if (ivTrader == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ll_account_info;
      LinearLayout llAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAccountInfo == null) {
        break missingId;
      }

      // The root is used directly instead of a lookup, so this step has no null check and leaves
      // id unchanged; the cast throws ClassCastException if rootView is not a LinearLayout.
      LinearLayout llMt4Id = (LinearLayout) rootView;

      // Lookups resume with a fresh id, so a failure from here on still reports its own view,
      // never ll_account_info.
      id = R.id.tv_account_index;
      TextView tvAccountIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountIndex == null) {
        break missingId;
      }

      id = R.id.tv_mt4_id;
      TextView tvMt4Id = ViewBindings.findChildViewById(rootView, id);
      if (tvMt4Id == null) {
        break missingId;
      }

      id = R.id.tv_pocket_demo;
      TextView tvPocketDemo = ViewBindings.findChildViewById(rootView, id);
      if (tvPocketDemo == null) {
        break missingId;
      }

      id = R.id.tv_server_name;
      TextView tvServerName = ViewBindings.findChildViewById(rootView, id);
      if (tvServerName == null) {
        break missingId;
      }

      id = R.id.tv_state_connected;
      TextView tvStateConnected = ViewBindings.findChildViewById(rootView, id);
      if (tvStateConnected == null) {
        break missingId;
      }

      id = R.id.tv_state_connecting;
      TextView tvStateConnecting = ViewBindings.findChildViewById(rootView, id);
      if (tvStateConnecting == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the same root is passed both as the holder's root
      // and as llMt4Id.
      return new ItemTradeWithNextManageAccountBinding((LinearLayout) rootView, ivBrokerLogo,
          ivNext, ivTrader, ivVip, llAccountInfo, llMt4Id, tvAccountIndex, tvMt4Id, tvPocketDemo,
          tvServerName, tvStateConnected, tvStateConnecting);
    }
    // getResourceName yields the full resource name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception here keeps a holder from ever being built with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
