/*
 * Butter Knife binding for SelectHqAccountActivity: finds the account ListView in the inflated
 * layout and assigns it to ashqdLvBrokers. unbind nulls that field and then runs the base unbind.
 */
package watt.app.android.activities.me.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class SelectHqAccountActivity_ViewBinding extends MyBaseActivity_ViewBinding {
    private SelectHqAccountActivity activity;

    public SelectHqAccountActivity_ViewBinding(SelectHqAccountActivity activity, View source) {
        super(activity, source);

        this.activity = activity;

        // The lookup fails with the quoted description if the layout has no view with this id.
        activity.ashqdLvBrokers = Utils.findRequiredViewAsType(source, R.id.ashqd_lv_brokers, "field 'ashqdLvBrokers'", ListView.class);
    }

    @Override
    public void unbind() {
        SelectHqAccountActivity target = this.activity;
        if (target == null) {
            // A second unbind throws here because the first one nulled activity.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        target.ashqdLvBrokers = null;

        super.unbind();
    }
}
