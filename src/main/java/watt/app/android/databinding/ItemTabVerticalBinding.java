/*
 * Binds the item_tab_vertical layout to a root LinearLayout and its one tab_text view. Both
 * inflate overloads end in bind, which throws a NullPointerException naming tab_text if that view
 * is missing.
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
 * The binding class for the {@code item_tab_vertical.xml} layout file.
 */
public final class ItemTabVerticalBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView tabText;

    private ItemTabVerticalBinding(@NonNull LinearLayout root, @NonNull TextView tabText) {
        this.root = root;
        this.tabText = tabText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemTabVerticalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTabVerticalBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Same layout-param and attach handling as the horizontal tab binding; a null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.item_tab_vertical, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTabVerticalBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId:
        {
            // The only id bind searches for, so any failure message from this class names
            // tab_text.
            id = R.id.tab_text;
            TextView tabText = ViewBindings.findChildViewById(rootView, id);
            if (tabText == null) {
                break missingId;
            }

            // The cast assumes the item_tab_vertical root is a LinearLayout; any other root type
            // throws ClassCastException instead of the missing-view error.
            return new ItemTabVerticalBinding((LinearLayout) rootView, tabText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
