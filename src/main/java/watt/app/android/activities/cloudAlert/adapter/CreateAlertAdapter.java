/*
 * Shows a list of WtSymbol entries as rows with the symbol code and name, colouring both texts by
 * the symbol's trade value, and passes a tap on any row to the SymbolClickListener given at
 * construction. setSymbols swaps in a new list and redraws every row, and getItemCount treats a
 * null list as empty.
 */
package watt.app.android.activities.cloudAlert.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrivio.R;

import java.util.List;

import watt.app.android.bean.WtSymbol;
import watt.app.android.utils.ThemeUtils;

public class CreateAlertAdapter extends RecyclerView.Adapter<CreateAlertAdapter.ViewHolder> {
    private List<WtSymbol> symbols;
    private SymbolClickListener symbolClickListener;

    public CreateAlertAdapter(List<WtSymbol> symbols, SymbolClickListener symbolClickListener) {
        this.symbols = symbols;
        this.symbolClickListener = symbolClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row layout's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_symbol_create_alert, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WtSymbol symbol = symbols.get(position);
        holder.itemTvSymbolEn.setText(symbol.getSymbol());
        holder.itemTvSymbolZh.setText(symbol.getName());
        // Only trade value 2 gets the normal text colours. Any other value, e.g. 0 or 1, shows
        // both texts in the disabled colour, yet the row still takes clicks and reports them.
        if (symbol.getTrade() == 2) {
            holder.itemTvSymbolZh.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
            holder.itemTvSymbolEn.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
        } else {
            holder.itemTvSymbolZh.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_disable));
            holder.itemTvSymbolEn.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_disable));
        }

        // A new listener is set on every bind because holders are recycled; it captures this
        // position's symbol, so a tap reports the symbol the row shows now.
        holder.itemView.setOnClickListener(v -> onSymbolClicked(symbol, v));
    }

    private void onSymbolClicked(WtSymbol symbol, View v) {
        symbolClickListener.onSymbolClick(symbol);
    }

    public void setSymbols(List<WtSymbol> symbols) {
        this.symbols = symbols;
        // Every row is redrawn, since the new list may differ from the old one at any position.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (symbols == null) return 0;
        return symbols.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_tv_symbol_en)
        TextView itemTvSymbolEn;
        @BindView(R.id.item_tv_symbol_zh)
        TextView itemTvSymbolZh;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface SymbolClickListener {
        void onSymbolClick(WtSymbol symbol);
    }
}
