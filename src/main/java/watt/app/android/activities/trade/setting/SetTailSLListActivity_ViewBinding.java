/*
 * Binds the ry_tailing_stop RecyclerView and the ll_empty LinearLayout of a SetTailSLListActivity
 * into its fields in the constructor. unbind clears both, throws if called again, and finishes
 * with the base unbind.
 */
package watt.app.android.activities.trade.setting;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class SetTailSLListActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private SetTailSLListActivity target;

  public SetTailSLListActivity_ViewBinding(SetTailSLListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws with the quoted field name if its view is missing or of another type.
    target.ryTailingStop = Utils.findRequiredViewAsType(source, R.id.ry_tailing_stop, "field 'ryTailingStop'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SetTailSLListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ryTailingStop = null;
    target.llEmpty = null;

    super.unbind();
  }
}
