/*
 * Finds the pull-to-refresh container and the list in the inflated layout and assigns them to the
 * activity. Unbind nulls both and then calls the base binding's unbind.
 */
package watt.app.android.activities.me.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

public class MsgQuoteActivity_ViewBinding extends MyBaseActivity_ViewBinding
{
	private MsgQuoteActivity activity;

	public MsgQuoteActivity_ViewBinding(MsgQuoteActivity activity, View view)
	{
		// The base binding runs its own lookups first, so a failure there stops this constructor
		// before either field here is set.
		super(activity, view);
		this.activity = activity;

		activity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", PullToRefreshLayout.class);
		activity.lvList = Utils.findRequiredViewAsType(view, R.id.amq_lv_list, "field 'lvList'", ListView.class);
	}

	@Override
	public void unbind()
	{
		MsgQuoteActivity activity = this.activity;
		if (activity == null) throw new IllegalStateException("Bindings already cleared.");
		this.activity = null;

		activity.refreshLayout = null;
		activity.lvList = null;

		super.unbind();
	}
}
