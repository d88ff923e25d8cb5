/*
 * Wires the follower-account form to its activity: it finds the two inputs, the server label, the
 * broker views, the submit button and the eye icon, and stores them in the activity's fields.
 * Three views get debounced listeners that all forward to the activity's single onViewClicked
 * handler, which switches on the clicked id. Those three views are kept here so unbind can detach
 * their listeners before the base cleanup; unbind may run only once.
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

public class CreateFollowAccountActivity_ViewBinding extends MyBaseActivity_ViewBinding {
    private CreateFollowAccountActivity activity;
    /**
     * Kept only for detaching the listener; this view has no matching field in the activity.
     */
    private View server_click_view;
    private View show_click_view;
    private View submit_click_view;

    /**
     * Looks up fields in a mixed order, interleaving the plain views with the clickable ones. The
     * order has no effect, since each lookup is independent.
     */
    public CreateFollowAccountActivity_ViewBinding(final CreateFollowAccountActivity activity, View source) {
        super(activity, source);
        this.activity = activity;
        activity.etAcfaMt4account = Utils.findRequiredViewAsType(source, R.id.et_acfa_mt4account, "field 'etAcfaMt4account'", EditText.class);
        activity.etAcfaInvestorsPwd = Utils.findRequiredViewAsType(source, R.id.et_acfa_mt4_pwd, "field 'etAcfaInvestorsPwd'", EditText.class);
        activity.tvAcfaServerName = Utils.findRequiredViewAsType(source, R.id.tv_acfa_server_name, "field 'tvAcfaServerName'", TextView.class);
        // The description names the field and the handler, so a missing submit view reports both.
        View view = Utils.findRequiredView(source, R.id.tvbtn_acfa_submit, "field 'tvbtnAcfaSubmit' and method 'onViewClicked'");
        activity.tvbtnAcfaSubmit = Utils.castView(view, R.id.tvbtn_acfa_submit, "field 'tvbtnAcfaSubmit'", TextView.class);
        this.submit_click_view = view;
        // The clicked view is passed through unchanged, so onViewClicked can tell the three
        // sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });
        // The eye icon is both a field, for icon swaps, and a click source, for the password
        // toggle.
        View view2 = Utils.findRequiredView(source, R.id.iv_acfa_show, "field 'ivAcfaShow' and method 'onViewClicked'");
        activity.ivAcfaShow = Utils.castView(view2, R.id.iv_acfa_show, "field 'ivAcfaShow'", ImageView.class);
        this.show_click_view = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });
        activity.ivBrokerLogo = Utils.findRequiredViewAsType(source, R.id.iv_broker_logo, "field 'ivBrokerLogo'", ImageView.class);
        activity.tvBrokerName = Utils.findRequiredViewAsType(source, R.id.tv_broker_name, "field 'tvBrokerName'", TextView.class);
        activity.tvBrokerServer = Utils.findRequiredViewAsType(source, R.id.tv_broker_server, "field 'tvBrokerServer'", TextView.class);
        // Only a listener is attached and no field is set, so the description mentions the method
        // alone.
        View view3 = Utils.findRequiredView(source, R.id.iv_acfa_server_name, "method 'onViewClicked'");
        this.server_click_view = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        CreateFollowAccountActivity activity = this.activity;
        // A second unbind finds the activity already cleared and throws.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.etAcfaMt4account = null;
        activity.etAcfaInvestorsPwd = null;
        activity.tvAcfaServerName = null;
        activity.tvbtnAcfaSubmit = null;
        activity.ivAcfaShow = null;
        activity.ivBrokerLogo = null;
        activity.tvBrokerName = null;
        activity.tvBrokerServer = null;
        // Each listener is removed before the view reference is dropped, so the views no longer
        // hold listeners that capture the activity.
        this.submit_click_view.setOnClickListener(null);
        this.submit_click_view = null;
        this.show_click_view.setOnClickListener(null);
        this.show_click_view = null;
        this.server_click_view.setOnClickListener(null);
        this.server_click_view = null;
        // The base unbind runs last, after this class's fields and listeners are cleared.
        super.unbind();
    }
}
