/*
 * Wires a SymbolAlertActivity to its layout. The constructor looks up three required views in
 * source and stores them in the activity's fields. It also attaches debounced click listeners to
 * the add and my-alert buttons, and both forward to activity.onViewClicked. The button views are
 * kept in this object so that unbind can detach their listeners. unbind clears the activity
 * fields, drops the listeners and then calls the base unbind; it may run only once per binding.
 */
package watt.app.android.activities.cloudAlert.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

public class SymbolAlertActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private SymbolAlertActivity activity;

  private View btnAddAlert;

  private View btnMyAlert;

  public SymbolAlertActivity_ViewBinding(SymbolAlertActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    activity.asaRecyAlertList = Utils.findRequiredViewAsType(source, R.id.asa_recy_alert_list, "field 'asaRecyAlertList'", RecyclerView.class);
    activity.asaLlAddAccount = Utils.findRequiredViewAsType(source, R.id.asa_ll_add_account, "field 'asaLlAddAccount'", LinearLayout.class);
    activity.asaRefreshLayout = Utils.findRequiredViewAsType(source, R.id.asa_refresh_layout, "field 'asaRefreshLayout'", PullToRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.asa_btn_add, "method 'onViewClicked'");
    btnAddAlert = view;
    // The two buttons' listeners are identical except for the view passed on, so onViewClicked
    // receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.asa_btn_my_alert, "method 'onViewClicked'");
    btnMyAlert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SymbolAlertActivity activity = this.activity;
    // A second unbind throws instead of running on a nulled activity.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.asaRecyAlertList = null;
    activity.asaLlAddAccount = null;
    activity.asaRefreshLayout = null;

    btnAddAlert.setOnClickListener(null);
    btnAddAlert = null;
    btnMyAlert.setOnClickListener(null);
    btnMyAlert = null;

    // Base views are cleared last, the reverse of the constructor, where super bound them first.
    super.unbind();
  }
}
