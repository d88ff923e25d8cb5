/*
 * Wires the add-alert form. It fills the activity's view fields for symbol, prices, change, alert
 * type, chart period and notice frequency, and it routes taps on six views to the activity's
 * single onViewClicked handler. Clickable views are also kept in private fields so that unbind can
 * detach their listeners after it clears the activity's fields, and the base unbind runs last.
 * Every lookup is required and throws when an id is missing, so binding must happen after the
 * layout holding all these ids is in place.
 */
package watt.app.android.activities.cloudAlert.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class AddAlertActivity_ViewBinding extends MyBaseActivity_ViewBinding {
    private AddAlertActivity addAlertActivity;
    /**
     * Clickable views are kept here only to detach their listeners in unbind. The activity's own
     * fields are nulled separately.
     */
    private View llAlertTypeView;
    private View llKlinePeriodView;
    private View llNoticeOnlyOnceView;
    private View llNoticeOnceADayView;
    private View llNoticeEachView;
    private View saveView;

    /**
     * Each anonymous listener captures this parameter, so the listeners call onViewClicked on the
     * same instance the fields were written to.
     */
    public AddAlertActivity_ViewBinding(AddAlertActivity activity, View view) {
        super(activity, view);
        this.addAlertActivity = activity;

        activity.tvStmbolEn = Utils.findRequiredViewAsType(view, R.id.tv_stmbol_en, "field 'tvStmbolEn'", TextView.class);
        activity.tvSymbolZh = Utils.findRequiredViewAsType(view, R.id.tv_symbol_zh, "field 'tvSymbolZh'", TextView.class);
        activity.tvAskValue = Utils.findRequiredViewAsType(view, R.id.tv_ask_value, "field 'tvAskValue'", TextView.class);
        activity.tvBidValue = Utils.findRequiredViewAsType(view, R.id.tv_bid_value, "field 'tvBidValue'", TextView.class);
        activity.tvChangeValue = Utils.findRequiredViewAsType(view, R.id.tv_change_value, "field 'tvChangeValue'", TextView.class);
        activity.tvChangePercent = Utils.findRequiredViewAsType(view, R.id.tv_change_percent, "field 'tvChangePercent'", TextView.class);
        activity.tvAlertType = Utils.findRequiredViewAsType(view, R.id.tv_alert_type, "field 'tvAlertType'", TextView.class);


        // A clickable field is looked up once as a plain View, then cast to LinearLayout for the
        // activity field, and the uncast view keeps the listener reference. The description names
        // both the field and the method, so a missing id reports both in the error.
        View view1 = Utils.findRequiredView(view, R.id.ll_alert_type, "field 'llAlertType' and method 'onViewClicked'");
        activity.llAlertType = Utils.castView(view1, R.id.ll_alert_type, "field 'llAlertType'", LinearLayout.class);
        this.llAlertTypeView = view1;
        // The debouncing listener drops a click that arrives before its posted re-enable runs, so
        // a fast double tap reaches onViewClicked once. The flag is shared by all debounced
        // listeners, so a tap on another row in that window is dropped too.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All six clickable views call this same method with the tapped view, so the
                // handler must tell them apart by that view, for example by its id.
                activity.onViewClicked(view);
            }
        });

        activity.tvKlinePeriod = Utils.findRequiredViewAsType(view, R.id.tv_kline_period, "field 'tvKlinePeriod'", TextView.class);

        View view2 = Utils.findRequiredView(view, R.id.ll_kline_period, "field 'llKlinePeriod' and method 'onViewClicked'");
        activity.llKlinePeriod = Utils.castView(view2, R.id.ll_kline_period, "field 'llKlinePeriod'", LinearLayout.class);
        this.llKlinePeriodView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });


        View view3 = Utils.findRequiredView(view, R.id.ll_notice_frequency_only_once, "field 'llNoticeFrequencyOnlyOnce' and method 'onViewClicked'");
        activity.llNoticeFrequencyOnlyOnce = Utils.castView(view3, R.id.ll_notice_frequency_only_once, "field 'llNoticeFrequencyOnlyOnce'", LinearLayout.class);
        this.llNoticeOnlyOnceView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });

        View view4 = Utils.findRequiredView(view, R.id.ll_notice_frequency_once_a_day, "field 'llNoticeFrequencyOnceADay' and method 'onViewClicked'");
        activity.llNoticeFrequencyOnceADay = Utils.castView(view4, R.id.ll_notice_frequency_once_a_day, "field 'llNoticeFrequencyOnceADay'", LinearLayout.class);
        this.llNoticeOnceADayView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });

        View view5 = Utils.findRequiredView(view, R.id.ll_notice_frequency_each, "field 'llNoticeFrequencyEach' and method 'onViewClicked'");
        activity.llNoticeFrequencyEach = Utils.castView(view5, R.id.ll_notice_frequency_each, "field 'llNoticeFrequencyEach'", LinearLayout.class);
        this.llNoticeEachView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });

        // The frequency icons and the period and value containers only get fields here, with no
        // listener.
        activity.ivOnlyOnce = Utils.findRequiredViewAsType(view, R.id.iv_only_once, "field 'ivOnlyOnce'", ImageView.class);
        activity.ivOnceADay = Utils.findRequiredViewAsType(view, R.id.iv_once_a_day, "field 'ivOnceADay'", ImageView.class);
        activity.ivEach = Utils.findRequiredViewAsType(view, R.id.iv_each, "field 'ivEach'", ImageView.class);
        activity.llKLinePeriodContain = Utils.findRequiredViewAsType(view, R.id.ll_kLine_period_contain, "field 'llKLinePeriodContain'", LinearLayout.class);
        activity.llAlertValueContain = Utils.findRequiredViewAsType(view, R.id.ll_alert_value_contain, "field 'llAlertValueContain'", LinearLayout.class);
        activity.ivAlertTypeNext = Utils.findRequiredViewAsType(view, R.id.iv_alert_type_next, "field 'ivAlertTypeNext'", ImageView.class);

        activity.frequencyTips = Utils.findRequiredViewAsType(view, R.id.frequency_tips, "field 'frequencyTips'", TextView.class);

        // The save button has no activity field and only its listener is bound, so unbind has no
        // field to clear for it.
        View view6 = Utils.findRequiredView(view, R.id.tv_save, "method 'onViewClicked'");
        this.saveView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        AddAlertActivity a = this.addAlertActivity;
        // This guards against a second unbind: the first call nulls this reference, so a repeat
        // call throws before any view is touched.
        if (a == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.addAlertActivity = null;

        // Nulling these fields releases the activity's references to the views, and any later use
        // of them in the activity would hit null.
        a.tvStmbolEn = null;
        a.tvSymbolZh = null;
        a.tvAskValue = null;
        a.tvBidValue = null;
        a.tvChangeValue = null;
        a.tvChangePercent = null;
        a.tvAlertType = null;
        a.llAlertType = null;
        a.tvKlinePeriod = null;
        a.llKlinePeriod = null;
        a.llNoticeFrequencyOnlyOnce = null;
        a.llNoticeFrequencyOnceADay = null;
        a.llNoticeFrequencyEach = null;
        a.ivOnlyOnce = null;
        a.ivOnceADay = null;
        a.ivEach = null;
        a.llKLinePeriodContain = null;
        a.llAlertValueContain = null;
        a.ivAlertTypeNext = null;
        a.frequencyTips = null;

        // Listeners are detached through the stored views because each anonymous listener holds
        // the activity. The save button appears only in this list.
        this.llAlertTypeView.setOnClickListener(null);
        this.llAlertTypeView = null;
        this.llKlinePeriodView.setOnClickListener(null);
        this.llKlinePeriodView = null;
        this.llNoticeOnlyOnceView.setOnClickListener(null);
        this.llNoticeOnlyOnceView = null;
        this.llNoticeOnceADayView.setOnClickListener(null);
        this.llNoticeOnceADayView = null;
        this.llNoticeEachView.setOnClickListener(null);
        this.llNoticeEachView = null;
        this.saveView.setOnClickListener(null);
        this.saveView = null;

        // Runs last so the header and content fields are cleared after this screen's fields, and
        // so a repeated call is caught above before it reaches the base.
        super.unbind();
    }
}
