/*
 * Binds the symbol-name TextView of a symbol row to its holder field and clears it on unbind. A
 * missing or wrongly typed view fails at construction, and a second unbind throws.
 */
package watt.app.android.activities.trade.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

public class SimpleSymbolAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SimpleSymbolAdapter.ViewHolder target;

  public SimpleSymbolAdapter$ViewHolder_ViewBinding(SimpleSymbolAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvSymbolEn = Utils.findRequiredViewAsType(source, R.id.tv_symbol_en, "field 'tvSymbolEn'", TextView.class);
  }

  @Override
  public void unbind() {
    SimpleSymbolAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a repeat unbind call fail at the null check.
    this.target = null;

    target.tvSymbolEn = null;
  }
}
