/*
 * Binds the three row layouts of the trader settings screen to its fields and sends their clicks
 * to onViewClicked, in ButterKnife's binding form. The constructor binds the superclass first.
 * Each row is then looked up, cast, stored on the activity and locally, and given a debouncing
 * listener. unbind clears everything once.
 */
package watt.app.android.activities.cloudFollow.activity;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class SettingWithTraderActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  /**
   * Non-null only between construction and unbind.
   */
  private SettingWithTraderActivity target;

  /**
   * Kept separately so unbind can detach listeners after the activity's fields are nulled.
   */
  private View modifyPwdView;

  private View deleteAccountView;

  private View reconnectAccountView;

  public SettingWithTraderActivity_ViewBinding(final SettingWithTraderActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is absent from source; the message names the field and method.
    view = Utils.findRequiredView(source, R.id.cl_aswt_modify_pwd, "field 'clAswtModifyPwd' and method 'onViewClicked'");
    target.clAswtModifyPwd = Utils.castView(view, R.id.cl_aswt_modify_pwd, "field 'clAswtModifyPwd'", ConstraintLayout.class);
    modifyPwdView = view;
    // The debouncing listener ignores clicks that arrive while a previous click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_aswt_delete_account, "field 'clAswtDeleteAccount' and method 'onViewClicked'");
    target.clAswtDeleteAccount = Utils.castView(view, R.id.cl_aswt_delete_account, "field 'clAswtDeleteAccount'", ConstraintLayout.class);
    deleteAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_aswt_reconnect_account, "field 'clAswtReconnectAccount' and method 'onViewClicked'");
    target.clAswtReconnectAccount = Utils.castView(view, R.id.cl_aswt_reconnect_account, "field 'clAswtReconnectAccount'", ConstraintLayout.class);
    reconnectAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SettingWithTraderActivity target = this.target;
    // A second unbind call fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clAswtModifyPwd = null;
    target.clAswtDeleteAccount = null;
    target.clAswtReconnectAccount = null;

    // Detaching the listeners drops their references to the activity.
    modifyPwdView.setOnClickListener(null);
    modifyPwdView = null;
    deleteAccountView.setOnClickListener(null);
    deleteAccountView = null;
    reconnectAccountView.setOnClickListener(null);
    reconnectAccountView = null;

    // The superclass is released only after this class's own fields are cleared.
    super.unbind();
  }
}
