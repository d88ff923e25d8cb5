/*
 * Connects CloseActivity's price and profit labels, three selectable text options, a volume ticker
 * and a deviation block to layout views. Taps on the three options and on a close control go to
 * the activity's onViewClicked. The four clickable views are kept here so their listeners can be
 * removed later. The constructor must run after the layout exists; unbind clears the nine activity
 * fields, detaches all four listeners and then hands off to the parent.
 */
package watt.app.android.activities.trade.position;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.view.WtNumberTicker;

public class CloseActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private CloseActivity target;

  /**
   * viewAll, viewTwo and viewThree point at the same views as the activity's caTvAll, caTvTwo and
   * caTvThree. These copies are still set after the activity fields are nulled, so unbind can
   * still reach the views.
   */
  private View viewAll;

  private View viewTwo;

  private View viewThree;

  private View viewClose;

  public CloseActivity_ViewBinding(CloseActivity target, View source) {
    super(target, source);
    this.target = target;

    target.caTvPrice = Utils.findRequiredViewAsType(source, R.id.trade_ca_tv_price, "field 'caTvPrice'", TextView.class);
    target.caTvProfit = Utils.findRequiredViewAsType(source, R.id.trade_ca_tv_profit, "field 'caTvProfit'", TextView.class);
    // All four click targets share one handler, which receives the tapped view, so which option
    // was chosen can only be read from that argument, for example the view with id
    // trade_ca_tv_two.
    viewAll = Utils.findRequiredView(source, R.id.trade_ca_tv_all, "field 'caTvAll' and method 'onViewClicked'");
    target.caTvAll = Utils.castView(viewAll, R.id.trade_ca_tv_all, "field 'caTvAll'", TextView.class);
    viewAll.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewTwo = Utils.findRequiredView(source, R.id.trade_ca_tv_two, "field 'caTvTwo' and method 'onViewClicked'");
    target.caTvTwo = Utils.castView(viewTwo, R.id.trade_ca_tv_two, "field 'caTvTwo'", TextView.class);
    viewTwo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewThree = Utils.findRequiredView(source, R.id.trade_ca_tv_three, "field 'caTvThree' and method 'onViewClicked'");
    target.caTvThree = Utils.castView(viewThree, R.id.trade_ca_tv_three, "field 'caTvThree'", TextView.class);
    viewThree.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The volume and deviation tickers are custom WtNumberTicker views, and the lookup throws if
    // the layout supplies a different class under these ids.
    target.wtNumberTickerVolume = Utils.findRequiredViewAsType(source, R.id.tpof_nt_volume, "field 'wtNumberTickerVolume'", WtNumberTicker.class);
    target.tpofClDeviation = Utils.findRequiredViewAsType(source, R.id.tpof_cl_deviation, "field 'tpofClDeviation'", ConstraintLayout.class);
    target.tpofNtDeviation = Utils.findRequiredViewAsType(source, R.id.tpof_nt_deviation, "field 'tpofNtDeviation'", WtNumberTicker.class);
    target.tpofTvDeviationPrice = Utils.findRequiredViewAsType(source, R.id.tpof_tv_deviation_price, "field 'tpofTvDeviationPrice'", TextView.class);
    // The close control exists only as a click target; no field on the activity holds it.
    viewClose = Utils.findRequiredView(source, R.id.trade_ca_tv_close, "method 'onViewClicked'");
    viewClose.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CloseActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.caTvPrice = null;
    target.caTvProfit = null;
    target.caTvAll = null;
    target.caTvTwo = null;
    target.caTvThree = null;
    target.wtNumberTickerVolume = null;
    target.tpofClDeviation = null;
    target.tpofNtDeviation = null;
    target.tpofTvDeviationPrice = null;

    viewAll.setOnClickListener(null);
    viewAll = null;
    viewTwo.setOnClickListener(null);
    viewTwo = null;
    viewThree.setOnClickListener(null);
    viewThree = null;
    viewClose.setOnClickListener(null);
    viewClose = null;

    super.unbind();
  }
}
