/*
 * Recycler view holder for a compact market row showing a symbol's quote time, spread, bid and
 * change. bindSymbol first fills the time and spread, or placeholders when the market has no
 * quote. It then writes the symbol, bid and change texts, chooses colors by tradability and
 * toggles the position marker. ButterKnife.bind in the constructor must fill the fields before
 * bindSymbol runs.
 */
package watt.app.android.activities.product.item;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrivio.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import watt.app.android.bean.WtSymbol;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.utils.CurrencySymbolUtils;

public class ProductItemSimpleViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.pis_tv_quote_time)
    public TextView pisTvQuoteTime;

    @BindView(R.id.pis_tv_spread)
    public TextView pisTvSpread;

    @BindView(R.id.pis_tv_symbol)
    public TextView pisTvSymbol;

    @BindView(R.id.pis_tv_position_mark)
    public View pisTvPositionMark;

    @BindView(R.id.pis_tv_bid)
    public TextView pisTvBid;

    @BindView(R.id.pis_tv_change)
    public TextView pisTvChange;

    @BindView(R.id.pis_tv_change_percent)
    public TextView pisTvChangePercent;

    /**
     * One formatter per holder, producing 24-hour HH:mm:ss text in the JVM's default time zone.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");


    public ProductItemSimpleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindSymbol(WtSymbol wtSymbol, boolean hasPosition) {
        // With no quote there is no time or spread to show, so both get dash placeholders; the
        // other texts are still written below.
        if(! wtSymbol.getWtSymbolMarket().hasQuote()) {
            pisTvQuoteTime.setText("--:--:--");
            pisTvSpread.setText("--");
        }
        else {
            // toLocalTimeSeconds yields seconds while Date takes milliseconds. The 1000L keeps the
            // product in long arithmetic, so 90061 seconds becomes 90,061,000 ms, which formats as
            // 01:01:01 when the default zone is UTC.
            Date date = new Date(CurrencySymbolUtils.toLocalTimeSeconds(wtSymbol.getLastQuoteTime()) * 1000L);
            pisTvQuoteTime.setText(timeFormat.format(date));
            pisTvSpread.setText(wtSymbol.getSpreadString());
        }

        pisTvSymbol.setText(wtSymbol.getSymbol());
        pisTvBid.setText(wtSymbol.getBidString());

        pisTvChange.setText(wtSymbol.getChangeString());
        // Percent text is wrapped in parentheses, so a returned 0.52 shows as (0.52).
        pisTvChangePercent.setText("(" + wtSymbol.getChangePercentString() + ")");


        // Quote time and spread stay global_text_2 either way; only the symbol, bid and change
        // colors depend on tradability, and both branches set every color so recycled rows are
        // fully repainted.
        if(wtSymbol.isCanTrade()) {
            pisTvQuoteTime.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
            pisTvSpread.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
            pisTvSymbol.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
            pisTvBid.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
            pisTvChange.setTextColor(wtSymbol.getWtSymbolMarket().getPercentColor());
            pisTvChangePercent.setTextColor(wtSymbol.getWtSymbolMarket().getPercentColor());
        }
        else {
            pisTvQuoteTime.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
            pisTvSpread.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
            pisTvSymbol.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_disable));
            pisTvBid.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_disable));
            pisTvChange.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_disable));
            pisTvChangePercent.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_disable));
        }

        if(hasPosition) {
            pisTvPositionMark.setVisibility(View.VISIBLE);
        }
        else {
            // GONE removes the marker's layout space, so rows without a position close up the gap.
            pisTvPositionMark.setVisibility(View.GONE);
        }


    }

}
