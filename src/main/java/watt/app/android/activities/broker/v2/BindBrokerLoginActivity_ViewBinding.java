/*
 * Binds the broker search screen's recycler list, search box and top-brokers label on top of the
 * base header and content views. The class keeps its own activity reference so it can detect a
 * repeated unbind before the base class is reached.
 */
package watt.app.android.activities.broker.v2;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class BindBrokerLoginActivity_ViewBinding extends MyBaseActivity_ViewBinding {
    private BindBrokerLoginActivity brokerLoginActivity;

    public BindBrokerLoginActivity_ViewBinding(BindBrokerLoginActivity brokerloginactivity, View view) {
        // The base constructor runs first, so the header and content fields are ready before these
        // three lookups.
        super(brokerloginactivity, view);
        this.brokerLoginActivity = brokerloginactivity;

        brokerloginactivity.ryBroker = Utils.findRequiredViewAsType(view, R.id.ry_broker, "field 'ryBroker'", RecyclerView.class);
        brokerloginactivity.editSearch = Utils.findRequiredViewAsType(view, R.id.acsl_et_search, "field 'editSearch'", EditText.class);
        brokerloginactivity.tvTopBrokers =  Utils.findRequiredViewAsType(view, R.id.tv_top_brokers, "field 'tvTopBrokers'", TextView.class);


    }

    @Override
    public void unbind() {
        BindBrokerLoginActivity b = this.brokerLoginActivity;
        if (b == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.brokerLoginActivity = null;

        b.ryBroker = null;
        b.editSearch = null;
        b.tvTopBrokers = null;

        // Called last so the base clears its fields and its reference after this class has cleared
        // its own.
        super.unbind();
    }
}
