/*
 * Binds ChangePasswordActivity's eight view fields to views found by id in source. The submit
 * button and the eye icon each get a debouncing click listener. Both listeners call
 * onViewClicked(View) with the clicked view, and the activity tells them apart by id. unbind nulls
 * every field, removes both listeners, and throws if it has already run.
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

public class ChangePasswordActivity_ViewBinding extends MyBaseActivity_ViewBinding {
    private ChangePasswordActivity target;

    /**
     * Kept apart from the target's fields so unbind can still clear the listeners after those
     * fields are nulled.
     */
    private View submitView;
    private View showView;

    public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tvAcfampMt4accountTip = Utils.findRequiredViewAsType(source, R.id.tv_acfamp_mt4account_tip, "field 'tvAcfampMt4accountTip'", TextView.class);
        target.tvAcfampServerNameTip = Utils.findRequiredViewAsType(source, R.id.tv_acfamp_server_name_tip, "field 'tvAcfampServerNameTip'", TextView.class);
        target.tvAcfampMt4account = Utils.findRequiredViewAsType(source, R.id.tv_acfamp_mt4account, "field 'tvAcfampMt4account'", EditText.class);
        target.tvAcfampServerName = Utils.findRequiredViewAsType(source, R.id.tv_acfamp_server_name, "field 'tvAcfampServerName'", EditText.class);
        target.etAcfampTradePwd = Utils.findRequiredViewAsType(source, R.id.et_acfamp_trade_pwd, "field 'etAcfampTradePwd'", EditText.class);
        View view;
        // findRequiredView throws when the id is absent. The same view object then becomes
        // tbtnAcfampSubmit and receives the listener.
        view = Utils.findRequiredView(source, R.id.tbtn_acfamp_submit, "field 'tbtnAcfampSubmit' and method 'onViewClicked'");
        target.tbtnAcfampSubmit = Utils.castView(view, R.id.tbtn_acfamp_submit, "field 'tbtnAcfampSubmit'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view, so the activity's switch on getId reaches the submit
                // branch.
                target.onViewClicked(v);
            }
        });
        // The eye icon reuses the local view variable and is bound the same way as the submit
        // button.
        view = Utils.findRequiredView(source, R.id.iv_acfamp_show, "field 'ivAcfampShow' and method 'onViewClicked'");
        target.ivAcfampShow = Utils.castView(view, R.id.iv_acfamp_show, "field 'ivAcfampShow'", ImageView.class);
        showView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Here the id in the activity's switch is R.id.iv_acfamp_show, which toggles
                // password visibility.
                target.onViewClicked(v);
            }
        });
        target.etAcfampTradePwdTip = Utils.findRequiredViewAsType(source, R.id.et_acfamp_trade_pwd_tip, "field 'etAcfampTradePwdTip'", TextView.class);
    }

    @Override
    public void unbind() {
        ChangePasswordActivity target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAcfampMt4accountTip = null;
        target.tvAcfampServerNameTip = null;
        target.tvAcfampMt4account = null;
        target.tvAcfampServerName = null;
        target.etAcfampTradePwd = null;
        target.tbtnAcfampSubmit = null;
        target.ivAcfampShow = null;
        target.etAcfampTradePwdTip = null;

        // Listeners are removed through the kept references because the target's matching fields
        // were nulled just above.
        submitView.setOnClickListener(null);
        submitView = null;
        showView.setOnClickListener(null);
        showView = null;

        // The base binding is released last, after this class's own fields.
        super.unbind();
    }
}
