/*
 * Binds the list view with id act_set_timezone_lv into the activity's timezoneList field. On
 * unbind it nulls that field, followed by the base binding's unbind.
 */
package watt.app.android.activities.me.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class SetTimezoneActivity_ViewBinding extends MyBaseActivity_ViewBinding
{
	private SetTimezoneActivity activity;

	public SetTimezoneActivity_ViewBinding(SetTimezoneActivity activity, View view)
	{
		super(activity, view);
		this.activity = activity;

		activity.timezoneList = Utils.findRequiredViewAsType(view, R.id.act_set_timezone_lv, "field 'timezoneList'", ListView.class);
	}

	@Override
	public void unbind()
	{
		SetTimezoneActivity activity = this.activity;
		// A second unbind throws here because the first one already nulled this.activity.
		if (activity == null) throw new IllegalStateException("Bindings already cleared.");
		this.activity = null;

		activity.timezoneList = null;

		super.unbind();
	}
}
