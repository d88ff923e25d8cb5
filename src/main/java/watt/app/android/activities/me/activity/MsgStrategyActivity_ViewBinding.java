/*
 * Assigns the activity's pull-to-refresh container and list from the refresh_layout and
 * amq_lv_list ids. Unbind reverses this and then defers to the base binding.
 */
package watt.app.android.activities.me.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

public class MsgStrategyActivity_ViewBinding extends MyBaseActivity_ViewBinding
{
	private MsgStrategyActivity activity;

	public MsgStrategyActivity_ViewBinding(MsgStrategyActivity activity, View view)
	{
		super(activity, view);
		this.activity = activity;

		// Both views are required. A missing id or a view of another type makes the lookup throw,
		// with the base binding's fields already set.
		activity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", PullToRefreshLayout.class);
		activity.lvList = Utils.findRequiredViewAsType(view, R.id.amq_lv_list, "field 'lvList'", ListView.class);
	}

	@Override
	public void unbind()
	{
		MsgStrategyActivity activity = this.activity;
		if (activity == null) throw new IllegalStateException("Bindings already cleared.");
		this.activity = null;

		activity.refreshLayout = null;
		activity.lvList = null;

		super.unbind();
	}
}
