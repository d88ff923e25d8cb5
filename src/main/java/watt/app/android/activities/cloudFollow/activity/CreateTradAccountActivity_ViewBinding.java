/*
 * Connects CreateTradAccountActivity to its layout. The constructor finds each required view by
 * id, casts it to the field's type and stores it in the activity. It also attaches debouncing
 * click listeners, so the submit button, the password eye icon and the server image all forward to
 * onViewClicked. unbind reverses this by nulling every view field and detaching the three
 * listeners, and it may run only once per binding.
 */
package watt.app.android.activities.cloudFollow.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class CreateTradAccountActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private CreateTradAccountActivity target;

  /**
   * The three views that got click listeners, kept so unbind can detach them. The server image has
   * no field in the activity, so this is its only reference.
   */
  private View viewSubmit;

  private View viewShow;

  private View viewServerName;

  public CreateTradAccountActivity_ViewBinding(final CreateTradAccountActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws when the id is absent from the layout or the view has the wrong type, and
    // the quoted text names the field or method in that error.
    target.etActaMt4account = Utils.findRequiredViewAsType(source, R.id.et_acta_mt4account, "field 'etActaMt4account'", EditText.class);
    target.etActaInvestorsPwd = Utils.findRequiredViewAsType(source, R.id.et_acta_investors_pwd, "field 'etActaInvestorsPwd'", EditText.class);
    target.etActaServerName = Utils.findRequiredViewAsType(source, R.id.tv_acta_server_name, "field 'etActaServerName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvbtn_acta_submit, "field 'tvbtnActaSubmit' and method 'onViewClicked'");
    target.tvbtnActaSubmit = Utils.castView(view, R.id.tvbtn_acta_submit, "field 'tvbtnActaSubmit'", TextView.class);
    viewSubmit = view;
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a double
    // tap on submit reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_acta_show, "field 'ivActaShow' and method 'onViewClicked'");
    target.ivActaShow = Utils.castView(view, R.id.iv_acta_show, "field 'ivActaShow'", ImageView.class);
    viewShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivBrokerLogo = Utils.findRequiredViewAsType(source, R.id.iv_broker_logo, "field 'ivBrokerLogo'", ImageView.class);
    target.tvBrokerName = Utils.findRequiredViewAsType(source, R.id.tv_broker_name, "field 'tvBrokerName'", TextView.class);
    target.tvBrokerServer = Utils.findRequiredViewAsType(source, R.id.tv_broker_server, "field 'tvBrokerServer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_acta_server_name, "method 'onViewClicked'");
    viewServerName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CreateTradAccountActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etActaMt4account = null;
    target.etActaInvestorsPwd = null;
    target.etActaServerName = null;
    target.tvbtnActaSubmit = null;
    target.ivActaShow = null;
    target.ivBrokerLogo = null;
    target.tvBrokerName = null;
    target.tvBrokerServer = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewShow.setOnClickListener(null);
    viewShow = null;
    viewServerName.setOnClickListener(null);
    viewServerName = null;

    super.unbind();
  }
}
