/*
 * Looks up six required views by id in source and stores them in the fields of an
 * AlertManagerAdapter.PointViewHolder. unbind later sets those fields back to null, so the holder
 * keeps no references into the layout.
 */
package watt.app.android.activities.cloudAlert.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

public class AlertManagerAdapter$PointViewHolder_ViewBinding implements Unbinder {
  private AlertManagerAdapter.PointViewHolder holder;

  public AlertManagerAdapter$PointViewHolder_ViewBinding(AlertManagerAdapter.PointViewHolder holder,
      View source) {
    this.holder = holder;

    holder.tvSymbolEn = Utils.findRequiredViewAsType(source, R.id.tv_symbol_en, "field 'tvSymbolEn'", TextView.class);
    holder.tvSymbolZh = Utils.findRequiredViewAsType(source, R.id.tv_symbol_zh, "field 'tvSymbolZh'", TextView.class);
    holder.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    // tv_point_value is the one view this holder has that the quote and indicator holders lack.
    holder.tvPointValue = Utils.findRequiredViewAsType(source, R.id.tv_point_value, "field 'tvPointValue'", TextView.class);
    holder.tvAccountInfo = Utils.findRequiredViewAsType(source, R.id.tv_account_info, "field 'tvAccountInfo'", TextView.class);
    holder.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AlertManagerAdapter.PointViewHolder holder = this.holder;
    // holder is nulled before the fields are cleared, so a repeated unbind hits this check and
    // throws IllegalStateException.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvSymbolEn = null;
    holder.tvSymbolZh = null;
    holder.tvNotice = null;
    holder.tvPointValue = null;
    holder.tvAccountInfo = null;
    holder.llDelete = null;
  }
}
