/*
 * Keeps typed references to eighteen required child views under a LinearLayout root: six
 * ImageViews followed by twelve TextViews. Both inflate overloads finish in bind, which searches
 * for each child in a fixed order and builds the binding only if all were found. Otherwise it
 * throws a NullPointerException naming the first missing ID. Once a binding is returned, every
 * public field is non-null and final.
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

public final class ItemTradeSummaryStrategyAiBinding implements ViewBinding {
  /**
   * This is the inflated root returned by getRoot. It is not one of the looked-up children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDetail;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivSlLock;

  @NonNull
  public final ImageView ivSubscribe;

  @NonNull
  public final ImageView ivTimeIcon;

  @NonNull
  public final ImageView ivTpLock;

  @NonNull
  public final TextView tvEntryValue;

  @NonNull
  public final TextView tvProvider;

  @NonNull
  public final TextView tvRrValue;

  @NonNull
  public final TextView tvRun;

  @NonNull
  public final TextView tvSlLabel;

  @NonNull
  public final TextView tvSlValue;

  @NonNull
  public final TextView tvStrategyType;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTpLabel;

  @NonNull
  public final TextView tvTpValue;

  @NonNull
  public final TextView tvType;

  /**
   * Reached only from bind once all eighteen lookups have succeeded. The argument order must match
   * the order of the fields passed at the return in bind.
   */
  private ItemTradeSummaryStrategyAiBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDetail, @NonNull ImageView ivFavorite, @NonNull ImageView ivSlLock,
      @NonNull ImageView ivSubscribe, @NonNull ImageView ivTimeIcon, @NonNull ImageView ivTpLock,
      @NonNull TextView tvEntryValue, @NonNull TextView tvProvider, @NonNull TextView tvRrValue,
      @NonNull TextView tvRun, @NonNull TextView tvSlLabel, @NonNull TextView tvSlValue,
      @NonNull TextView tvStrategyType, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull TextView tvTpLabel, @NonNull TextView tvTpValue, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivDetail = ivDetail;
    this.ivFavorite = ivFavorite;
    this.ivSlLock = ivSlLock;
    this.ivSubscribe = ivSubscribe;
    this.ivTimeIcon = ivTimeIcon;
    this.ivTpLock = ivTpLock;
    this.tvEntryValue = tvEntryValue;
    this.tvProvider = tvProvider;
    this.tvRrValue = tvRrValue;
    this.tvRun = tvRun;
    this.tvSlLabel = tvSlLabel;
    this.tvSlValue = tvSlValue;
    this.tvStrategyType = tvStrategyType;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvTpLabel = tvTpLabel;
    this.tvTpValue = tvTpValue;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTradeSummaryStrategyAiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params are derived for the root and it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTradeSummaryStrategyAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false for the inflater call. The parent is used only for layout
    // params, and attaching is done by addView, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_trade_summary_strategy_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTradeSummaryStrategyAiBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, and the first null leaves the block with id still set to that
    // view's ID. If iv_subscribe is missing, the first three images are found, id is
    // R.id.iv_subscribe, and the remaining fourteen lookups never run. Only one missing view is
    // reported per call, so fixing it may expose the next one.
    missingId: {
      id = R.id.iv_detail;
      // The result is assigned to a typed local. A view with this ID but of an unrelated class
      // throws ClassCastException instead of yielding null.
      ImageView ivDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivDetail == null) {
        break missingId;
      }

      id = R.id.iv_favorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.iv_sl_lock;
      ImageView ivSlLock = ViewBindings.findChildViewById(rootView, id);
      if (ivSlLock == null) {
        break missingId;
      }

      id = R.id.iv_subscribe;
      ImageView ivSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribe == null) {
        break missingId;
      }

      id = R.id.iv_time_icon;
      ImageView ivTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeIcon == null) {
        break missingId;
      }

      id = R.id.iv_tp_lock;
      ImageView ivTpLock = ViewBindings.findChildViewById(rootView, id);
      if (ivTpLock == null) {
        break missingId;
      }

      id = R.id.tv_entry_value;
      TextView tvEntryValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEntryValue == null) {
        break missingId;
      }

      id = R.id.tv_provider;
      TextView tvProvider = ViewBindings.findChildViewById(rootView, id);
      if (tvProvider == null) {
        break missingId;
      }

      id = R.id.tv_rr_value;
      TextView tvRrValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRrValue == null) {
        break missingId;
      }

      id = R.id.tv_run;
      TextView tvRun = ViewBindings.findChildViewById(rootView, id);
      if (tvRun == null) {
        break missingId;
      }

      id = R.id.tv_sl_label;
      TextView tvSlLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSlLabel == null) {
        break missingId;
      }

      id = R.id.tv_sl_value;
      TextView tvSlValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSlValue == null) {
        break missingId;
      }

      id = R.id.tv_strategy_type;
      TextView tvStrategyType = ViewBindings.findChildViewById(rootView, id);
      if (tvStrategyType == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_tp_label;
      TextView tvTpLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTpLabel == null) {
        break missingId;
      }

      id = R.id.tv_tp_value;
      TextView tvTpValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTpValue == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found. A root that is not a LinearLayout
      // therefore throws ClassCastException at this point rather than the missing-view error.
      return new ItemTradeSummaryStrategyAiBinding((LinearLayout) rootView, ivDetail, ivFavorite,
          ivSlLock, ivSubscribe, ivTimeIcon, ivTpLock, tvEntryValue, tvProvider, tvRrValue, tvRun,
          tvSlLabel, tvSlValue, tvStrategyType, tvTime, tvTitle, tvTpLabel, tvTpValue, tvType);
    }
    // id holds the last ID tried, which is the one whose lookup returned null. getResourceName
    // gives its package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
