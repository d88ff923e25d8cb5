/*
 * Attaches a trade fragment's views to its fields and routes fifteen clickable views to the
 * fragment's single onViewClicked handler. The constructor looks up each required id in the given
 * root view, casting where a field needs a concrete type, and keeps a reference to every view that
 * received a listener. unbind may be called once, after the constructor: it nulls the fragment's
 * view fields and then detaches the listeners through those kept references, so the views no
 * longer call into the fragment.
 */
package watt.app.android.activities.trade.trade.v2;

import android.view.View;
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

public class MarketPriceTradeFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; set in the constructor and cleared by unbind, where null means the
   * bindings were already released.
   */
  private MarketPriceTradeFragment fragment;

  /**
   * Each clickable view is kept here only so unbind can remove its listener; the fragment's own
   * fields are nulled before these are reached.
   */
  private View volume1View;
  private View volume2View;
  private View volume3View;
  private View volume4View;
  private View tp1View;
  private View tp2View;
  private View tp3View;
  private View tp4View;
  private View sl1View;
  private View sl2View;
  private View sl3View;
  private View sl4View;
  private View setVolumeView;
  private View setTpView;
  private View setSlView;

  /**
   * Lookups run in order against the root view; the first required id that is absent or has the
   * wrong view type throws, leaving the fields assigned before it already set on the fragment.
   */
  public MarketPriceTradeFragment_ViewBinding(final MarketPriceTradeFragment fragment, View view) {
    this.fragment = fragment;
    // Plain fields need only a typed lookup; they get no listener and so need no kept view
    // reference.
    fragment.tvTickerVolume = Utils.findRequiredViewAsType(view, R.id.fmpt_tv_ticker_volume, "field 'tvTickerVolume'", TextView.class);
    fragment.tvTickerMargin = Utils.findRequiredViewAsType(view, R.id.fmpt_tv_ticker_margin, "field 'tvTickerMargin'", TextView.class);
    fragment.tvTickerLot = Utils.findRequiredViewAsType(view, R.id.fmpt_tv_ticker_lot, "field 'tvTickerLot'", TextView.class);
    fragment.ntVolume = Utils.findRequiredViewAsType(view, R.id.fmpt_nt_volume, "field 'ntVolume'", NumberTicker.class);
    fragment.rgVolume = Utils.findRequiredViewAsType(view, R.id.fmpt_rg_volume, "field 'rgVolume'", RadioGroup.class);
    // A view that is both a field and a click target is found untyped first, then cast, so the
    // same View object can be stored for unbind and hold the listener; the description string
    // names both uses for the error message.
    View view1 = Utils.findRequiredView(view, R.id.fmpt_rb_volume1, "field 'rbVolume1' and method 'onViewClicked'");
    fragment.rbVolume1 = Utils.castView(view1, R.id.fmpt_rb_volume1, "field 'rbVolume1'", RadioButton.class);
    volume1View = view1;
    // Debouncing drops a repeat click that arrives before the main thread re-enables clicks, so a
    // fast double tap calls onViewClicked once. The fragment parameter is final because this
    // anonymous listener captures it.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    View view2 = Utils.findRequiredView(view, R.id.fmpt_rb_volume2, "field 'rbVolume2' and method 'onViewClicked'");
    fragment.rbVolume2 = Utils.castView(view2, R.id.fmpt_rb_volume2, "field 'rbVolume2'", RadioButton.class);
    volume2View = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    View view3 = Utils.findRequiredView(view, R.id.fmpt_rb_volume3, "field 'rbVolume3' and method 'onViewClicked'");
    fragment.rbVolume3 = Utils.castView(view3, R.id.fmpt_rb_volume3, "field 'rbVolume3'", RadioButton.class);
    volume3View = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    View view4 = Utils.findRequiredView(view, R.id.fmpt_rb_volume4, "field 'rbVolume4' and method 'onViewClicked'");
    fragment.rbVolume4 = Utils.castView(view4, R.id.fmpt_rb_volume4, "field 'rbVolume4'", RadioButton.class);
    volume4View = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // Deviation and the take-profit area are plain typed lookups; no listener is attached to the
    // switch here, so its changes reach the fragment only through code outside this binding.
    fragment.llDeviation = Utils.findRequiredViewAsType(view, R.id.fmpt_ll_deviation, "field 'llDeviation'", LinearLayout.class);
    fragment.ntDeviation = Utils.findRequiredViewAsType(view, R.id.fmpt_nt_deviation, "field 'ntDeviation'", NumberTicker.class);
    fragment.swTpSl = Utils.findRequiredViewAsType(view, R.id.fmpt_switch_tp_sl, "field 'swTpSl'", Switch.class);
    fragment.llSlTp = Utils.findRequiredViewAsType(view, R.id.fmpt_ll_sl_tp, "field 'llSlTp'", LinearLayout.class);
    fragment.tvTickerTp = Utils.findRequiredViewAsType(view, R.id.fmpt_tv_ticker_tp, "field 'tvTickerTp'", TextView.class);
    fragment.tvTpPrice = Utils.findRequiredViewAsType(view, R.id.fmpt_tv_tp_price, "field 'tvTpPrice'", TextView.class);
    fragment.tvTpProfit = Utils.findRequiredViewAsType(view, R.id.fmpt_tv_tp_profit, "field 'tvTpProfit'", TextView.class);
    fragment.ntTp = Utils.findRequiredViewAsType(view, R.id.fmpt_nt_tp, "field 'ntTp'", NumberTicker.class);
    fragment.rgTp = Utils.findRequiredViewAsType(view, R.id.fmpt_rg_tp, "field 'rgTp'", RadioGroup.class);
    // The four take-profit buttons follow the volume pattern: all share the one handler, which
    // receives the clicked view and must tell them apart from it.
    View view5 = Utils.findRequiredView(view, R.id.fmpt_rb_tp1, "field 'rbTp1' and method 'onViewClicked'");
    fragment.rbTp1 = Utils.castView(view5, R.id.fmpt_rb_tp1, "field 'rbTp1'", RadioButton.class);
    tp1View = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    View view6 = Utils.findRequiredView(view, R.id.fmpt_rb_tp2, "field 'rbTp2' and method 'onViewClicked'");
    fragment.rbTp2 = Utils.castView(view6, R.id.fmpt_rb_tp2, "field 'rbTp2'", RadioButton.class);
    tp2View = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    View view7 = Utils.findRequiredView(view, R.id.fmpt_rb_tp3, "field 'rbTp3' and method 'onViewClicked'");
    fragment.rbTp3 = Utils.castView(view7, R.id.fmpt_rb_tp3, "field 'rbTp3'", RadioButton.class);
    tp3View = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    View view8 = Utils.findRequiredView(view, R.id.fmpt_rb_tp4, "field 'rbTp4' and method 'onViewClicked'");
    fragment.rbTp4 = Utils.castView(view8, R.id.fmpt_rb_tp4, "field 'rbTp4'", RadioButton.class);
    tp4View = view8;
    view8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // Stop-loss text and ticker views bind like their take-profit counterparts above, as plain
    // typed fields.
    fragment.tvTickerSl = Utils.findRequiredViewAsType(view, R.id.fmpt_tv_ticker_sl, "field 'tvTickerSl'", TextView.class);
    fragment.tvSlPrice = Utils.findRequiredViewAsType(view, R.id.fmpt_tv_sl_price, "field 'tvSlPrice'", TextView.class);
    fragment.tvSlProfit = Utils.findRequiredViewAsType(view, R.id.fmpt_tv_sl_profit, "field 'tvSlProfit'", TextView.class);
    fragment.ntSl = Utils.findRequiredViewAsType(view, R.id.fmpt_nt_sl, "field 'ntSl'", NumberTicker.class);
    fragment.rgSl = Utils.findRequiredViewAsType(view, R.id.fmpt_rg_sl, "field 'rgSl'", RadioGroup.class);
    // Stop-loss buttons repeat the same pattern, numbered after the take-profit views, so view9
    // through view12 belong to rbSl1 through rbSl4.
    View view9 = Utils.findRequiredView(view, R.id.fmpt_rb_sl1, "field 'rbSl1' and method 'onViewClicked'");
    fragment.rbSl1 = Utils.castView(view9, R.id.fmpt_rb_sl1, "field 'rbSl1'", RadioButton.class);
    sl1View = view9;
    view9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    View view10 = Utils.findRequiredView(view, R.id.fmpt_rb_sl2, "field 'rbSl2' and method 'onViewClicked'");
    fragment.rbSl2 = Utils.castView(view10, R.id.fmpt_rb_sl2, "field 'rbSl2'", RadioButton.class);
    sl2View = view10;
    view10.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    View view11 = Utils.findRequiredView(view, R.id.fmpt_rb_sl3, "field 'rbSl3' and method 'onViewClicked'");
    fragment.rbSl3 = Utils.castView(view11, R.id.fmpt_rb_sl3, "field 'rbSl3'", RadioButton.class);
    sl3View = view11;
    view11.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    View view12 = Utils.findRequiredView(view, R.id.fmpt_rb_sl4, "field 'rbSl4' and method 'onViewClicked'");
    fragment.rbSl4 = Utils.castView(view12, R.id.fmpt_rb_sl4, "field 'rbSl4'", RadioButton.class);
    sl4View = view12;
    view12.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // These three set buttons are click targets only, with no fragment field, so the kept
    // reference is the sole handle unbind has on them.
    View view13 = Utils.findRequiredView(view, R.id.fmpt_rb_set_volume, "method 'onViewClicked'");
    setVolumeView = view13;
    view13.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    View view14 = Utils.findRequiredView(view, R.id.fmpt_rb_set_tp, "method 'onViewClicked'");
    setTpView = view14;
    view14.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    View view15 = Utils.findRequiredView(view, R.id.fmpt_rb_set_sl, "method 'onViewClicked'");
    setSlView = view15;
    view15.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading and clearing this.fragment first means a second unbind throws here, before it would
    // reach the already-nulled view references below and fail with a NullPointerException.
    MarketPriceTradeFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Nulling the fields lets the fragment outlive its view hierarchy without holding onto these
    // views; code in the fragment must not use them after unbind.
    fragment.tvTickerVolume = null;
    fragment.tvTickerMargin = null;
    fragment.tvTickerLot = null;
    fragment.ntVolume = null;
    fragment.rgVolume = null;
    fragment.rbVolume1 = null;
    fragment.rbVolume2 = null;
    fragment.rbVolume3 = null;
    fragment.rbVolume4 = null;
    fragment.llDeviation = null;
    fragment.ntDeviation = null;
    fragment.swTpSl = null;
    fragment.llSlTp = null;
    fragment.tvTickerTp = null;
    fragment.tvTpPrice = null;
    fragment.tvTpProfit = null;
    fragment.ntTp = null;
    fragment.rgTp = null;
    fragment.rbTp1 = null;
    fragment.rbTp2 = null;
    fragment.rbTp3 = null;
    fragment.rbTp4 = null;
    fragment.tvTickerSl = null;
    fragment.tvSlPrice = null;
    fragment.tvSlProfit = null;
    fragment.ntSl = null;
    fragment.rgSl = null;
    fragment.rbSl1 = null;
    fragment.rbSl2 = null;
    fragment.rbSl3 = null;
    fragment.rbSl4 = null;

    // Listeners are detached because each one holds the fragment; without this a view that
    // survives unbind could still deliver clicks into it. setOnClickListener(null) must come
    // before the field is cleared, since afterwards no reference remains to reach the view.
    volume1View.setOnClickListener(null);
    volume1View = null;
    volume2View.setOnClickListener(null);
    volume2View = null;
    volume3View.setOnClickListener(null);
    volume3View = null;
    volume4View.setOnClickListener(null);
    volume4View = null;
    tp1View.setOnClickListener(null);
    tp1View = null;
    tp2View.setOnClickListener(null);
    tp2View = null;
    tp3View.setOnClickListener(null);
    tp3View = null;
    tp4View.setOnClickListener(null);
    tp4View = null;
    sl1View.setOnClickListener(null);
    sl1View = null;
    sl2View.setOnClickListener(null);
    sl2View = null;
    sl3View.setOnClickListener(null);
    sl3View = null;
    sl4View.setOnClickListener(null);
    sl4View = null;
    // The three set buttons are released last; they had no fragment field to clear above.
    setVolumeView.setOnClickListener(null);
    setVolumeView = null;
    setTpView.setOnClickListener(null);
    setTpView = null;
    setSlView.setOnClickListener(null);
    setSlView = null;
  }
}
