/*
 * Binds two row layouts and two check images from the inflated layout into the activity, one
 * layout and one image per option. On unbind it nulls all four before the base binding's unbind
 * runs.
 */
package watt.app.android.activities.me.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class MtTypeSelectActivity_ViewBinding extends MyBaseActivity_ViewBinding
{
	private MtTypeSelectActivity activity;

	public MtTypeSelectActivity_ViewBinding(MtTypeSelectActivity activity, View view)
	{
		super(activity, view);
		this.activity = activity;

		// The four fields are set here and cleared in the same order in unbind. A new field needs
		// a line in both places, or it keeps its view after unbind.
		activity.amts_mt4_layout = Utils.findRequiredViewAsType(view, R.id.amts_mt4_layout, "field 'amts_mt4_layout'", LinearLayout.class);
		activity.amts_mt5_layout = Utils.findRequiredViewAsType(view, R.id.amts_mt5_layout, "field 'amts_mt5_layout'", LinearLayout.class);
		activity.amts_mt4_check = Utils.findRequiredViewAsType(view, R.id.amts_mt4_check, "field 'amts_mt4_check'", ImageView.class);
		activity.amts_mt5_check = Utils.findRequiredViewAsType(view, R.id.amts_mt5_check, "field 'amts_mt5_check'", ImageView.class);
	}

	@Override
	public void unbind()
	{
		MtTypeSelectActivity activity = this.activity;
		if (activity == null) throw new IllegalStateException("Bindings already cleared.");
		this.activity = null;

		activity.amts_mt4_layout = null;
		activity.amts_mt5_layout = null;
		activity.amts_mt4_check = null;
		activity.amts_mt5_check = null;

		super.unbind();
	}
}
