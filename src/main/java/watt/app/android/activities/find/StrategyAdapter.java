/*
 * Lists featured strategies in a RecyclerView, one row per strategy with its display symbol, a
 * coloured buy or sell label and the pivot text. setItems replaces the whole list and redraws
 * every row. A row tap goes to the listener set through setOnItemClickListener, together with the
 * row's current position.
 */
package watt.app.android.activities.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrivio.R;

import org.apache.commons.lang3.math.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.webapi.subscribe.bean.WtStrategy;

/**
 * Rows of the featured strategies: symbol, direction (buy when the last price is above the pivot,
 * else sell) and the pivot, the turning point.
 */
public class StrategyAdapter extends RecyclerView.Adapter<StrategyAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(WtStrategy strategy, int pos);
    }

    private final Context context;
    private final List<WtStrategy> items = new ArrayList<>();
    private OnItemClickListener listener;

    public StrategyAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * don't show until the next call.
     */
    public void setItems(List<WtStrategy> strategies) {
        items.clear();
        items.addAll(strategies);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_find_strategy, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        WtStrategy strategy = items.get(position);
        // Both texts are parsed with 0 as the fallback for null or unreadable text, and only a
        // strictly higher last price means buy. A last of 1.2050 against a pivot of 1.2000 is buy;
        // equal values, or two unreadable texts, are sell.
        boolean up = NumberUtils.toFloat(strategy.getLast(), 0) > NumberUtils.toFloat(strategy.getPivot(), 0);
        holder.symbol.setText(SymbolManager.toDisplayName(strategy.getSymbol()));
        holder.direction.setText(up ? R.string.buy : R.string.sell);
        holder.direction.setTextColor(ThemeUtils.getColorByResource(up ? R.color.global_raise : R.color.global_down));
        holder.pivot.setText(strategy.getPivot());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time rather than captured at bind, so it follows
                // moves. It is NO_POSITION (-1) if the row was removed in the meantime.
                listener.onItemClick(strategy, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView symbol;
        final TextView direction;
        final TextView pivot;

        Holder(View itemView) {
            super(itemView);
            symbol = itemView.findViewById(R.id.ifs_tv_symbol);
            direction = itemView.findViewById(R.id.ifs_tv_direction);
            pivot = itemView.findViewById(R.id.ifs_tv_pivot);
        }
    }
}
