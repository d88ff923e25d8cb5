/*
 * Butter Knife view binding that looks up the list, refresh layout and empty placeholder by id and
 * writes them into the activity's fields, and clears them again in unbind.
 */
package watt.app.android.activities.cloudFollow.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

public class FollowRelationshipManageActivity_ViewBinding extends MyBaseActivity_ViewBinding {
    private FollowRelationshipManageActivity target;

    /**
     * super binds the base activity's views first. Each lookup fails with an exception if its id
     * is missing or the view has the wrong type.
     */
    public FollowRelationshipManageActivity_ViewBinding(FollowRelationshipManageActivity target, View source) {
        super(target, source);

        this.target = target;

        target.ryAfarm = Utils.findRequiredViewAsType(source, R.id.ry_afarm, "field 'ryAfarm'", RecyclerView.class);
        target.vsrlAfarm = Utils.findRequiredViewAsType(source, R.id.vsrl_afarm, "field 'vsrlAfarm'", PullToRefreshLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FollowRelationshipManageActivity target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of silently
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ryAfarm = null;
        target.vsrlAfarm = null;
        target.llEmpty = null;

        super.unbind();
    }
}
