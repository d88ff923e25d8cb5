/*
 * Holds typed references to the views of the strategy detail layout, so callers can reach them
 * without doing their own id lookups. inflate builds R.layout.activity_strategy_detail, optionally
 * adds it to a parent, and passes the root to bind. bind looks up twenty-four child views by id in
 * a fixed order, casts the root to LinearLayout and hands everything to the private constructor.
 * If any view is absent, bind throws NullPointerException naming that view's resource, so a
 * binding that is built always has every field set. An instance holds nothing beyond these final
 * view references.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityStrategyDetailBinding implements ViewBinding {
  /**
   * The inflated layout's top-level view, taken from the argument to bind after a cast and exposed
   * only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPurchaseNow;

  @NonNull
  public final Button btnStartTrade;

  @NonNull
  public final LinearLayout btnStartTradeLl;

  @NonNull
  public final ImageView ivPivotLock;

  @NonNull
  public final ImageView ivTargetLock;

  @NonNull
  public final LinearLayout llStrategyDetail;

  @NonNull
  public final LinearLayout mask;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView tvAlternativeStrategy;

  @NonNull
  public final TextView tvAnalysisPoint;

  @NonNull
  public final TextView tvKeyAnalysisPoint;

  @NonNull
  public final TextView tvKeyPressurePoint;

  @NonNull
  public final TextView tvKeySupportLine;

  @NonNull
  public final TextView tvKeyTurningPoint;

  @NonNull
  public final TextView tvPivotPoint;

  @NonNull
  public final TextView tvPreferredStrategy;

  @NonNull
  public final TextView tvStrategyPivot;

  @NonNull
  public final TextView tvStrategyTitle;

  @NonNull
  public final TextView tvSymbolName;

  @NonNull
  public final TextView tvTargetPoint;

  @NonNull
  public final TextView tvTechnicalAdvice;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTipsStrategy;

  @NonNull
  public final TextView tvTrend;

  /**
   * Private, so bind is the only way to obtain an instance, and bind passes each argument only
   * after its null check has succeeded.
   */
  private ActivityStrategyDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPurchaseNow, @NonNull Button btnStartTrade,
      @NonNull LinearLayout btnStartTradeLl, @NonNull ImageView ivPivotLock,
      @NonNull ImageView ivTargetLock, @NonNull LinearLayout llStrategyDetail,
      @NonNull LinearLayout mask, @NonNull NestedScrollView scroll,
      @NonNull TextView tvAlternativeStrategy, @NonNull TextView tvAnalysisPoint,
      @NonNull TextView tvKeyAnalysisPoint, @NonNull TextView tvKeyPressurePoint,
      @NonNull TextView tvKeySupportLine, @NonNull TextView tvKeyTurningPoint,
      @NonNull TextView tvPivotPoint, @NonNull TextView tvPreferredStrategy,
      @NonNull TextView tvStrategyPivot, @NonNull TextView tvStrategyTitle,
      @NonNull TextView tvSymbolName, @NonNull TextView tvTargetPoint,
      @NonNull TextView tvTechnicalAdvice, @NonNull TextView tvTime, @NonNull TextView tvTipsStrategy,
      @NonNull TextView tvTrend) {
    this.rootView = rootView;
    this.btnPurchaseNow = btnPurchaseNow;
    this.btnStartTrade = btnStartTrade;
    this.btnStartTradeLl = btnStartTradeLl;
    this.ivPivotLock = ivPivotLock;
    this.ivTargetLock = ivTargetLock;
    this.llStrategyDetail = llStrategyDetail;
    this.mask = mask;
    this.scroll = scroll;
    this.tvAlternativeStrategy = tvAlternativeStrategy;
    this.tvAnalysisPoint = tvAnalysisPoint;
    this.tvKeyAnalysisPoint = tvKeyAnalysisPoint;
    this.tvKeyPressurePoint = tvKeyPressurePoint;
    this.tvKeySupportLine = tvKeySupportLine;
    this.tvKeyTurningPoint = tvKeyTurningPoint;
    this.tvPivotPoint = tvPivotPoint;
    this.tvPreferredStrategy = tvPreferredStrategy;
    this.tvStrategyPivot = tvStrategyPivot;
    this.tvStrategyTitle = tvStrategyTitle;
    this.tvSymbolName = tvSymbolName;
    this.tvTargetPoint = tvTargetPoint;
    this.tvTechnicalAdvice = tvTechnicalAdvice;
    this.tvTime = tvTime;
    this.tvTipsStrategy = tvTipsStrategy;
    this.tvTrend = tvTrend;
  }

  /**
   * Returns the same LinearLayout that bind received, which is the view to place on screen or add
   * to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, which is the same as calling the three-argument
   * form with null and false; the root therefore gets no layout params from a parent.
   */
  @NonNull
  public static ActivityStrategyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call below throws NullPointerException.
   */
  @NonNull
  public static ActivityStrategyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater build the root's layout params from parent
    // without attaching it; if attaching is requested, it happens on the next line through
    // addView.
    View root = inflater.inflate(R.layout.activity_strategy_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run on the freshly inflated root, so a layout file that lacks a required id fails at
    // this point rather than when the view is first used.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout that contains every id checked below; a root of another type
   * makes the cast in the constructor call throw ClassCastException.
   */
  @NonNull
  public static ActivityStrategyDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is overwritten before each lookup, so when a break leaves the labeled block it still
    // holds the id that failed. For example, if btn_purchase_now is found but btn_start_trade is
    // not, id equals R.id.btn_start_trade and no later id is checked.
    missingId: {
      id = R.id.btn_purchase_now;
      // findChildViewById searches the views under rootView and returns null when none of them
      // carries the id. Its generic result takes its type from the variable it is assigned to, so
      // a view of a different class with this id would fail with ClassCastException.
      Button btnPurchaseNow = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchaseNow == null) {
        break missingId;
      }

      id = R.id.btn_start_trade;
      Button btnStartTrade = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTrade == null) {
        break missingId;
      }

      id = R.id.btn_start_trade_ll;
      LinearLayout btnStartTradeLl = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTradeLl == null) {
        break missingId;
      }

      id = R.id.iv_pivot_lock;
      ImageView ivPivotLock = ViewBindings.findChildViewById(rootView, id);
      if (ivPivotLock == null) {
        break missingId;
      }

      id = R.id.iv_target_lock;
      ImageView ivTargetLock = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetLock == null) {
        break missingId;
      }

      id = R.id.ll_strategy_detail;
      LinearLayout llStrategyDetail = ViewBindings.findChildViewById(rootView, id);
      if (llStrategyDetail == null) {
        break missingId;
      }

      id = R.id.mask;
      LinearLayout mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tv_alternative_strategy;
      TextView tvAlternativeStrategy = ViewBindings.findChildViewById(rootView, id);
      if (tvAlternativeStrategy == null) {
        break missingId;
      }

      id = R.id.tv_analysis_point;
      TextView tvAnalysisPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalysisPoint == null) {
        break missingId;
      }

      id = R.id.tv_key_analysis_point;
      TextView tvKeyAnalysisPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyAnalysisPoint == null) {
        break missingId;
      }

      id = R.id.tv_key_pressure_point;
      TextView tvKeyPressurePoint = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyPressurePoint == null) {
        break missingId;
      }

      id = R.id.tv_key_support_line;
      TextView tvKeySupportLine = ViewBindings.findChildViewById(rootView, id);
      if (tvKeySupportLine == null) {
        break missingId;
      }

      id = R.id.tv_key_turning_point;
      TextView tvKeyTurningPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyTurningPoint == null) {
        break missingId;
      }

      id = R.id.tv_pivot_point;
      TextView tvPivotPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPivotPoint == null) {
        break missingId;
      }

      id = R.id.tv_preferred_strategy;
      TextView tvPreferredStrategy = ViewBindings.findChildViewById(rootView, id);
      if (tvPreferredStrategy == null) {
        break missingId;
      }

      id = R.id.tv_strategy_pivot;
      TextView tvStrategyPivot = ViewBindings.findChildViewById(rootView, id);
      if (tvStrategyPivot == null) {
        break missingId;
      }

      id = R.id.tv_strategy_title;
      TextView tvStrategyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStrategyTitle == null) {
        break missingId;
      }

      id = R.id.tv_symbol_name;
      TextView tvSymbolName = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbolName == null) {
        break missingId;
      }

      id = R.id.tv_target_point;
      TextView tvTargetPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetPoint == null) {
        break missingId;
      }

      id = R.id.tv_technical_advice;
      TextView tvTechnicalAdvice = ViewBindings.findChildViewById(rootView, id);
      if (tvTechnicalAdvice == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_tips_strategy;
      TextView tvTipsStrategy = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsStrategy == null) {
        break missingId;
      }

      // This is the last lookup; once it passes, all twenty-four required views have been found.
      id = R.id.tv_trend;
      TextView tvTrend = ViewBindings.findChildViewById(rootView, id);
      if (tvTrend == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list. Many of the arguments are
      // TextViews, so swapping two of them would still compile but would bind the wrong views.
      return new ActivityStrategyDetailBinding((LinearLayout) rootView, btnPurchaseNow,
          btnStartTrade, btnStartTradeLl, ivPivotLock, ivTargetLock, llStrategyDetail, mask, scroll,
          tvAlternativeStrategy, tvAnalysisPoint, tvKeyAnalysisPoint, tvKeyPressurePoint,
          tvKeySupportLine, tvKeyTurningPoint, tvPivotPoint, tvPreferredStrategy, tvStrategyPivot,
          tvStrategyTitle, tvSymbolName, tvTargetPoint, tvTechnicalAdvice, tvTime, tvTipsStrategy,
          tvTrend);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
