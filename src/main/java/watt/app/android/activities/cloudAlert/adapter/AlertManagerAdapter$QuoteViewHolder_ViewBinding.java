/*
 * Looks up thirteen required views by id in source and stores them in an
 * AlertManagerAdapter.QuoteViewHolder. They are four price texts, the four row layouts whose
 * visibility the adapter toggles, and the symbol, notice, account and delete views. unbind clears
 * all thirteen fields and may be called only once.
 */
package watt.app.android.activities.cloudAlert.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

public class AlertManagerAdapter$QuoteViewHolder_ViewBinding implements Unbinder {
  private AlertManagerAdapter.QuoteViewHolder holder;

  public AlertManagerAdapter$QuoteViewHolder_ViewBinding(AlertManagerAdapter.QuoteViewHolder holder,
      View source) {
    this.holder = holder;

    holder.tvSymbolEn = Utils.findRequiredViewAsType(source, R.id.tv_symbol_en, "field 'tvSymbolEn'", TextView.class);
    holder.tvSymbolZh = Utils.findRequiredViewAsType(source, R.id.tv_symbol_zh, "field 'tvSymbolZh'", TextView.class);
    holder.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    holder.tvBuyHighValue = Utils.findRequiredViewAsType(source, R.id.tv_buy_high_value, "field 'tvBuyHighValue'", TextView.class);
    holder.tvBuyLowValue = Utils.findRequiredViewAsType(source, R.id.tv_buy_low_value, "field 'tvBuyLowValue'", TextView.class);
    holder.tvSellHighValue = Utils.findRequiredViewAsType(source, R.id.tv_sell_high_value, "field 'tvSellHighValue'", TextView.class);
    holder.tvSellLowValue = Utils.findRequiredViewAsType(source, R.id.tv_sell_low_value, "field 'tvSellLowValue'", TextView.class);
    holder.tvAccountInfo = Utils.findRequiredViewAsType(source, R.id.tv_account_info, "field 'tvAccountInfo'", TextView.class);
    holder.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    // Each price text has a row layout of its own, so the adapter can hide that whole row when the
    // price is empty or zero.
    holder.llBuyHigh = Utils.findRequiredViewAsType(source, R.id.ll_buy_high, "field 'llBuyHigh'", LinearLayout.class);
    // The id and the field name must match the layout and the holder exactly; renaming either
    // means renaming the other.
    holder.llByLow = Utils.findRequiredViewAsType(source, R.id.ll_by_low, "field 'llByLow'", LinearLayout.class);
    holder.llSellHigh = Utils.findRequiredViewAsType(source, R.id.ll_sell_high, "field 'llSellHigh'", LinearLayout.class);
    holder.llSellLow = Utils.findRequiredViewAsType(source, R.id.ll_sell_low, "field 'llSellLow'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AlertManagerAdapter.QuoteViewHolder holder = this.holder;
    // A repeat unbind finds holder already null and throws instead of clearing twice.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvSymbolEn = null;
    holder.tvSymbolZh = null;
    holder.tvNotice = null;
    holder.tvBuyHighValue = null;
    holder.tvBuyLowValue = null;
    holder.tvSellHighValue = null;
    holder.tvSellLowValue = null;
    holder.tvAccountInfo = null;
    holder.llDelete = null;
    holder.llBuyHigh = null;
    holder.llByLow = null;
    holder.llSellHigh = null;
    holder.llSellLow = null;
  }
}
