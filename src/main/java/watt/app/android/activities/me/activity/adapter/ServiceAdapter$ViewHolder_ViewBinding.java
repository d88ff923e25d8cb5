/*
 * Fills a list row holder's icon view, title and two other text views from its item view, and
 * nulls them on unbind.
 */
package watt.app.android.activities.me.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

/**
 * Implements Unbinder directly rather than extending a base binding, so unbind has no super call
 * and clears only these four fields.
 */
public class ServiceAdapter$ViewHolder_ViewBinding implements Unbinder
{
	private ServiceAdapter.ViewHolder holder;

	public ServiceAdapter$ViewHolder_ViewBinding(ServiceAdapter.ViewHolder holder, View view)
	{
		this.holder = holder;

		holder.ivIcon = Utils.findRequiredViewAsType(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
		holder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
		// The tvContent field is read from the tv_plan_tips1 id, not from an id named after the
		// field.
		holder.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_plan_tips1, "field 'tvContent'", TextView.class);
		holder.tvExpiredData = Utils.findRequiredViewAsType(view, R.id.tv_expired_date, "field 'tvExpiredData'", TextView.class);
	}

	@Override
	public void unbind()
	{
		ServiceAdapter.ViewHolder holder = this.holder;
		if (holder == null) throw new IllegalStateException("Bindings already cleared.");
		this.holder = null;

		holder.ivIcon = null;
		holder.tvTitle = null;
		holder.tvContent = null;
		holder.tvExpiredData = null;
	}
}
