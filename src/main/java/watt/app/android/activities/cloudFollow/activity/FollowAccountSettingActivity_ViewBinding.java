/*
 * Connects FollowAccountSettingActivity to its layout with ButterKnife. The constructor fills
 * eight view fields of the activity. The rate label, the lots label and the save label forward
 * clicks to the activity's onViewClicked, which tells them apart by view id. unbind clears the
 * eight fields, detaches those three click listeners and then releases the base binding; it may
 * run only once.
 */
package watt.app.android.activities.cloudFollow.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.view.Wt2NumberTicker;

public class FollowAccountSettingActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private FollowAccountSettingActivity target;

  /**
   * Kept apart from the activity's fields so the listeners can be removed after those fields are
   * nulled.
   */
  private View followTypeRateView;

  private View followTypeLotsView;

  private View saveView;

  public FollowAccountSettingActivity_ViewBinding(final FollowAccountSettingActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the layout lacks the id or the view has
    // another type, so the layout must hold every id used here.
    target.swAfasFollowPlaceOrder = Utils.findRequiredViewAsType(source, R.id.sw_afas_follow_place_order, "field 'swAfasFollowPlaceOrder'", Switch.class);
    target.tvAfasFollowPlaceOrderTip = Utils.findRequiredViewAsType(source, R.id.tv_afas_follow_place_order_tip, "field 'tvAfasFollowPlaceOrderTip'", TextView.class);
    target.tvAfasFollowType = Utils.findRequiredViewAsType(source, R.id.tv_afas_follow_type, "field 'tvAfasFollowType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_afas_follow_type_rate, "field 'tvAfasFollowTypeRate' and method 'onViewClicked'");
    target.tvAfasFollowTypeRate = Utils.castView(view, R.id.tv_afas_follow_type_rate, "field 'tvAfasFollowTypeRate'", TextView.class);
    followTypeRateView = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_afas_follow_type_lots, "field 'tvAfasFollowTypeLots' and method 'onViewClicked'");
    target.tvAfasFollowTypeLots = Utils.castView(view, R.id.tv_afas_follow_type_lots, "field 'tvAfasFollowTypeLots'", TextView.class);
    followTypeLotsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The ticker and the explanation text are plain fields with no click handler here; the
    // activity attaches its own listeners to the ticker and the switch.
    target.wntAfasValue = Utils.findRequiredViewAsType(source, R.id.wnt_afas_value, "field 'wntAfasValue'", Wt2NumberTicker.class);
    target.tvAfasExam = Utils.findRequiredViewAsType(source, R.id.tv_afas_exam, "field 'tvAfasExam'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_afas_save, "field 'tvAfasSave' and method 'onViewClicked'");
    target.tvAfasSave = Utils.castView(view, R.id.tv_afas_save, "field 'tvAfasSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FollowAccountSettingActivity target = this.target;
    // A second unbind fails here instead of acting on references that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swAfasFollowPlaceOrder = null;
    target.tvAfasFollowPlaceOrderTip = null;
    target.tvAfasFollowType = null;
    target.tvAfasFollowTypeRate = null;
    target.tvAfasFollowTypeLots = null;
    target.wntAfasValue = null;
    target.tvAfasExam = null;
    target.tvAfasSave = null;

    // Only the three click listeners attached by this binding are removed; listeners the activity
    // set itself are left in place.
    followTypeRateView.setOnClickListener(null);
    followTypeRateView = null;
    followTypeLotsView.setOnClickListener(null);
    followTypeLotsView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    super.unbind();
  }
}
