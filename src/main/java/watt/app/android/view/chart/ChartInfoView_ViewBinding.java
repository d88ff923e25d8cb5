/*
 * Fills a ChartInfoView's eight TextViews from the source view and clears them in unbind(). They
 * cover two dates plus open, high, low, close, change and change percent. The binding adds no
 * listeners, so the view's fields are the only state it touches.
 */
package watt.app.android.view.chart;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

public class ChartInfoView_ViewBinding implements Unbinder {
  private ChartInfoView target;

  public ChartInfoView_ViewBinding(ChartInfoView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent or is not a
    // TextView. A layout without civ_tv_date2 therefore fails construction here, after civTvDate
    // has already been set.
    target.civTvDate = Utils.findRequiredViewAsType(source, R.id.civ_tv_date, "field 'civTvDate'", TextView.class);
    target.civTvDate2 = Utils.findRequiredViewAsType(source, R.id.civ_tv_date2, "field 'civTvDate2'", TextView.class);
    target.civTvOpen = Utils.findRequiredViewAsType(source, R.id.civ_tv_open, "field 'civTvOpen'", TextView.class);
    target.civTvHigh = Utils.findRequiredViewAsType(source, R.id.civ_tv_high, "field 'civTvHigh'", TextView.class);
    target.civTvLow = Utils.findRequiredViewAsType(source, R.id.civ_tv_low, "field 'civTvLow'", TextView.class);
    target.civTvClose = Utils.findRequiredViewAsType(source, R.id.civ_tv_close, "field 'civTvClose'", TextView.class);
    target.civTvChange = Utils.findRequiredViewAsType(source, R.id.civ_tv_change, "field 'civTvChange'", TextView.class);
    target.civTvPercent = Utils.findRequiredViewAsType(source, R.id.civ_tv_change_percent, "field 'civTvPercent'", TextView.class);
  }

  @Override
  public void unbind() {
    ChartInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civTvDate = null;
    target.civTvDate2 = null;
    target.civTvOpen = null;
    target.civTvHigh = null;
    target.civTvLow = null;
    target.civTvClose = null;
    target.civTvChange = null;
    target.civTvPercent = null;
  }
}
