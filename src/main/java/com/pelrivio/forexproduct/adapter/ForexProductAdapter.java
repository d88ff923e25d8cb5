/*
 * Binds each ForexProuductBean of the quote list to an item_pelrivio_forex_product row. It shows
 * the names, the now price and the change as given, plus a delete button that is visible only
 * while the item's isEdit is set.
 */
package com.pelrivio.forexproduct.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrivio.R;
import com.pelrivio.bean.forex.ForexProuductBean;

import java.util.List;

/** The quote list: each symbol's names, latest price and change; in edit mode a delete button. */
public class ForexProductAdapter extends BaseQuickAdapter<ForexProuductBean, BaseViewHolder> {

    public ForexProductAdapter(List<ForexProuductBean> data) {
        super(R.layout.item_pelrivio_forex_product, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ForexProuductBean item) {
        // addOnClickListener sends taps on the delete button to the adapter's child-click
        // listener, so the screen can tell which row to remove. When isEdit is false the button is
        // invisible but keeps its space.
        helper.setText(R.id.tv_product_zh, item.symbol_zh)
                .setText(R.id.tv_product_en, item.symbol_en)
                .setText(R.id.tv_product_now, item.now)
                .setText(R.id.tv_product_change, item.change)
                .setVisible(R.id.btn_product_delete, item.isEdit)
                .addOnClickListener(R.id.btn_product_delete);
    }
}
