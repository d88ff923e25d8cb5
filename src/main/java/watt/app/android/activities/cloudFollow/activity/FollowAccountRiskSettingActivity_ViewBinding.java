/*
 * Connects FollowAccountRiskSettingActivity to its layout with ButterKnife. Both input fields and
 * the submit label are stored in the activity. The submit label and the two info icons all forward
 * clicks to the activity's onViewClicked, which switches on view id. unbind clears those fields,
 * detaches the three listeners and may run only once.
 */
package watt.app.android.activities.cloudFollow.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class FollowAccountRiskSettingActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private FollowAccountRiskSettingActivity target;

  private View submitView;

  /**
   * The two icons are bound only for their click handlers and have no field in the activity, so
   * these references are what unbind uses to detach them.
   */
  private View maxLotsTipView;

  private View maxIeTipView;

  public FollowAccountRiskSettingActivity_ViewBinding(final FollowAccountRiskSettingActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etAfarsPlaceOrderMaxLots = Utils.findRequiredViewAsType(source, R.id.et_afars_place_order_max_lots, "field 'etAfarsPlaceOrderMaxLots'", EditText.class);
    target.etAfarsMaxIe = Utils.findRequiredViewAsType(source, R.id.et_afars_max_ie, "field 'etAfarsMaxIe'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvbtn_afars_sumbit, "field 'tvbtnAfarsSumbit' and method 'onViewClicked'");
    target.tvbtnAfarsSumbit = Utils.castView(view, R.id.tvbtn_afars_sumbit, "field 'tvbtnAfarsSumbit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description names only the method because no field is filled from this view.
    view = Utils.findRequiredView(source, R.id.iv_afars_max_lots, "method 'onViewClicked'");
    maxLotsTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_afars_max_ie, "method 'onViewClicked'");
    maxIeTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FollowAccountRiskSettingActivity target = this.target;
    // Clearing target before anything else makes any second call fail at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAfarsPlaceOrderMaxLots = null;
    target.etAfarsMaxIe = null;
    target.tvbtnAfarsSumbit = null;

    submitView.setOnClickListener(null);
    submitView = null;
    maxLotsTipView.setOnClickListener(null);
    maxLotsTipView = null;
    maxIeTipView.setOnClickListener(null);
    maxIeTipView = null;

    super.unbind();
  }
}
