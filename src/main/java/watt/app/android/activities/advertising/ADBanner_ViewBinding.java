/*
 * Connects an ADBanner's container and close layouts to views found in a given root, and later
 * detaches them. The constructor fills the banner's two fields, and unbind nulls them and its own
 * reference, so each binding can be unbound once.
 */
package watt.app.android.activities.advertising;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

public class ADBanner_ViewBinding implements Unbinder {
    private ADBanner banner;

    public ADBanner_ViewBinding(ADBanner banner, View view) {
        this.banner = banner;

        banner.containerLayout = Utils.findRequiredViewAsType(view, R.id.parts_ad_banner_ll_container, "field 'containerLayout'", LinearLayout.class);
        banner.closeLayout = Utils.findRequiredViewAsType(view, R.id.parts_ad_banner_ll_close, "field 'closeLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ADBanner b = this.banner;
        // A second unbind fails here because the first call cleared the banner reference.
        if (b == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.banner = null;

        b.containerLayout = null;
        b.closeLayout = null;
    }
}
