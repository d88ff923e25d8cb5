/*
 * Wires a pending-price trade fragment to its inflated layout and later releases those links. The
 * constructor finds each required view by id in the given root, stores it in the fragment's
 * fields, and attaches a debouncing click listener to seventeen of them. Every listener forwards
 * to the fragment's single onViewClicked, which therefore has to tell the clicked view apart, for
 * example by its id. The View fields here keep the clickable views only so that unbind can detach
 * their listeners. After unbind clears everything, a second unbind call throws.
 */
package watt.app.android.activities.trade.trade.v2;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.view.NumberTicker;
import watt.app.android.view.WtTimePickerPanel;

public class PendingPriceTradeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null; unbind uses that null to
   * detect an earlier clear.
   */
  private PendingPriceTradeFragment target;

  /**
   * Each of these View fields keeps a view that got a click listener, so unbind can later reset
   * that listener to null.
   */
  private View viewExpiredDateNever;

  private View viewVolume1;

  private View viewVolume2;

  private View viewVolume3;

  private View viewVolume4;

  private View viewTp1;

  private View viewTp2;

  private View viewTp3;

  private View viewTp4;

  private View viewSl1;

  private View viewSl2;

  private View viewSl3;

  private View viewSl4;

  private View viewExpiredDate;

  private View viewSetVolume;

  private View viewSetTp;

  private View viewSetSl;

  /**
   * Precondition: source must contain every id below with a matching widget type. Otherwise the
   * Butterknife lookup throws IllegalStateException, and its message quotes the description
   * string, such as "field 'tvTickerVolume'". A failure partway through leaves the fragment's
   * earlier fields already assigned.
   */
  public PendingPriceTradeFragment_ViewBinding(final PendingPriceTradeFragment target,
      View source) {
    this.target = target;

    // One local is reused for every view that gets a listener; each one is copied into its own
    // field before the local is reassigned.
    View view;
    // Lookup and cast happen in one call, for views that only need a field and no listener.
    target.tvTickerVolume = Utils.findRequiredViewAsType(source, R.id.pending_tv_ticker_volume, "field 'tvTickerVolume'", TextView.class);
    target.tvTickerMargin = Utils.findRequiredViewAsType(source, R.id.pending_tv_ticker_margin, "field 'tvTickerMargin'", TextView.class);
    target.tvTickerLot = Utils.findRequiredViewAsType(source, R.id.pending_tv_ticker_lot, "field 'tvTickerLot'", TextView.class);
    target.ntVolume = Utils.findRequiredViewAsType(source, R.id.pending_nt_volume, "field 'ntVolume'", NumberTicker.class);
    target.swTpSl = Utils.findRequiredViewAsType(source, R.id.pending_switch_tp_sl, "field 'swTpSl'", Switch.class);
    target.llSlTp = Utils.findRequiredViewAsType(source, R.id.pending_ll_sl_tp, "field 'llSlTp'", LinearLayout.class);
    target.llDeviation = Utils.findRequiredViewAsType(source, R.id.pending_ll_deviation, "field 'llDeviation'", LinearLayout.class);
    target.ntDeviation = Utils.findRequiredViewAsType(source, R.id.pending_nt_deviation, "field 'ntDeviation'", NumberTicker.class);
    target.llDatePicker = Utils.findRequiredViewAsType(source, R.id.pending_ll_date_picker, "field 'llDatePicker'", LinearLayout.class);
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.pending_date_picker, "field 'datePicker'", WtTimePickerPanel.class);
    // Views that need both a field and a listener are found once as a plain View, then cast, so
    // one reference serves both uses.
    view = Utils.findRequiredView(source, R.id.pending_tv_expired_date_never, "field 'tvExpiredDateNever' and method 'onViewClicked'");
    target.tvExpiredDateNever = Utils.castView(view, R.id.pending_tv_expired_date_never, "field 'tvExpiredDateNever'", TextView.class);
    // Saved here because the local is overwritten at the next listener view. Without this, unbind
    // could not reach this view's listener.
    viewExpiredDateNever = view;
    // Butterknife's DebouncingOnClickListener drops further clicks that arrive before the previous
    // click has been handled. This keeps rapid double taps from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Same target method for every clickable view, so the fragment's handler must branch on
        // which view it receives.
        target.onViewClicked(v);
      }
    });
    target.tvExpiredDate = Utils.findRequiredViewAsType(source, R.id.pending_tv_expired_date, "field 'tvExpiredDate'", TextView.class);
    target.etTargetPrice = Utils.findRequiredViewAsType(source, R.id.pending_et_target_price, "field 'etTargetPrice'", EditText.class);
    target.etTargetPoints = Utils.findRequiredViewAsType(source, R.id.pending_et_target_points, "field 'etTargetPoints'", EditText.class);
    target.rgVolume = Utils.findRequiredViewAsType(source, R.id.pending_rg_volume, "field 'rgVolume'", RadioGroup.class);
    // The four volume radio buttons each get a click listener of their own, alongside the
    // RadioGroup field bound above.
    view = Utils.findRequiredView(source, R.id.pending_rb_volume1, "field 'rbVolume1' and method 'onViewClicked'");
    target.rbVolume1 = Utils.castView(view, R.id.pending_rb_volume1, "field 'rbVolume1'", RadioButton.class);
    viewVolume1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pending_rb_volume2, "field 'rbVolume2' and method 'onViewClicked'");
    target.rbVolume2 = Utils.castView(view, R.id.pending_rb_volume2, "field 'rbVolume2'", RadioButton.class);
    viewVolume2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pending_rb_volume3, "field 'rbVolume3' and method 'onViewClicked'");
    target.rbVolume3 = Utils.castView(view, R.id.pending_rb_volume3, "field 'rbVolume3'", RadioButton.class);
    viewVolume3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pending_rb_volume4, "field 'rbVolume4' and method 'onViewClicked'");
    target.rbVolume4 = Utils.castView(view, R.id.pending_rb_volume4, "field 'rbVolume4'", RadioButton.class);
    viewVolume4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTickerTp = Utils.findRequiredViewAsType(source, R.id.pending_tv_ticker_tp, "field 'tvTickerTp'", TextView.class);
    target.tvTpPrice = Utils.findRequiredViewAsType(source, R.id.pending_tv_tp_price, "field 'tvTpPrice'", TextView.class);
    target.tvTpProfit = Utils.findRequiredViewAsType(source, R.id.pending_tv_tp_profit, "field 'tvTpProfit'", TextView.class);
    target.ntTp = Utils.findRequiredViewAsType(source, R.id.pending_nt_tp, "field 'ntTp'", NumberTicker.class);
    target.rgTp = Utils.findRequiredViewAsType(source, R.id.pending_rg_tp, "field 'rgTp'", RadioGroup.class);
    // The take-profit buttons follow the volume pattern: field, saved view, and a listener that
    // forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.pending_rb_tp1, "field 'rbTp1' and method 'onViewClicked'");
    target.rbTp1 = Utils.castView(view, R.id.pending_rb_tp1, "field 'rbTp1'", RadioButton.class);
    viewTp1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pending_rb_tp2, "field 'rbTp2' and method 'onViewClicked'");
    target.rbTp2 = Utils.castView(view, R.id.pending_rb_tp2, "field 'rbTp2'", RadioButton.class);
    viewTp2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pending_rb_tp3, "field 'rbTp3' and method 'onViewClicked'");
    target.rbTp3 = Utils.castView(view, R.id.pending_rb_tp3, "field 'rbTp3'", RadioButton.class);
    viewTp3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // The parameter name shadows the constructor's local, so the method receives the clicked
      // view, as the other listeners do.
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.pending_rb_tp4, "field 'rbTp4' and method 'onViewClicked'");
    target.rbTp4 = Utils.castView(view, R.id.pending_rb_tp4, "field 'rbTp4'", RadioButton.class);
    viewTp4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.tvTickerSl = Utils.findRequiredViewAsType(source, R.id.pending_tv_ticker_sl, "field 'tvTickerSl'", TextView.class);
    target.tvSlPrice = Utils.findRequiredViewAsType(source, R.id.pending_tv_sl_price, "field 'tvSlPrice'", TextView.class);
    target.tvSlProfit = Utils.findRequiredViewAsType(source, R.id.pending_tv_sl_profit, "field 'tvSlProfit'", TextView.class);
    target.ntSl = Utils.findRequiredViewAsType(source, R.id.pending_nt_sl, "field 'ntSl'", NumberTicker.class);
    target.rgSl = Utils.findRequiredViewAsType(source, R.id.pending_rg_sl, "field 'rgSl'", RadioGroup.class);
    // The stop-loss buttons repeat the same pattern a third time; each saved view matches a
    // null-and-detach pair in unbind.
    view = Utils.findRequiredView(source, R.id.pending_rb_sl1, "field 'rbSl1' and method 'onViewClicked'");
    target.rbSl1 = Utils.castView(view, R.id.pending_rb_sl1, "field 'rbSl1'", RadioButton.class);
    viewSl1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pending_rb_sl2, "field 'rbSl2' and method 'onViewClicked'");
    target.rbSl2 = Utils.castView(view, R.id.pending_rb_sl2, "field 'rbSl2'", RadioButton.class);
    viewSl2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pending_rb_sl3, "field 'rbSl3' and method 'onViewClicked'");
    target.rbSl3 = Utils.castView(view, R.id.pending_rb_sl3, "field 'rbSl3'", RadioButton.class);
    viewSl3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pending_rb_sl4, "field 'rbSl4' and method 'onViewClicked'");
    target.rbSl4 = Utils.castView(view, R.id.pending_rb_sl4, "field 'rbSl4'", RadioButton.class);
    viewSl4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // No fragment field is bound to this view. The description names only the method, and the
    // saved reference exists just so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.pending_cl_expired_date, "method 'onViewClicked'");
    viewExpiredDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The set-volume, set-TP and set-SL views are also listener-only, bound the same way as the
    // expiry-date container.
    view = Utils.findRequiredView(source, R.id.pending_rb_set_volume, "method 'onViewClicked'");
    viewSetVolume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pending_rb_set_tp, "method 'onViewClicked'");
    viewSetTp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pending_rb_set_sl, "method 'onViewClicked'");
    viewSetSl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before any other work. A repeated unbind therefore
    // fails at the check, and never runs the clearing a second time.
    PendingPriceTradeFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling every bound field means the fragment no longer holds references to its view
    // hierarchy once unbound. Any fragment code that reads these fields afterwards will see null.
    target.tvTickerVolume = null;
    target.tvTickerMargin = null;
    target.tvTickerLot = null;
    target.ntVolume = null;
    target.swTpSl = null;
    target.llSlTp = null;
    target.llDeviation = null;
    target.ntDeviation = null;
    target.llDatePicker = null;
    target.datePicker = null;
    target.tvExpiredDateNever = null;
    target.tvExpiredDate = null;
    target.etTargetPrice = null;
    target.etTargetPoints = null;
    target.rgVolume = null;
    target.rbVolume1 = null;
    target.rbVolume2 = null;
    target.rbVolume3 = null;
    target.rbVolume4 = null;
    target.tvTickerTp = null;
    target.tvTpPrice = null;
    target.tvTpProfit = null;
    target.ntTp = null;
    target.rgTp = null;
    target.rbTp1 = null;
    target.rbTp2 = null;
    target.rbTp3 = null;
    target.rbTp4 = null;
    target.tvTickerSl = null;
    target.tvSlPrice = null;
    target.tvSlProfit = null;
    target.ntSl = null;
    target.rgSl = null;
    target.rbSl1 = null;
    target.rbSl2 = null;
    target.rbSl3 = null;
    target.rbSl4 = null;

    // Each anonymous listener captures the fragment through the final constructor parameter.
    // Resetting the listener removes that view-to-fragment link before the saved reference is
    // dropped.
    viewExpiredDateNever.setOnClickListener(null);
    viewExpiredDateNever = null;
    viewVolume1.setOnClickListener(null);
    viewVolume1 = null;
    viewVolume2.setOnClickListener(null);
    viewVolume2 = null;
    viewVolume3.setOnClickListener(null);
    viewVolume3 = null;
    viewVolume4.setOnClickListener(null);
    viewVolume4 = null;
    viewTp1.setOnClickListener(null);
    viewTp1 = null;
    viewTp2.setOnClickListener(null);
    viewTp2 = null;
    viewTp3.setOnClickListener(null);
    viewTp3 = null;
    viewTp4.setOnClickListener(null);
    viewTp4 = null;
    viewSl1.setOnClickListener(null);
    viewSl1 = null;
    viewSl2.setOnClickListener(null);
    viewSl2 = null;
    viewSl3.setOnClickListener(null);
    viewSl3 = null;
    viewSl4.setOnClickListener(null);
    viewSl4 = null;
    viewExpiredDate.setOnClickListener(null);
    viewExpiredDate = null;
    viewSetVolume.setOnClickListener(null);
    viewSetVolume = null;
    viewSetTp.setOnClickListener(null);
    viewSetTp = null;
    viewSetSl.setOnClickListener(null);
    viewSetSl = null;
  }
}
