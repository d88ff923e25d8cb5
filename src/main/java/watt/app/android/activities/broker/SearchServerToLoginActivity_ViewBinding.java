/*
 * Fills SearchServerToLoginActivity's server list and search box fields by view id, after the base
 * binding. unbind clears them again.
 */
package watt.app.android.activities.broker;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class SearchServerToLoginActivity_ViewBinding extends MyBaseActivity_ViewBinding {
    private SearchServerToLoginActivity target;

    public SearchServerToLoginActivity_ViewBinding(SearchServerToLoginActivity target, View source) {
        super(target, source);

        this.target = target;

        // A view that is missing or of another type raises an error naming the field in the
        // string.
        target.serverListView = Utils.findRequiredViewAsType(source, R.id.acsl_lv_server, "field 'serverListView'", ListView.class);
        target.editSearch = Utils.findRequiredViewAsType(source, R.id.acsl_et_search, "field 'editSearch'", EditText.class);
    }

    @Override
    public void unbind() {
        SearchServerToLoginActivity target = this.target;
        // Calling unbind twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.serverListView = null;
        target.editSearch = null;

        // This class's own fields are cleared before the base binding clears its own.
        super.unbind();
    }
}
