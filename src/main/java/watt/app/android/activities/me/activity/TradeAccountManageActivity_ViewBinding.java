/*
 * Binds TradeAccountManageActivity's view fields. The constructor looks up each view by id in the
 * source view and assigns it to the matching activity field, failing if a required view is missing
 * or of the wrong type. unbind sets those fields back to null. The superclass handles the base
 * activity's views: the constructor calls it first and unbind calls it last.
 */
package watt.app.android.activities.me.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.framework.ui.view.listview.NoScrollListView;

public class TradeAccountManageActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; clearing it makes a second unbind throw.
   */
  private TradeAccountManageActivity target;

  public TradeAccountManageActivity_ViewBinding(TradeAccountManageActivity target, View source) {
    super(target, source);

    this.target = target;

    // The description string names the field in the error thrown when the view is absent or has
    // another type.
    target.atLlCurrentTitle = Utils.findRequiredViewAsType(source, R.id.at_ll_current_title, "field 'atLlCurrentTitle'", LinearLayout.class);
    target.atLlCurrentData = Utils.findRequiredViewAsType(source, R.id.at_ll_current_data, "field 'atLlCurrentData'", LinearLayout.class);
    target.atLlCurrentImg = Utils.findRequiredViewAsType(source, R.id.at_ll_current_img, "field 'atLlCurrentImg'", ImageView.class);
    target.atTvCurrentName = Utils.findRequiredViewAsType(source, R.id.at_tv_current_name, "field 'atTvCurrentName'", TextView.class);
    target.atTvCurrentId = Utils.findRequiredViewAsType(source, R.id.at_tv_current_id, "field 'atTvCurrentId'", TextView.class);
    target.atLvListData = Utils.findRequiredViewAsType(source, R.id.at_lv_list_data, "field 'atLvListData'", NoScrollListView.class);

    target.atLvHqList = Utils.findRequiredViewAsType(source, R.id.at_lv_hq_list, "field 'atLvHqList'", NoScrollListView.class);

    target.btnAddAccount = Utils.findRequiredViewAsType(source, R.id.btn_add_account, "field 'btnAddAccount'", Button.class);
    // This field is declared as a plain View, so no type check or cast is needed.
    target.llAddAccount = Utils.findRequiredView(source, R.id.ll_add_account, "field 'llAddAccount'");
    target.atIvTrader = Utils.findRequiredViewAsType(source, R.id.at_iv_trader, "field 'atIvTrader'", ImageView.class);
    target.atIvVipMark = Utils.findRequiredViewAsType(source, R.id.at_iv_vip_mark, "field 'atIvVipMark'", ImageView.class);
  }

  @Override
  public void unbind() {
    TradeAccountManageActivity target = this.target;
    if (target == null) {
      // Reached when unbind runs a second time on the same binding.
      throw new IllegalStateException("Bindings already cleared.");

    }

    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.atLlCurrentTitle = null;
    target.atLlCurrentData = null;
    target.atLlCurrentImg = null;
    target.atTvCurrentName = null;
    target.atTvCurrentId = null;
    target.atLvListData = null;

    target.atLvHqList = null;
    target.btnAddAccount = null;
    target.llAddAccount = null;
    target.atIvTrader = null;
    target.atIvVipMark = null;

    // Called last so that base-class bindings are cleared after this class's fields.
    super.unbind();
  }
}
