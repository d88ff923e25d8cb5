/*
 * Wires BindTraderWithFollowCodeActivity's three bound fields to views found by id in source.
 * Clicks on the follow code button go through a debouncing listener to onViewClicked. unbind
 * reverses this by nulling the fields and removing the listener. A second unbind throws
 * IllegalStateException.
 */
package watt.app.android.activities.cloudFollow.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class BindTraderWithFollowCodeActivity_ViewBinding extends MyBaseActivity_ViewBinding {
    private BindTraderWithFollowCodeActivity target;

    /**
     * Holds the button on its own so unbind can still remove the listener after the target's field
     * has been nulled.
     */
    private View followCodeButton;

    public BindTraderWithFollowCodeActivity_ViewBinding(final BindTraderWithFollowCodeActivity target, View source) {
        super(target, source);

        this.target = target;

        target.etAatwfcFollowCode = Utils.findRequiredViewAsType(source, R.id.et_aatwfc_follow_code, "field 'etAatwfcFollowCode'", EditText.class);
        View view;
        // findRequiredView throws when the id is missing from the layout. Its message names both
        // the field and the click method bound to this view.
        view = Utils.findRequiredView(source, R.id.tbtn_aatwfc_follow_code, "field 'tbtnAatwfcFollowCode' and method 'onViewClicked'");
        target.tbtnAatwfcFollowCode = Utils.castView(view, R.id.tbtn_aatwfc_follow_code, "field 'tbtnAatwfcFollowCode'", TextView.class);
        followCodeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvAatwfcDesc = Utils.findRequiredViewAsType(source, R.id.tv_aatwfc_desc, "field 'tvAatwfcDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        BindTraderWithFollowCodeActivity target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etAatwfcFollowCode = null;
        target.tbtnAatwfcFollowCode = null;
        target.tvAatwfcDesc = null;

        // Uses the kept reference because target.tbtnAatwfcFollowCode was set to null just above.
        followCodeButton.setOnClickListener(null);
        followCodeButton = null;

        super.unbind();
    }
}
