/*
 * Keeps typed references to seventeen required child views under a LinearLayout root: six
 * ImageViews and eleven TextViews. Both inflate overloads route into bind, which finds each child
 * by ID in a fixed order. bind builds the binding only when none is missing, and otherwise throws
 * a NullPointerException carrying the first missing ID's resource name. The public fields are
 * final and assigned once in the private constructor.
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

public final class ItemTradeSummaryStrategyTcBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot. bind does not look it up as a child.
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
  public final TextView tvLabel;

  @NonNull
  public final TextView tvLastValue;

  @NonNull
  public final TextView tvRrValue;

  @NonNull
  public final TextView tvRun;

  @NonNull
  public final TextView tvSlLabel;

  @NonNull
  public final TextView tvSlValue;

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
   * Only bind calls this, after all seventeen lookups returned non-null. The parameter order is
   * positional and must match the arguments at the return in bind.
   */
  private ItemTradeSummaryStrategyTcBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDetail, @NonNull ImageView ivFavorite, @NonNull ImageView ivSlLock,
      @NonNull ImageView ivSubscribe, @NonNull ImageView ivTimeIcon, @NonNull ImageView ivTpLock,
      @NonNull TextView tvLabel, @NonNull TextView tvLastValue, @NonNull TextView tvRrValue,
      @NonNull TextView tvRun, @NonNull TextView tvSlLabel, @NonNull TextView tvSlValue,
      @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull TextView tvTpLabel,
      @NonNull TextView tvTpValue, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivDetail = ivDetail;
    this.ivFavorite = ivFavorite;
    this.ivSlLock = ivSlLock;
    this.ivSubscribe = ivSubscribe;
    this.ivTimeIcon = ivTimeIcon;
    this.ivTpLock = ivTpLock;
    this.tvLabel = tvLabel;
    this.tvLastValue = tvLastValue;
    this.tvRrValue = tvRrValue;
    this.tvRun = tvRun;
    this.tvSlLabel = tvSlLabel;
    this.tvSlValue = tvSlValue;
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
  public static ItemTradeSummaryStrategyTcBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent gives the root no container layout params and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTradeSummaryStrategyTcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only for layout params, and attaching is done by addView below. That
    // call throws NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.item_trade_summary_strategy_tc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTradeSummaryStrategyTcBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // The first null lookup exits the block, leaving id at that view's ID and skipping every later
    // lookup. If tv_label is missing, the six image lookups succeed, id is R.id.tv_label, and the
    // ten lookups after it are skipped.
    missingId: {
      id = R.id.iv_detail;
      // Assigning to an ImageView local throws ClassCastException if the view with this ID is of
      // an unrelated class.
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

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_last_value;
      TextView tvLastValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLastValue == null) {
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

      // The root is cast after all lookups. A root that is not a LinearLayout throws
      // ClassCastException here even when every child exists.
      return new ItemTradeSummaryStrategyTcBinding((LinearLayout) rootView, ivDetail, ivFavorite,
          ivSlLock, ivSubscribe, ivTimeIcon, ivTpLock, tvLabel, tvLastValue, tvRrValue, tvRun,
          tvSlLabel, tvSlValue, tvTime, tvTitle, tvTpLabel, tvTpValue, tvType);
    }
    // id is the ID whose lookup failed. getResourceName expands it to the package:id/entry form
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
