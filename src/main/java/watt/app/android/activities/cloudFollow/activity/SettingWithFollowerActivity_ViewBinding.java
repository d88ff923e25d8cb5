/*
 * Binds the follower settings screen's five row layouts to the activity's fields and routes their
 * clicks to onViewClicked, following ButterKnife's binding pattern. The constructor first lets the
 * superclass bind the shared parts. For each id it then finds the view, casts it to
 * ConstraintLayout, stores it on the activity and in a private field, and attaches a debouncing
 * listener. unbind undoes all of this and may run only once per instance.
 */
package watt.app.android.activities.cloudFollow.activity;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class SettingWithFollowerActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings were already released.
   */
  private SettingWithFollowerActivity target;

  /**
   * Private references to the bound views, kept so unbind can still remove their listeners after
   * the activity's own fields are nulled.
   */
  private View modifyPwdView;

  private View accountRiskView;

  private View followManagerView;

  private View deleteAccountView;

  private View reconnectAccountView;

  public SettingWithFollowerActivity_ViewBinding(final SettingWithFollowerActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source. The message names both the field
    // and the method, so the failure points at the absent row.
    view = Utils.findRequiredView(source, R.id.cl_aswf_modify_pwd, "field 'clAswfModifyPwd' and method 'onViewClicked'");
    target.clAswfModifyPwd = Utils.castView(view, R.id.cl_aswf_modify_pwd, "field 'clAswfModifyPwd'", ConstraintLayout.class);
    modifyPwdView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before the previous
    // click's handling is finished, so a quick double tap opens one screen or dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_aswf_account_risk, "field 'clAswfAccountRisk' and method 'onViewClicked'");
    target.clAswfAccountRisk = Utils.castView(view, R.id.cl_aswf_account_risk, "field 'clAswfAccountRisk'", ConstraintLayout.class);
    accountRiskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_aswf_follow_manager, "field 'clAswfFollowManager' and method 'onViewClicked'");
    target.clAswfFollowManager = Utils.castView(view, R.id.cl_aswf_follow_manager, "field 'clAswfFollowManager'", ConstraintLayout.class);
    followManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_aswf_delete_account, "field 'clAswfDeleteAccount' and method 'onViewClicked'");
    target.clAswfDeleteAccount = Utils.castView(view, R.id.cl_aswf_delete_account, "field 'clAswfDeleteAccount'", ConstraintLayout.class);
    deleteAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_aswf_reconnect_account, "field 'clAswfReconnectAccount' and method 'onViewClicked'");
    target.clAswfReconnectAccount = Utils.castView(view, R.id.cl_aswf_reconnect_account, "field 'clAswfReconnectAccount'", ConstraintLayout.class);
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
    SettingWithFollowerActivity target = this.target;
    // target is cleared before anything else, so a second unbind call fails at this check instead
    // of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clAswfModifyPwd = null;
    target.clAswfAccountRisk = null;
    target.clAswfFollowManager = null;
    target.clAswfDeleteAccount = null;
    target.clAswfReconnectAccount = null;

    // Removing the listeners drops the anonymous classes that reference the activity, so the views
    // no longer keep it reachable.
    modifyPwdView.setOnClickListener(null);
    modifyPwdView = null;
    accountRiskView.setOnClickListener(null);
    accountRiskView = null;
    followManagerView.setOnClickListener(null);
    followManagerView = null;
    deleteAccountView.setOnClickListener(null);
    deleteAccountView = null;
    reconnectAccountView.setOnClickListener(null);
    reconnectAccountView = null;

    // The superclass is unbound last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
