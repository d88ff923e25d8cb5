/*
 * Binds the broker list activity's single ListView field from the abs_lv_brokers id and clears it
 * again in unbind().
 */
package watt.app.android.activities.broker;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class SearchBrokerToOpenActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private SearchBrokerToOpenActivity target;

  public SearchBrokerToOpenActivity_ViewBinding(SearchBrokerToOpenActivity target, View source) {
    super(target, source);

    this.target = target;

    target.brokerListView = Utils.findRequiredViewAsType(source, R.id.abs_lv_brokers, "field 'brokerListView'", ListView.class);
  }

  @Override
  public void unbind() {
    SearchBrokerToOpenActivity target = this.target;
    // A second unbind() finds target already null and throws, because the field is nulled before
    // the view is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brokerListView = null;

    super.unbind();
  }
}
