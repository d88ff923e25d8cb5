/*
 * Binds an account RecyclerView and two text views into the activity. On unbind it nulls all three
 * before the base binding's unbind runs.
 */
package watt.app.android.activities.me.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class SwitchAccountActivity_ViewBinding extends MyBaseActivity_ViewBinding
{
	private SwitchAccountActivity activity;

	public SwitchAccountActivity_ViewBinding(SwitchAccountActivity activity, View view)
	{
		super(activity, view);
		this.activity = activity;

		// Lookups run in this order, so if a later id is missing the exception leaves earlier
		// fields set and later ones unset.
		activity.ryAccount = Utils.findRequiredViewAsType(view, R.id.ry_account, "field 'ryAccount'", RecyclerView.class);
		activity.tvConnectNewAccount = Utils.findRequiredViewAsType(view, R.id.tv_connect_new_account, "field 'tvConnectNewAccount'", TextView.class);
		activity.tvOpenNewAccount = Utils.findRequiredViewAsType(view, R.id.tv_open_new_account, "field 'tvOpenNewAccount'", TextView.class);
	}

	@Override
	public void unbind()
	{
		SwitchAccountActivity activity = this.activity;
		// Throws on a second unbind, since the first call nulls this.activity right after this
		// check.
		if (activity == null) throw new IllegalStateException("Bindings already cleared.");
		this.activity = null;

		activity.ryAccount = null;
		activity.tvConnectNewAccount = null;
		activity.tvOpenNewAccount = null;

		super.unbind();
	}
}
