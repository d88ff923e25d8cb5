/*
 * Looks up three views in a ChartIndicatorSettingActivity's layout by resource id and stores them
 * in its fields: two TextViews and a ChartParamEditView. unbind later nulls those fields and then
 * hands off to the base binding's unbind. The constructor must run before unbind, and unbind may
 * run only once on each instance.
 */
package watt.app.android.activities.trade.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.view.chart.ChartParamEditView;

public class ChartIndicatorSettingActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private ChartIndicatorSettingActivity target;

  public ChartIndicatorSettingActivity_ViewBinding(ChartIndicatorSettingActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.chart_indicator_introduce = Utils.findRequiredViewAsType(source, R.id.chart_indicator_introduce, "field 'chart_indicator_introduce'", TextView.class);
    target.chart_set_container = Utils.findRequiredViewAsType(source, R.id.chart_set_container, "field 'chart_set_container'", ChartParamEditView.class);
    target.mParamsHeadTv = Utils.findRequiredViewAsType(source, R.id.parameters_head, "field 'mParamsHeadTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ChartIndicatorSettingActivity target = this.target;
    // A second unbind finds this.target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart_indicator_introduce = null;
    target.chart_set_container = null;
    target.mParamsHeadTv = null;

    super.unbind();
  }
}
