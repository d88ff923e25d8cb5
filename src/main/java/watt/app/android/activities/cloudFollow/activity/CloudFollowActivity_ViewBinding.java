/*
 * Binds the cloud-follow list screen's views into fields of the activity, and clears them again on
 * unbind. The constructor lets the base binding run first, then looks up each view by resource id
 * inside the given source view and casts it to the field's declared type. unbind may run only once
 * after construction: it nulls the same fields and then hands off to the base unbind.
 */
package watt.app.android.activities.cloudFollow.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

/**
 * Sets fields only and attaches no click listeners, so there are no listener views to detach in
 * unbind.
 */
public class CloudFollowActivity_ViewBinding extends MyBaseActivity_ViewBinding {
    /**
     * Non-null only between construction and unbind; unbind uses it to detect a second call.
     */
    private CloudFollowActivity activity;

    /**
     * Each findRequiredViewAsType call throws if the id is missing from the source or the view is
     * of another type, and the quoted field name appears in that error message.
     */
    public CloudFollowActivity_ViewBinding(CloudFollowActivity activity, View source) {
        super(activity, source);
        this.activity = activity;
        activity.llAcfEmptyData = Utils.findRequiredViewAsType(source, R.id.ll_acf_empty_data, "field 'llAcfEmptyData'", LinearLayout.class);
        activity.llAcfaddData = Utils.findRequiredViewAsType(source, R.id.ll_acf_add_account, "field 'llAcfaddData'", LinearLayout.class);
        activity.ryAcfTraderAccount = Utils.findRequiredViewAsType(source, R.id.ry_acf_trader_account, "field 'ryAcfTraderAccount'", RecyclerView.class);
        activity.ryAcfFollowerAccount = Utils.findRequiredViewAsType(source, R.id.ry_acf_follower_account, "field 'ryAcfFollowerAccount'", RecyclerView.class);
        activity.slAcfDataList = Utils.findRequiredViewAsType(source, R.id.sl_acf_data_list, "field 'slAcfDataList'", PullToRefreshLayout.class);
        activity.tbtnAcfAddAccount = Utils.findRequiredViewAsType(source, R.id.tbtn_acf_add_account, "field 'tbtnAcfAddAccount'", TextView.class);
        activity.tbtnAcfEmptyAddAccount = Utils.findRequiredViewAsType(source, R.id.tbtn_acf_empty_add_account, "field 'tbtnAcfEmptyAddAccount'", TextView.class);
        activity.tvAcfTradelistTitle = Utils.findRequiredViewAsType(source, R.id.tv_acf_tradelist_title, "field 'tvAcfTradelistTitle'", TextView.class);
        activity.tvAcfFollowlistTitle = Utils.findRequiredViewAsType(source, R.id.tv_acf_followlist_title, "field 'tvAcfFollowlistTitle'", TextView.class);
        activity.llAcfData = Utils.findRequiredViewAsType(source, R.id.ll_acf_data, "field 'llAcfData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CloudFollowActivity activity = this.activity;
        // A null reference means unbind has already run, so a second call fails loudly instead of
        // silently doing nothing.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that any later unbind call trips the check above.
        this.activity = null;
        activity.llAcfEmptyData = null;
        activity.llAcfaddData = null;
        activity.ryAcfTraderAccount = null;
        activity.ryAcfFollowerAccount = null;
        activity.slAcfDataList = null;
        activity.tbtnAcfAddAccount = null;
        activity.tbtnAcfEmptyAddAccount = null;
        activity.tvAcfTradelistTitle = null;
        activity.tvAcfFollowlistTitle = null;
        activity.llAcfData = null;
        // The base unbind runs last, the reverse of the constructor, which calls super first.
        super.unbind();
    }
}
