/*
 * Binds a ForexProductFragment2 to its layout: a bottom-line view and a RecyclerView are found by
 * id and stored in the fragment, and unbind clears them once.
 */
package watt.app.android.activities.product.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

public class ForexProductFragment2_ViewBinding implements Unbinder {
    private ForexProductFragment2 target;

    public ForexProductFragment2_ViewBinding(ForexProductFragment2 forexProductFragment2, View view) {
        this.target = forexProductFragment2;
        // Looked up without a type argument, so any View satisfies it and only its presence is
        // checked.
        forexProductFragment2.vBottomLine = Utils.findRequiredView(view, R.id.ffp_v_bottom_line, "field 'vBottomLine'");
        forexProductFragment2.fplRvList = Utils.findRequiredViewAsType(view, R.id.fpl_Rv_list, "field 'fplRvList'", RecyclerView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        ForexProductFragment2 forexProductFragment2 = this.target;
        if (forexProductFragment2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        forexProductFragment2.vBottomLine = null;
        forexProductFragment2.fplRvList = null;
    }
}
