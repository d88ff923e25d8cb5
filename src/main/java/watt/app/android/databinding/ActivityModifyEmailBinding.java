/*
 * Binds the activity_modify_email layout: a password row, the submit button, three text fields for
 * address, code and password, a show-password icon and a send label. inflate builds the tree and
 * hands the root to bind, which resolves these seven children in a fixed order and creates the
 * binding only when all are found. The fields are final, so a binding keeps the same view objects
 * for its whole life, and a freshly inflated tree needs a new bind call.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityModifyEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ameLlPwd;

  @NonNull
  public final Button btnAcModifyEmail;

  @NonNull
  public final EditText etAcModifyEmailAddress;

  @NonNull
  public final EditText etAcModifyEmailCode;

  @NonNull
  public final EditText etAcModifyEmailPassword;

  @NonNull
  public final ImageView ivAcModifyEmailPasswordShow;

  @NonNull
  public final TextView tvAcModifyEmailSend;

  /**
   * Arguments are positional, and swapping two EditText parameters would still compile, so the
   * call in bind must keep exactly this order.
   */
  private ActivityModifyEmailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ameLlPwd, @NonNull Button btnAcModifyEmail,
      @NonNull EditText etAcModifyEmailAddress, @NonNull EditText etAcModifyEmailCode,
      @NonNull EditText etAcModifyEmailPassword, @NonNull ImageView ivAcModifyEmailPasswordShow,
      @NonNull TextView tvAcModifyEmailSend) {
    this.rootView = rootView;
    this.ameLlPwd = ameLlPwd;
    this.btnAcModifyEmail = btnAcModifyEmail;
    this.etAcModifyEmailAddress = etAcModifyEmailAddress;
    this.etAcModifyEmailCode = etAcModifyEmailCode;
    this.etAcModifyEmailPassword = etAcModifyEmailPassword;
    this.ivAcModifyEmailPasswordShow = ivAcModifyEmailPasswordShow;
    this.tvAcModifyEmailSend = tvAcModifyEmailSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root its layout parameters; with
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_modify_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyEmailBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The seven lookups run in this order and stop at the first null, so only one missing id is
      // reported per failure even when several are absent.
      id = R.id.ame_ll_pwd;
      LinearLayout ameLlPwd = ViewBindings.findChildViewById(rootView, id);
      if (ameLlPwd == null) {
        break missingId;
      }

      id = R.id.btn_ac_modify_email;
      Button btnAcModifyEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnAcModifyEmail == null) {
        break missingId;
      }

      // Three EditText lookups follow with distinct ids, so the address, code and password fields
      // are told apart by id alone, since they share a type.
      id = R.id.et_ac_modify_email_address;
      EditText etAcModifyEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAcModifyEmailAddress == null) {
        break missingId;
      }

      id = R.id.et_ac_modify_email_code;
      EditText etAcModifyEmailCode = ViewBindings.findChildViewById(rootView, id);
      if (etAcModifyEmailCode == null) {
        break missingId;
      }

      id = R.id.et_ac_modify_email_password;
      EditText etAcModifyEmailPassword = ViewBindings.findChildViewById(rootView, id);
      if (etAcModifyEmailPassword == null) {
        break missingId;
      }

      id = R.id.iv_ac_modify_email_password_show;
      ImageView ivAcModifyEmailPasswordShow = ViewBindings.findChildViewById(rootView, id);
      if (ivAcModifyEmailPasswordShow == null) {
        break missingId;
      }

      id = R.id.tv_ac_modify_email_send;
      TextView tvAcModifyEmailSend = ViewBindings.findChildViewById(rootView, id);
      if (tvAcModifyEmailSend == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout; it
      // runs only after every child was found.
      return new ActivityModifyEmailBinding((LinearLayout) rootView, ameLlPwd, btnAcModifyEmail,
          etAcModifyEmailAddress, etAcModifyEmailCode, etAcModifyEmailPassword,
          ivAcModifyEmailPasswordShow, tvAcModifyEmailSend);
    }
    // Example: if tv_ac_modify_email_send is the only absent view, the six earlier lookups pass
    // and id still holds its value here, so its name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
