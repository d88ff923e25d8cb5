/*
 * Binds the trailing-stop list screen's empty-state container and its RecyclerView to fields on
 * the activity, and nulls both on unbind. The base binding is attached first and cleared last.
 */
package watt.app.android.activities.trade.position;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class TpSlListActivity_ViewBinding extends MyBaseActivity_ViewBinding {
    private TpSlListActivity target;

    public TpSlListActivity_ViewBinding(TpSlListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        // Throws if the id is missing or the view is not a RecyclerView.
        target.ryTailingStop = Utils.findRequiredViewAsType(source, R.id.ry_tailing_stop, "field 'ryTailingStop'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TpSlListActivity target = this.target;
        // A second unbind throws here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.llEmpty = null;
        target.ryTailingStop = null;

        super.unbind();
    }
}
