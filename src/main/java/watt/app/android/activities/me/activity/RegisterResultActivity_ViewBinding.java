/*
 * Butter Knife binding for RegisterResultActivity. It attaches debouncing click listeners to the
 * get-strategy and complete views, both routed to onViewClicked, and keeps those views so unbind
 * can detach them. The activity has no bound fields, so unbind only removes the listeners and
 * drops the view references.
 */
package watt.app.android.activities.me.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class RegisterResultActivity_ViewBinding
    extends MyBaseActivity_ViewBinding {
  private RegisterResultActivity target;

  private View strategyView;

  private View completeView;

  public RegisterResultActivity_ViewBinding(final RegisterResultActivity target, final View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.get_strategy_cl, "method 'onViewClicked'");
    this.strategyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(final View clicked) {
        target.onViewClicked(clicked);
      }
    });

    view = Utils.findRequiredView(source, R.id.complete_tv, "method 'onViewClicked'");
    this.completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(final View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because the first one set target to null. Listeners
   * are removed before the view references are dropped, and then the base binding is unbound.
   */
  @Override public void unbind() {
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    this.strategyView.setOnClickListener(null);
    this.strategyView = null;
    this.completeView.setOnClickListener(null);
    this.completeView = null;

    super.unbind();
  }
}
