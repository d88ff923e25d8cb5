/*
 * Looks up two required LinearLayout views in a source view by resource id and stores them in the
 * target panel's fields, then nulls those fields and the held target on unbind.
 */
package watt.app.android.view.indicatorselect;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

public class IndicatorSelectPanelHorizontal_ViewBinding implements Unbinder {
    private IndicatorSelectPanelHorizontal target;

    public IndicatorSelectPanelHorizontal_ViewBinding(IndicatorSelectPanelHorizontal target, View source) {
        this.target = target;

        // Fails if the id is absent or not a LinearLayout; the quoted field name goes into that
        // error message.
        target.primaryLayout = Utils.findRequiredViewAsType(source, R.id.ispl_primary_indicator, "field 'primaryLayout'", LinearLayout.class);
        target.secondaryLayout = Utils.findRequiredViewAsType(source, R.id.ispl_secondary_indicator, "field 'secondaryLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        IndicatorSelectPanelHorizontal target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.primaryLayout = null;
        target.secondaryLayout = null;
    }
}
