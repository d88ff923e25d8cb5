/*
 * Binds the account detail screen layout to typed fields: the action rows for delete, deposit,
 * trade notice, the upgrade entries and withdraw, plus a divider view, the notice switch and the
 * text labels. inflate creates the tree from the layout resource and passes it to bind. bind
 * resolves the sixteen required children in a fixed sequence and throws on the first one that is
 * absent. The root is reachable only through getRoot and must be a LinearLayout.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityAccountDetailBinding implements ViewBinding {

    public final ConstraintLayout deleteLayout;

    public final ConstraintLayout depositLayout;

    public final ConstraintLayout tradeNoticeLayout;

    public final ConstraintLayout upgradeToCopyTradeLayout;

    public final ConstraintLayout upgradeToRiskManagerLayout;

    public final ConstraintLayout upgradeToTraderApplyLayout;

    public final ConstraintLayout upgradeToTraderModifyLayout;

    public final ConstraintLayout withdrawLayout;

    /**
     * Root of the inflated tree, exposed through getRoot; every other field is a descendant found
     * by id.
     */
    private final LinearLayout rootView;

    /**
     * Typed only as View, so any view class at that id satisfies the lookup.
     */
    public final View line17;

    /**
     * Bound as android.widget.Switch, so the view with this id must be that class or a subclass.
     * Otherwise the assignment in bind fails with ClassCastException.
     */
    public final Switch noticeSwitch;

    /**
     * Private: instances come only from bind, which has checked every argument for null.
     */
    private ActivityAccountDetailBinding(LinearLayout rootView, ConstraintLayout deleteLayout, ConstraintLayout depositLayout, ConstraintLayout tradeNoticeLayout, ConstraintLayout upgradeToCopyTradeLayout, ConstraintLayout upgradeToRiskManagerLayout, ConstraintLayout upgradeToTraderApplyLayout, ConstraintLayout upgradeToTraderModifyLayout, ConstraintLayout withdrawLayout, View line17, Switch noticeSwitch, TextView followerGuideDesc, TextView itemCopyTrade, TextView itemRiskManager, TextView itemTraderApply, TextView itemTraderModify, TextView setCurrentAccount) {
        this.rootView = rootView;
        this.deleteLayout = deleteLayout;
        this.depositLayout = depositLayout;
        this.tradeNoticeLayout = tradeNoticeLayout;
        this.upgradeToCopyTradeLayout = upgradeToCopyTradeLayout;
        this.upgradeToRiskManagerLayout = upgradeToRiskManagerLayout;
        this.upgradeToTraderApplyLayout = upgradeToTraderApplyLayout;
        this.upgradeToTraderModifyLayout = upgradeToTraderModifyLayout;
        this.withdrawLayout = withdrawLayout;
        this.line17 = line17;
        this.noticeSwitch = noticeSwitch;
        this.followerGuideDesc = followerGuideDesc;
        this.itemCopyTrade = itemCopyTrade;
        this.itemRiskManager = itemRiskManager;
        this.itemTraderApply = itemTraderApply;
        this.itemTraderModify = itemTraderModify;
        this.setCurrentAccount = setCurrentAccount;
    }

    public final TextView followerGuideDesc;

    public final TextView itemCopyTrade;

    public final TextView itemRiskManager;

    public final TextView itemTraderApply;

    public final TextView itemTraderModify;

    public final TextView setCurrentAccount;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityAccountDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates standalone, with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, and when attachToParent is true the view is added
        // with addView afterwards. This way bind receives the inflated layout root rather than the
        // parent.
        View root = inflater.inflate(R.layout.activity_account_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a lookup failure still leaves the view attached to
        // parent.
        return ActivityAccountDetailBinding.bind(root);
    }

    @NonNull
    public static ActivityAccountDetailBinding bind(@NonNull View rootView) {
        // Records the id being looked up, so the error path can name it.
        int id;
        // A failed lookup breaks to the error path after the block; success leaves only through
        // the return.
        missingId: {
            id = R.id.cl_delete;
            ConstraintLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
            if (deleteLayout == null) {
                break missingId;
            }
            id = R.id.cl_deposit;
            ConstraintLayout depositLayout = ViewBindings.findChildViewById(rootView, id);
            if (depositLayout == null) {
                break missingId;
            }
            id = R.id.cl_trade_notic;
            ConstraintLayout tradeNoticeLayout = ViewBindings.findChildViewById(rootView, id);
            if (tradeNoticeLayout == null) {
                break missingId;
            }
            id = R.id.cl_upgrade_to_copy_trade;
            ConstraintLayout upgradeToCopyTradeLayout = ViewBindings.findChildViewById(rootView, id);
            if (upgradeToCopyTradeLayout == null) {
                break missingId;
            }
            id = R.id.cl_upgrade_to_risk_manager;
            ConstraintLayout upgradeToRiskManagerLayout = ViewBindings.findChildViewById(rootView, id);
            if (upgradeToRiskManagerLayout == null) {
                break missingId;
            }
            id = R.id.cl_upgrade_to_trader_apply;
            ConstraintLayout upgradeToTraderApplyLayout = ViewBindings.findChildViewById(rootView, id);
            if (upgradeToTraderApplyLayout == null) {
                break missingId;
            }
            id = R.id.cl_upgrade_to_trader_modify;
            ConstraintLayout upgradeToTraderModifyLayout = ViewBindings.findChildViewById(rootView, id);
            if (upgradeToTraderModifyLayout == null) {
                break missingId;
            }
            id = R.id.cl_withdraw;
            ConstraintLayout withdrawLayout = ViewBindings.findChildViewById(rootView, id);
            if (withdrawLayout == null) {
                break missingId;
            }
            // The divider is looked up and checked like the rest, so it is just as required.
            id = R.id.line_17;
            View line17 = ViewBindings.findChildViewById(rootView, id);
            if (line17 == null) {
                break missingId;
            }
            id = R.id.sw_notice;
            Switch noticeSwitch = ViewBindings.findChildViewById(rootView, id);
            if (noticeSwitch == null) {
                break missingId;
            }
            id = R.id.tv_follower_guide_desc;
            TextView followerGuideDesc = ViewBindings.findChildViewById(rootView, id);
            if (followerGuideDesc == null) {
                break missingId;
            }
            id = R.id.tv_item_copy_trade;
            TextView itemCopyTrade = ViewBindings.findChildViewById(rootView, id);
            if (itemCopyTrade == null) {
                break missingId;
            }
            id = R.id.tv_item_risk_manager;
            TextView itemRiskManager = ViewBindings.findChildViewById(rootView, id);
            if (itemRiskManager == null) {
                break missingId;
            }
            id = R.id.tv_item_trader_apply;
            TextView itemTraderApply = ViewBindings.findChildViewById(rootView, id);
            if (itemTraderApply == null) {
                break missingId;
            }
            id = R.id.tv_item_trader_modify;
            TextView itemTraderModify = ViewBindings.findChildViewById(rootView, id);
            if (itemTraderModify == null) {
                break missingId;
            }
            id = R.id.tv_set_current_account;
            TextView setCurrentAccount = ViewBindings.findChildViewById(rootView, id);
            if (setCurrentAccount == null) {
                break missingId;
            }
            // Reached only after all sixteen lookups found a view. The root cast throws
            // ClassCastException if the layout root is not a LinearLayout.
            return new ActivityAccountDetailBinding((LinearLayout) rootView, deleteLayout, depositLayout, tradeNoticeLayout, upgradeToCopyTradeLayout, upgradeToRiskManagerLayout, upgradeToTraderApplyLayout, upgradeToTraderModifyLayout, withdrawLayout, line17, noticeSwitch, followerGuideDesc, itemCopyTrade, itemRiskManager, itemTraderApply, itemTraderModify, setCurrentAccount);
        }
        // Example: if sw_notice is absent, id still holds R.id.sw_notice, so the message carries
        // that resource's name.
        String resourceName = rootView.getResources().getResourceName(id);
        // Views found before the missing one are discarded; a partial binding is never returned.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
