/*
 * Attaches a SetTailSLDetailActivity's views to its fields: TextViews for current price, current
 * profit and save, plus two WtNumberTicker inputs for tracking points and tracking steps. Each
 * input is paired with a limit hint text and a limit warning text. Every view is looked up once in
 * the constructor after the base binding's constructor runs. unbind nulls the same nine fields
 * before the base unbind. This binding attaches no click listeners.
 */
package watt.app.android.activities.trade.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.view.WtNumberTicker;

public class SetTailSLDetailActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private SetTailSLDetailActivity target;

  public SetTailSLDetailActivity_ViewBinding(SetTailSLDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvAstadCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_astad_current_price, "field 'tvAstadCurrentPrice'", TextView.class);
    target.tvAstadCurrentProfit = Utils.findRequiredViewAsType(source, R.id.tv_astad_current_profit, "field 'tvAstadCurrentProfit'", TextView.class);
    // Field names and ids differ here, so a failed lookup reports the quoted field name, not the
    // id.
    target.tvAstadTrackingPointsHint = Utils.findRequiredViewAsType(source, R.id.tv_astad_tracking_points_limit_hint, "field 'tvAstadTrackingPointsHint'", TextView.class);
    target.tvAstadSave = Utils.findRequiredViewAsType(source, R.id.tv_astad_save, "field 'tvAstadSave'", TextView.class);
    target.wntAstadTrackingPoints = Utils.findRequiredViewAsType(source, R.id.wnt_astad_tracking_points, "field 'wntAstadTrackingPoints'", WtNumberTicker.class);
    target.tvAstadTrackingPointsWarn = Utils.findRequiredViewAsType(source, R.id.tv_astad_tracking_points_limit_warn, "field 'tvAstadTrackingPointsWarn'", TextView.class);
    target.tvAstadTrackingStepsHint = Utils.findRequiredViewAsType(source, R.id.tv_astad_tracking_steps_limit_hint, "field 'tvAstadTrackingStepsHint'", TextView.class);
    target.wntAstadTrackingSteps = Utils.findRequiredViewAsType(source, R.id.wnt_astad_tracking_steps, "field 'wntAstadTrackingSteps'", WtNumberTicker.class);
    target.tvAstadTrackingStepsWarn = Utils.findRequiredViewAsType(source, R.id.tv_astad_tracking_steps_limit_warn, "field 'tvAstadTrackingStepsWarn'", TextView.class);
  }

  @Override
  public void unbind() {
    SetTailSLDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the binding's reference first makes any later unbind throw instead of clearing the
    // fields twice.
    this.target = null;

    target.tvAstadCurrentPrice = null;
    target.tvAstadCurrentProfit = null;
    target.tvAstadTrackingPointsHint = null;
    target.tvAstadSave = null;
    target.wntAstadTrackingPoints = null;
    target.tvAstadTrackingPointsWarn = null;
    target.tvAstadTrackingStepsHint = null;
    target.wntAstadTrackingSteps = null;
    target.tvAstadTrackingStepsWarn = null;

    super.unbind();
  }
}
