/*
 * Binds the rows of ForexProductFragment2 by reading its items and symbols lists directly, and
 * uses each ProductItem's type to choose one of four view holders: simple, advanced, editable or
 * footer. Click, delete and drag listeners are created at bind time and act back on the fragment,
 * so a removal changes the fragment's symbols and rebuilds its items. Tapping a symbol opens a
 * chart screen in debug builds and a summary screen otherwise.
 */
package watt.app.android.activities.product.fragment;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrivio.R;

import quote.EmptyTipViewHolder;
import quote.QuoteItemViewHolder;
import quote.SymbolItemViewHolder;
import quote.SymbolSummaryViewHolder;

import watt.app.android.AppEnvironment;
import watt.app.android.activities.product.activity.SymbolSearchActivity;
import watt.app.android.activities.trade.trade.TradeChartActivity;
import watt.app.android.activities.trade.trade.TradeSummaryActivity;
import watt.app.android.bean.WtSymbol;

class ProductAdapter extends RecyclerView.Adapter {
    final ForexProductFragment2 fragment;

    ProductAdapter(ForexProductFragment2 fragment) {
        this.fragment = fragment;
    }

    /**
     * Valid only for symbol rows; the footer row holds index -1.
     */
    private WtSymbol getSymbolAt(int position) {
        ForexProductFragment2.ProductItem productItem = (ForexProductFragment2.ProductItem) fragment.items.get(position);
        return (WtSymbol) this.fragment.symbols.get(productItem.getSymbolIndex());
    }

    @Override
    public int getItemCount() {
        return this.fragment.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ((ForexProductFragment2.ProductItem) this.fragment.items.get(position)).getItemType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean isChecked;
        switch (getItemViewType(position)) {
            case 1:
                WtSymbol symbol = getSymbolAt(position);
                // 自选模式下该品种有持仓时为 true
                isChecked = this.fragment.isCustomType() && this.fragment.positionSymbolNames.contains(symbol.getSymbol());
                ((SymbolSummaryViewHolder) holder).bind(symbol, isChecked);
                holder.itemView.setOnClickListener(new SymbolClickListener(symbol));
                return;
            case 2:
                WtSymbol symbol2 = getSymbolAt(position);
                // 自选模式下该品种有持仓时为 true
                isChecked = this.fragment.isCustomType() && this.fragment.positionSymbolNames.contains(symbol2.getSymbol());
                ((SymbolItemViewHolder) holder).bind(symbol2, isChecked);
                holder.itemView.setOnClickListener(new SymbolClickListener(symbol2));
                return;
            case 3:
                final WtSymbol symbol3 = getSymbolAt(position);
                ((QuoteItemViewHolder) holder).bind(symbol3);
                ((QuoteItemViewHolder) holder).deleteButton.setOnClickListener(new RemoveClickListener(symbol3));
                ((QuoteItemViewHolder) holder).dragHandle.setOnTouchListener(new DragTouchListener(holder));
                return;
            // Custom shows an add link to symbol search; Positions shows the no-data text when
            // there are no trades or orders and the tip otherwise; other categories hide the add
            // link.
            case 4:
                //非编辑模式下才添加品种的footer
                EmptyTipViewHolder footerViewHolder = (EmptyTipViewHolder) holder;
                if (this.fragment.isCustomType()) {
                    footerViewHolder.addText.setVisibility(View.VISIBLE);
                    footerViewHolder.addText.setOnClickListener(v -> fragment.launch(
                            SymbolSearchActivity.newIntent(fragment.getActivity(), true, SymbolSearchActivity.Scene.NORMAL)
                    ));
                } else if (this.fragment.isPositionsType()) {
                    if (this.fragment.getPositionCount() == 0) {
                        footerViewHolder.addText.setVisibility(View.GONE);
                        footerViewHolder.tipText.setVisibility(View.GONE);
                        footerViewHolder.noDataText.setVisibility(View.VISIBLE);
                    } else {
                        footerViewHolder.addText.setVisibility(View.GONE);
                        footerViewHolder.tipText.setVisibility(View.VISIBLE);
                        footerViewHolder.noDataText.setVisibility(View.GONE);
                    }
                } else {
                    footerViewHolder.addText.setVisibility(View.GONE);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types match the ProductItem types built by buildItems.
        switch (viewType) {
            case 1:
                return new SymbolSummaryViewHolder(LayoutInflater.from(this.fragment.getContext()).inflate(R.layout.layout_product_item_simple, parent, false));
            case 2:
                return new SymbolItemViewHolder(LayoutInflater.from(this.fragment.getContext()).inflate(R.layout.layout_product_item_advance, parent, false));
            case 3:
                return new QuoteItemViewHolder(LayoutInflater.from(this.fragment.getContext()).inflate(R.layout.layout_product_item_modify, parent, false));
            case 4:
                return new EmptyTipViewHolder(LayoutInflater.from(this.fragment.getContext()).inflate(R.layout.layout_product_footer, parent, false));
            default:
                // buildItems only produces types 1 to 4.
                return null;
        }
    }

    /**
     * Deletes a symbol in edit mode; the change reaches storage only when exitEditMode saves
     * symbols.
     */
    class RemoveClickListener implements View.OnClickListener {
        private WtSymbol symbol;

        public RemoveClickListener(WtSymbol symbol2) {
            this.symbol = symbol2;
        }

        @Override
        public void onClick(View v) {
            //最少保留一个
            if (fragment.symbols.size() > 1) {
                symbol.setContainsInOptional(false);
                fragment.symbols.remove(symbol);
                // Rows are rebuilt so their indexes match the shortened list.
                fragment.items = fragment.buildItems(fragment.symbols);
                fragment.adapter.notifyDataSetChanged();
                //刷新头部
                fragment.handler.post(() -> fragment.updateStickyHeader());
            } else {
                fragment.showToast(fragment.getString(R.string.summary_msg_min_one_symbols));
            }
        }
    }

    class DragTouchListener implements View.OnTouchListener {
        private RecyclerView.ViewHolder holder;

        DragTouchListener(RecyclerView.ViewHolder viewHolder) {
            this.holder = viewHolder;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Drag starts on touch down only in edit mode; returning false lets the view still
            // handle the touch.
            if (fragment.reorderable && event.getAction() == MotionEvent.ACTION_DOWN)
                fragment.touchHelper.startDrag(this.holder);
            return false;
        }
    }

    class SymbolClickListener implements View.OnClickListener {
        private WtSymbol symbol;

        public SymbolClickListener(WtSymbol symbol2) {
            this.symbol = symbol2;
        }

        @Override
        public void onClick(View v) {
            if (AppEnvironment.isDebugMode()) {
                // Debug builds open the chart screen with zero prices and request code 4.
                fragment.launchForResult(TradeChartActivity.createIntent(fragment.getActivity(), this.symbol.getSymbol(), null, 0.0d, 0.0d, 0.0d, false), 4);
                return;
            }
            // Passes the fragment's product types along with the symbol name.
            fragment.launch(TradeSummaryActivity.createIntentWithTypes(fragment.getActivity(), this.symbol.getSymbol(), fragment.getProductTypes()));
        }
    }
}
