/*
 * Binds a caller-supplied list of WtTradeRecord rows into item_trade_position views and passes row
 * and close taps to one optional OnOrderActionListener. setData replaces the whole list and
 * redraws every row, while updateItem swaps one record and redraws one row. onBindViewHolder
 * captures the record it binds in both click handlers, so a tap reports the record that row last
 * showed.
 */
package watt.app.android.activities.adapter.position;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrivio.R;

import java.util.ArrayList;
import java.util.List;

import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.CurrencySymbolUtils;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.ThemeUtils;

/**
 * Open positions, one row each (item_trade_position): symbol, direction, volume, open and current
 * price, profit and a close button. A tap on the row or on close goes to OnOrderActionListener.
 */
public class PositionOrderAdapter extends RecyclerView.Adapter<PositionOrderAdapter.ViewHolder> {

    private final Context context;
    /**
     * Starts empty so getItemCount and binding work before setData. setData stores the caller's
     * list itself, not a copy, so later changes to that list appear only after the next notify
     * call.
     */
    private List<WtTradeRecord> records = new ArrayList<>();
    /**
     * Read when a tap happens, not when the row is bound, so a listener set after rows are drawn
     * still gets their taps. While it is null, taps do nothing.
     */
    private OnOrderActionListener listener;

    public PositionOrderAdapter(Context context) {
        this.context = context;
    }

    public void setOnOrderActionListener(OnOrderActionListener listener) {
        this.listener = listener;
    }

    public void setData(List<WtTradeRecord> records) {
        // Redraws every row. A null list is accepted here and makes getItemCount report zero.
        this.records = records;
        notifyDataSetChanged();
    }

    /**
     * Puts record at position and redraws that row only.
     */
    public void updateItem(int position, WtTradeRecord record) {
        // position must be a current index of the list. The row's click handlers pick up the new
        // record when notifyItemChanged rebinds it.
        records.set(position, record);
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade_position, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WtTradeRecord record = records.get(position);
        holder.symbol.setText(record.getSymbol());
        // Volume goes through CurrencySymbolUtils.toLots and is shown with two decimals, while
        // both prices use the record's own digits.
        holder.volume.setText(NumberFormatUtils.format(CurrencySymbolUtils.toLots(record.getVolume()), 2));
        holder.openPrice.setText(NumberFormatUtils.format(record.getOpenPrice() + "", record.getDigits()));
        holder.currentPrice.setText(NumberFormatUtils.format(record.getNowPrice() + "", record.getDigits()));

        double profit = record.getProfiting();
        holder.profit.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatProfit(profit));
        // Only a profit above zero takes global_raise. A profit of exactly 0 is drawn in
        // global_down, the same as a loss.
        holder.profit.setTextColor(ThemeUtils.getColorByResource(profit > 0 ? R.color.global_raise : R.color.global_down));

        // The icon depends on both the trade side and the rise-colour setting, so there are four
        // icons. Buy uses ic_balance_b or ic_balance_g and sell uses ic_balance_s or ic_balance_r,
        // taking the first of each pair under RaiseRed.
        boolean raiseRed = AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed;
        if (record.isBuy()) {
            holder.direction.setImageDrawable(context.getDrawable(raiseRed ? R.mipmap.ic_balance_b : R.mipmap.ic_balance_g));
        } else {
            holder.direction.setImageDrawable(context.getDrawable(raiseRed ? R.mipmap.ic_balance_s : R.mipmap.ic_balance_r));
        }

        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, record);
            }
        });
        holder.close.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCloseClick(record);
            }
        });
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    public interface OnOrderActionListener {
        void onItemClick(View view, WtTradeRecord tradeRecord);

        void onCloseClick(WtTradeRecord tradeRecord);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView symbol;
        final TextView volume;
        final TextView openPrice;
        final TextView currentPrice;
        final TextView profit;
        final ImageView direction;
        final View close;

        ViewHolder(View itemView) {
            super(itemView);
            symbol = itemView.findViewById(R.id.symbol_name_en);
            volume = itemView.findViewById(R.id.itp_tv_volume);
            openPrice = itemView.findViewById(R.id.itp_tv_openprice);
            currentPrice = itemView.findViewById(R.id.itp_tv_currentprice);
            profit = itemView.findViewById(R.id.position_profit);
            direction = itemView.findViewById(R.id.itp_iv_buysell);
            close = itemView.findViewById(R.id.itp_ll_close);
        }
    }
}
