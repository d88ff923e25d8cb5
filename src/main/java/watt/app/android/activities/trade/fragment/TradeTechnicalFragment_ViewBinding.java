/*
 * Connects a TradeTechnicalFragment to the views of an already inflated layout, and later
 * disconnects it. The constructor looks up each view by resource id inside source and stores it in
 * a field of the fragment. It also gives six interval views debounced click listeners that all
 * forward to the fragment's single onClick(View). unbind() reverses this: it nulls every field it
 * set, detaches the six listeners and drops the fragment, so an instance can be unbound only once.
 * The constructor needs a view tree that contains every listed id, and unbind must follow at most
 * once, after construction has succeeded.
 */
package watt.app.android.activities.trade.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

/**
 * Writes directly into the fragment's fields, so those fields must be visible from this package.
 * The fields declared here are the binding's only links back to the fragment and to the clickable
 * views.
 */
public class TradeTechnicalFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which treats a null value here as proof of an
   * earlier call.
   */
  private TradeTechnicalFragment target;

  /**
   * Kept apart from the fragment's fttiIv5m so that unbind() can still reach this view to remove
   * its listener after it has nulled the fragment field. The five fields below play the same role
   * for their views.
   */
  private View clickView5m;
  private View clickView15m;
  private View clickView30m;
  private View clickView1h;
  private View clickView4h;
  private View clickView1d;

  /**
   * Every lookup is required. If an id is missing from source, or the view has an incompatible
   * class, Utils throws and the constructor stops partway, leaving only the earlier fields
   * assigned. The quoted strings are descriptions used in that error message, not lookup keys.
   */
  public TradeTechnicalFragment_ViewBinding(final TradeTechnicalFragment target, View source) {
    this.target = target;

    // Passing LinearLayout.class makes the lookup cast as well, so it fails if the view with this
    // id is some other widget.
    target.fttiLlExpand = Utils.findRequiredViewAsType(source, R.id.ftti_ll_expand, "field 'fttiLlExpand'", LinearLayout.class);
    target.fttiIvExpand = Utils.findRequiredViewAsType(source, R.id.ftti_iv_expand, "field 'fttiIvExpand'", ImageView.class);
    target.fttillDetail = Utils.findRequiredViewAsType(source, R.id.ftti_ll_detail, "field 'fttillDetail'", LinearLayout.class);
    // A scratch variable reused for all six clickable views, each of which needs the raw View for
    // its listener and a cast copy for the field.
    View view;
    // Fetched as a plain View first, because the same object is both cast for the field and given
    // the listener. The description names the field and the method so that a failure explains both
    // uses.
    view = Utils.findRequiredView(source, R.id.ftti_iv_5m, "field 'fttiIv5m' and method 'onClick'");
    // Although the field name contains Iv, the view is checked and typed as a TextView. Changing
    // this element's class in the layout would fail here.
    target.fttiIv5m = Utils.castView(view, R.id.ftti_iv_5m, "field 'fttiIv5m'", TextView.class);
    // This saved reference is what lets unbind() detach the listener later.
    clickView5m = view;
    // The debounce ignores a click that arrives before the previous one has been released on the
    // main thread's next cycle. In ButterKnife that enabled flag is shared by all such listeners,
    // so a tap on one interval view also swallows an immediate tap on another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six views call the same method and pass only v, so any difference between intervals
        // must be read from the view itself.
        target.onClick(v);
      }
    });
    // The same steps as for 5m: a required lookup, a TextView cast, a saved reference and a
    // debounced forwarder.
    view = Utils.findRequiredView(source, R.id.ftti_iv_15m, "field 'fttiIv15m' and method 'onClick'");
    target.fttiIv15m = Utils.castView(view, R.id.ftti_iv_15m, "field 'fttiIv15m'", TextView.class);
    clickView15m = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Repeats the pattern for 30m. Each clickable view needs its own listener instance, though all
    // of them share the target.
    view = Utils.findRequiredView(source, R.id.ftti_iv_30m, "field 'fttiIv30m' and method 'onClick'");
    target.fttiIv30m = Utils.castView(view, R.id.ftti_iv_30m, "field 'fttiIv30m'", TextView.class);
    clickView30m = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Repeats the pattern for 1h, storing the view in clickView1h for unbind().
    view = Utils.findRequiredView(source, R.id.ftti_iv_1h, "field 'fttiIv1h' and method 'onClick'");
    target.fttiIv1h = Utils.castView(view, R.id.ftti_iv_1h, "field 'fttiIv1h'", TextView.class);
    clickView1h = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Repeats the pattern for 4h, storing the view in clickView4h for unbind().
    view = Utils.findRequiredView(source, R.id.ftti_iv_4h, "field 'fttiIv4h' and method 'onClick'");
    target.fttiIv4h = Utils.castView(view, R.id.ftti_iv_4h, "field 'fttiIv4h'", TextView.class);
    clickView4h = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last clickable view. After this, only clickView5m through clickView1d hold
    // listener-bearing views.
    view = Utils.findRequiredView(source, R.id.ftti_iv_1d, "field 'fttiIv1d' and method 'onClick'");
    target.fttiIv1d = Utils.castView(view, R.id.ftti_iv_1d, "field 'fttiIv1d'", TextView.class);
    clickView1d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining views take no listener, so each is fetched and cast in one step, and nothing
    // beyond the fragment field is kept for unbind().
    target.fttiLlLoading = Utils.findRequiredViewAsType(source, R.id.ftti_ll_loading, "field 'fttiLlLoading'", LinearLayout.class);
    target.fttiLlContent = Utils.findRequiredViewAsType(source, R.id.ftti_ll_content, "field 'fttiLlContent'", LinearLayout.class);
    // The summary group is one overall action text plus an action, a buy count and a sell count
    // for each of two categories.
    target.fttiTvSummaryAction = Utils.findRequiredViewAsType(source, R.id.ftti_tv_summary_action, "field 'fttiTvSummaryAction'", TextView.class);
    target.fttiTvSummaryMaAction = Utils.findRequiredViewAsType(source, R.id.ftti_tv_summary_ma_action, "field 'fttiTvSummaryMaAction'", TextView.class);
    target.fttiTvSummaryMaCountBuy = Utils.findRequiredViewAsType(source, R.id.ftti_tv_summary_ma_count_buy, "field 'fttiTvSummaryMaCountBuy'", TextView.class);
    target.fttiTvSummaryMaCountSell = Utils.findRequiredViewAsType(source, R.id.ftti_tv_summary_ma_count_sell, "field 'fttiTvSummaryMaCountSell'", TextView.class);
    target.fttiTvSummaryIndicatorAction = Utils.findRequiredViewAsType(source, R.id.ftti_tv_summary_indicator_action, "field 'fttiTvSummaryIndicatorAction'", TextView.class);
    target.fttiTvSummaryIndicatorCountBuy = Utils.findRequiredViewAsType(source, R.id.ftti_tv_summary_indicator_count_buy, "field 'fttiTvSummaryIndicatorCountBuy'", TextView.class);
    target.fttiTvSummaryIndicatorCountSell = Utils.findRequiredViewAsType(source, R.id.ftti_tv_summary_indicator_count_sell, "field 'fttiTvSummaryIndicatorCountSell'", TextView.class);
    // Ma totals bind only buy and sell counts, while the indicator totals below add a neutral
    // count.
    target.fttiTvMaCountBuy = Utils.findRequiredViewAsType(source, R.id.ftti_tv_ma_count_buy, "field 'fttiTvMaCountBuy'", TextView.class);
    target.fttiTvMaCountSell = Utils.findRequiredViewAsType(source, R.id.ftti_tv_ma_count_sell, "field 'fttiTvMaCountSell'", TextView.class);
    target.fttiTvMaAction = Utils.findRequiredViewAsType(source, R.id.ftti_tv_ma_action, "field 'fttiTvMaAction'", TextView.class);
    target.fttiTvIndicatorCountBuy = Utils.findRequiredViewAsType(source, R.id.ftti_tv_indicator_count_buy, "field 'fttiTvIndicatorCountBuy'", TextView.class);
    target.fttiTvIndicatorCountSell = Utils.findRequiredViewAsType(source, R.id.ftti_tv_indicator_count_sell, "field 'fttiTvIndicatorCountSell'", TextView.class);
    target.fttiTvIndicatorCountNeutral = Utils.findRequiredViewAsType(source, R.id.ftti_tv_indicator_count_neutral, "field 'fttiTvIndicatorCountNeutral'", TextView.class);
    target.fttiTvIndicatorAction = Utils.findRequiredViewAsType(source, R.id.ftti_tv_indicator_action, "field 'fttiTvIndicatorAction'", TextView.class);
    // The Ma table binds name, value and action views for each of the suffixes 5, 10, 20, 50 and
    // 100, as three runs of five.
    target.fttiTvMaName5 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_ma_name5, "field 'fttiTvMaName5'", TextView.class);
    target.fttiTvMaName10 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_ma_name10, "field 'fttiTvMaName10'", TextView.class);
    target.fttiTvMaName20 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_ma_name20, "field 'fttiTvMaName20'", TextView.class);
    target.fttiTvMaName50 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_ma_name50, "field 'fttiTvMaName50'", TextView.class);
    target.fttiTvMaName100 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_ma_name100, "field 'fttiTvMaName100'", TextView.class);
    target.fttiTvMaValue5 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_ma_value5, "field 'fttiTvMaValue5'", TextView.class);
    target.fttiTvMaValue10 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_ma_value10, "field 'fttiTvMaValue10'", TextView.class);
    target.fttiTvMaValue20 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_ma_value20, "field 'fttiTvMaValue20'", TextView.class);
    target.fttiTvMaValue50 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_ma_value50, "field 'fttiTvMaValue50'", TextView.class);
    target.fttiTvMaValue100 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_ma_value100, "field 'fttiTvMaValue100'", TextView.class);
    target.fttiTvMaAction5 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_ma_action5, "field 'fttiTvMaAction5'", TextView.class);
    target.fttiTvMaAction10 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_ma_action10, "field 'fttiTvMaAction10'", TextView.class);
    target.fttiTvMaAction20 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_ma_action20, "field 'fttiTvMaAction20'", TextView.class);
    target.fttiTvMaAction50 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_ma_action50, "field 'fttiTvMaAction50'", TextView.class);
    target.fttiTvMaAction100 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_ma_action100, "field 'fttiTvMaAction100'", TextView.class);
    // Ema rows reuse the same five suffixes but bind only value and action, because no Ema name
    // views are looked up.
    target.fttiTvEmaValue5 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_ema_value5, "field 'fttiTvEmaValue5'", TextView.class);
    target.fttiTvEmaValue10 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_ema_value10, "field 'fttiTvEmaValue10'", TextView.class);
    target.fttiTvEmaValue20 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_ema_value20, "field 'fttiTvEmaValue20'", TextView.class);
    target.fttiTvEmaValue50 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_ema_value50, "field 'fttiTvEmaValue50'", TextView.class);
    target.fttiTvEmaValue100 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_ema_value100, "field 'fttiTvEmaValue100'", TextView.class);
    target.fttiTvEmaAction5 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_ema_action5, "field 'fttiTvEmaAction5'", TextView.class);
    target.fttiTvEmaAction10 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_ema_action10, "field 'fttiTvEmaAction10'", TextView.class);
    target.fttiTvEmaAction20 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_ema_action20, "field 'fttiTvEmaAction20'", TextView.class);
    target.fttiTvEmaAction50 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_ema_action50, "field 'fttiTvEmaAction50'", TextView.class);
    target.fttiTvEmaAction100 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_ema_action100, "field 'fttiTvEmaAction100'", TextView.class);
    // The indicator table has nine rows numbered 1 to 9, bound as three runs of names, values and
    // actions. Adding a row means adding three lookups here and three nulls in unbind().
    target.fttiTvIndicatorName1 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_indicator_name1, "field 'fttiTvIndicatorName1'", TextView.class);
    target.fttiTvIndicatorName2 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_indicator_name2, "field 'fttiTvIndicatorName2'", TextView.class);
    target.fttiTvIndicatorName3 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_indicator_name3, "field 'fttiTvIndicatorName3'", TextView.class);
    target.fttiTvIndicatorName4 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_indicator_name4, "field 'fttiTvIndicatorName4'", TextView.class);
    target.fttiTvIndicatorName5 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_indicator_name5, "field 'fttiTvIndicatorName5'", TextView.class);
    target.fttiTvIndicatorName6 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_indicator_name6, "field 'fttiTvIndicatorName6'", TextView.class);
    target.fttiTvIndicatorName7 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_indicator_name7, "field 'fttiTvIndicatorName7'", TextView.class);
    target.fttiTvIndicatorName8 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_indicator_name8, "field 'fttiTvIndicatorName8'", TextView.class);
    target.fttiTvIndicatorName9 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_indicator_name9, "field 'fttiTvIndicatorName9'", TextView.class);
    target.fttiTvIndicatorValue1 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_indicator_value1, "field 'fttiTvIndicatorValue1'", TextView.class);
    target.fttiTvIndicatorValue2 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_indicator_value2, "field 'fttiTvIndicatorValue2'", TextView.class);
    target.fttiTvIndicatorValue3 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_indicator_value3, "field 'fttiTvIndicatorValue3'", TextView.class);
    target.fttiTvIndicatorValue4 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_indicator_value4, "field 'fttiTvIndicatorValue4'", TextView.class);
    target.fttiTvIndicatorValue5 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_indicator_value5, "field 'fttiTvIndicatorValue5'", TextView.class);
    target.fttiTvIndicatorValue6 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_indicator_value6, "field 'fttiTvIndicatorValue6'", TextView.class);
    target.fttiTvIndicatorValue7 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_indicator_value7, "field 'fttiTvIndicatorValue7'", TextView.class);
    target.fttiTvIndicatorValue8 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_indicator_value8, "field 'fttiTvIndicatorValue8'", TextView.class);
    target.fttiTvIndicatorValue9 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_indicator_value9, "field 'fttiTvIndicatorValue9'", TextView.class);
    target.fttiTvIndicatorAction1 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_indicator_action1, "field 'fttiTvIndicatorAction1'", TextView.class);
    target.fttiTvIndicatorAction2 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_indicator_action2, "field 'fttiTvIndicatorAction2'", TextView.class);
    target.fttiTvIndicatorAction3 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_indicator_action3, "field 'fttiTvIndicatorAction3'", TextView.class);
    target.fttiTvIndicatorAction4 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_indicator_action4, "field 'fttiTvIndicatorAction4'", TextView.class);
    target.fttiTvIndicatorAction5 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_indicator_action5, "field 'fttiTvIndicatorAction5'", TextView.class);
    target.fttiTvIndicatorAction6 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_indicator_action6, "field 'fttiTvIndicatorAction6'", TextView.class);
    target.fttiTvIndicatorAction7 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_indicator_action7, "field 'fttiTvIndicatorAction7'", TextView.class);
    target.fttiTvIndicatorAction8 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_indicator_action8, "field 'fttiTvIndicatorAction8'", TextView.class);
    target.fttiTvIndicatorAction9 = Utils.findRequiredViewAsType(source, R.id.ftti_tv_indicator_action9, "field 'fttiTvIndicatorAction9'", TextView.class);
  }

  /**
   * Throws if called a second time. Otherwise it releases every view reference and listener that
   * the constructor set up, in two phases: fragment fields first, then the listeners.
   */
  @Override
  public void unbind() {
    // Copied to a local so that the instance field can be cleared before the fragment's fields are
    // nulled through this copy.
    TradeTechnicalFragment target = this.target;
    // Precondition: the constructor finished and unbind() has not run before. A second call fails
    // loudly here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the loop of nulls, so this binding no longer references the fragment and any
    // later call trips the check above.
    this.target = null;

    // Nulling these fields means fragment code that touches a view after unbind() gets a
    // NullPointerException rather than a stale, detached view. The assignments mirror the
    // constructor's one for one, 77 in all.
    target.fttiLlExpand = null;
    target.fttiIvExpand = null;
    target.fttillDetail = null;
    // The six interval fields are nulled here like the rest. Their listeners are handled
    // separately below, through the clickView fields.
    target.fttiIv5m = null;
    target.fttiIv15m = null;
    target.fttiIv30m = null;
    target.fttiIv1h = null;
    target.fttiIv4h = null;
    target.fttiIv1d = null;
    target.fttiLlLoading = null;
    target.fttiLlContent = null;
    target.fttiTvSummaryAction = null;
    target.fttiTvSummaryMaAction = null;
    target.fttiTvSummaryMaCountBuy = null;
    target.fttiTvSummaryMaCountSell = null;
    target.fttiTvSummaryIndicatorAction = null;
    target.fttiTvSummaryIndicatorCountBuy = null;
    target.fttiTvSummaryIndicatorCountSell = null;
    target.fttiTvMaCountBuy = null;
    target.fttiTvMaCountSell = null;
    target.fttiTvMaAction = null;
    target.fttiTvIndicatorCountBuy = null;
    target.fttiTvIndicatorCountSell = null;
    target.fttiTvIndicatorCountNeutral = null;
    target.fttiTvIndicatorAction = null;
    // Ma and Ema rows follow, in the same order as the constructor bound them, suffixes 5 to 100.
    target.fttiTvMaName5 = null;
    target.fttiTvMaName10 = null;
    target.fttiTvMaName20 = null;
    target.fttiTvMaName50 = null;
    target.fttiTvMaName100 = null;
    target.fttiTvMaValue5 = null;
    target.fttiTvMaValue10 = null;
    target.fttiTvMaValue20 = null;
    target.fttiTvMaValue50 = null;
    target.fttiTvMaValue100 = null;
    target.fttiTvMaAction5 = null;
    target.fttiTvMaAction10 = null;
    target.fttiTvMaAction20 = null;
    target.fttiTvMaAction50 = null;
    target.fttiTvMaAction100 = null;
    target.fttiTvEmaValue5 = null;
    target.fttiTvEmaValue10 = null;
    target.fttiTvEmaValue20 = null;
    target.fttiTvEmaValue50 = null;
    target.fttiTvEmaValue100 = null;
    target.fttiTvEmaAction5 = null;
    target.fttiTvEmaAction10 = null;
    target.fttiTvEmaAction20 = null;
    target.fttiTvEmaAction50 = null;
    target.fttiTvEmaAction100 = null;
    // Indicator rows 1 to 9 follow, names, then values, then actions.
    target.fttiTvIndicatorName1 = null;
    target.fttiTvIndicatorName2 = null;
    target.fttiTvIndicatorName3 = null;
    target.fttiTvIndicatorName4 = null;
    target.fttiTvIndicatorName5 = null;
    target.fttiTvIndicatorName6 = null;
    target.fttiTvIndicatorName7 = null;
    target.fttiTvIndicatorName8 = null;
    target.fttiTvIndicatorName9 = null;
    target.fttiTvIndicatorValue1 = null;
    target.fttiTvIndicatorValue2 = null;
    target.fttiTvIndicatorValue3 = null;
    target.fttiTvIndicatorValue4 = null;
    target.fttiTvIndicatorValue5 = null;
    target.fttiTvIndicatorValue6 = null;
    target.fttiTvIndicatorValue7 = null;
    target.fttiTvIndicatorValue8 = null;
    target.fttiTvIndicatorValue9 = null;
    target.fttiTvIndicatorAction1 = null;
    target.fttiTvIndicatorAction2 = null;
    target.fttiTvIndicatorAction3 = null;
    target.fttiTvIndicatorAction4 = null;
    target.fttiTvIndicatorAction5 = null;
    target.fttiTvIndicatorAction6 = null;
    target.fttiTvIndicatorAction7 = null;
    target.fttiTvIndicatorAction8 = null;
    target.fttiTvIndicatorAction9 = null;

    // Listeners are removed after the fragment fields are nulled. This works only because
    // clickView5m and its siblings hold their own references. Each anonymous listener captured
    // target, so leaving one attached would keep the fragment reachable from the view.
    clickView5m.setOnClickListener(null);
    // Dropping the saved reference releases this binding's own hold on the view once its listener
    // is gone.
    clickView5m = null;
    // Same two steps for 15m: detach the listener, then forget the view.
    clickView15m.setOnClickListener(null);
    clickView15m = null;
    clickView30m.setOnClickListener(null);
    clickView30m = null;
    clickView1h.setOnClickListener(null);
    clickView1h = null;
    clickView4h.setOnClickListener(null);
    clickView4h = null;
    // The final pair. After it, this binding holds no views and no fragment, and only the
    // IllegalStateException path remains for further unbind() calls.
    clickView1d.setOnClickListener(null);
    clickView1d = null;
  }
}
