/*
 * Connects FollowAccountProfitManageActivity to its layout through ButterKnife. The constructor
 * looks up every required view by id and stores it in the activity's field. It also makes the
 * following and follow-history labels forward clicks to the activity's onViewClicked. unbind
 * undoes this: it clears the activity's fields and detaches both listeners, and it may run only
 * once per binding.
 */
package watt.app.android.activities.cloudFollow.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

public class FollowAccountProfitManageActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  /**
   * Kept so unbind can clear the activity's fields; unbind sets it to null, which is how a second
   * call is detected.
   */
  private FollowAccountProfitManageActivity target;

  /**
   * The two clickable views are kept apart from the activity's fields so their listeners can still
   * be detached after those fields are cleared.
   */
  private View followingView;

  private View followHistoryView;

  public FollowAccountProfitManageActivity_ViewBinding(final FollowAccountProfitManageActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvAfapmProfit = Utils.findRequiredViewAsType(source, R.id.tv_afapm_profit, "field 'tvAfapmProfit'", TextView.class);
    target.llAfapmProfitTip = Utils.findRequiredViewAsType(source, R.id.ll_afapm_profit_tip, "field 'llAfapmProfitTip'", LinearLayout.class);
    // The description text in each lookup names the field and method in the error ButterKnife
    // raises when the id is missing or the view has another type.
    view = Utils.findRequiredView(source, R.id.tv_afapm_following, "field 'tvAfapmFollowing' and method 'onViewClicked'");
    target.tvAfapmFollowing = Utils.castView(view, R.id.tv_afapm_following, "field 'tvAfapmFollowing'", TextView.class);
    followingView = view;
    // Both labels share onViewClicked, so the activity tells them apart by view id; the debouncing
    // listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_afapm_follow_history, "field 'tvAfapmFollowHistory' and method 'onViewClicked'");
    target.tvAfapmFollowHistory = Utils.castView(view, R.id.tv_afapm_follow_history, "field 'tvAfapmFollowHistory'", TextView.class);
    followHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ryAfapm = Utils.findRequiredViewAsType(source, R.id.ry_afapm, "field 'ryAfapm'", RecyclerView.class);
    target.vslAfapm = Utils.findRequiredViewAsType(source, R.id.vsl_afapm, "field 'vslAfapm'", PullToRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FollowAccountProfitManageActivity target = this.target;
    // A second unbind fails here instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAfapmProfit = null;
    target.llAfapmProfitTip = null;
    target.tvAfapmFollowing = null;
    target.tvAfapmFollowHistory = null;
    target.ryAfapm = null;
    target.vslAfapm = null;
    target.llEmpty = null;

    followingView.setOnClickListener(null);
    followingView = null;
    followHistoryView.setOnClickListener(null);
    followHistoryView = null;

    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
