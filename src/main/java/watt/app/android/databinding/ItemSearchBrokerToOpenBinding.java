/*
 * Binds the views of the broker search list item layout to typed fields, so callers can reach them
 * without repeated lookups. Either inflate overload builds the view tree and passes it to bind.
 * bind looks up each required child by id in a fixed order, casts the root to a LinearLayout and
 * stores everything through the private constructor. If a child is missing, bind reports only the
 * first missing id, as a NullPointerException carrying its resource name. Instances hold no state
 * beyond these final view references, set once at construction.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

/**
 * The binding class for the {@code item_search_broker_to_open.xml} layout file.
 */
public final class ItemSearchBrokerToOpenBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind passes the same LinearLayout object here and to contentLayout, so
     * both fields refer to one view.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ConstraintLayout hotTip;

    @NonNull
    public final TextView openAccountText;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout scoreLayout;

    @NonNull
    public final TextView icbrBrokerName;

    @NonNull
    public final TextView riskTip;

    @NonNull
    public final TextView score;

    @NonNull
    public final ImageView brokerLogo;

    @NonNull
    public final ImageView hotIcon;

    @NonNull
    public final View line;

    /**
     * Not looked up by id: it is the root view itself, the same object getRoot returns, so padding
     * or visibility set through it affects the whole item.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView brokerName;

    @NonNull
    public final TextView brokerSummary;

    private ItemSearchBrokerToOpenBinding(@NonNull LinearLayout rootLayout,
                                          @NonNull ConstraintLayout hotTip,
                                          @NonNull TextView openAccountText,
                                          @NonNull View divider,
                                          @NonNull LinearLayout scoreLayout,
                                          @NonNull TextView icbrBrokerName,
                                          @NonNull TextView riskTip,
                                          @NonNull TextView score,
                                          @NonNull ImageView brokerLogo,
                                          @NonNull ImageView hotIcon,
                                          @NonNull View line,
                                          @NonNull LinearLayout contentLayout,
                                          @NonNull TextView brokerName,
                                          @NonNull TextView brokerSummary
    ) {
        this.rootLayout = rootLayout;
        this.hotTip = hotTip;
        this.openAccountText = openAccountText;
        this.divider = divider;
        this.scoreLayout = scoreLayout;
        this.icbrBrokerName = icbrBrokerName;
        this.riskTip = riskTip;
        this.score = score;
        this.brokerLogo = brokerLogo;
        this.hotIcon = hotIcon;
        this.line = line;
        this.contentLayout = contentLayout;
        this.brokerName = brokerName;
        this.brokerSummary = brokerSummary;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with a null parent, so the root's layout_ attributes get no container to resolve
     * against and the view is left detached; whoever adds it to a list attaches it.
     */
    @NonNull
    public static ItemSearchBrokerToOpenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchBrokerToOpenBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates unattached, so the call returns the item root rather than the parent.
        // parent is still passed so it can supply layout params for the root; attaching, when
        // requested, happens right after.
        View root = inflater.inflate(R.layout.item_search_broker_to_open, parent, false);
        // With attachToParent true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchBrokerToOpenBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each lookup below assigns id before searching, so when a break leaves this block, id
        // still holds the id of the view that was not found. A full pass returns from inside the
        // block and never reaches the error code after it.
        missingId:
        {
            id = R.id.cl_hot_tip;
            ConstraintLayout clHotTip = ViewBindings.findChildViewById(rootView, id);
            if (clHotTip == null) {
                break missingId;
            }

            id = R.id.ffm_tv_open_account;
            TextView ffmTvOpenAccount = ViewBindings.findChildViewById(rootView, id);
            if (ffmTvOpenAccount == null) {
                break missingId;
            }

            id = R.id.fmf_v_line;
            View fmfVline = ViewBindings.findChildViewById(rootView, id);
            if (fmfVline == null) {
                break missingId;
            }

            id = R.id.icbr_ll_score;
            LinearLayout icbrLlScore = ViewBindings.findChildViewById(rootView, id);
            if (icbrLlScore == null) {
                break missingId;
            }

            id = R.id.icbr_tv_broker_name;
            TextView icbrTvBrokerName = ViewBindings.findChildViewById(rootView, id);
            if (icbrTvBrokerName == null) {
                break missingId;
            }

            id = R.id.icbr_tv_risk_tip;
            TextView icbrTvRiskTip = ViewBindings.findChildViewById(rootView, id);
            if (icbrTvRiskTip == null) {
                break missingId;
            }

            id = R.id.icbr_tv_score;
            TextView icbrTvScore = ViewBindings.findChildViewById(rootView, id);
            if (icbrTvScore == null) {
                break missingId;
            }

            id = R.id.iv_broker_logo;
            ImageView ivBrokerLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivBrokerLogo == null) {
                break missingId;
            }

            id = R.id.iv_hot;
            ImageView ivHot = ViewBindings.findChildViewById(rootView, id);
            if (ivHot == null) {
                break missingId;
            }

            id = R.id.line_18;
            View line18 = ViewBindings.findChildViewById(rootView, id);
            if (line18 == null) {
                break missingId;
            }

            // The cast sits between lookups: if rootView is not a LinearLayout, a
            // ClassCastException is thrown here, before tv_broker_name and tv_broker_summary are
            // checked.
            LinearLayout root = (LinearLayout) rootView;

            id = R.id.tv_broker_name;
            TextView tvBrokerName = ViewBindings.findChildViewById(rootView, id);
            if (tvBrokerName == null) {
                break missingId;
            }

            id = R.id.tv_broker_summary;
            TextView tvBrokerSummary = ViewBindings.findChildViewById(rootView, id);
            if (tvBrokerSummary == null) {
                break missingId;
            }

            // root fills two constructor slots, the root and contentLayout, so no separate content
            // view is searched or verified.
            return new ItemSearchBrokerToOpenBinding(root,
                    clHotTip, ffmTvOpenAccount, fmfVline, icbrLlScore, icbrTvBrokerName,
                    icbrTvRiskTip, icbrTvScore, ivBrokerLogo, ivHot, line18, root
                    , tvBrokerName, tvBrokerSummary
                    );
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message
        // names the missing view. Only the first missing id is reported, even if several are
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
