/*
 * Binds the selection screen's expiry list view to its field and clears it again in unbind.
 * Building the binding fails if the id is missing or is not a ListView. Unbind may run only once,
 * and it clears this field before the parent binding is unbound.
 */
package watt.app.android.activities.trade.subscribe;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class SelectQuoteTimeActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private SelectQuoteTimeActivity target;

  public SelectQuoteTimeActivity_ViewBinding(SelectQuoteTimeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.lvSkinList = Utils.findRequiredViewAsType(source, R.id.acty_change_skin_list, "field 'lvSkinList'", ListView.class);
  }

  @Override
  public void unbind() {
    SelectQuoteTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvSkinList = null;

    super.unbind();
  }
}
