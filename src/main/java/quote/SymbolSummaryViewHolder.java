/*
 * Row holder that combines the quote and symbol rows. bind shows the last quote time and spread,
 * or dash placeholders, together with the symbol, bid and change texts. It then colours those
 * texts by tradeability and toggles the position mark. Each bind sets every view, so a recycled
 * holder keeps nothing from its previous symbol.
 */
package quote;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrivio.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import watt.app.android.bean.WtSymbol;
import watt.app.android.utils.CurrencySymbolUtils;
import watt.app.android.utils.ThemeUtils;

public class SymbolSummaryViewHolder extends RecyclerView.ViewHolder {
    public TextView symbolText;
    public TextView quoteTimeText;
    public TextView spreadText;
    public View positionMarkView;
    public TextView bidText;
    public TextView changeText;
    public TextView changePercentText;

    /**
     * Formats 24-hour time in the default time zone, with one instance per holder.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    public SymbolSummaryViewHolder(@NonNull View itemView) {
        super(itemView);
        symbolText = itemView.findViewById(R.id.pis_tv_symbol);
        quoteTimeText = itemView.findViewById(R.id.pis_tv_quote_time);
        spreadText = itemView.findViewById(R.id.pis_tv_spread);
        positionMarkView = itemView.findViewById(R.id.pis_tv_position_mark);
        bidText = itemView.findViewById(R.id.pis_tv_bid);
        changeText = itemView.findViewById(R.id.pis_tv_change);
        changePercentText = itemView.findViewById(R.id.pis_tv_change_percent);
    }

    public void bind(WtSymbol symbol, boolean havePosition){
        // Without a quote, fixed placeholders replace the time and the spread.
        if (!symbol.getWtSymbolMarket().hasQuote()) {
            quoteTimeText.setText("--:--:--");
            spreadText.setText("--");
        } else {
            // The conversion yields seconds, which are scaled by 1000L into the milliseconds Date
            // takes.
            Date date = new Date(CurrencySymbolUtils.toLocalTimeSeconds(symbol.getLastQuoteTime()) * 1000L);
            quoteTimeText.setText(timeFormat.format(date));
            spreadText.setText(symbol.getSpreadString());
        }

        symbolText.setText(symbol.getSymbol());
        bidText.setText(symbol.getBidString());
        changeText.setText(symbol.getChangeString());
        // Brackets wrap the percent text, so a value X shows as (X).
        changePercentText.setText("(" + symbol.getChangePercentString() + ")");

        if (symbol.isCanTrade()) {
            // Quote time and spread get the same secondary colour in both branches; only the other
            // four fields change.
            quoteTimeText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
            spreadText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
            symbolText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
            bidText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
            // The change fields take the colour the symbol's market reports.
            changeText.setTextColor(symbol.getWtSymbolMarket().getPercentColor());
            changePercentText.setTextColor(symbol.getWtSymbolMarket().getPercentColor());
        } else {
            quoteTimeText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
            spreadText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
            symbolText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_disable));
            bidText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_disable));
            changeText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_disable));
            changePercentText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_disable));
        }
        // GONE, unlike INVISIBLE, takes up no layout space.
        if (havePosition) {
            positionMarkView.setVisibility(View.VISIBLE);
        } else {
            positionMarkView.setVisibility(View.GONE);
        }
    }
}
