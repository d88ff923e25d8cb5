/*
 * Looks up each child view of a TailSLAdapter.ViewHolder row by resource id and stores it in the
 * holder's matching field, then clears those fields again in unbind. The constructor does every
 * lookup up front through ButterKnife's required-view helpers, so a layout that lacks any of these
 * ids fails as soon as the holder is bound rather than later when a field is used. unbind works
 * once per binding: it drops the target first, so a second call finds nothing and throws.
 */
package watt.app.android.activities.trade.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

public class TailSLAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; set to null by unbind so that a repeated unbind can be
   * detected.
   */
  private TailSLAdapter.ViewHolder target;

  public TailSLAdapter$ViewHolder_ViewBinding(TailSLAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvItemSymbolNameEn = Utils.findRequiredViewAsType(source, R.id.tv_item_symbol_name_en, "field 'tvItemSymbolNameEn'", TextView.class);
    target.ivItemBuysell = Utils.findRequiredViewAsType(source, R.id.tv_item_buysell, "field 'ivItemBuysell'", ImageView.class);
    target.tvItemVolume = Utils.findRequiredViewAsType(source, R.id.tv_item_volume, "field 'tvItemVolume'", TextView.class);
    target.tvItemProfit = Utils.findRequiredViewAsType(source, R.id.tv_item_profit, "field 'tvItemProfit'", TextView.class);
    target.tvItemPoints = Utils.findRequiredViewAsType(source, R.id.tv_item_points, "field 'tvItemPoints'", TextView.class);
    target.llItemSetting = Utils.findRequiredViewAsType(source, R.id.ll_item_setting, "field 'llItemSetting'", LinearLayout.class);
    target.tradeItmIvTsl = Utils.findRequiredViewAsType(source, R.id.trade_itm_iv_tsl, "field 'tradeItmIvTsl'", ImageView.class);
    target.tradeItmIvTp = Utils.findRequiredViewAsType(source, R.id.trade_itm_iv_tp, "field 'tradeItmIvTp'", ImageView.class);
    target.tradeItmIvSl = Utils.findRequiredViewAsType(source, R.id.trade_itm_iv_sl, "field 'tradeItmIvSl'", ImageView.class);
    // Uses the untyped lookup because viewLine3 is a plain View, so no cast check is made for it.
    target.viewLine3 = Utils.findRequiredView(source, R.id.view_line_3, "field 'viewLine3'");
  }

  @Override
  public void unbind() {
    TailSLAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means that if unbind is called again, the null check above
    // throws instead of running twice.
    this.target = null;

    target.tvItemSymbolNameEn = null;
    target.ivItemBuysell = null;
    target.tvItemVolume = null;
    target.tvItemProfit = null;
    target.tvItemPoints = null;
    target.llItemSetting = null;
    target.tradeItmIvTsl = null;
    target.tradeItmIvTp = null;
    target.tradeItmIvSl = null;
    target.viewLine3 = null;
  }
}
