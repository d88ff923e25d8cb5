/*
 * Looks up a pull-to-refresh container and a list in the inflated layout and stores them in the
 * activity's fields. On unbind it nulls them again, after which the base binding's unbind runs.
 */
package watt.app.android.activities.me.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

public class MsgAppActivity_ViewBinding extends MyBaseActivity_ViewBinding
{
	private MsgAppActivity activity;

	public MsgAppActivity_ViewBinding(MsgAppActivity activity, View view)
	{
		super(activity, view);
		this.activity = activity;

		activity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", PullToRefreshLayout.class);
		activity.lvList = Utils.findRequiredViewAsType(view, R.id.amq_lv_list, "field 'lvList'", ListView.class);
	}

	@Override
	public void unbind()
	{
		MsgAppActivity activity = this.activity;
		// Only one unbind is allowed per binding: the first call nulls this.activity, so a repeat
		// call throws here.
		if (activity == null) throw new IllegalStateException("Bindings already cleared.");
		this.activity = null;

		activity.refreshLayout = null;
		activity.lvList = null;

		super.unbind();
	}
}
