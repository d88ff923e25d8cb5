/*
 * Looks up a warning row, its button text and a list in the inflated layout and stores them in the
 * activity's fields. On unbind it nulls all three before the base binding's unbind runs.
 */
package watt.app.android.activities.me.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class MsgCenterActivity_ViewBinding extends MyBaseActivity_ViewBinding
{
	private MsgCenterActivity activity;

	public MsgCenterActivity_ViewBinding(MsgCenterActivity activity, View view)
	{
		super(activity, view);
		this.activity = activity;

		// Each lookup throws if the id is absent or the view has another type, so the layout must
		// contain all three ids.
		activity.amcLlNotificationWarning = Utils.findRequiredViewAsType(view, R.id.amc_Ll_notification_warning, "field 'amcLlNotificationWarning'", LinearLayout.class);
		activity.amcTvNotificationWarningButton = Utils.findRequiredViewAsType(view, R.id.amc_tv_notification_warning_button, "field 'amcTvNotificationWarningButton'", TextView.class);
		activity.lvList = Utils.findRequiredViewAsType(view, R.id.amc_lv_list, "field 'lvList'", ListView.class);
	}

	@Override
	public void unbind()
	{
		MsgCenterActivity activity = this.activity;
		if (activity == null) throw new IllegalStateException("Bindings already cleared.");
		this.activity = null;

		activity.amcLlNotificationWarning = null;
		activity.amcTvNotificationWarningButton = null;
		activity.lvList = null;

		super.unbind();
	}
}
