/*
 * Wires NetWorthGuardianActivity's nine view fields to views in its layout and sends taps on the
 * reserved-amount and target-amount rows to the activity's onViewClicked. The two row views are
 * kept in private fields only so unbind can detach their listeners; the activity gets no field for
 * them. Call unbind at most once after construction: it clears the activity's fields, removes the
 * listeners, then defers to the parent binding.
 */
package watt.app.android.activities.trade.networth;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class NetWorthGuardianActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private NetWorthGuardianActivity target;

  /**
   * Held only so unbind can remove the click listener; no activity field points at this view.
   */
  private View viewReservedAmout;

  private View viewTargetAmout;

  public NetWorthGuardianActivity_ViewBinding(NetWorthGuardianActivity target, View source) {
    super(target, source);
    this.target = target;

    target.tvTargetAmoutValue = Utils.findRequiredViewAsType(source, R.id.tv_target_amout_value, "field 'tvTargetAmoutValue'", TextView.class);
    target.swNotice = Utils.findRequiredViewAsType(source, R.id.sw_notice, "field 'swNotice'", Switch.class);
    target.swCloseOrder = Utils.findRequiredViewAsType(source, R.id.sw_close_order, "field 'swCloseOrder'", Switch.class);
    target.tvReservedAmoutValue = Utils.findRequiredViewAsType(source, R.id.tv_reserved_amout_value, "field 'tvReservedAmoutValue'", TextView.class);
    target.llSwNotice = Utils.findRequiredViewAsType(source, R.id.ll_sw_notice, "field 'llSwNotice'", LinearLayout.class);
    target.llSwCloseOrder = Utils.findRequiredViewAsType(source, R.id.ll_sw_close_order, "field 'llSwCloseOrder'", LinearLayout.class);
    target.tvGuardHistory = Utils.findRequiredViewAsType(source, R.id.tv_guard_history, "field 'tvGuardHistory'", TextView.class);
    target.ivGuard = Utils.findRequiredViewAsType(source, R.id.iv_guard, "field 'ivGuard'", ImageView.class);
    target.tvGuardStatus = Utils.findRequiredViewAsType(source, R.id.tv_guard_status, "field 'tvGuardStatus'", TextView.class);
    // Both rows call the same handler and pass the tapped view, so the only way to tell them apart
    // is that argument. The debouncing listener drops a repeat tap that arrives before the first
    // click has been released, so a fast double tap runs the handler once.
    viewReservedAmout = Utils.findRequiredView(source, R.id.cl_reserved_amout, "method 'onViewClicked'");
    viewReservedAmout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewTargetAmout = Utils.findRequiredView(source, R.id.cl_target_amout, "method 'onViewClicked'");
    viewTargetAmout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    NetWorthGuardianActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind throw, even if a step below fails.
    this.target = null;

    target.tvTargetAmoutValue = null;
    target.swNotice = null;
    target.swCloseOrder = null;
    target.tvReservedAmoutValue = null;
    target.llSwNotice = null;
    target.llSwCloseOrder = null;
    target.tvGuardHistory = null;
    target.ivGuard = null;
    target.tvGuardStatus = null;

    // Detaching the listeners stops the anonymous handlers, which capture the activity, from
    // reaching it after unbind.
    viewReservedAmout.setOnClickListener(null);
    viewReservedAmout = null;
    viewTargetAmout.setOnClickListener(null);
    viewTargetAmout = null;

    super.unbind();
  }
}
