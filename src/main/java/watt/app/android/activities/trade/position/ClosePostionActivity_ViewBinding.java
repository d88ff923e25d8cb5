/*
 * Binds ClosePostionActivity's dollar and money labels, six more labels numbered r1 to r6, and a
 * withdraw control whose taps go to onViewClicked with the tapped view. unbind nulls all nine
 * activity fields, detaches the withdraw listener and then calls the parent's unbind.
 */
package watt.app.android.activities.trade.position;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class ClosePostionActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private ClosePostionActivity target;

  private View viewWithdraw;

  public ClosePostionActivity_ViewBinding(ClosePostionActivity target, View source) {
    super(target, source);
    this.target = target;

    target.acpTvDollar = Utils.findRequiredViewAsType(source, R.id.acp_tv_dollar, "field 'acpTvDollar'", TextView.class);
    target.acpTvMoney = Utils.findRequiredViewAsType(source, R.id.acp_tv_money, "field 'acpTvMoney'", TextView.class);
    // The six acp_tv_rN ids map one to one onto acpTvR1 to acpTvR6 by matching digit, for example
    // acp_tv_r4 to acpTvR4.
    target.acpTvR1 = Utils.findRequiredViewAsType(source, R.id.acp_tv_r1, "field 'acpTvR1'", TextView.class);
    target.acpTvR2 = Utils.findRequiredViewAsType(source, R.id.acp_tv_r2, "field 'acpTvR2'", TextView.class);
    target.acpTvR3 = Utils.findRequiredViewAsType(source, R.id.acp_tv_r3, "field 'acpTvR3'", TextView.class);
    target.acpTvR4 = Utils.findRequiredViewAsType(source, R.id.acp_tv_r4, "field 'acpTvR4'", TextView.class);
    target.acpTvR5 = Utils.findRequiredViewAsType(source, R.id.acp_tv_r5, "field 'acpTvR5'", TextView.class);
    target.acpTvR6 = Utils.findRequiredViewAsType(source, R.id.acp_tv_r6, "field 'acpTvR6'", TextView.class);
    // The withdraw control is typed as TextView, not Button; castView only checks for TextView, so
    // any TextView subclass in the layout is accepted.
    viewWithdraw = Utils.findRequiredView(source, R.id.acp_b_withdraw, "field 'acpBWithdraw' and method 'onViewClicked'");
    target.acpBWithdraw = Utils.castView(viewWithdraw, R.id.acp_b_withdraw, "field 'acpBWithdraw'", TextView.class);
    viewWithdraw.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ClosePostionActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.acpTvDollar = null;
    target.acpTvMoney = null;
    target.acpTvR1 = null;
    target.acpTvR2 = null;
    target.acpTvR3 = null;
    target.acpTvR4 = null;
    target.acpTvR5 = null;
    target.acpTvR6 = null;
    target.acpBWithdraw = null;

    // The listener is removed through this binding's own reference, because acpBWithdraw on the
    // activity was already nulled above.
    viewWithdraw.setOnClickListener(null);
    viewWithdraw = null;

    super.unbind();
  }
}
