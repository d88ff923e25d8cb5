/*
 * Collects the views of one trade position row, including its price, volume and profit texts, its
 * icons and its line views, into typed fields. Both inflate overloads build the row unattached,
 * optionally add it to a parent, and hand the root to bind. bind finds seventeen required children
 * by id in a fixed order, casts the root to a ConstraintLayout and passes all eighteen views to
 * the private constructor. The first missing child ends binding with a NullPointerException naming
 * its resource, and no partially filled binding is ever returned.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

/**
 * The binding class for the {@code item_trade_position.xml} layout file.
 */
public final class ItemTradePositionBinding implements ViewBinding {

    /**
     * The rootView given to bind, exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final LinearLayout sltptslLayout;

    /**
     * Bound as a required child even though it is a Guideline, so removing it from the layout
     * makes bind throw.
     */
    @NonNull
    public final Guideline guideline;

    /**
     * A descendant of the root found by id, so it is a different view from the ConstraintLayout
     * returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout tradeRecord;

    @NonNull
    public final ImageView slIcon;

    @NonNull
    public final ImageView tpIcon;

    @NonNull
    public final ImageView tslIcon;

    @NonNull
    public final ImageView buySellIcon;

    @NonNull
    public final LinearLayout closeLayout;

    @NonNull
    public final TextView closeText;

    @NonNull
    public final TextView currentPrice;

    /**
     * A TextView, unlike verticalLine, which is a plain View, so only this one accepts setText
     * without a cast.
     */
    @NonNull
    public final TextView horizontalLine;

    @NonNull
    public final TextView openPrice;

    @NonNull
    public final View verticalLine;

    @NonNull
    public final TextView volume;

    @NonNull
    public final TextView positionProfit;

    @NonNull
    public final TextView symbolNameEn;

    @NonNull
    public final View lineThree;

    /**
     * Seventeen positional arguments follow the root, many of the same type. Their order must
     * match the new call in bind, or views land in the wrong fields with no compile error.
     */
    private ItemTradePositionBinding(@NonNull ConstraintLayout root,
                                     @NonNull LinearLayout sltptslLayout,
                                     @NonNull Guideline guideline,
                                     @NonNull ConstraintLayout tradeRecord,
                                     @NonNull ImageView slIcon, @NonNull ImageView tpIcon,
                                     @NonNull ImageView tslIcon, @NonNull ImageView buySellIcon,
                                     @NonNull LinearLayout closeLayout,
                                     @NonNull TextView closeText, @NonNull TextView currentPrice,
                                     @NonNull TextView horizontalLine, @NonNull TextView openPrice,
                                     @NonNull View verticalLine, @NonNull TextView volume,
                                     @NonNull TextView positionProfit,
                                     @NonNull TextView symbolNameEn, @NonNull View lineThree
    ) {
        this.root = root;
        this.sltptslLayout = sltptslLayout;
        this.guideline = guideline;
        this.tradeRecord = tradeRecord;
        this.slIcon = slIcon;
        this.tpIcon = tpIcon;
        this.tslIcon = tslIcon;
        this.buySellIcon = buySellIcon;
        this.closeLayout = closeLayout;
        this.closeText = closeText;
        this.currentPrice = currentPrice;
        this.horizontalLine = horizontalLine;
        this.openPrice = openPrice;
        this.verticalLine = verticalLine;
        this.volume = volume;
        this.positionProfit = positionProfit;
        this.symbolNameEn = symbolNameEn;
        this.lineThree = lineThree;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Equivalent to the three-argument form with a null parent and attachToParent false.
     */
    @NonNull
    public static ItemTradePositionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTradePositionBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the row root is returned; parent, when given, only
        // supplies layout params.
        View root = inflater.inflate(R.layout.item_trade_position, parent, false);
        // parent must be non-null here, since addView is called on it unchecked.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTradePositionBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each lookup sets id first, so a break leaves the failing view's id in it. Because the
        // lookups run in a fixed order, a layout missing both item_ll_sltptsl and view_line_3
        // reports only item_ll_sltptsl.
        missingId:
        {
            id = R.id.item_ll_sltptsl;
            LinearLayout itemLlSltptsl = ViewBindings.findChildViewById(rootView, id);
            if (itemLlSltptsl == null) {
                break missingId;
            }

            id = R.id.item_trade_position_guideline1;
            Guideline itemTradePositionGuideline1 = ViewBindings.findChildViewById(rootView, id);
            if (itemTradePositionGuideline1 == null) {
                break missingId;
            }

            id = R.id.item_trade_record;
            ConstraintLayout itemTradeRecord = ViewBindings.findChildViewById(rootView, id);
            if (itemTradeRecord == null) {
                break missingId;
            }

            id = R.id.itm_iv_sl;
            ImageView itmIvSl = ViewBindings.findChildViewById(rootView, id);
            if (itmIvSl == null) {
                break missingId;
            }

            id = R.id.itm_iv_tp;
            ImageView itmIvTp = ViewBindings.findChildViewById(rootView, id);
            if (itmIvTp == null) {
                break missingId;
            }

            id = R.id.itm_iv_tsl;
            ImageView itmIvTsl = ViewBindings.findChildViewById(rootView, id);
            if (itmIvTsl == null) {
                break missingId;
            }

            id = R.id.itp_iv_buysell;
            ImageView itpIvBuysell = ViewBindings.findChildViewById(rootView, id);
            if (itpIvBuysell == null) {
                break missingId;
            }

            id = R.id.itp_ll_close;
            LinearLayout itpLlClose = ViewBindings.findChildViewById(rootView, id);
            if (itpLlClose == null) {
                break missingId;
            }

            id = R.id.itp_tv_close;
            TextView itpTvClose = ViewBindings.findChildViewById(rootView, id);
            if (itpTvClose == null) {
                break missingId;
            }

            id = R.id.itp_tv_currentprice;
            TextView itpTvCurrentprice = ViewBindings.findChildViewById(rootView, id);
            if (itpTvCurrentprice == null) {
                break missingId;
            }

            id = R.id.itp_tv_horizontalLine;
            TextView itpTvHorizontalLine = ViewBindings.findChildViewById(rootView, id);
            if (itpTvHorizontalLine == null) {
                break missingId;
            }

            id = R.id.itp_tv_openprice;
            TextView itpTvOpenprice = ViewBindings.findChildViewById(rootView, id);
            if (itpTvOpenprice == null) {
                break missingId;
            }

            // Requested as a plain View, while the neighbouring itp_tv_horizontalLine is requested
            // as a TextView, so the two line views accept different calls.
            id = R.id.itp_tv_verticalLine;
            View itpTvVerticalLine = ViewBindings.findChildViewById(rootView, id);
            if (itpTvVerticalLine == null) {
                break missingId;
            }

            id = R.id.itp_tv_volume;
            TextView itpTvVolume = ViewBindings.findChildViewById(rootView, id);
            if (itpTvVolume == null) {
                break missingId;
            }

            id = R.id.position_profit;
            TextView positionProfit = ViewBindings.findChildViewById(rootView, id);
            if (positionProfit == null) {
                break missingId;
            }

            id = R.id.symbol_name_en;
            TextView symbolNameEn = ViewBindings.findChildViewById(rootView, id);
            if (symbolNameEn == null) {
                break missingId;
            }

            id = R.id.view_line_3;
            View viewLine3 = ViewBindings.findChildViewById(rootView, id);
            if (viewLine3 == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups return non-null. A root that is not a
            // ConstraintLayout then throws ClassCastException rather than the missing-view error.
            return new ItemTradePositionBinding((ConstraintLayout) rootView, itemLlSltptsl,
                    itemTradePositionGuideline1, itemTradeRecord, itmIvSl, itmIvTp, itmIvTsl,
                    itpIvBuysell, itpLlClose, itpTvClose, itpTvCurrentprice, itpTvHorizontalLine,
                    itpTvOpenprice, itpTvVerticalLine, itpTvVolume, positionProfit, symbolNameEn,
                    viewLine3);
        }
        // Reached only through a break, because success returns inside the block. getResourceName
        // turns id into its package:id/entry name, so the exception message shows which layout
        // view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
