/*
 * Puts a pull-to-refresh container and a RecyclerView from the inflated layout into the activity's
 * fields. Unbind nulls them and then runs the base binding's unbind.
 */
package watt.app.android.activities.me.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

public class MyServiceActivity_ViewBinding extends MyBaseActivity_ViewBinding
{
	private MyServiceActivity activity;

	public MyServiceActivity_ViewBinding(MyServiceActivity activity, View view)
	{
		super(activity, view);
		this.activity = activity;

		// Unlike the message screens, this layout's refresh container uses the pull_refresh_layout
		// id, and the list is a RecyclerView under the recycle id.
		activity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.pull_refresh_layout, "field 'refreshLayout'", PullToRefreshLayout.class);
		activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycle, "field 'recyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind()
	{
		MyServiceActivity activity = this.activity;
		if (activity == null) throw new IllegalStateException("Bindings already cleared.");
		this.activity = null;

		activity.refreshLayout = null;
		activity.recyclerView = null;

		super.unbind();
	}
}
