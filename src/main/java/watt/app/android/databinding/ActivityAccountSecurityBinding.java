/*
 * Binds the account security screen's layout to typed fields for its delete-account, e-mail, phone
 * and password rows and the phone text. bind resolves the five required children in order and
 * throws a NullPointerException naming the first missing id. It then records the root itself
 * twice: as the private root behind getRoot and as the public rootLayout.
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

public final class ActivityAccountSecurityBinding implements ViewBinding {

    public final LinearLayout deleteAccountLayout;

    private final LinearLayout rootView;

    public final LinearLayout updateEmailLayout;

    /**
     * Argument order differs from field declaration order; bind passes the root first and again as
     * the last argument.
     */
    private ActivityAccountSecurityBinding(LinearLayout rootView, LinearLayout deleteAccountLayout, LinearLayout updateEmailLayout, LinearLayout updatePhoneLayout, LinearLayout updatePasswordLayout, TextView updatePhoneText, LinearLayout rootLayout) {
        this.rootView = rootView;
        this.deleteAccountLayout = deleteAccountLayout;
        this.updateEmailLayout = updateEmailLayout;
        this.updatePhoneLayout = updatePhoneLayout;
        this.updatePasswordLayout = updatePasswordLayout;
        this.updatePhoneText = updatePhoneText;
        this.rootLayout = rootLayout;
    }

    public final LinearLayout updatePhoneLayout;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public final LinearLayout updatePasswordLayout;

    @NonNull
    public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root is not attached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; attaching is left to addView, so the returned object is the
        // layout root rather than the parent.
        View root = inflater.inflate(R.layout.activity_account_security, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ActivityAccountSecurityBinding.bind(root);
    }

    public final TextView updatePhoneText;

    @NonNull
    public static ActivityAccountSecurityBinding bind(@NonNull View rootView) {
        // Last id tried; after a break it identifies the missing view.
        int id;
        missingId: {
            id = R.id.aas_ll_deleteaccount;
            LinearLayout deleteAccountLayout = ViewBindings.findChildViewById(rootView, id);
            if (deleteAccountLayout == null) {
                break missingId;
            }
            id = R.id.aas_ll_updateEmail;
            LinearLayout updateEmailLayout = ViewBindings.findChildViewById(rootView, id);
            if (updateEmailLayout == null) {
                break missingId;
            }
            id = R.id.aas_ll_updatephone;
            LinearLayout updatePhoneLayout = ViewBindings.findChildViewById(rootView, id);
            if (updatePhoneLayout == null) {
                break missingId;
            }
            id = R.id.aas_ll_updatepsw;
            LinearLayout updatePasswordLayout = ViewBindings.findChildViewById(rootView, id);
            if (updatePasswordLayout == null) {
                break missingId;
            }
            // The phone text is checked by a cast at assignment, so a view of another class under
            // this id throws ClassCastException instead of the missing-view error.
            id = R.id.aas_tv_updatephone;
            TextView updatePhoneText = ViewBindings.findChildViewById(rootView, id);
            if (updatePhoneText == null) {
                break missingId;
            }
            // The root itself needs no lookup, so only the five children can trigger the
            // missing-view error. The cast fails if the root is not a LinearLayout.
            LinearLayout rootLayout = (LinearLayout) rootView;
            return new ActivityAccountSecurityBinding((LinearLayout) rootView, deleteAccountLayout, updateEmailLayout, updatePhoneLayout, updatePasswordLayout, updatePhoneText, rootLayout);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Same object that getRoot returns, exposed as a public field.
     */
    public final LinearLayout rootLayout;
}
