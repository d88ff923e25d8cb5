/*
 * Binds the views of layout activity_postion_details to typed fields. The root is a LinearLayout,
 * and a WtLockableScrollView and a chart container are among the children found under it. inflate
 * builds the tree and hands its root to bind, which resolves each required child by ID and throws
 * a NullPointerException naming the first ID it cannot find; the private constructor runs only
 * after all lookups succeed. Several fields are named differently from their IDs, so search for
 * the ID, not the field, when a layout entry is renamed.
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

import watt.app.android.view.WtLockableScrollView;

public final class ActivityPostionDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView apdTvClose;

  @NonNull
  public final TextView apdTvComment;

  /**
   * Filled from apd_tv_current_price. openPrice, openTime, point, swap, tpPrice and volume
   * likewise drop the apd_tv prefix of their IDs.
   */
  @NonNull
  public final TextView currentPrice;

  @NonNull
  public final TextView apdTvFee;

  @NonNull
  public final TextView apdTvMargin;

  @NonNull
  public final TextView apdTvMore;

  @NonNull
  public final TextView openPrice;

  @NonNull
  public final TextView openTime;

  @NonNull
  public final TextView apdTvOrderNo;

  @NonNull
  public final TextView point;

  @NonNull
  public final TextView apdTvPointValue;

  @NonNull
  public final TextView apdTvProfit;

  @NonNull
  public final TextView apdTvReverse;

  @NonNull
  public final TextView apdTvSet;

  @NonNull
  public final TextView apdTvSpPrice;

  @NonNull
  public final TextView swap;

  @NonNull
  public final TextView apdTvTax;

  @NonNull
  public final TextView tpPrice;

  /**
   * tradeDirection comes from apd_tv_trade_direction, while apdTvTradeDirection below comes from
   * tv_trade_direction. They are two distinct views despite the similar names.
   */
  @NonNull
  public final TextView tradeDirection;

  @NonNull
  public final TextView volume;

  @NonNull
  public final LinearLayout chartFragment;

  @NonNull
  public final LinearLayout apdLlWarnContainer;

  @NonNull
  public final ImageView apdIvTslMark;

  @NonNull
  public final TextView apdTvTradeDirection;

  /**
   * Unlike the pending-order binding, this scroll view is a child found under the root by the ID
   * aftp_sv_scrlview, not the root itself. So getRoot and scrollView return different views.
   */
  @NonNull
  public final WtLockableScrollView scrollView;

  /**
   * Parameter order matches field order, which differs from lookup order in bind. The call at the
   * end of bind passes values by position, and nearly every parameter is a TextView, so reordering
   * here without reordering there swaps views without any compile error.
   */
  private ActivityPostionDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView apdTvClose, @NonNull TextView apdTvComment, @NonNull TextView currentPrice,
      @NonNull TextView apdTvFee, @NonNull TextView apdTvMargin, @NonNull TextView apdTvMore,
      @NonNull TextView openPrice, @NonNull TextView openTime, @NonNull TextView apdTvOrderNo,
      @NonNull TextView point, @NonNull TextView apdTvPointValue, @NonNull TextView apdTvProfit,
      @NonNull TextView apdTvReverse, @NonNull TextView apdTvSet, @NonNull TextView apdTvSpPrice,
      @NonNull TextView swap, @NonNull TextView apdTvTax, @NonNull TextView tpPrice,
      @NonNull TextView tradeDirection, @NonNull TextView volume,
      @NonNull LinearLayout chartFragment, @NonNull LinearLayout apdLlWarnContainer,
      @NonNull ImageView apdIvTslMark, @NonNull TextView apdTvTradeDirection,
      @NonNull WtLockableScrollView scrollView) {
    this.rootView = rootView;
    this.apdTvClose = apdTvClose;
    this.apdTvComment = apdTvComment;
    this.currentPrice = currentPrice;
    this.apdTvFee = apdTvFee;
    this.apdTvMargin = apdTvMargin;
    this.apdTvMore = apdTvMore;
    this.openPrice = openPrice;
    this.openTime = openTime;
    this.apdTvOrderNo = apdTvOrderNo;
    this.point = point;
    this.apdTvPointValue = apdTvPointValue;
    this.apdTvProfit = apdTvProfit;
    this.apdTvReverse = apdTvReverse;
    this.apdTvSet = apdTvSet;
    this.apdTvSpPrice = apdTvSpPrice;
    this.swap = swap;
    this.apdTvTax = apdTvTax;
    this.tpPrice = tpPrice;
    this.tradeDirection = tradeDirection;
    this.volume = volume;
    this.chartFragment = chartFragment;
    this.apdLlWarnContainer = apdLlWarnContainer;
    this.apdIvTslMark = apdIvTslMark;
    this.apdTvTradeDirection = apdTvTradeDirection;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root, whose type the cast at the end of bind enforces.
    return rootView;
  }

  @NonNull
  public static ActivityPostionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's own root, which is the
    // view bind expects; the parent, when given, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_postion_details, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true. The root joins the parent before bind
      // runs, so a later missing-view error leaves it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostionDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the ID just tried.
    // Lookups run in alphabetical order of ID names, so aftp_sv_scrlview is checked first and
    // tv_trade_direction last.
    missingId: {
      id = R.id.aftp_sv_scrlview;
      // findChildViewById is generic, so the found view is cast to WtLockableScrollView at this
      // assignment. A view of another class under this ID throws ClassCastException rather than
      // the missing-view error.
      WtLockableScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.apd_iv_tsl_mark;
      ImageView apdIvTslMark = ViewBindings.findChildViewById(rootView, id);
      if (apdIvTslMark == null) {
        break missingId;
      }

      id = R.id.apd_ll_warn_container;
      LinearLayout apdLlWarnContainer = ViewBindings.findChildViewById(rootView, id);
      if (apdLlWarnContainer == null) {
        break missingId;
      }

      id = R.id.apd_tv_close;
      TextView apdTvClose = ViewBindings.findChildViewById(rootView, id);
      if (apdTvClose == null) {
        break missingId;
      }

      id = R.id.apd_tv_comment;
      TextView apdTvComment = ViewBindings.findChildViewById(rootView, id);
      if (apdTvComment == null) {
        break missingId;
      }

      id = R.id.apd_tv_current_price;
      TextView currentPrice = ViewBindings.findChildViewById(rootView, id);
      if (currentPrice == null) {
        break missingId;
      }

      id = R.id.apd_tv_fee;
      TextView apdTvFee = ViewBindings.findChildViewById(rootView, id);
      if (apdTvFee == null) {
        break missingId;
      }

      id = R.id.apd_tv_margin;
      TextView apdTvMargin = ViewBindings.findChildViewById(rootView, id);
      if (apdTvMargin == null) {
        break missingId;
      }

      id = R.id.apd_tv_more;
      TextView apdTvMore = ViewBindings.findChildViewById(rootView, id);
      if (apdTvMore == null) {
        break missingId;
      }

      id = R.id.apd_tv_open_price;
      TextView openPrice = ViewBindings.findChildViewById(rootView, id);
      if (openPrice == null) {
        break missingId;
      }

      id = R.id.apd_tv_open_time;
      TextView openTime = ViewBindings.findChildViewById(rootView, id);
      if (openTime == null) {
        break missingId;
      }

      id = R.id.apd_tv_order_no;
      TextView apdTvOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (apdTvOrderNo == null) {
        break missingId;
      }

      id = R.id.apd_tv_point;
      TextView point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      id = R.id.apd_tv_point_value;
      TextView apdTvPointValue = ViewBindings.findChildViewById(rootView, id);
      if (apdTvPointValue == null) {
        break missingId;
      }

      id = R.id.apd_tv_profit;
      TextView apdTvProfit = ViewBindings.findChildViewById(rootView, id);
      if (apdTvProfit == null) {
        break missingId;
      }

      id = R.id.apd_tv_reverse;
      TextView apdTvReverse = ViewBindings.findChildViewById(rootView, id);
      if (apdTvReverse == null) {
        break missingId;
      }

      id = R.id.apd_tv_set;
      TextView apdTvSet = ViewBindings.findChildViewById(rootView, id);
      if (apdTvSet == null) {
        break missingId;
      }

      id = R.id.apd_tv_sp_price;
      TextView apdTvSpPrice = ViewBindings.findChildViewById(rootView, id);
      if (apdTvSpPrice == null) {
        break missingId;
      }

      id = R.id.apd_tv_swap;
      TextView swap = ViewBindings.findChildViewById(rootView, id);
      if (swap == null) {
        break missingId;
      }

      id = R.id.apd_tv_tax;
      TextView apdTvTax = ViewBindings.findChildViewById(rootView, id);
      if (apdTvTax == null) {
        break missingId;
      }

      id = R.id.apd_tv_tp_price;
      TextView tpPrice = ViewBindings.findChildViewById(rootView, id);
      if (tpPrice == null) {
        break missingId;
      }

      id = R.id.apd_tv_trade_direction;
      TextView tradeDirection = ViewBindings.findChildViewById(rootView, id);
      if (tradeDirection == null) {
        break missingId;
      }

      id = R.id.apd_tv_volume;
      TextView volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      id = R.id.chart_fragment;
      LinearLayout chartFragment = ViewBindings.findChildViewById(rootView, id);
      if (chartFragment == null) {
        break missingId;
      }

      // Field name and ID differ here: tv_trade_direction fills apdTvTradeDirection, not
      // tradeDirection.
      id = R.id.tv_trade_direction;
      TextView apdTvTradeDirection = ViewBindings.findChildViewById(rootView, id);
      if (apdTvTradeDirection == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after all lookups succeed, so a root of another
      // class surfaces as ClassCastException rather than as a missing-view error.
      return new ActivityPostionDetailsBinding((LinearLayout) rootView, apdTvClose,
          apdTvComment, currentPrice, apdTvFee, apdTvMargin, apdTvMore, openPrice, openTime,
          apdTvOrderNo, point, apdTvPointValue, apdTvProfit, apdTvReverse, apdTvSet, apdTvSpPrice,
          swap, apdTvTax, tpPrice, tradeDirection, volume, chartFragment, apdLlWarnContainer,
          apdIvTslMark, apdTvTradeDirection, scrollView);
    }
    // Reached only through a break. For example, if the swap text is absent, id is
    // R.id.apd_tv_swap and the message ends with its package-qualified name, ":id/apd_tv_swap".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
