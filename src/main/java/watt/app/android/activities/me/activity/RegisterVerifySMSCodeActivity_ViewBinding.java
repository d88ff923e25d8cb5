/*
 * Butter Knife binding for RegisterVerifySMSCodeActivity: the constructor fills the code input,
 * countdown, resend and title fields from the inflated layout and sends debounced clicks on the
 * resend link and the next button to onViewClicked. unbind clears those fields and listeners and
 * may run only once.
 */
package watt.app.android.activities.me.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class RegisterVerifySMSCodeActivity_ViewBinding extends MyBaseActivity_ViewBinding {
    private RegisterVerifySMSCodeActivity activity;

    private View viewNext;
    private View viewTry;

    public RegisterVerifySMSCodeActivity_ViewBinding(final RegisterVerifySMSCodeActivity activity, View source) {
        super(activity, source);

        this.activity = activity;

        activity.etCode = Utils.findRequiredViewAsType(source, R.id.user_reg_et_code, "field 'etCode'", EditText.class);
        View view;
        // The resend link is both a bound field and a click target. It is found once as a plain
        // View, cast for the field, and kept in viewTry so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.user_reg_tv_try, "field 'tvTry' and method 'onViewClicked'");
        activity.tvTry = Utils.castView(view, R.id.user_reg_tv_try, "field 'tvTry'", TextView.class);
        viewTry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.tvTime = Utils.findRequiredViewAsType(source, R.id.user_reg_tv_time, "field 'tvTime'", TextView.class);
        activity.tvTitleDesc = Utils.findRequiredViewAsType(source, R.id.tv_title_desc, "field 'tvTitleDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.user_reg_code_btn_next, "method 'onViewClicked'");
        viewNext = view;
        // Debouncing suppresses repeat clicks in quick succession, so a double tap does not start
        // two submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterVerifySMSCodeActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling activity before anything else makes a repeated unbind throw instead of clearing
        // views twice.
        this.activity = null;

        target.etCode = null;
        target.tvTry = null;
        target.tvTime = null;
        target.tvTitleDesc = null;

        // Removing the listeners drops the views' references to the anonymous classes that point
        // back at the activity.
        viewTry.setOnClickListener(null);
        viewTry = null;
        viewNext.setOnClickListener(null);
        viewNext = null;

        super.unbind();
    }
}
