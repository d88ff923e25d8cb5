/*
 * Row holder for a quote entry: it looks up its views once, then bind writes the symbol, the last
 * quote time and the spread, or dash placeholders when the symbol has no quote.
 */
package quote;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrivio.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import watt.app.android.bean.WtSymbol;
import watt.app.android.utils.CurrencySymbolUtils;

public class QuoteItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView deleteButton;
    public ImageView dragHandle;
    public TextView symbolText;
    public TextView quoteTimeText;
    public TextView spreadText;
    /**
     * Per-holder formatter giving 24-hour time in the default time zone.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    public QuoteItemViewHolder(@NonNull View itemView) {
        super(itemView);
        deleteButton = itemView.findViewById(R.id.pim_iv_delete);
        symbolText = itemView.findViewById(R.id.pim_tv_symbol);
        quoteTimeText = itemView.findViewById(R.id.pim_tv_quote_time);
        spreadText = itemView.findViewById(R.id.pim_tv_spread);
        dragHandle = itemView.findViewById(R.id.pim_iv_drag);
    }

    public void bind(WtSymbol symbol){
        if (!symbol.getWtSymbolMarket().hasQuote()) {
            quoteTimeText.setText("--:--:--");
            spreadText.setText("--");
        } else {
            // The converted value is in seconds; multiplying by 1000L gives the milliseconds Date
            // expects, in long arithmetic.
            Date date = new Date(CurrencySymbolUtils.toLocalTimeSeconds(symbol.getLastQuoteTime()) * 1000L);
            quoteTimeText.setText(timeFormat.format(date));
            spreadText.setText(symbol.getSpreadString());
        }
        // Set in both branches, so a recycled row never keeps an old symbol.
        symbolText.setText(symbol.getSymbol());

    }
}
