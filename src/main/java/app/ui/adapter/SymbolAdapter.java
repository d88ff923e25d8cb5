/*
 * Shows trading symbols by name in a RecyclerView and colours each one by whether it can be
 * traded. Taps are reported to the SymbolClickListener with the symbol and its bound position.
 * setSymbols swaps in a new list without notifying RecyclerView, so the caller must call a notify
 * method afterwards for the change to appear.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrivio.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import watt.app.android.bean.WtSymbol;
import watt.app.android.utils.ThemeUtils;

public class SymbolAdapter extends RecyclerView.Adapter {
    /**
     * Raw list whose elements are cast to WtSymbol; null entries are allowed and are skipped by
     * bindSymbol.
     */
    private List symbols;
    private SymbolClickListener clickListener;
    public interface SymbolClickListener {
        void onSymbolClick(WtSymbol symbol, int position);
    }
    public void setClickListener(SymbolClickListener listener){
        this.clickListener = listener;
    }
    public SymbolAdapter(List<WtSymbol> list) {
        this.symbols = list;
    }
    class SymbolHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        public SymbolHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_symbol_en);
        }
    }
    /**
     * Stores the reference only; no notify call is made here.
     */
    public void setSymbols(List list){
        this.symbols = list;
    }
    public void bindSymbol(SymbolHolder holder, int position) {
        WtSymbol symbol = (WtSymbol) symbols.get(position);
        // A null entry leaves the holder as it was last bound, with its previous text, colour and
        // click listener.
        if (symbol != null) {
            holder.nameText.setText(symbol.getSymbol());
            holder.itemView.setOnClickListener(view -> {
                // Captures the position at bind time; if items move without a rebind, the reported
                // position is the old one.
                clickListener.onSymbolClick(symbol, position);
            });
            // 主题化：若为可交易符号使用一级文本色，否则使用禁用色
            if (symbol.isCanTrade()) {
                // Both branches set a colour so a recycled holder does not keep the colour of the
                // symbol it showed before.
                holder.nameText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
            } else {
                holder.nameText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_disable));
            }
        }
    }
    @NonNull
    @NotNull
    @Override
    public SymbolHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_change_symbol, parent, false);
        SymbolHolder holder = new SymbolHolder(v);
        return holder;
    }
    @Override
    public int getItemCount() {
        // Requires a non-null list from the constructor or from setSymbols.
        return symbols.size();
    }
    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only SymbolHolder instances.
        bindSymbol((SymbolHolder) holder, position);
    }
}
