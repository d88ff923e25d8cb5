/*
 * Binds the contact-us layout. inflate builds the view tree from its resource and passes it to
 * bind. bind finds three children by id and reuses the LinearLayout root as the fourth field,
 * llContactUs. Construction happens only after all three lookups succeed; the first view that is
 * missing aborts with a NullPointerException naming its id.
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

public final class ActivityContactUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout acuLlOfficehttp;

  @NonNull
  public final LinearLayout acuLlServicephone;

  @NonNull
  public final TextView contactUsWebsite;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout llContactUs;

  private ActivityContactUsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout acuLlOfficehttp, @NonNull LinearLayout acuLlServicephone,
      @NonNull TextView contactUsWebsite, @NonNull LinearLayout llContactUs) {
    this.rootView = rootView;
    this.acuLlOfficehttp = acuLlOfficehttp;
    this.acuLlServicephone = acuLlServicephone;
    this.contactUsWebsite = contactUsWebsite;
    this.llContactUs = llContactUs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the inflated root; attachToParent true adds
    // it explicitly and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run acu_ll_officehttp, acu_ll_servicephone, then contact_us_website; if the first two
   * exist but the third does not, id holds R.id.contact_us_website when the block is left.
   */
  @NonNull
  public static ActivityContactUsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.acu_ll_officehttp;
      LinearLayout acuLlOfficehttp = ViewBindings.findChildViewById(rootView, id);
      if (acuLlOfficehttp == null) {
        break missingId;
      }

      id = R.id.acu_ll_servicephone;
      LinearLayout acuLlServicephone = ViewBindings.findChildViewById(rootView, id);
      if (acuLlServicephone == null) {
        break missingId;
      }

      id = R.id.contact_us_website;
      TextView contactUsWebsite = ViewBindings.findChildViewById(rootView, id);
      if (contactUsWebsite == null) {
        break missingId;
      }

      // The root layout itself is bound as this view.
      LinearLayout llContactUs = (LinearLayout) rootView;

      // rootView is cast twice, here and for llContactUs above; a root that is not a LinearLayout
      // already fails at that first cast.
      return new ActivityContactUsBinding((LinearLayout) rootView, acuLlOfficehttp,
          acuLlServicephone, contactUsWebsite, llContactUs);
    }
    // Reached only by a break; the resource name makes the message readable instead of a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
