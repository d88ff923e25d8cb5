/*
 * Binds a pull-to-refresh container and a list into the activity, using the same refresh_layout
 * and amq_lv_list ids as the other message screens' bindings. On unbind it nulls both before the
 * base binding's unbind.
 */
package watt.app.android.activities.me.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

public class MsgPrivilegesActivity_ViewBinding extends MyBaseActivity_ViewBinding
{
	private MsgPrivilegesActivity activity;

	public MsgPrivilegesActivity_ViewBinding(MsgPrivilegesActivity activity, View view)
	{
		super(activity, view);
		this.activity = activity;

		activity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", PullToRefreshLayout.class);
		activity.lvList = Utils.findRequiredViewAsType(view, R.id.amq_lv_list, "field 'lvList'", ListView.class);
	}

	@Override
	public void unbind()
	{
		MsgPrivilegesActivity activity = this.activity;
		// The first unbind nulls this.activity, so a second call on the same binding throws
		// instead of clearing twice.
		if (activity == null) throw new IllegalStateException("Bindings already cleared.");
		this.activity = null;

		activity.refreshLayout = null;
		activity.lvList = null;

		super.unbind();
	}
}
