/*
 * Recycler view holder for a market list row that shows a symbol's name, symbol, bid and change.
 * bindSymbol writes the texts from WtSymbol, then picks colors by whether the symbol can be
 * traded, then shows or hides the position marker. ButterKnife.bind in the constructor must have
 * filled the fields before bindSymbol is called.
 */
package watt.app.android.activities.product.item;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrivio.R;

import watt.app.android.bean.WtSymbol;
import watt.app.android.utils.ThemeUtils;

public class ProductItemAdvanceViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.pia_tv_name)
    public TextView piaTvName;

    @BindView(R.id.pia_tv_symbol)
    public TextView piaTvSymbol;

    @BindView(R.id.pia_tv_position_mark)
    public View piaTvPositionMark;

    @BindView(R.id.pia_tv_bid)
    public TextView piaTvBid;

    @BindView(R.id.pia_tv_change)
    public TextView piaTvChange;

    @BindView(R.id.pia_tv_change_percent)
    public TextView piaTvChangePercent;

    public ProductItemAdvanceViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Every view gets both its text and its color on each call, in both branches, because a
     * recycled holder would otherwise keep the previous row's values.
     */
    public void bindSymbol(WtSymbol wtSymbol, boolean hasPosition) {
        piaTvName.setText(wtSymbol.getName());
        piaTvSymbol.setText(wtSymbol.getSymbol());
        piaTvBid.setText(wtSymbol.getBidString());

        piaTvChange.setText(wtSymbol.getChangeString());
        // The percent string is wrapped in parentheses, so a value of 1.25 from
        // getChangePercentString shows as (1.25).
        piaTvChangePercent.setText("(" + wtSymbol.getChangePercentString() + ")");


        // Tradable symbols show change and percent in the market's percent color. Otherwise
        // everything except the name uses the disabled color, and the name stays global_text_2 in
        // both cases.
        if(wtSymbol.isCanTrade()) {
            piaTvName.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
            piaTvSymbol.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
            piaTvBid.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
            piaTvChange.setTextColor(wtSymbol.getWtSymbolMarket().getPercentColor());
            piaTvChangePercent.setTextColor(wtSymbol.getWtSymbolMarket().getPercentColor());
        }
        else {
            piaTvName.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
            piaTvSymbol.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_disable));
            piaTvBid.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_disable));
            piaTvChange.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_disable));
            piaTvChangePercent.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_disable));
        }

        if(hasPosition) {
            piaTvPositionMark.setVisibility(View.VISIBLE);
        }
        else {
            // GONE rather than INVISIBLE, so the marker takes no layout space when there is no
            // position.
            piaTvPositionMark.setVisibility(View.GONE);
        }


    }

}
