/*
 * Binds the item_tab_horizontal layout. inflate creates its root LinearLayout unattached and adds
 * it to parent only on request. bind finds the single tab_text child, throwing a
 * NullPointerException with the id's resource name if it is absent.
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
 * The binding class for the {@code item_tab_horizontal.xml} layout file.
 */
public final class ItemTabHorizontalBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView tabText;

    private ItemTabHorizontalBinding(@NonNull LinearLayout root, @NonNull TextView tabText) {
        this.root = root;
        this.tabText = tabText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemTabHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTabHorizontalBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, so bind receives the item root; with attachToParent true, parent
        // must not be null.
        View root = inflater.inflate(R.layout.item_tab_horizontal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTabHorizontalBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId:
        {
            // tab_text is the only required child, so it is the only id that can appear in the
            // missing-view message.
            id = R.id.tab_text;
            TextView tabText = ViewBindings.findChildViewById(rootView, id);
            if (tabText == null) {
                break missingId;
            }

            // Matches ItemTabVerticalBinding.bind except for the result type; the two differ only
            // in which layout resource inflate uses.
            return new ItemTabHorizontalBinding((LinearLayout) rootView, tabText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
