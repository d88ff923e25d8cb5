/*
 * Connects the help activity's two tappable views to its click handler, and removes those
 * connections again in unbind. Each view is looked up as required in the source view, so a layout
 * without one of these ids throws when the binding is built.
 */
package watt.app.android.activities.services;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class OnLineServiceActiviy_ViewBinding extends MyBaseActivity_ViewBinding {
  private OnLineServiceActiviy target;

  /**
   * Kept so that unbind can detach the listener set on this view.
   */
  private View viewEmail;

  private View viewQiyu;

  public OnLineServiceActiviy_ViewBinding(final OnLineServiceActiviy target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.aoc_tv_email, "method 'onViewClicked'");
    viewEmail = view;
    // ButterKnife's debouncing listener drops a second tap that arrives before the first is
    // handled. It passes the view on so that the handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aoc_tv_qiyu, "method 'onViewClicked'");
    viewQiyu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is already null.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewEmail.setOnClickListener(null);
    viewEmail = null;
    viewQiyu.setOnClickListener(null);
    viewQiyu = null;

    super.unbind();
  }
}
