/*
 * Butter Knife binding for StrategyDetailActivity. Construction runs the base binding first, then
 * looks up each of the activity's twenty-one view fields by id, so all of them must exist in the
 * inflated layout or construction fails. unbind nulls the same fields and then lets
 * MyBaseActivity_ViewBinding release the base fields, so teardown runs in the opposite order of
 * setup.
 */
package watt.app.android.activities.product.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class StrategyDetailActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  /**
   * Held only so unbind can reach the activity; it is null once unbind has run.
   */
  private StrategyDetailActivity activity;

  public StrategyDetailActivity_ViewBinding(StrategyDetailActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class, and the quoted text names the field in that error.
    activity.tvSymbolName = Utils.findRequiredViewAsType(source, R.id.tv_symbol_name, "field 'tvSymbolName'", TextView.class);
    activity.tvTrend = Utils.findRequiredViewAsType(source, R.id.tv_trend, "field 'tvTrend'", TextView.class);
    activity.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    activity.tvAnalysisPoint = Utils.findRequiredViewAsType(source, R.id.tv_analysis_point, "field 'tvAnalysisPoint'", TextView.class);
    // tvResistancePoint is bound to the view with id tv_target_point, so the field name and the
    // layout id differ; search by the id when changing the layout.
    activity.tvResistancePoint = Utils.findRequiredViewAsType(source, R.id.tv_target_point, "field 'tvResistancePoint'", TextView.class);
    activity.tvPivotPoint = Utils.findRequiredViewAsType(source, R.id.tv_pivot_point, "field 'tvPivotPoint'", TextView.class);
    activity.tvStrategyTitle = Utils.findRequiredViewAsType(source, R.id.tv_strategy_title, "field 'tvStrategyTitle'", TextView.class);
    activity.tvStrategyPivot = Utils.findRequiredViewAsType(source, R.id.tv_strategy_pivot, "field 'tvStrategyPivot'", TextView.class);
    activity.tvPreferredStrategy = Utils.findRequiredViewAsType(source, R.id.tv_preferred_strategy, "field 'tvPreferredStrategy'", TextView.class);
    activity.tvAlternativeStrategy = Utils.findRequiredViewAsType(source, R.id.tv_alternative_strategy, "field 'tvAlternativeStrategy'", TextView.class);
    activity.tvTechnicalAdvice = Utils.findRequiredViewAsType(source, R.id.tv_technical_advice, "field 'tvTechnicalAdvice'", TextView.class);
    activity.tvKeyAnalysisPoint = Utils.findRequiredViewAsType(source, R.id.tv_key_analysis_point, "field 'tvKeyAnalysisPoint'", TextView.class);
    activity.tvKeyTurningPoint = Utils.findRequiredViewAsType(source, R.id.tv_key_turning_point, "field 'tvKeyTurningPoint'", TextView.class);
    activity.tvKeyPressurePoint = Utils.findRequiredViewAsType(source, R.id.tv_key_pressure_point, "field 'tvKeyPressurePoint'", TextView.class);
    activity.tvKeySupportLine = Utils.findRequiredViewAsType(source, R.id.tv_key_support_line, "field 'tvKeySupportLine'", TextView.class);
    activity.mStartTradeBtn = Utils.findRequiredViewAsType(source, R.id.btn_start_trade, "field 'mStartTradeBtn'", Button.class);
    activity.ivTargetLock = Utils.findRequiredViewAsType(source, R.id.iv_target_lock, "field 'ivTargetLock'", ImageView.class);
    activity.ivPivotLock = Utils.findRequiredViewAsType(source, R.id.iv_pivot_lock, "field 'ivPivotLock'", ImageView.class);
    // mask is looked up with findRequiredView rather than the typed variant, so the layout may use
    // any View subclass for it.
    activity.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
    activity.btnPurchaseNow = Utils.findRequiredViewAsType(source, R.id.btn_purchase_now, "field 'btnPurchaseNow'", Button.class);
    activity.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    StrategyDetailActivity activity = this.activity;
    // Throws on a second unbind because the first one already cleared the reference.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // After this the fields are null, so any activity code that runs after unbind and reads them
    // would get a NullPointerException.
    activity.tvSymbolName = null;
    activity.tvTrend = null;
    activity.tvTime = null;
    activity.tvAnalysisPoint = null;
    activity.tvResistancePoint = null;
    activity.tvPivotPoint = null;
    activity.tvStrategyTitle = null;
    activity.tvStrategyPivot = null;
    activity.tvPreferredStrategy = null;
    activity.tvAlternativeStrategy = null;
    activity.tvTechnicalAdvice = null;
    activity.tvKeyAnalysisPoint = null;
    activity.tvKeyTurningPoint = null;
    activity.tvKeyPressurePoint = null;
    activity.tvKeySupportLine = null;
    activity.mStartTradeBtn = null;
    activity.ivTargetLock = null;
    activity.ivPivotLock = null;
    activity.mask = null;
    activity.btnPurchaseNow = null;
    activity.scrollView = null;

    // The base binding is released last, after the subclass fields, which reverses the order in
    // which the constructor bound them.
    super.unbind();
  }
}
