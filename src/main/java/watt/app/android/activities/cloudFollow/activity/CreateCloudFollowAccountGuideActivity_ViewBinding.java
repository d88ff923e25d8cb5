/*
 * Wires the add-account guide screen to its activity. It finds the two guide rows, stores them in
 * the activity and attaches debounced click listeners that call the activity's create-trader and
 * create-follower methods, then binds the two description TextViews. The clicked rows are also
 * kept in this object so unbind can detach their listeners; unbind may run only once.
 */
package watt.app.android.activities.cloudFollow.activity;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class CreateCloudFollowAccountGuideActivity_ViewBinding extends MyBaseActivity_ViewBinding {
    private CreateCloudFollowAccountGuideActivity activity;
    /**
     * Held only so unbind can remove the listener; the activity's own field for the same view is
     * cleared separately.
     */
    private View follower_click_view;
    private View trader_click_view;

    public CreateCloudFollowAccountGuideActivity_ViewBinding(final CreateCloudFollowAccountGuideActivity activity, View source) {
        super(activity, source);
        this.activity = activity;
        // The lookup and the cast are split because the same raw view is needed both for the field
        // and as the listener target. The description names both the field and the method, so a
        // missing-id error points at both.
        View view = Utils.findRequiredView(source, R.id.ll_accfag_add_trader_account_guide, "field 'llAccfagAddTraderAccountGuide' and method 'goCreateTradeAccount'");
        activity.llAccfagAddTraderAccountGuide = Utils.castView(view, R.id.ll_accfag_add_trader_account_guide, "field 'llAccfagAddTraderAccountGuide'", ConstraintLayout.class);
        this.trader_click_view = view;
        // The debouncing listener drops clicks that arrive before it re-enables after the first,
        // so a quick double tap does not open the broker screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.goCreateTradeAccount();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.ll_accfag_add_follower_account_guide, "field 'llAccfagAddFollowerAccountGuide' and method 'goCreateFollowAccount'");
        activity.llAccfagAddFollowerAccountGuide = Utils.castView(view2, R.id.ll_accfag_add_follower_account_guide, "field 'llAccfagAddFollowerAccountGuide'", ConstraintLayout.class);
        this.follower_click_view = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.goCreateFollowAccount();
            }
        });
        // The description views carry no click handling, so they are only looked up and cast.
        activity.tvTraderGuideDesc = Utils.findRequiredViewAsType(source, R.id.tv_trader_guide_desc, "field 'tvTraderGuideDesc'", TextView.class);
        activity.tvFollowerGuideDesc = Utils.findRequiredViewAsType(source, R.id.tv_follower_guide_desc, "field 'tvFollowerGuideDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        CreateCloudFollowAccountGuideActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.llAccfagAddTraderAccountGuide = null;
        activity.llAccfagAddFollowerAccountGuide = null;
        activity.tvTraderGuideDesc = null;
        activity.tvFollowerGuideDesc = null;
        // Listeners are detached before the view references are dropped, so the views stop holding
        // listeners that capture the activity.
        this.trader_click_view.setOnClickListener(null);
        this.trader_click_view = null;
        this.follower_click_view.setOnClickListener(null);
        this.follower_click_view = null;
        // Runs after this class's own cleanup, the reverse of the constructor's order.
        super.unbind();
    }
}
