/*
 * Binds the base layout pieces of a MyBaseActivity: a header placeholder, the common header and
 * the content container. Screen bindings that extend this class call its constructor first and its
 * unbind last, so these fields are set before their own fields and cleared after them.
 */
package watt.app.android.activities.base;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.common.CommonHeader;

public class MyBaseActivity_ViewBinding implements Unbinder {
    private MyBaseActivity baseActivity;

    public MyBaseActivity_ViewBinding(MyBaseActivity mybaseactivity, View view) {
        this.baseActivity = mybaseactivity;

        // Each lookup throws if the root lacks the id or the view has another type, and the quoted
        // text names the field in that error.
        mybaseactivity.llHeaderPlaceHolder = Utils.findRequiredViewAsType(view, R.id.my_base_header_place_holder, "field 'llHeaderPlaceHolder'", LinearLayout.class);
        mybaseactivity.commonHeader = Utils.findRequiredViewAsType(view, R.id.my_base_header, "field 'commonHeader'", CommonHeader.class);
        mybaseactivity.llContent = Utils.findRequiredViewAsType(view, R.id.my_base_content, "field 'llContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MyBaseActivity b = this.baseActivity;
        if (b == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.baseActivity = null;

        b.llHeaderPlaceHolder = null;
        b.commonHeader = null;
        b.llContent = null;
    }
}
