/*
 * Butterknife binding for AccountDetailActivity. It assigns five view fields and sends clicks on
 * nine views to the activity's single onViewClicked method. The constructor binds the base-class
 * views first. Then each clickable view is looked up once, cast into a field where the activity
 * has one, kept in a private reference and given a debouncing listener. unbind clears the activity
 * fields, detaches every listener through those references and lets the base class unbind last.
 */
package watt.app.android.activities.me.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class AccountDetailActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private AccountDetailActivity target;

  /**
   * Private references to each clicked view, kept only so unbind can remove its listener. The
   * first four also back an activity field; the last five exist only here.
   */
  private View clDeleteView;
  private View tvSetCurrentAccountView;
  private View modifyTraderView;
  private View applyTraderView;
  private View copyTradeView;
  private View riskManagerView;
  private View depositView;
  private View withdrawView;
  private View tradeNoticeView;

  /**
   * target is final so the anonymous listeners can capture it. Each passes the clicked view, so
   * onViewClicked must tell the nine views apart by id.
   */
  public AccountDetailActivity_ViewBinding(final AccountDetailActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // One lookup serves both the field and the listener. findRequiredView throws if the id is
    // missing, and castView throws if the view is not a ConstraintLayout.
    view = Utils.findRequiredView(source, R.id.cl_delete, "field 'clDelete' and method 'onViewClicked'");
    target.clDelete = Utils.castView(view, R.id.cl_delete, "field 'clDelete'", ConstraintLayout.class);
    clDeleteView = view;
    // The debouncing listener drops clicks until it is re-enabled after handling one, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_current_account, "field 'tvSetCurrentAccount' and method 'onViewClicked'");
    target.tvSetCurrentAccount = Utils.castView(view, R.id.tv_set_current_account, "field 'tvSetCurrentAccount'", TextView.class);
    tvSetCurrentAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The switch is bound as a field only; with no listener attached, unbind has nothing to detach
    // for it.
    target.swNotice = Utils.findRequiredViewAsType(source, R.id.sw_notice, "field 'swNotice'", Switch.class);
    view = Utils.findRequiredView(source, R.id.cl_upgrade_to_trader_modify, "field 'modifyTrader' and method 'onViewClicked'");
    target.modifyTrader = Utils.castView(view, R.id.cl_upgrade_to_trader_modify, "field 'modifyTrader'", ConstraintLayout.class);
    modifyTraderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_upgrade_to_trader_apply, "field 'applyTrader' and method 'onViewClicked'");
    target.applyTrader = Utils.castView(view, R.id.cl_upgrade_to_trader_apply, "field 'applyTrader'", ConstraintLayout.class);
    applyTraderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view has no activity field; the private reference is the only handle unbind uses to
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.cl_upgrade_to_copy_trade, "method 'onViewClicked'");
    copyTradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_upgrade_to_risk_manager, "method 'onViewClicked'");
    riskManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_deposit, "method 'onViewClicked'");
    depositView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_withdraw, "method 'onViewClicked'");
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_trade_notic, "method 'onViewClicked'");
    tradeNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AccountDetailActivity target = this.target;
    // Throws on a second unbind; because target is cleared first, a repeated call cannot detach
    // listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clDelete = null;
    target.tvSetCurrentAccount = null;
    target.swNotice = null;
    target.modifyTrader = null;
    target.applyTrader = null;

    // Removing each listener drops the view's hold on the anonymous class, which in turn
    // references the activity.
    clDeleteView.setOnClickListener(null);
    clDeleteView = null;
    tvSetCurrentAccountView.setOnClickListener(null);
    tvSetCurrentAccountView = null;
    modifyTraderView.setOnClickListener(null);
    modifyTraderView = null;
    applyTraderView.setOnClickListener(null);
    applyTraderView = null;
    copyTradeView.setOnClickListener(null);
    copyTradeView = null;
    riskManagerView.setOnClickListener(null);
    riskManagerView = null;
    depositView.setOnClickListener(null);
    depositView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    tradeNoticeView.setOnClickListener(null);
    tradeNoticeView = null;

    // The base class unbinds last, mirroring the constructor where it bound first.
    super.unbind();
  }
}
