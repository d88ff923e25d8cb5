/*
 * Lists symbols as one-line rows and reports a tapped row to a listener. onBindViewHolder sets
 * each row's text, its click handler and a colour that marks whether the symbol can be traded. The
 * symbol list is held by reference, from the constructor or setSymbols. The adapter does not
 * refresh itself after setSymbols.
 */
package watt.app.android.activities.trade.adapter;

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

public class SimpleSymbolAdapter extends RecyclerView.Adapter<SimpleSymbolAdapter.ViewHolder> {
    private OnSymbolClickListener listener;
    private List<WtSymbol> symbols;

    public SimpleSymbolAdapter(List<WtSymbol> sysmbols) {
        this.symbols = sysmbols;
    }

    /**
     * Passes the tapped symbol and its index to the listener. The clicked view is not passed on.
     */
    private void onItemClick(WtSymbol symbol, int index, View view) {

        listener.onSymbolClick(symbol, index);

    }

    public void setListener(OnSymbolClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        WtSymbol symbol = symbols.get(position);
        // A null entry still takes a row but gets no text, click handler or colour here.
        if(symbol != null) {
            holder.tvSymbolEn.setText(symbol.getSymbol());
            // The handler captures the symbol and position from this bind, so it reports them as
            // they were when the row was last bound.
            holder.itemView.setOnClickListener(view -> onItemClick(symbol, position, view));
            // Tradable symbols use the normal text colour. All others use the disabled colour.
            if (symbol.isCanTrade()) {
                holder.tvSymbolEn.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
            } else {
                holder.tvSymbolEn.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_disable));
            }
        }
    }

    @Override
    public SimpleSymbolAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_simple_change_symbol, parent, false);
        return new ViewHolder(itemView);
    }

    public void setSymbols(List<WtSymbol> symbols) {
        // Only swaps the reference. Visible rows change after the caller notifies the adapter.
        this.symbols = symbols;
    }

    @Override
    public int getItemCount() {
        return symbols.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_symbol_en)
        TextView tvSymbolEn;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the tapped symbol and its list position.
     */
    public interface OnSymbolClickListener {
        void onSymbolClick(WtSymbol symbol, int index);
    }
}
