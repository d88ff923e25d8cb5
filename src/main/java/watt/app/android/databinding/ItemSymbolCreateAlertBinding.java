/*
 * Wraps the item_symbol_create_alert row, which holds two text views, in typed fields. inflate
 * builds the row unattached and optionally adds it to a parent. bind then looks up both children
 * in order, casts the root to a LinearLayout and keeps it for getRoot. If a child is missing, it
 * fails with a NullPointerException naming the first missing id.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

/**
 * The binding class for the {@code item_symbol_create_alert.xml} layout file.
 */
public final class ItemSymbolCreateAlertBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView symbolEn;

    @NonNull
    public final TextView symbolZh;

    private ItemSymbolCreateAlertBinding(@NonNull LinearLayout root,
                                         @NonNull TextView symbolEn,
                                         @NonNull TextView symbolZh) {
        this.root = root;
        this.symbolEn = symbolEn;
        this.symbolZh = symbolZh;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemSymbolCreateAlertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSymbolCreateAlertBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params. Attaching is done on the next lines, so the inflated
        // row root, not the parent, is what bind receives.
        View root = inflater.inflate(R.layout.item_symbol_create_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSymbolCreateAlertBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // When item_tv_symbol_en is missing, the break happens before item_tv_symbol_zh is
        // searched, so the error names only the first of the two.
        missingId:
        {
            id = R.id.item_tv_symbol_en;
            TextView itemTvSymbolEn = ViewBindings.findChildViewById(rootView, id);
            if (itemTvSymbolEn == null) {
                break missingId;
            }

            id = R.id.item_tv_symbol_zh;
            TextView itemTvSymbolZh = ViewBindings.findChildViewById(rootView, id);
            if (itemTvSymbolZh == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails this cast with ClassCastException, and only
            // after both lookups succeed.
            return new ItemSymbolCreateAlertBinding((LinearLayout) rootView, itemTvSymbolEn,
                    itemTvSymbolZh);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
