/*
 * Fills the view fields of a ChartSettingActivity from its layout and empties them again on
 * unbind. After the base binding runs with the same arguments, fourteen ids are resolved under
 * source and assigned directly to the activity's fields. unbind nulls the same fourteen fields,
 * then calls the base unbind. Because the stored target is nulled as the first step of unbind, the
 * binding can be released only once.
 */
package watt.app.android.activities.trade.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class ChartSettingActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  /**
   * The only state: non-null from construction until unbind, which treats it as the sign that
   * clearing has not happened yet.
   */
  private ChartSettingActivity target;

  public ChartSettingActivity_ViewBinding(ChartSettingActivity target, View source) {
    // Must come first in the constructor, so the base binding is set up before this class assigns
    // its own fields.
    super(target, source);
    this.target = target;

    // A view of the wrong widget type under any of these ids fails here with
    // IllegalStateException, so the activity never holds a mis-typed view. The fields are written
    // by direct access, so none of them can be private on ChartSettingActivity.
    target.afts_switch_show_ask = Utils.findRequiredViewAsType(source, R.id.afts_switch_show_ask, "field 'afts_switch_show_ask'", Switch.class);
    target.afts_switch_show_order = Utils.findRequiredViewAsType(source, R.id.afts_switch_show_order, "field 'afts_switch_show_order'", Switch.class);
    target.afts_switch_show_highest = Utils.findRequiredViewAsType(source, R.id.afts_switch_show_highest, "field 'afts_switch_show_highest'", Switch.class);
    target.afts_ll_all_indicators = Utils.findRequiredViewAsType(source, R.id.afts_ll_all_indicators, "field 'afts_ll_all_indicators'", LinearLayout.class);
    target.afts_ll_main_chart = Utils.findRequiredViewAsType(source, R.id.afts_ll_main_chart, "field 'afts_ll_main_chart'", LinearLayout.class);
    target.afts_ll_secondary_chart = Utils.findRequiredViewAsType(source, R.id.afts_ll_secondary_chart, "field 'afts_ll_secondary_chart'", LinearLayout.class);
    target.afts_tv_main_chart = Utils.findRequiredViewAsType(source, R.id.afts_tv_main_chart, "field 'afts_tv_main_chart'", TextView.class);
    target.afts_tv_secondary_chart = Utils.findRequiredViewAsType(source, R.id.afts_tv_secondary_chart, "field 'afts_tv_secondary_chart'", TextView.class);
    target.aftsTvHeightChartSetting = Utils.findRequiredViewAsType(source, R.id.afts_tv_height_chart_setting, "field 'aftsTvHeightChartSetting'", TextView.class);
    target.aftsLlChartHeightSetting = Utils.findRequiredViewAsType(source, R.id.afts_ll_chart_height_setting, "field 'aftsLlChartHeightSetting'", LinearLayout.class);
    target.aftsLlChartStyleLine = Utils.findRequiredViewAsType(source, R.id.afts_ll_chart_style_line, "field 'aftsLlChartStyleLine'", LinearLayout.class);
    target.aftsLlChartStyleCandle = Utils.findRequiredViewAsType(source, R.id.afts_ll_chart_style_candle, "field 'aftsLlChartStyleCandle'", LinearLayout.class);
    target.ivCheckCandle = Utils.findRequiredViewAsType(source, R.id.iv_check_candle, "field 'ivCheckCandle'", ImageView.class);
    target.ivCheckLine = Utils.findRequiredViewAsType(source, R.id.iv_check_line, "field 'ivCheckLine'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChartSettingActivity target = this.target;
    // The first unbind sets target to null, so a later call fails here without altering the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.afts_switch_show_ask = null;
    target.afts_switch_show_order = null;
    target.afts_switch_show_highest = null;
    target.afts_ll_all_indicators = null;
    target.afts_ll_main_chart = null;
    target.afts_ll_secondary_chart = null;
    target.afts_tv_main_chart = null;
    target.afts_tv_secondary_chart = null;
    target.aftsTvHeightChartSetting = null;
    target.aftsLlChartHeightSetting = null;
    target.aftsLlChartStyleLine = null;
    target.aftsLlChartStyleCandle = null;
    target.ivCheckCandle = null;
    target.ivCheckLine = null;

    // Own fields are cleared before the base class releases its bindings.
    super.unbind();
  }
}
