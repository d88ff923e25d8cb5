/*
 * Fills the two TextView fields of a CreateAlertAdapter row holder from the row's view tree, and
 * clears them again on unbind. The holder reference is kept between the two calls so that unbind
 * can reach the fields.
 */
package watt.app.android.activities.cloudAlert.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

public class CreateAlertAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CreateAlertAdapter.ViewHolder holder;

  public CreateAlertAdapter$ViewHolder_ViewBinding(CreateAlertAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.itemTvSymbolEn = Utils.findRequiredViewAsType(source, R.id.item_tv_symbol_en, "field 'itemTvSymbolEn'", TextView.class);
    holder.itemTvSymbolZh = Utils.findRequiredViewAsType(source, R.id.item_tv_symbol_zh, "field 'itemTvSymbolZh'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateAlertAdapter.ViewHolder holder = this.holder;
    // holder is nulled before the fields, so a second unbind finds null here and throws; unbind
    // may run only once per binding.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.itemTvSymbolEn = null;
    holder.itemTvSymbolZh = null;
  }
}
