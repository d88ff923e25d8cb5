/*
 * Binds each view of a guard-history row to its holder field by id and clears those fields again
 * on unbind. The constructor looks up all six ids in the given row view and fails at once if one
 * is missing or is not a TextView. The quoted field names are only used in that failure message.
 * Unbind may run only once per binding.
 */
package watt.app.android.activities.trade.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

public class GuardHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GuardHistoryAdapter.ViewHolder target;

  public GuardHistoryAdapter$ViewHolder_ViewBinding(GuardHistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required, so a row layout that lacks any of these ids stops binding here
    // rather than leaving a null field.
    target.tvItemGuardAmoutTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_guard_amout_title, "field 'tvItemGuardAmoutTitle'", TextView.class);
    target.tvItemGuardAmout = Utils.findRequiredViewAsType(source, R.id.tv_item_guard_amout, "field 'tvItemGuardAmout'", TextView.class);
    target.tvEmailNotice = Utils.findRequiredViewAsType(source, R.id.tv_email_notice, "field 'tvEmailNotice'", TextView.class);
    target.tvCloseOrder = Utils.findRequiredViewAsType(source, R.id.tv_close_order, "field 'tvCloseOrder'", TextView.class);
    target.tvTiggerTime = Utils.findRequiredViewAsType(source, R.id.tv_tigger_time, "field 'tvTiggerTime'", TextView.class);
    target.tvItemTriggerAmout = Utils.findRequiredViewAsType(source, R.id.tv_item_trigger_amout, "field 'tvItemTriggerAmout'", TextView.class);
  }

  @Override
  public void unbind() {
    GuardHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a second unbind call fails at the
    // null check above.
    this.target = null;

    target.tvItemGuardAmoutTitle = null;
    target.tvItemGuardAmout = null;
    target.tvEmailNotice = null;
    target.tvCloseOrder = null;
    target.tvTiggerTime = null;
    target.tvItemTriggerAmout = null;
  }
}
