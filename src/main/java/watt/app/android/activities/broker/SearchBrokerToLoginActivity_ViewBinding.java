/*
 * Fills SearchBrokerToLoginActivity's list, search box and search layout fields by view id, after
 * the base binding has bound its own views. unbind clears them again.
 */
package watt.app.android.activities.broker;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class SearchBrokerToLoginActivity_ViewBinding extends MyBaseActivity_ViewBinding {
    private SearchBrokerToLoginActivity target;

    public SearchBrokerToLoginActivity_ViewBinding(SearchBrokerToLoginActivity target, View source) {
        super(target, source);

        this.target = target;

        // A view that is missing or of another type raises an error naming the field given in the
        // string.
        target.brokerListView = Utils.findRequiredViewAsType(source, R.id.acsl_lv_broker, "field 'brokerListView'", ListView.class);
        target.editSearch = Utils.findRequiredViewAsType(source, R.id.acsl_et_search, "field 'editSearch'", EditText.class);
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SearchBrokerToLoginActivity target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.brokerListView = null;
        target.editSearch = null;
        target.llSearch = null;

        // This class's fields are cleared before the base binding clears its own.
        super.unbind();
    }
}
