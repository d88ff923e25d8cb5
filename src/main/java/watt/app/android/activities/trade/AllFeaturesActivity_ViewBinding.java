/*
 * Binds AllFeaturesActivity's feature rows to views in its layout, on top of the base activity's
 * binding. The parent constructor runs first; this constructor then fills the eighteen
 * LinearLayout fields from ids under source. unbind works in reverse order: it clears the subclass
 * fields, then calls the parent unbind. A second unbind call throws.
 */
package watt.app.android.activities.trade;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class AllFeaturesActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  /**
   * Kept apart from the parent's reference and typed as the subclass, so its fields can be
   * assigned and cleared here; it is null after unbind.
   */
  private AllFeaturesActivity target;

  public AllFeaturesActivity_ViewBinding(AllFeaturesActivity target, View source) {
    // Java requires the super call before any other statement, so the parent binding does its own
    // lookups before the subclass fields are filled.
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, if the id is absent under source or the view is not a
    // LinearLayout. A layout missing any of these rows therefore fails at bind time rather than on
    // first use.
    target.llNewOrder = Utils.findRequiredViewAsType(source, R.id.feature_ll_open, "field 'llNewOrder'", LinearLayout.class);
    target.llCloseOrder = Utils.findRequiredViewAsType(source, R.id.feature_ll_close, "field 'llCloseOrder'", LinearLayout.class);
    target.llCancelOrder = Utils.findRequiredViewAsType(source, R.id.feature_ll_cancel, "field 'llCancelOrder'", LinearLayout.class);
    target.llHistoryOrder = Utils.findRequiredViewAsType(source, R.id.feature_ll_history, "field 'llHistoryOrder'", LinearLayout.class);
    target.llTpSlStop = Utils.findRequiredViewAsType(source, R.id.feature_ll_tp_sl, "field 'llTpSlStop'", LinearLayout.class);
    target.llTrailingStop = Utils.findRequiredViewAsType(source, R.id.feature_ll_trailing_stop, "field 'llTrailingStop'", LinearLayout.class);
    target.llGrid = Utils.findRequiredViewAsType(source, R.id.feature_ll_grid, "field 'llGrid'", LinearLayout.class);
    target.llAccountAnalysis = Utils.findRequiredViewAsType(source, R.id.feature_ll_account_analysis, "field 'llAccountAnalysis'", LinearLayout.class);
    target.llNetWorthGuardian = Utils.findRequiredViewAsType(source, R.id.feature_ll_networth_guardian, "field 'llNetWorthGuardian'", LinearLayout.class);
    target.llTradeNotify = Utils.findRequiredViewAsType(source, R.id.feature_ll_trade_notify, "field 'llTradeNotify'", LinearLayout.class);
    target.llDeposit = Utils.findRequiredViewAsType(source, R.id.feature_ll_deposit, "field 'llDeposit'", LinearLayout.class);
    target.llWithdraw = Utils.findRequiredViewAsType(source, R.id.feature_ll_withdraw, "field 'llWithdraw'", LinearLayout.class);
    target.llTimezone = Utils.findRequiredViewAsType(source, R.id.feature_ll_timezone, "field 'llTimezone'", LinearLayout.class);
    target.llApplyVip = Utils.findRequiredViewAsType(source, R.id.feature_ll_apply_vip, "field 'llApplyVip'", LinearLayout.class);
    target.llCopyTrade = Utils.findRequiredViewAsType(source, R.id.feature_ll_copy_trade, "field 'llCopyTrade'", LinearLayout.class);
    target.llCopyTradeRisk = Utils.findRequiredViewAsType(source, R.id.feature_ll_copy_trade_risk, "field 'llCopyTradeRisk'", LinearLayout.class);
    target.llCopyTradePublish = Utils.findRequiredViewAsType(source, R.id.feature_ll_copy_trade_publish, "field 'llCopyTradePublish'", LinearLayout.class);
    target.llCopyTradeSignals = Utils.findRequiredViewAsType(source, R.id.feature_ll_copy_trade_signals, "field 'llCopyTradeSignals'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AllFeaturesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so a repeated unbind hits the check above instead of
    // running again.
    this.target = null;

    target.llNewOrder = null;
    target.llCloseOrder = null;
    target.llCancelOrder = null;
    target.llHistoryOrder = null;
    target.llTpSlStop = null;
    target.llTrailingStop = null;
    target.llGrid = null;
    target.llAccountAnalysis = null;
    target.llNetWorthGuardian = null;
    target.llTradeNotify = null;
    target.llDeposit = null;
    target.llWithdraw = null;
    target.llTimezone = null;
    target.llApplyVip = null;
    target.llCopyTrade = null;
    target.llCopyTradeRisk = null;
    target.llCopyTradePublish = null;
    target.llCopyTradeSignals = null;

    // Parent unbind runs last, after the subclass fields are released, which mirrors the
    // constructor's order in reverse.
    super.unbind();
  }
}
