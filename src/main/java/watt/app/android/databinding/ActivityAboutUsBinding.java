/*
 * Holds typed references to the views of the about-us screen layout, so the screen can reach them
 * without repeated lookups. inflate builds the view tree and hands it to bind. bind looks up each
 * required child by id and either returns a filled binding or throws an error naming the first id
 * it could not find. The root must be a LinearLayout, and rootLayout refers to the same object
 * that getRoot returns.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityAboutUsBinding implements ViewBinding {

    public final LinearLayout checkUpgradeLayout;

    public final LinearLayout contactWattLayout;

    public final LinearLayout disclaimerLayout;

    public final LinearLayout modifyAddressLayout;

    private final LinearLayout rootView;

    public final LinearLayout privacyPolicyLayout;

    private ActivityAboutUsBinding(LinearLayout rootView, LinearLayout checkUpgradeLayout, LinearLayout contactWattLayout, LinearLayout disclaimerLayout, LinearLayout modifyAddressLayout, LinearLayout privacyPolicyLayout, TextView visionText, LinearLayout rootLayout, ImageView logoImage) {
        this.rootView = rootView;
        this.checkUpgradeLayout = checkUpgradeLayout;
        this.contactWattLayout = contactWattLayout;
        this.disclaimerLayout = disclaimerLayout;
        this.modifyAddressLayout = modifyAddressLayout;
        this.privacyPolicyLayout = privacyPolicyLayout;
        this.visionText = visionText;
        this.rootLayout = rootLayout;
        this.logoImage = logoImage;
    }

    public final TextView visionText;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public final LinearLayout rootLayout;

    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without layout params from a container and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from the
        // parent without adding the view. attachToParent is then honoured by addView, before
        // binding.
        View root = inflater.inflate(R.layout.activity_about_us, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ActivityAboutUsBinding.bind(root);
    }

    public final ImageView logoImage;

    @NonNull
    public static ActivityAboutUsBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the view that was
        // missing.
        int id;
        // Any failed lookup breaks out of this labelled block to the error path below; the block
        // only completes by returning.
        missingId: {
            id = R.id.amu_ll_check_upgrade;
            LinearLayout checkUpgradeLayout = ViewBindings.findChildViewById(rootView, id);
            if (checkUpgradeLayout == null) {
                break missingId;
            }
            id = R.id.amu_ll_contactwatt;
            LinearLayout contactWattLayout = ViewBindings.findChildViewById(rootView, id);
            if (contactWattLayout == null) {
                break missingId;
            }
            id = R.id.amu_ll_disclaimer;
            LinearLayout disclaimerLayout = ViewBindings.findChildViewById(rootView, id);
            if (disclaimerLayout == null) {
                break missingId;
            }
            id = R.id.amu_ll_modify_address;
            LinearLayout modifyAddressLayout = ViewBindings.findChildViewById(rootView, id);
            if (modifyAddressLayout == null) {
                break missingId;
            }
            id = R.id.amu_ll_privacy_policy;
            LinearLayout privacyPolicyLayout = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicyLayout == null) {
                break missingId;
            }
            id = R.id.amu_tv_vision;
            TextView visionText = ViewBindings.findChildViewById(rootView, id);
            if (visionText == null) {
                break missingId;
            }
            // This is a cast of the root itself, not a lookup; a root that is not a LinearLayout
            // throws ClassCastException here.
            LinearLayout rootLayout = (LinearLayout) rootView;
            id = R.id.iv_logo;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }
            // Reached only when all seven child lookups succeeded.
            return new ActivityAboutUsBinding((LinearLayout) rootView, checkUpgradeLayout, contactWattLayout, disclaimerLayout, modifyAddressLayout, privacyPolicyLayout, visionText, rootLayout, logoImage);
        }
        // getResourceName turns the numeric id into its resource name, so the NullPointerException
        // names the missing view rather than a bare number.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
