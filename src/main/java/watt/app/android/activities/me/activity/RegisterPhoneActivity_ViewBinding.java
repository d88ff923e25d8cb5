/*
 * Butter Knife binding for RegisterPhoneActivity. It assigns the PhoneWidget field and attaches
 * debouncing click listeners to three views, all of which call onViewClicked, where the id decides
 * the action. The binding keeps references to those views so unbind can detach their listeners and
 * release them. The base binding is set up first in the constructor and torn down last in unbind.
 */
package watt.app.android.activities.me.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.activities.common.PhoneWidget;

public class RegisterPhoneActivity_ViewBinding
    extends MyBaseActivity_ViewBinding {
  private RegisterPhoneActivity target;

  /**
   * Kept only so that unbind can remove this view's listener.
   */
  private View ituView;

  private View nextView;

  private View protocolView;

  public RegisterPhoneActivity_ViewBinding(final RegisterPhoneActivity target, final View source) {
    super(target, source);

    this.target = target;

    target.psItu = Utils.findRequiredViewAsType(source, R.id.user_reg_ps_itu, "field 'psItu'", PhoneWidget.class);

    View view;
    view = Utils.findRequiredView(source, R.id.user_reg_ll_itu, "method 'onViewClicked'");
    this.ituView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // handled, so a quick double tap triggers the action only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(final View clicked) {
        target.onViewClicked(clicked);
      }
    });

    view = Utils.findRequiredView(source, R.id.user_reg_btn_next, "method 'onViewClicked'");
    this.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(final View clicked) {
        target.onViewClicked(clicked);
      }
    });

    view = Utils.findRequiredView(source, R.id.user_reg_tv_protocol, "method 'onViewClicked'");
    this.protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(final View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * A second call throws because target is already null. Listeners are set to null before the view
   * references are dropped, so the views stop holding the anonymous listeners, which capture the
   * activity.
   */
  @Override public void unbind() {
    final RegisterPhoneActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.psItu = null;

    this.ituView.setOnClickListener(null);
    this.ituView = null;
    this.nextView.setOnClickListener(null);
    this.nextView = null;
    this.protocolView.setOnClickListener(null);
    this.protocolView = null;

    super.unbind();
  }
}
