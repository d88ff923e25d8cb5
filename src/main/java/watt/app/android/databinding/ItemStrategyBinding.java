/*
 * Holds typed references to the views of the strategy list item, so code filling the row can set
 * its prices, name, source, time and icons directly. Both inflate overloads create the view tree
 * without attaching it and hand it to bind. bind finds twelve required children by id, casts the
 * root to a ConstraintLayout and passes everything to the private constructor in a fixed
 * positional order. A missing child stops binding with a NullPointerException naming that child's
 * resource. Every field is final and set once.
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
 * The binding class for the {@code item_strategy.xml} layout file.
 */
public final class ItemStrategyBinding implements ViewBinding {

    /**
     * The ConstraintLayout that bind receives as rootView, reachable from outside only through
     * getRoot.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView slLockIcon;

    @NonNull
    public final ImageView tpLockIcon;

    @NonNull
    public final LinearLayout markLayout;

    @NonNull
    public final LinearLayout strategyLayout;

    @NonNull
    public final ImageView directIcon;

    @NonNull
    public final TextView inPrice;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView slPrice;

    @NonNull
    public final TextView source;

    @NonNull
    public final TextView targetPrice;

    @NonNull
    public final TextView time;

    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View topView;

    /**
     * Arguments are positional and several share a type. Swapping two ImageViews or two TextViews
     * here or in the new call in bind still compiles, but it wires the wrong view to a field.
     */
    private ItemStrategyBinding(@NonNull ConstraintLayout root, @NonNull ImageView slLockIcon,
                                @NonNull ImageView tpLockIcon, @NonNull LinearLayout markLayout,
                                @NonNull LinearLayout strategyLayout, @NonNull ImageView directIcon,
                                @NonNull TextView inPrice, @NonNull TextView name,
                                @NonNull TextView slPrice, @NonNull TextView source,
                                @NonNull TextView targetPrice, @NonNull TextView time,
                                @NonNull View topView) {
        this.root = root;
        this.slLockIcon = slLockIcon;
        this.tpLockIcon = tpLockIcon;
        this.markLayout = markLayout;
        this.strategyLayout = strategyLayout;
        this.directIcon = directIcon;
        this.inPrice = inPrice;
        this.name = name;
        this.slPrice = slPrice;
        this.source = source;
        this.targetPrice = targetPrice;
        this.time = time;
        this.topView = topView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Same as the three-argument form with a null parent and no attaching.
     */
    @NonNull
    public static ItemStrategyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStrategyBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; the root is attached separately so that the
        // item root, not the parent, reaches bind.
        View root = inflater.inflate(R.layout.item_strategy, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStrategyBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id is reassigned before each lookup, so after a break it holds exactly the id of the
        // first view that came back null. Views after that one are never searched.
        missingId:
        {
            id = R.id.find_trade_strategy_iv_sl_lock;
            ImageView findTradeStrategyIvSlLock = ViewBindings.findChildViewById(rootView, id);
            if (findTradeStrategyIvSlLock == null) {
                break missingId;
            }

            id = R.id.find_trade_strategy_iv_tp_lock;
            ImageView findTradeStrategyIvTpLock = ViewBindings.findChildViewById(rootView, id);
            if (findTradeStrategyIvTpLock == null) {
                break missingId;
            }

            id = R.id.find_trade_strategy_ll_mark;
            LinearLayout findTradeStrategyLlMark = ViewBindings.findChildViewById(rootView, id);
            if (findTradeStrategyLlMark == null) {
                break missingId;
            }

            id = R.id.find_trade_strategy_ll_strategy;
            LinearLayout findTradeStrategyLlStrategy = ViewBindings.findChildViewById(rootView, id);
            if (findTradeStrategyLlStrategy == null) {
                break missingId;
            }

            id = R.id.newsis_iv_direct;
            ImageView newsisIvDirect = ViewBindings.findChildViewById(rootView, id);
            if (newsisIvDirect == null) {
                break missingId;
            }

            id = R.id.newsis_tv_inprice;
            TextView newsisTvInprice = ViewBindings.findChildViewById(rootView, id);
            if (newsisTvInprice == null) {
                break missingId;
            }

            id = R.id.newsis_tv_name;
            TextView newsisTvName = ViewBindings.findChildViewById(rootView, id);
            if (newsisTvName == null) {
                break missingId;
            }

            id = R.id.newsis_tv_slprice;
            TextView newsisTvSlprice = ViewBindings.findChildViewById(rootView, id);
            if (newsisTvSlprice == null) {
                break missingId;
            }

            id = R.id.newsis_tv_source;
            TextView newsisTvSource = ViewBindings.findChildViewById(rootView, id);
            if (newsisTvSource == null) {
                break missingId;
            }

            id = R.id.newsis_tv_targetprice;
            TextView newsisTvTargetprice = ViewBindings.findChildViewById(rootView, id);
            if (newsisTvTargetprice == null) {
                break missingId;
            }

            id = R.id.newsis_tv_time;
            TextView newsisTvTime = ViewBindings.findChildViewById(rootView, id);
            if (newsisTvTime == null) {
                break missingId;
            }

            id = R.id.view_top;
            View viewTop = ViewBindings.findChildViewById(rootView, id);
            if (viewTop == null) {
                break missingId;
            }

            // Reached only after all twelve lookups succeed. A root that is not a ConstraintLayout
            // throws ClassCastException here rather than the missing-view error.
            return new ItemStrategyBinding((ConstraintLayout) rootView, findTradeStrategyIvSlLock,
                    findTradeStrategyIvTpLock, findTradeStrategyLlMark,
                    findTradeStrategyLlStrategy, newsisIvDirect, newsisTvInprice, newsisTvName,
                    newsisTvSlprice, newsisTvSource, newsisTvTargetprice, newsisTvTime, viewTop);
        }
        // Runs only after a break, since the success path returns from the block. For example, if
        // newsis_tv_time is absent, the message ends with id/newsis_tv_time.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
