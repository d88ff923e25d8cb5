/*
 * Binds the activity's view fields and two click handlers to the inflated layout, on top of the
 * base activity's binding. Both buttons get a DebouncingOnClickListener that forwards to
 * onViewClicked. The two button views are kept so unbind can remove those listeners later. unbind
 * clears the fields, detaches the listeners and then calls the base unbind; a second call throws.
 */
package watt.app.android.activities.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class ChooseOpeningBrokerActivity_ViewBinding extends MyBaseActivity_ViewBinding {

    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as released.
     */
    private ChooseOpeningBrokerActivity target;

    /**
     * Kept only so unbind can remove the click listener from the create-account button.
     */
    private View createAccountView;
    private View bindAccountView;

    public ChooseOpeningBrokerActivity_ViewBinding(ChooseOpeningBrokerActivity target, View source) {
        // The base binding runs first and fills the fields declared by MyBaseActivity.
        super(target, source);

        this.target = target;

        target.ivBrokerLogo = Utils.findRequiredViewAsType(source, R.id.iv_choose_open_broker_logo, "field 'ivBrokerLogo'", ImageView.class);
        target.tvBrokerName = Utils.findRequiredViewAsType(source, R.id.tv_choose_open_broker_name, "field 'tvBrokerName'", TextView.class);
        target.tvBrokerServicename = Utils.findRequiredViewAsType(source, R.id.tv_choose_open_broker_servicename, "field 'tvBrokerServicename'", TextView.class);
        target.tvBrokerCompanydescription = Utils.findRequiredViewAsType(source, R.id.tv_choose_open_broker_companydescription, "field 'tvBrokerCompanydescription'", TextView.class);
        // The plain View is fetched first so it can take a listener, then cast for the typed
        // field. The message names both the field and the method so a missing id is easy to trace.
        View view = Utils.findRequiredView(source, R.id.tvBtn_choose_open_broker_create_account, "field 'tvBtnBrokerCreateAccount' and method 'onViewClicked'");
        target.tvBtnBrokerCreateAccount = Utils.castView(view, R.id.tvBtn_choose_open_broker_create_account, "field 'tvBtnBrokerCreateAccount'", TextView.class);
        createAccountView = view;
        // The debouncing listener drops a click that follows another too quickly, so a fast double
        // tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed through so onViewClicked can switch on its id.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvBtn_choose_open_broker_bind_account, "field 'tvBtnBrokerBindAccount' and method 'onViewClicked'");
        target.tvBtnBrokerBindAccount = Utils.castView(view, R.id.tvBtn_choose_open_broker_bind_account, "field 'tvBtnBrokerBindAccount'", TextView.class);
        bindAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvcreateAccountTips = Utils.findRequiredViewAsType(source, R.id.tvBtn_choose_open_broker_create_account_tips, "field 'tvcreateAccountTips'", TextView.class);
        target.tvChooseOpenBrokerSite = Utils.findRequiredViewAsType(source, R.id.tv_choose_open_broker_site, "field 'tvChooseOpenBrokerSite'", TextView.class);
        target.llChooseOpenBrokerSite = Utils.findRequiredViewAsType(source, R.id.ll_choose_open_broker_site, "field 'llChooseOpenBrokerSite'", LinearLayout.class);
        target.tvBindAccountTips = Utils.findRequiredViewAsType(source, R.id.tvBtn_choose_open_broker_bind_account_tips, "field 'tvBindAccountTips'", TextView.class);
    }

    @Override
    public void unbind() {
        ChooseOpeningBrokerActivity target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.ivBrokerLogo = null;
        target.tvBrokerName = null;
        target.tvBrokerServicename = null;
        target.tvBrokerCompanydescription = null;
        target.tvBtnBrokerCreateAccount = null;
        target.tvBtnBrokerBindAccount = null;
        target.tvcreateAccountTips = null;
        target.tvChooseOpenBrokerSite = null;
        target.llChooseOpenBrokerSite = null;
        target.tvBindAccountTips = null;

        // Removing the listeners drops the buttons' references to the listeners that hold the
        // activity.
        createAccountView.setOnClickListener(null);
        createAccountView = null;
        bindAccountView.setOnClickListener(null);
        bindAccountView = null;

        // The base bindings are released last, after this class has cleared its own fields.
        super.unbind();
    }
}
