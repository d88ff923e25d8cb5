package watt.app.android.activities.trade.position;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

/**
 * Binds seventeen value labels, numbered 1 to 17 in both the field and the id. The numbers must
 * stay paired, because a swapped id silently shows a value in the wrong label.
 */
public class HistoryOrderDetailsActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private HistoryOrderDetailsActivity target;

  public HistoryOrderDetailsActivity_ViewBinding(HistoryOrderDetailsActivity target,
      View source) {
    super(target, source);
    this.target = target;

    // Each lookup is required. An id missing from the layout throws with the quoted field name,
    // and a view that is not a TextView fails the type check.
    target.apdTvValues1 = Utils.findRequiredViewAsType(source, R.id.apd_tv_values1, "field 'apdTvValues1'", TextView.class);
    target.apdTvValues2 = Utils.findRequiredViewAsType(source, R.id.apd_tv_values2, "field 'apdTvValues2'", TextView.class);
    target.apdTvValues3 = Utils.findRequiredViewAsType(source, R.id.apd_tv_values3, "field 'apdTvValues3'", TextView.class);
    target.apdTvValues4 = Utils.findRequiredViewAsType(source, R.id.apd_tv_values4, "field 'apdTvValues4'", TextView.class);
    target.apdTvValues5 = Utils.findRequiredViewAsType(source, R.id.apd_tv_values5, "field 'apdTvValues5'", TextView.class);
    target.apdTvValues6 = Utils.findRequiredViewAsType(source, R.id.apd_tv_values6, "field 'apdTvValues6'", TextView.class);
    target.apdTvValues7 = Utils.findRequiredViewAsType(source, R.id.apd_tv_values7, "field 'apdTvValues7'", TextView.class);
    target.apdTvValues8 = Utils.findRequiredViewAsType(source, R.id.apd_tv_values8, "field 'apdTvValues8'", TextView.class);
    target.apdTvValues9 = Utils.findRequiredViewAsType(source, R.id.apd_tv_values9, "field 'apdTvValues9'", TextView.class);
    target.apdTvValues10 = Utils.findRequiredViewAsType(source, R.id.apd_tv_values10, "field 'apdTvValues10'", TextView.class);
    target.apdTvValues11 = Utils.findRequiredViewAsType(source, R.id.apd_tv_values11, "field 'apdTvValues11'", TextView.class);
    target.apdTvValues12 = Utils.findRequiredViewAsType(source, R.id.apd_tv_values12, "field 'apdTvValues12'", TextView.class);
    target.apdTvValues13 = Utils.findRequiredViewAsType(source, R.id.apd_tv_values13, "field 'apdTvValues13'", TextView.class);
    target.apdTvValues14 = Utils.findRequiredViewAsType(source, R.id.apd_tv_values14, "field 'apdTvValues14'", TextView.class);
    target.apdTvValues15 = Utils.findRequiredViewAsType(source, R.id.apd_tv_values15, "field 'apdTvValues15'", TextView.class);
    target.apdTvValues16 = Utils.findRequiredViewAsType(source, R.id.apd_tv_values16, "field 'apdTvValues16'", TextView.class);
    target.apdTvValues17 = Utils.findRequiredViewAsType(source, R.id.apd_tv_values17, "field 'apdTvValues17'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryOrderDetailsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Setting target to null before clearing the fields makes a second unbind throw at the check
    // above instead of repeating the work.
    this.target = null;

    // Every field bound in the constructor is cleared here, so a new label must be added to both
    // lists.
    target.apdTvValues1 = null;
    target.apdTvValues2 = null;
    target.apdTvValues3 = null;
    target.apdTvValues4 = null;
    target.apdTvValues5 = null;
    target.apdTvValues6 = null;
    target.apdTvValues7 = null;
    target.apdTvValues8 = null;
    target.apdTvValues9 = null;
    target.apdTvValues10 = null;
    target.apdTvValues11 = null;
    target.apdTvValues12 = null;
    target.apdTvValues13 = null;
    target.apdTvValues14 = null;
    target.apdTvValues15 = null;
    target.apdTvValues16 = null;
    target.apdTvValues17 = null;

    super.unbind();
  }
}
