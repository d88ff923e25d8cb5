/*
 * Row holder for a symbol list entry: bind fills the name, symbol, bid and change texts, colours
 * them by whether the symbol can trade, and shows the position mark only when havePosition is set.
 */
package quote;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrivio.R;

import watt.app.android.bean.WtSymbol;
import watt.app.android.utils.ThemeUtils;

public class SymbolItemViewHolder extends RecyclerView.ViewHolder {
    public TextView symbolText;
    public TextView nameText;
    public View positionMarkView;
    public TextView bidText;
    public TextView changeText;
    public TextView changePercentText;

    public SymbolItemViewHolder(@NonNull View itemView) {
        super(itemView);
        // Each view is looked up once here, so bind does no searching.
        nameText = itemView.findViewById(R.id.pia_tv_name);
        symbolText = itemView.findViewById(R.id.pia_tv_symbol);
        positionMarkView = itemView.findViewById(R.id.pia_tv_position_mark);
        bidText = itemView.findViewById(R.id.pia_tv_bid);
        changeText = itemView.findViewById(R.id.pia_tv_change);
        changePercentText = itemView.findViewById(R.id.pia_tv_change_percent);
    }

    public void bind(WtSymbol symbol, boolean havePosition) {
        nameText.setText(symbol.getName());
        symbolText.setText(symbol.getSymbol());
        bidText.setText(symbol.getBidString());
        changeText.setText(symbol.getChangeString());
        // Brackets wrap the percent text, so a value X displays as (X).
        changePercentText.setText("(" + symbol.getChangePercentString() + ")");

        // Tradeable symbols use the normal text colours, and the change fields take the colour
        // from the market's getPercentColor.
        if (symbol.isCanTrade()) {
            nameText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
            symbolText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
            bidText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
            changeText.setTextColor(symbol.getWtSymbolMarket().getPercentColor());
            changePercentText.setTextColor(symbol.getWtSymbolMarket().getPercentColor());
        } else {
            nameText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
            symbolText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_disable));
            bidText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_disable));
            changeText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_disable));
            changePercentText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_disable));
        }
        // Every bind sets one of the two states because the holder is reused for other rows; GONE,
        // unlike INVISIBLE, also frees the mark's space.
        if (havePosition) {
            positionMarkView.setVisibility(View.VISIBLE);
        } else {
            positionMarkView.setVisibility(View.GONE);
        }
    }
}
