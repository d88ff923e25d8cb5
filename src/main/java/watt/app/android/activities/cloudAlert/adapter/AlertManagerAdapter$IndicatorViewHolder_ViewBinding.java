/*
 * Binds the seven views of an AlertManagerAdapter.IndicatorViewHolder by id from source into the
 * holder's fields, and clears them again on unbind. Each lookup is required, so a layout lacking
 * one of these ids fails at construction instead of leaving a field null. The string passed with
 * each lookup names the field for that failure's message.
 */
package watt.app.android.activities.cloudAlert.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

public class AlertManagerAdapter$IndicatorViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here means the bindings are gone.
   */
  private AlertManagerAdapter.IndicatorViewHolder holder;

  public AlertManagerAdapter$IndicatorViewHolder_ViewBinding(
      AlertManagerAdapter.IndicatorViewHolder holder, View source) {
    this.holder = holder;

    holder.tvSymbolEn = Utils.findRequiredViewAsType(source, R.id.tv_symbol_en, "field 'tvSymbolEn'", TextView.class);
    holder.tvSymbolZh = Utils.findRequiredViewAsType(source, R.id.tv_symbol_zh, "field 'tvSymbolZh'", TextView.class);
    holder.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    holder.tvIndicatorName = Utils.findRequiredViewAsType(source, R.id.tv_indicator_name, "field 'tvIndicatorName'", TextView.class);
    holder.tvIndicatorPeriod = Utils.findRequiredViewAsType(source, R.id.tv_indicator_period, "field 'tvIndicatorPeriod'", TextView.class);
    holder.tvAccountInfo = Utils.findRequiredViewAsType(source, R.id.tv_account_info, "field 'tvAccountInfo'", TextView.class);
    holder.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AlertManagerAdapter.IndicatorViewHolder holder = this.holder;
    // Only one unbind is allowed; a repeat finds holder already null and throws.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvSymbolEn = null;
    holder.tvSymbolZh = null;
    holder.tvNotice = null;
    holder.tvIndicatorName = null;
    holder.tvIndicatorPeriod = null;
    holder.tvAccountInfo = null;
    holder.llDelete = null;
  }
}
