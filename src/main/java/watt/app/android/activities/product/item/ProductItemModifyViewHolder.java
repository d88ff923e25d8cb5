/*
 * Recycler view holder for a row in an editable symbol list. bindSymbol writes the symbol, the
 * last quote time and the spread. The delete and drag image views are only bound here, for other
 * code to attach behavior to.
 */
package watt.app.android.activities.product.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrivio.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import watt.app.android.bean.WtSymbol;
import watt.app.android.utils.CurrencySymbolUtils;

public class ProductItemModifyViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.pim_iv_delete)
    public ImageView pimIvDelete;

    @BindView(R.id.pim_tv_symbol)
    public TextView pimTvSymbol;

    @BindView(R.id.pim_tv_quote_time)
    public TextView pimTvQuoteTime;

    @BindView(R.id.pim_tv_spread)
    public TextView pimTvSpread;

    //拖动
    @BindView(R.id.pim_iv_drag)
    public ImageView pimIvDrag;


    /**
     * One formatter per holder, producing 24-hour text in the JVM's default time zone.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");


    public ProductItemModifyViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindSymbol(WtSymbol wtSymbol) {
        // Without a quote, placeholders replace both the time and the spread, so a recycled row
        // does not keep a previous symbol's values.
        if(! wtSymbol.getWtSymbolMarket().hasQuote()) {
            pimTvQuoteTime.setText("--:--:--");
            pimTvSpread.setText("--");
        }
        else {
            Date date = new Date(CurrencySymbolUtils.toLocalTimeSeconds(wtSymbol.getLastQuoteTime()) * 1000L);
            pimTvQuoteTime.setText(timeFormat.format(date));
            pimTvSpread.setText(wtSymbol.getSpreadString());
        }

        pimTvSymbol.setText(wtSymbol.getSymbol());
    }


}
