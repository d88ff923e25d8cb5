/*
 * Butter Knife view binding that assigns the activity's views by id and routes clicks on the rate,
 * lots and save views to onViewClicked. unbind clears the fields and removes those listeners.
 */
package watt.app.android.activities.cloudFollow.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.view.Wt2NumberTicker;

public class FollowSettingActivity_ViewBinding extends MyBaseActivity_ViewBinding {
    /**
     * Cleared in unbind; a null value marks the bindings as already released.
     */
    private FollowSettingActivity target;

    /**
     * The three clickable views are kept here so unbind can remove their listeners. The save view
     * has no matching field on the activity.
     */
    private View fixedLotsView;
    private View fixedRateView;
    private View saveView;

    public FollowSettingActivity_ViewBinding(FollowSettingActivity target, View source) {
        // super binds the base activity's views before this class binds its own.
        super(target, source);

        this.target = target;

        target.ivAatwfasTraderBrokerLogo = Utils.findRequiredViewAsType(source, R.id.iv_aatwfas_trader_broker_logo, "field 'ivAatwfasTraderBrokerLogo'", ImageView.class);
        target.tvAatwfasTraderMt4id = Utils.findRequiredViewAsType(source, R.id.tv_aatwfas_trader_mt4id, "field 'tvAatwfasTraderMt4id'", TextView.class);
        target.tvAatwfasTraderServerName = Utils.findRequiredViewAsType(source, R.id.tv_aatwfas_trader_server_name, "field 'tvAatwfasTraderServerName'", TextView.class);
        target.tvAatwfasNetWorth = Utils.findRequiredViewAsType(source, R.id.tv_aatwfas_net_worth, "field 'tvAatwfasNetWorth'", TextView.class);
        target.ivAatwfasFollowerBrokerLogo = Utils.findRequiredViewAsType(source, R.id.iv_aatwfas_follower_broker_logo, "field 'ivAatwfasFollowerBrokerLogo'", ImageView.class);
        target.tvAatwfasFollowerMt4id = Utils.findRequiredViewAsType(source, R.id.tv_aatwfas_follower_mt4id, "field 'tvAatwfasFollowerMt4id'", TextView.class);
        target.tvAatwfasFollowerServerName = Utils.findRequiredViewAsType(source, R.id.tv_aatwfas_follower_server_name, "field 'tvAatwfasFollowerServerName'", TextView.class);
        // Reused for each clickable view, which is both stored as a field or click target and
        // given a listener.
        View view;
        // Looked up untyped first so the same view can be cast into the activity field and also
        // kept for listener removal.
        view = Utils.findRequiredView(source, R.id.tv_aatwfas_follow_way_fixed_rate, "field 'tvAatwfasFollowWayFixedRate' and method 'onViewClicked'");
        target.tvAatwfasFollowWayFixedRate = Utils.castView(view, R.id.tv_aatwfas_follow_way_fixed_rate, "field 'tvAatwfasFollowWayFixedRate'", TextView.class);
        fixedRateView = view;
        // A debouncing listener drops a click that follows too closely on an earlier one. Each
        // click is forwarded to onViewClicked, which dispatches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_aatwfas_follow_way_fixed_lots, "field 'tvAatwfasFollowWayFixedLots' and method 'onViewClicked'");
        target.tvAatwfasFollowWayFixedLots = Utils.castView(view, R.id.tv_aatwfas_follow_way_fixed_lots, "field 'tvAatwfasFollowWayFixedLots'", TextView.class);
        fixedLotsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.wntAatwfasFollowWay = Utils.findRequiredViewAsType(source, R.id.wnt_aatwfas_follow_way, "field 'wntAatwfasFollowWay'", Wt2NumberTicker.class);
        target.tvAatwfasExam = Utils.findRequiredViewAsType(source, R.id.tv_aatwfas_exam, "field 'tvAatwfasExam'", TextView.class);
        // The save view only gets a click listener; nothing is written into the activity for it.
        view = Utils.findRequiredView(source, R.id.tv_aatwfas_save, "method 'onViewClicked'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        FollowSettingActivity target = this.target;
        // A second unbind throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAatwfasTraderBrokerLogo = null;
        target.tvAatwfasTraderMt4id = null;
        target.tvAatwfasTraderServerName = null;
        target.tvAatwfasNetWorth = null;
        target.ivAatwfasFollowerBrokerLogo = null;
        target.tvAatwfasFollowerMt4id = null;
        target.tvAatwfasFollowerServerName = null;
        target.tvAatwfasFollowWayFixedRate = null;
        target.tvAatwfasFollowWayFixedLots = null;
        target.wntAatwfasFollowWay = null;
        target.tvAatwfasExam = null;

        // Listeners are removed so the views no longer call back into the activity after unbind.
        fixedRateView.setOnClickListener(null);
        fixedRateView = null;
        fixedLotsView.setOnClickListener(null);
        fixedLotsView = null;
        saveView.setOnClickListener(null);
        saveView = null;

        // The base class releases its own bindings last.
        super.unbind();
    }
}
