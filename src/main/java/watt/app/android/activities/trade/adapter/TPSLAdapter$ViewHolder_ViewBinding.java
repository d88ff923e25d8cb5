/*
 * Binds the views of an open-order row with take-profit and stop-loss details to their holder
 * fields and clears them on unbind. Every lookup is required, so a missing id or a wrong view type
 * fails during construction. A second unbind throws, because the first one drops the target.
 */
package watt.app.android.activities.trade.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

public class TPSLAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TPSLAdapter.ViewHolder target;

  public TPSLAdapter$ViewHolder_ViewBinding(TPSLAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvItemSymbolNameEn = Utils.findRequiredViewAsType(source, R.id.tv_item_symbol_name_en, "field 'tvItemSymbolNameEn'", TextView.class);
    // Despite its name, the field is an ImageView bound from the buy/sell icon id.
    target.tvItemBuysell = Utils.findRequiredViewAsType(source, R.id.iv_item_buysell, "field 'tvItemBuysell'", ImageView.class);
    target.tvItemVolume = Utils.findRequiredViewAsType(source, R.id.tv_item_volume, "field 'tvItemVolume'", TextView.class);
    target.tvItemProfit = Utils.findRequiredViewAsType(source, R.id.tv_item_profit, "field 'tvItemProfit'", TextView.class);
    target.tvItemPoints = Utils.findRequiredViewAsType(source, R.id.tv_item_points, "field 'tvItemPoints'", TextView.class);
    target.itemTvSl = Utils.findRequiredViewAsType(source, R.id.item_tv_sl, "field 'itemTvSl'", TextView.class);
    target.itemTvTp = Utils.findRequiredViewAsType(source, R.id.item_tv_tp, "field 'itemTvTp'", TextView.class);
    // The three small icons for trailing stop, TP and SL are bound as ImageViews.
    target.tradeItmIvTsl = Utils.findRequiredViewAsType(source, R.id.trade_itm_iv_tsl, "field 'tradeItmIvTsl'", ImageView.class);
    target.tradeItmIvTp = Utils.findRequiredViewAsType(source, R.id.trade_itm_iv_tp, "field 'tradeItmIvTp'", ImageView.class);
    target.tradeItmIvSl = Utils.findRequiredViewAsType(source, R.id.trade_itm_iv_sl, "field 'tradeItmIvSl'", ImageView.class);
    // A plain View with no type check, since the holder field is typed View.
    target.viewLine3 = Utils.findRequiredView(source, R.id.view_line_3, "field 'viewLine3'");
  }

  @Override
  public void unbind() {
    TPSLAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the fields makes a repeat call fail at the null check.
    this.target = null;

    target.tvItemSymbolNameEn = null;
    target.tvItemBuysell = null;
    target.tvItemVolume = null;
    target.tvItemProfit = null;
    target.tvItemPoints = null;
    target.itemTvSl = null;
    target.itemTvTp = null;
    target.tradeItmIvTsl = null;
    target.tradeItmIvTp = null;
    target.tradeItmIvSl = null;
    // Clearing every field releases the row's views from the holder.
    target.viewLine3 = null;
  }
}
