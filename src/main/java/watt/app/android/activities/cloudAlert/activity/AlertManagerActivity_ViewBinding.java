/*
 * Binds the alert manager screen's list, add button, add-account row and pull-to-refresh layout to
 * the activity, and routes add-button clicks to the activity's onViewClicked. unbind() nulls those
 * fields, removes the click listener, then defers to the parent binding.
 */
package watt.app.android.activities.cloudAlert.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

public class AlertManagerActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private AlertManagerActivity target;

  private View viewAdd;

  public AlertManagerActivity_ViewBinding(final AlertManagerActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyAlertList = Utils.findRequiredViewAsType(source, R.id.recy_alert_list, "field 'recyAlertList'", RecyclerView.class);
    // The add button is both a field and a click target. It is looked up once as a plain View and
    // then cast to Button for the field; castView throws if the view is not a Button. The same
    // View is kept in viewAdd so unbind() can detach it.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llAddAccount = Utils.findRequiredViewAsType(source, R.id.ll_add_account, "field 'llAddAccount'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AlertManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyAlertList = null;
    target.btnAdd = null;
    target.llAddAccount = null;
    target.refreshLayout = null;

    viewAdd.setOnClickListener(null);
    viewAdd = null;

    super.unbind();
  }
}
