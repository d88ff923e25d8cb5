/*
 * Butterknife binding for BrokerLoginActivity. It assigns thirteen view fields (icon, name texts,
 * account and password inputs, type and server row contents, login button and tips) and routes
 * clicks on five views to the activity's onViewClicked. Each clickable view is looked up once,
 * cast into a field if the activity has one, remembered privately and given a debouncing listener.
 * unbind clears the fields, detaches those listeners and then unbinds the base class.
 */
package watt.app.android.activities.me.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class BrokerLoginActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private BrokerLoginActivity target;

  /**
   * Private references used only by unbind to remove listeners. The first three also back activity
   * fields, while the type and server rows exist only here.
   */
  private View clearAccountView;
  private View togglePasswordView;
  private View loginView;
  private View mtTypeView;
  private View serverView;

  /**
   * The listeners capture the final target and pass the clicked view, so onViewClicked must tell
   * the five views apart by id.
   */
  public BrokerLoginActivity_ViewBinding(final BrokerLoginActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // Views that are not clickable are plain field lookups; each throws if its id is missing or
    // the view type differs.
    target.ablIvIcon = Utils.findRequiredViewAsType(source, R.id.abl_iv_icon, "field 'ablIvIcon'", ImageView.class);
    target.abl_tv_broker_cn_name = Utils.findRequiredViewAsType(source, R.id.abl_tv_broker_cn_name, "field 'abl_tv_broker_cn_name'", TextView.class);
    target.abl_tv_broker_en_name = Utils.findRequiredViewAsType(source, R.id.abl_tv_broker_en_name, "field 'abl_tv_broker_en_name'", TextView.class);
    target.ablEtAccount = Utils.findRequiredViewAsType(source, R.id.abl_et_account, "field 'ablEtAccount'", EditText.class);
    // The clear icon needs both a typed field and a listener, so it is found once as a View and
    // then cast instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.abl_et_account_clear, "field 'ablEtAccountClear' and method 'onViewClicked'");
    target.ablEtAccountClear = Utils.castView(view, R.id.abl_et_account_clear, "field 'ablEtAccountClear'", ImageView.class);
    clearAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ablEtPsw = Utils.findRequiredViewAsType(source, R.id.abl_et_psw, "field 'ablEtPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.abl_et_psw_eye, "field 'ablEtPswEye' and method 'onViewClicked'");
    target.ablEtPswEye = Utils.castView(view, R.id.abl_et_psw_eye, "field 'ablEtPswEye'", ImageView.class);
    togglePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The text and icon inside the type and server rows are bound as fields, while clicks are
    // taken on the enclosing rows bound further down.
    target.abl_tv_mt_type = Utils.findRequiredViewAsType(source, R.id.abl_tv_mt_type, "field 'abl_tv_mt_type'", TextView.class);
    target.abl_iv_mt_type = Utils.findRequiredViewAsType(source, R.id.abl_iv_mt_type, "field 'abl_iv_mt_type'", ImageView.class);
    target.abl_tv_server = Utils.findRequiredViewAsType(source, R.id.abl_tv_server, "field 'abl_tv_server'", TextView.class);
    target.abl_iv_server = Utils.findRequiredViewAsType(source, R.id.abl_iv_server, "field 'abl_iv_server'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.abl_b_login, "field 'ablBLogin' and method 'onViewClicked'");
    target.ablBLogin = Utils.castView(view, R.id.abl_b_login, "field 'ablBLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bindAccountTips = Utils.findRequiredViewAsType(source, R.id.bind_account_tips, "field 'bindAccountTips'", TextView.class);
    // Only a listener is attached here; the activity has no field for this row.
    view = Utils.findRequiredView(source, R.id.abl_ll_mt_type, "method 'onViewClicked'");
    mtTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.abl_ll_server, "method 'onViewClicked'");
    serverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BrokerLoginActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ablIvIcon = null;
    target.abl_tv_broker_cn_name = null;
    target.abl_tv_broker_en_name = null;
    target.ablEtAccount = null;
    target.ablEtAccountClear = null;
    target.ablEtPsw = null;
    target.ablEtPswEye = null;
    target.abl_tv_mt_type = null;
    target.abl_iv_mt_type = null;
    target.abl_tv_server = null;
    target.abl_iv_server = null;
    target.ablBLogin = null;
    target.bindAccountTips = null;

    // Detaching the listeners means these views no longer reach the activity through them after
    // unbind.
    clearAccountView.setOnClickListener(null);
    clearAccountView = null;
    togglePasswordView.setOnClickListener(null);
    togglePasswordView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    mtTypeView.setOnClickListener(null);
    mtTypeView = null;
    serverView.setOnClickListener(null);
    serverView = null;

    super.unbind();
  }
}
