/*
 * Butter Knife binding for RegisterSetPwdActivity: the constructor finds the password widget and
 * the next button in the inflated layout and sends debounced clicks on the button to
 * onViewClicked. unbind reverses this and may run only once.
 */
package watt.app.android.activities.me.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.activities.common.PwdWidget;

public class RegisterSetPwdActivity_ViewBinding extends MyBaseActivity_ViewBinding {
    private RegisterSetPwdActivity activity;

    private View viewNext;

    public RegisterSetPwdActivity_ViewBinding(final RegisterSetPwdActivity activity, View source) {
        super(activity, source);

        this.activity = activity;

        // A required lookup fails with the quoted description if the id is not in the layout.
        activity.pwdWidget = Utils.findRequiredViewAsType(source, R.id.user_reg_pw, "field 'pwdWidget'", PwdWidget.class);
        View view;
        view = Utils.findRequiredView(source, R.id.user_reg_pwd_btn_next, "method 'onViewClicked'");
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterSetPwdActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling activity first makes a second unbind call hit the exception above instead of
        // touching cleared fields.
        this.activity = null;

        target.pwdWidget = null;

        viewNext.setOnClickListener(null);
        viewNext = null;

        super.unbind();
    }
}
