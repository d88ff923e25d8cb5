/*
 * Binds ForexDetailsActivity's fourteen TextView fields to views found by id in the source view.
 * These are ten numbered labels, leastTrades, mostTrades, tradeSteps and andTv3Day. unbind() nulls
 * all fourteen and then calls the base unbind.
 */
package watt.app.android.activities.trade.trade;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class ForexDetailsActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private ForexDetailsActivity target;

  public ForexDetailsActivity_ViewBinding(ForexDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.andTv1 = Utils.findRequiredViewAsType(source, R.id.and_tv_1, "field 'andTv1'", TextView.class);
    target.andTv2 = Utils.findRequiredViewAsType(source, R.id.and_tv_2, "field 'andTv2'", TextView.class);
    // andTv22, andTv222 and andTv2222 are separate views with their own ids, not aliases of
    // andTv2, and each is cleared on its own in unbind().
    target.andTv22 = Utils.findRequiredViewAsType(source, R.id.and_tv_22, "field 'andTv22'", TextView.class);
    target.andTv222 = Utils.findRequiredViewAsType(source, R.id.and_tv_222, "field 'andTv222'", TextView.class);
    target.andTv2222 = Utils.findRequiredViewAsType(source, R.id.and_tv_2222, "field 'andTv2222'", TextView.class);
    target.andTv3 = Utils.findRequiredViewAsType(source, R.id.and_tv_3, "field 'andTv3'", TextView.class);
    target.andTv4 = Utils.findRequiredViewAsType(source, R.id.and_tv_4, "field 'andTv4'", TextView.class);
    target.andTv5 = Utils.findRequiredViewAsType(source, R.id.and_tv_5, "field 'andTv5'", TextView.class);
    target.andTv6 = Utils.findRequiredViewAsType(source, R.id.and_tv_6, "field 'andTv6'", TextView.class);
    target.andTv7 = Utils.findRequiredViewAsType(source, R.id.and_tv_7, "field 'andTv7'", TextView.class);
    target.leastTrades = Utils.findRequiredViewAsType(source, R.id.and_tv_least_trades, "field 'leastTrades'", TextView.class);
    target.mostTrades = Utils.findRequiredViewAsType(source, R.id.and_tv_most_trades, "field 'mostTrades'", TextView.class);
    // The field name and the id name differ (tradeSteps against and_tv_trade_seps). Renaming
    // either side must keep this mapping intact.
    target.tradeSteps = Utils.findRequiredViewAsType(source, R.id.and_tv_trade_seps, "field 'tradeSteps'", TextView.class);
    target.andTv3Day = Utils.findRequiredViewAsType(source, R.id.and_tv_3_day, "field 'andTv3Day'", TextView.class);
  }

  @Override
  public void unbind() {
    ForexDetailsActivity target = this.target;
    // Reading target into a local first lets the field be nulled up front while the activity's
    // views are still reachable for clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.andTv1 = null;
    target.andTv2 = null;
    target.andTv22 = null;
    target.andTv222 = null;
    target.andTv2222 = null;
    target.andTv3 = null;
    target.andTv4 = null;
    target.andTv5 = null;
    target.andTv6 = null;
    target.andTv7 = null;
    target.leastTrades = null;
    target.mostTrades = null;
    target.tradeSteps = null;
    target.andTv3Day = null;

    // The base binding is released only after every field of this class is null.
    super.unbind();
  }
}
