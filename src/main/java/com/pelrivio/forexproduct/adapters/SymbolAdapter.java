/*
 * Binds each SymbolItem of the symbol list to an item_pelrivio_symbol row, a single layout that
 * serves both kinds of item. A header row shows only its letter, and a symbol row shows only its
 * names and the added mark.
 */
package com.pelrivio.forexproduct.adapters;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrivio.R;
import com.pelrivio.forexproduct.entity.SymbolItem;

import java.util.List;

/** The symbol list: letter headers, then each symbol's names and whether it is added already. */
public class SymbolAdapter extends BaseQuickAdapter<SymbolItem, BaseViewHolder> {

    public SymbolAdapter(List<SymbolItem> data) {
        super(R.layout.item_pelrivio_symbol, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SymbolItem item) {
        // Both visibilities are set on every bind because rows are recycled: a row last used for a
        // header must show its symbol part again, and the reverse.
        helper.getView(R.id.tv_symbol_letter).setVisibility(item.isHeader ? View.VISIBLE : View.GONE);
        helper.getView(R.id.ly_symbol_row).setVisibility(item.isHeader ? View.GONE : View.VISIBLE);
        if (item.isHeader) {
            helper.setText(R.id.tv_symbol_letter, item.header);
        } else {
            // symbol is read only on this branch, because header items carry a null symbol. The
            // added mark shows when the item was created as checked.
            helper.setText(R.id.tv_symbol_cn, item.symbol.getSymbol_cn())
                    .setText(R.id.tv_symbol_en, item.symbol.getSymbol_en())
                    .setVisible(R.id.cb_symbol_added, item.isChecked());
        }
    }
}
