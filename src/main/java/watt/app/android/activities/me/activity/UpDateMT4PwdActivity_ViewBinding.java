/*
 * Connects UpDateMT4PwdActivity's annotated fields to the views in the given layout and sends
 * clicks on the eye icon and the login button to onViewClicked. unbind reverses this: it nulls
 * every field and listener, then lets the base binding clear its own.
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

public class UpDateMT4PwdActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private UpDateMT4PwdActivity target;

  /**
   * The two clickable views are kept only so that unbind can remove their listeners.
   */
  private View viewPswEye;

  private View viewLogin;

  public UpDateMT4PwdActivity_ViewBinding(final UpDateMT4PwdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type. A layout mismatch therefore fails at bind time instead of as a null later.
    target.aumIvIcon = Utils.findRequiredViewAsType(source, R.id.aum_iv_icon, "field 'aumIvIcon'", ImageView.class);
    target.aumTvBrokerCnName = Utils.findRequiredViewAsType(source, R.id.aum_tv_broker_cn_name, "field 'aumTvBrokerCnName'", TextView.class);
    target.aumTvBrokerEnName = Utils.findRequiredViewAsType(source, R.id.aum_tv_broker_en_name, "field 'aumTvBrokerEnName'", TextView.class);
    target.aumTvAccount = Utils.findRequiredViewAsType(source, R.id.aum_tv_account, "field 'aumTvAccount'", TextView.class);
    target.aumTvServer = Utils.findRequiredViewAsType(source, R.id.aum_tv_server, "field 'aumTvServer'", TextView.class);
    target.aumEtPsw = Utils.findRequiredViewAsType(source, R.id.aum_et_psw, "field 'aumEtPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.aum_et_psw_eye, "field 'aumEtPswEye' and method 'onViewClicked'");
    target.aumEtPswEye = Utils.castView(view, R.id.aum_et_psw_eye, "field 'aumEtPswEye'", ImageView.class);
    viewPswEye = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so a quick double
    // tap on login does not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aum_b_login, "field 'aumBLogin' and method 'onViewClicked'");
    target.aumBLogin = Utils.castView(view, R.id.aum_b_login, "field 'aumBLogin'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpDateMT4PwdActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aumIvIcon = null;
    target.aumTvBrokerCnName = null;
    target.aumTvBrokerEnName = null;
    target.aumTvAccount = null;
    target.aumTvServer = null;
    target.aumEtPsw = null;
    target.aumEtPswEye = null;
    target.aumBLogin = null;

    viewPswEye.setOnClickListener(null);
    viewPswEye = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;

    super.unbind();
  }
}
