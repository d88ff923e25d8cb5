/*
 * Connects the order-entry screen's layout views to fields on TradePlaceOrderActivity and sends
 * taps on its selectable controls to that activity's onViewClicked. The constructor looks up each
 * view by resource id from the given root view, casts it to the declared widget type and assigns
 * it to the matching activity field. For clickable controls it also keeps its own reference to the
 * view and installs a debouncing listener. unbind reverses all of this: it nulls the activity's
 * fields, detaches the listeners it installed, then lets the base binding release its own views.
 * It may run only once per binding, after the constructor has finished.
 */
package watt.app.android.activities.trade.trade;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.view.WtLockableScrollView;
import watt.app.android.view.WtNumberTicker;
import watt.app.android.view.WtTimePickerPanel;

/**
 * Extends the base activity binding, so the base class binds its own views first and is released
 * last, wrapping the work done here.
 */
public class TradePlaceOrderActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  /**
   * Activity being bound; a null value here means unbind has already run, which is how a repeated
   * unbind is detected.
   */
  private TradePlaceOrderActivity target;

  /**
   * These view references exist only so unbind can remove the click listeners it installed. The
   * activity fields alone are not enough, because one clickable view is never stored on the
   * activity.
   */
  private View tvTypeMarketView;
  private View tvTypePendingView;
  private View tpofLlTradeBuyView;
  private View tpofLlTradeSellView;
  private View tpofLlPendingBuyView;
  private View tpofLlPendingSellView;
  private View tpofRadioVolume001View;
  private View tpofRadioVolume01View;
  private View tpofRadioVolume05View;
  private View tpofRadioVolume1View;
  private View tpofClExpiredDateView;
  private View aftpBtnTradeView;
  private View aftpLlBuyView;
  private View aftpLlSellView;
  private View llSetByPriceView;
  private View llSetByPointView;
  private View tpofExpiredDateNeverView;

  /**
   * Every lookup is "required", so ButterKnife throws IllegalStateException if the layout lacks an
   * id or the view has a different type. The quoted description names the field or method involved
   * and appears in that error message. Any layout used with this activity must therefore contain
   * every id referenced below.
   */
  public TradePlaceOrderActivity_ViewBinding(TradePlaceOrderActivity target, View source) {
    // Runs first so the base binding's views are in place before the rest of the screen is bound.
    super(target, source);

    // Kept for unbind, which needs the same activity instance to clear its fields.
    this.target = target;

    target.mKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.aftp_kl_conatiner, "field 'mKeyboardLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.tpo_scrollview, "field 'scrollView'", WtLockableScrollView.class);
    target.tpoLlChart = Utils.findRequiredViewAsType(source, R.id.tpo_ll_chart, "field 'tpoLlChart'", LinearLayout.class);
    // Shared scratch variable for each clickable view. It is reassigned before every lookup, so
    // each listener receives its view through doClick rather than through this variable.
    View view;
    // Clickable views are found untyped first, so one lookup can serve both the field assignment
    // and the listener. castView then enforces the field's type and throws with the description if
    // the view is of another kind.
    view = Utils.findRequiredView(source, R.id.tpof_tv_type_market, "field 'tvTypeMarket' and method 'onViewClicked'");
    target.tvTypeMarket = Utils.castView(view, R.id.tpof_tv_type_market, "field 'tvTypeMarket'", TextView.class);
    // Stored separately from the activity field so unbind can still reach the view to detach its
    // listener after the activity field has been nulled.
    tvTypeMarketView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances and
    // re-enables it with a post to the main thread. A second tap on any of these controls before
    // that post runs is dropped, which guards against double submission of orders.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable control on this screen calls this one handler with the tapped view.
        // Telling the controls apart depends only on that view argument, so a new clickable
        // control needs handling there as well.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tpof_tv_type_pending, "field 'tvTypePending' and method 'onViewClicked'");
    target.tvTypePending = Utils.castView(view, R.id.tpof_tv_type_pending, "field 'tvTypePending'", TextView.class);
    tvTypePendingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain containers and labels are bound with a typed lookup and no listener. Their visibility
    // and text are left entirely to the activity.
    target.tpofClTradeDirection = Utils.findRequiredViewAsType(source, R.id.tpof_cl_trade_direction, "field 'tpofClTradeDirection'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tpof_ll_trade_buy, "field 'tpofLlTradeBuy' and method 'onViewClicked'");
    target.tpofLlTradeBuy = Utils.castView(view, R.id.tpof_ll_trade_buy, "field 'tpofLlTradeBuy'", LinearLayout.class);
    tpofLlTradeBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The buy, sell, pending-buy and pending-sell rows each pair a clickable container with two
    // TextViews, and only the container receives taps.
    target.tpofTvTradeBuy = Utils.findRequiredViewAsType(source, R.id.tpof_tv_trade_buy, "field 'tpofTvTradeBuy'", TextView.class);
    target.tpofTvTradeBuy01 = Utils.findRequiredViewAsType(source, R.id.tpof_tv_trade_buy01, "field 'tpofTvTradeBuy01'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tpof_ll_trade_sell, "field 'tpofLlTradeSell' and method 'onViewClicked'");
    target.tpofLlTradeSell = Utils.castView(view, R.id.tpof_ll_trade_sell, "field 'tpofLlTradeSell'", LinearLayout.class);
    tpofLlTradeSellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tpofTvTradeSell = Utils.findRequiredViewAsType(source, R.id.tpof_tv_trade_sell, "field 'tpofTvTradeSell'", TextView.class);
    target.tpofTvTradeSell01 = Utils.findRequiredViewAsType(source, R.id.tpof_tv_trade_sell01, "field 'tpofTvTradeSell01'", TextView.class);
    target.tpofClPendingDirection = Utils.findRequiredViewAsType(source, R.id.tpof_cl_pending_direction, "field 'tpofClPendingDirection'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tpof_ll_pending_buy, "field 'tpofLlPendingBuy' and method 'onViewClicked'");
    target.tpofLlPendingBuy = Utils.castView(view, R.id.tpof_ll_pending_buy, "field 'tpofLlPendingBuy'", LinearLayout.class);
    tpofLlPendingBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tpofTvPendingBuy = Utils.findRequiredViewAsType(source, R.id.tpof_tv_pending_buy, "field 'tpofTvPendingBuy'", TextView.class);
    target.tpofTvPendingBuy01 = Utils.findRequiredViewAsType(source, R.id.tpof_tv_pending_buy01, "field 'tpofTvPendingBuy01'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tpof_ll_pending_sell, "field 'tpofLlPendingSell' and method 'onViewClicked'");
    target.tpofLlPendingSell = Utils.castView(view, R.id.tpof_ll_pending_sell, "field 'tpofLlPendingSell'", LinearLayout.class);
    tpofLlPendingSellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tpofTvPendingSell = Utils.findRequiredViewAsType(source, R.id.tpof_tv_pending_sell, "field 'tpofTvPendingSell'", TextView.class);
    target.tpofTvPendingSell01 = Utils.findRequiredViewAsType(source, R.id.tpof_tv_pending_sell01, "field 'tpofTvPendingSell01'", TextView.class);
    target.tpofClTargetPrice = Utils.findRequiredViewAsType(source, R.id.tpof_cl_target_price, "field 'tpofClTargetPrice'", ConstraintLayout.class);
    // WtNumberTicker is the app's own view class; the same type is used for the target price,
    // volume, deviation and each stop-loss and take-profit input.
    target.tpofNtTargetPrice = Utils.findRequiredViewAsType(source, R.id.tpof_nt_target_price, "field 'tpofNtTargetPrice'", WtNumberTicker.class);
    target.tpofTvTargetPriceTip = Utils.findRequiredViewAsType(source, R.id.tpof_tv_target_price_tip, "field 'tpofTvTargetPriceTip'", TextView.class);
    target.tpofTvTargetPriceErrTip = Utils.findRequiredViewAsType(source, R.id.tpof_tv_target_price_err_tip, "field 'tpofTvTargetPriceErrTip'", TextView.class);
    target.tpofNtVolume = Utils.findRequiredViewAsType(source, R.id.tpof_nt_volume, "field 'tpofNtVolume'", WtNumberTicker.class);
    // The field is named like a TextView but is bound and cast as a RadioGroup, so its declared
    // type on the activity must stay RadioGroup for this cast to succeed.
    target.tpofTvVolumeGroup = Utils.findRequiredViewAsType(source, R.id.tpof_rg_volume, "field 'tpofTvVolumeGroup'", RadioGroup.class);
    // The four volume RadioButtons each have their own click listener in addition to their
    // RadioGroup. Taps therefore reach onViewClicked directly, independent of any checked-change
    // listener the group may have.
    view = Utils.findRequiredView(source, R.id.tpof_tv_volume_0_01, "field 'tpofRadioVolume001' and method 'onViewClicked'");
    target.tpofRadioVolume001 = Utils.castView(view, R.id.tpof_tv_volume_0_01, "field 'tpofRadioVolume001'", RadioButton.class);
    tpofRadioVolume001View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tpof_tv_volume_0_1, "field 'tpofRadioVolume01' and method 'onViewClicked'");
    target.tpofRadioVolume01 = Utils.castView(view, R.id.tpof_tv_volume_0_1, "field 'tpofRadioVolume01'", RadioButton.class);
    tpofRadioVolume01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tpof_tv_volume_0_5, "field 'tpofRadioVolume05' and method 'onViewClicked'");
    target.tpofRadioVolume05 = Utils.castView(view, R.id.tpof_tv_volume_0_5, "field 'tpofRadioVolume05'", RadioButton.class);
    tpofRadioVolume05View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tpof_tv_volume_1, "field 'tpofRadioVolume1' and method 'onViewClicked'");
    target.tpofRadioVolume1 = Utils.castView(view, R.id.tpof_tv_volume_1, "field 'tpofRadioVolume1'", RadioButton.class);
    tpofRadioVolume1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field name differs from its layout id (tpof_tv_volume_tip); the binding goes by the id,
    // so renaming either side requires changing this call.
    target.tpofTvTragenumCash = Utils.findRequiredViewAsType(source, R.id.tpof_tv_volume_tip, "field 'tpofTvTragenumCash'", TextView.class);
    target.tpofClDeviation = Utils.findRequiredViewAsType(source, R.id.tpof_cl_deviation, "field 'tpofClDeviation'", ConstraintLayout.class);
    target.tpofNtDeviation = Utils.findRequiredViewAsType(source, R.id.tpof_nt_deviation, "field 'tpofNtDeviation'", WtNumberTicker.class);
    target.tpofTvDeviationPrice = Utils.findRequiredViewAsType(source, R.id.tpof_tv_deviation_price, "field 'tpofTvDeviationPrice'", TextView.class);
    target.tpofClTPSL = Utils.findRequiredViewAsType(source, R.id.tpof_cl_tp_sl, "field 'tpofClTPSL'", ConstraintLayout.class);
    // The Switch has no listener installed here. Any reaction to toggling it is wired elsewhere.
    target.tpofSwitchTPSL = Utils.findRequiredViewAsType(source, R.id.tpof_switch_tp_sl, "field 'tpofSwitchTPSL'", Switch.class);
    target.tpofClSL = Utils.findRequiredViewAsType(source, R.id.tpof_cl_sl, "field 'tpofClSL'", ConstraintLayout.class);
    target.tpofNtSL = Utils.findRequiredViewAsType(source, R.id.tpof_nt_sl, "field 'tpofNtSL'", WtNumberTicker.class);
    target.tpofTvSLTip = Utils.findRequiredViewAsType(source, R.id.tpof_tv_sl_tip, "field 'tpofTvSLTip'", TextView.class);
    target.tpofTvSLTip01 = Utils.findRequiredViewAsType(source, R.id.tpof_tv_sl_tip01, "field 'tpofTvSLTip01'", TextView.class);
    target.tpofTvSLTip02 = Utils.findRequiredViewAsType(source, R.id.tpof_tv_sl_tip02, "field 'tpofTvSLTip02'", TextView.class);
    target.tpofClTP = Utils.findRequiredViewAsType(source, R.id.tpof_cl_tp, "field 'tpofClTP'", ConstraintLayout.class);
    target.tpofNtTP = Utils.findRequiredViewAsType(source, R.id.tpof_nt_tp, "field 'tpofNtTP'", WtNumberTicker.class);
    target.tpofTvTPTip = Utils.findRequiredViewAsType(source, R.id.tpof_tv_tp_tip, "field 'tpofTvTPTip'", TextView.class);
    target.tpofTvTPTip01 = Utils.findRequiredViewAsType(source, R.id.tpof_tv_tp_tip01, "field 'tpofTvTPTip01'", TextView.class);
    target.tpofTvTPTip02 = Utils.findRequiredViewAsType(source, R.id.tpof_tv_tp_tip02, "field 'tpofTvTPTip02'", TextView.class);
    // The expiry-date container is itself clickable, unlike the surrounding stop-loss and
    // take-profit containers.
    view = Utils.findRequiredView(source, R.id.tpof_cl_expired_date, "field 'tpofClExpiredDate' and method 'onViewClicked'");
    target.tpofClExpiredDate = Utils.castView(view, R.id.tpof_cl_expired_date, "field 'tpofClExpiredDate'", ConstraintLayout.class);
    tpofClExpiredDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tpofTvExpiredDate = Utils.findRequiredViewAsType(source, R.id.tpof_tv_expired_date, "field 'tpofTvExpiredDate'", TextView.class);
    target.tpofLlDatePicker = Utils.findRequiredViewAsType(source, R.id.tpof_ll_date_picker, "field 'tpofLlDatePicker'", LinearLayout.class);
    // The time-picker panel is bound under a field named for a decor view; the id
    // tpof_tpvg_date_picker determines which view it receives.
    target.tpofDatePickerDecor = Utils.findRequiredViewAsType(source, R.id.tpof_tpvg_date_picker, "field 'tpofDatePickerDecor'", WtTimePickerPanel.class);
    target.aftpClTradeAnchorBar = Utils.findRequiredViewAsType(source, R.id.aftp_cl_button, "field 'aftpClTradeAnchorBar'", ConstraintLayout.class);
    // The main trade button routes through the same debounced onViewClicked as the direction rows.
    // A tap arriving while the shared debounce flag is off is ignored.
    view = Utils.findRequiredView(source, R.id.aftp_btn_trade, "field 'aftpBtnTrade' and method 'onViewClicked'");
    target.aftpBtnTrade = Utils.castView(view, R.id.aftp_btn_trade, "field 'aftpBtnTrade'", Button.class);
    aftpBtnTradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.aftpTvTradeClose = Utils.findRequiredViewAsType(source, R.id.aftp_tv_trade_close, "field 'aftpTvTradeClose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aftp_ll_buy, "field 'aftpLlBuy' and method 'onViewClicked'");
    target.aftpLlBuy = Utils.castView(view, R.id.aftp_ll_buy, "field 'aftpLlBuy'", LinearLayout.class);
    aftpLlBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.aftpTvBuy = Utils.findRequiredViewAsType(source, R.id.aftp_tv_buy, "field 'aftpTvBuy'", TextView.class);
    // The buy and sell labels with the 01 suffix are bound to the price ids aftp_tv_buy_price and
    // aftp_tv_sell_price, not to ids ending in 01.
    target.aftpTvBuy01 = Utils.findRequiredViewAsType(source, R.id.aftp_tv_buy_price, "field 'aftpTvBuy01'", TextView.class);
    target.aftpTvSpread = Utils.findRequiredViewAsType(source, R.id.aftp_tv_spread, "field 'aftpTvSpread'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aftp_ll_sell, "field 'aftpLlSell' and method 'onViewClicked'");
    target.aftpLlSell = Utils.castView(view, R.id.aftp_ll_sell, "field 'aftpLlSell'", LinearLayout.class);
    aftpLlSellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.aftpTvSell = Utils.findRequiredViewAsType(source, R.id.aftp_tv_sell, "field 'aftpTvSell'", TextView.class);
    target.aftpTvSell01 = Utils.findRequiredViewAsType(source, R.id.aftp_tv_sell_price, "field 'aftpTvSell01'", TextView.class);
    target.tpofClSetType = Utils.findRequiredViewAsType(source, R.id.tpof_cl_set_type, "field 'tpofClSetType'", ConstraintLayout.class);
    // The by-price and by-point rows are both clickable and go to onViewClicked. The two
    // ImageViews bound just after them carry no listener.
    view = Utils.findRequiredView(source, R.id.ll_set_by_price, "field 'llSetByPrice' and method 'onViewClicked'");
    target.llSetByPrice = Utils.castView(view, R.id.ll_set_by_price, "field 'llSetByPrice'", LinearLayout.class);
    llSetByPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_by_point, "field 'llSetByPoint' and method 'onViewClicked'");
    target.llSetByPoint = Utils.castView(view, R.id.ll_set_by_point, "field 'llSetByPoint'", LinearLayout.class);
    llSetByPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSetByPoint = Utils.findRequiredViewAsType(source, R.id.iv_set_by_points, "field 'ivSetByPoint'", ImageView.class);
    target.ivSetByPrice = Utils.findRequiredViewAsType(source, R.id.iv_set_by_price, "field 'ivSetByPrice'", ImageView.class);
    // A second set of stop-loss and take-profit containers, tickers and tips exists for the
    // by-point mode. It mirrors the by-price set bound earlier field for field.
    target.tpofClSLByPoints = Utils.findRequiredViewAsType(source, R.id.tpof_cl_sl_by_points, "field 'tpofClSLByPoints'", ConstraintLayout.class);
    target.tpofNtSLByPoints = Utils.findRequiredViewAsType(source, R.id.tpof_nt_sl_by_points, "field 'tpofNtSLByPoints'", WtNumberTicker.class);
    target.tpofTvSLTipByPoints = Utils.findRequiredViewAsType(source, R.id.tpof_tv_sl_tip_by_points, "field 'tpofTvSLTipByPoints'", TextView.class);
    target.tpofTvSLTip01ByPoints = Utils.findRequiredViewAsType(source, R.id.tpof_tv_sl_tip01_by_points, "field 'tpofTvSLTip01ByPoints'", TextView.class);
    target.tpofTvSLTip02ByPoints = Utils.findRequiredViewAsType(source, R.id.tpof_tv_sl_tip02_by_points, "field 'tpofTvSLTip02ByPoints'", TextView.class);
    target.tpofClTPByPoints = Utils.findRequiredViewAsType(source, R.id.tpof_cl_tp_by_points, "field 'tpofClTPByPoints'", ConstraintLayout.class);
    target.tpofNtTPByPoints = Utils.findRequiredViewAsType(source, R.id.tpof_nt_tp_by_points, "field 'tpofNtTPByPoints'", WtNumberTicker.class);
    target.tpofTvTPTipByPoints = Utils.findRequiredViewAsType(source, R.id.tpof_tv_tp_tip_by_points, "field 'tpofTvTPTipByPoints'", TextView.class);
    target.tpofTvTPTip01ByPoints = Utils.findRequiredViewAsType(source, R.id.tpof_tv_tp_tip01_by_points, "field 'tpofTvTPTip01ByPoints'", TextView.class);
    target.tpofTvTPTip02ByPoints = Utils.findRequiredViewAsType(source, R.id.tpof_tv_tp_tip02_by_points, "field 'tpofTvTPTip02ByPoints'", TextView.class);
    // This view has a click handler but no activity field, so its description names only the
    // method. The local field below is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.tpof_tv_expired_date_never, "method 'onViewClicked'");
    // Needed because unbind cannot reach this view through the activity; without this field its
    // listener would never be detached.
    tpofExpiredDateNeverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must be called at most once. A second call throws, because target is nulled at the start of
   * the first call.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared immediately and the rest of the method still
    // reaches the activity.
    TradePlaceOrderActivity target = this.target;
    // Guards against double unbinding, which would otherwise fail later with a
    // NullPointerException on the already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other release step, so a concurrent or re-entrant unbind sees the binding
    // as released.
    this.target = null;

    // Nulling each activity field drops the activity's references to the view tree. Only fields
    // that the constructor assigned appear here; the expiry-never view never had one.
    target.mKeyboardLayout = null;
    target.scrollView = null;
    target.tpoLlChart = null;
    target.tvTypeMarket = null;
    target.tvTypePending = null;
    target.tpofClTradeDirection = null;
    target.tpofLlTradeBuy = null;
    target.tpofTvTradeBuy = null;
    target.tpofTvTradeBuy01 = null;
    target.tpofLlTradeSell = null;
    target.tpofTvTradeSell = null;
    target.tpofTvTradeSell01 = null;
    target.tpofClPendingDirection = null;
    target.tpofLlPendingBuy = null;
    target.tpofTvPendingBuy = null;
    target.tpofTvPendingBuy01 = null;
    target.tpofLlPendingSell = null;
    target.tpofTvPendingSell = null;
    target.tpofTvPendingSell01 = null;
    target.tpofClTargetPrice = null;
    target.tpofNtTargetPrice = null;
    target.tpofTvTargetPriceTip = null;
    target.tpofTvTargetPriceErrTip = null;
    target.tpofNtVolume = null;
    target.tpofTvVolumeGroup = null;
    target.tpofRadioVolume001 = null;
    target.tpofRadioVolume01 = null;
    target.tpofRadioVolume05 = null;
    target.tpofRadioVolume1 = null;
    target.tpofTvTragenumCash = null;
    target.tpofClDeviation = null;
    target.tpofNtDeviation = null;
    target.tpofTvDeviationPrice = null;
    target.tpofClTPSL = null;
    target.tpofSwitchTPSL = null;
    target.tpofClSL = null;
    target.tpofNtSL = null;
    target.tpofTvSLTip = null;
    target.tpofTvSLTip01 = null;
    target.tpofTvSLTip02 = null;
    target.tpofClTP = null;
    target.tpofNtTP = null;
    target.tpofTvTPTip = null;
    target.tpofTvTPTip01 = null;
    target.tpofTvTPTip02 = null;
    target.tpofClExpiredDate = null;
    target.tpofTvExpiredDate = null;
    target.tpofLlDatePicker = null;
    target.tpofDatePickerDecor = null;
    target.aftpClTradeAnchorBar = null;
    target.aftpBtnTrade = null;
    target.aftpTvTradeClose = null;
    target.aftpLlBuy = null;
    target.aftpTvBuy = null;
    target.aftpTvBuy01 = null;
    target.aftpTvSpread = null;
    target.aftpLlSell = null;
    target.aftpTvSell = null;
    target.aftpTvSell01 = null;
    target.tpofClSetType = null;
    target.llSetByPrice = null;
    target.llSetByPoint = null;
    target.ivSetByPoint = null;
    target.ivSetByPrice = null;
    target.tpofClSLByPoints = null;
    target.tpofNtSLByPoints = null;
    target.tpofTvSLTipByPoints = null;
    target.tpofTvSLTip01ByPoints = null;
    target.tpofTvSLTip02ByPoints = null;
    target.tpofClTPByPoints = null;
    target.tpofNtTPByPoints = null;
    target.tpofTvTPTipByPoints = null;
    target.tpofTvTPTip01ByPoints = null;
    target.tpofTvTPTip02ByPoints = null;

    // Listeners are removed from the same views they were set on, using the references saved in
    // the constructor. Each reference is then dropped so the binding no longer holds the views.
    tvTypeMarketView.setOnClickListener(null);
    tvTypeMarketView = null;
    tvTypePendingView.setOnClickListener(null);
    tvTypePendingView = null;
    tpofLlTradeBuyView.setOnClickListener(null);
    tpofLlTradeBuyView = null;
    tpofLlTradeSellView.setOnClickListener(null);
    tpofLlTradeSellView = null;
    tpofLlPendingBuyView.setOnClickListener(null);
    tpofLlPendingBuyView = null;
    tpofLlPendingSellView.setOnClickListener(null);
    tpofLlPendingSellView = null;
    tpofRadioVolume001View.setOnClickListener(null);
    tpofRadioVolume001View = null;
    tpofRadioVolume01View.setOnClickListener(null);
    tpofRadioVolume01View = null;
    tpofRadioVolume05View.setOnClickListener(null);
    tpofRadioVolume05View = null;
    tpofRadioVolume1View.setOnClickListener(null);
    tpofRadioVolume1View = null;
    tpofClExpiredDateView.setOnClickListener(null);
    tpofClExpiredDateView = null;
    aftpBtnTradeView.setOnClickListener(null);
    aftpBtnTradeView = null;
    aftpLlBuyView.setOnClickListener(null);
    aftpLlBuyView = null;
    aftpLlSellView.setOnClickListener(null);
    aftpLlSellView = null;
    llSetByPriceView.setOnClickListener(null);
    llSetByPriceView = null;
    llSetByPointView.setOnClickListener(null);
    llSetByPointView = null;
    // The expiry-never view is released only here, since it has no activity field to clear.
    tpofExpiredDateNeverView.setOnClickListener(null);
    tpofExpiredDateNeverView = null;

    // Called last, so the base binding releases its own views after this class has finished
    // clearing its fields.
    super.unbind();
  }
}
