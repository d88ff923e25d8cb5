/*
 * Binds the activity_modify_psw layout, exposing an OK button and three password fields numbered
 * 01 to 03. inflate creates the tree and calls bind. bind resolves the button and then the fields
 * in numeric order, and constructs the binding only when all four exist; otherwise it throws with
 * the first missing view's name.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityModifyPswBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button ampBOk;

  /**
   * The three fields share the EditText type and differ only by id suffix, so the number in each
   * name is the one way to tell them apart.
   */
  @NonNull
  public final EditText ampEtPasswd01;

  @NonNull
  public final EditText ampEtPasswd02;

  @NonNull
  public final EditText ampEtPasswd03;

  private ActivityModifyPswBinding(@NonNull LinearLayout rootView, @NonNull Button ampBOk,
      @NonNull EditText ampEtPasswd01, @NonNull EditText ampEtPasswd02,
      @NonNull EditText ampEtPasswd03) {
    this.rootView = rootView;
    this.ampBOk = ampBOk;
    this.ampEtPasswd01 = ampEtPasswd01;
    this.ampEtPasswd02 = ampEtPasswd02;
    this.ampEtPasswd03 = ampEtPasswd03;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPswBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPswBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout parameters; attaching, when requested, happens through
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_modify_psw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPswBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The button is looked up before the fields; if the button and amp_et_passwd02 are both
      // absent, only amp_b_ok is reported.
      id = R.id.amp_b_ok;
      Button ampBOk = ViewBindings.findChildViewById(rootView, id);
      if (ampBOk == null) {
        break missingId;
      }

      id = R.id.amp_et_passwd01;
      EditText ampEtPasswd01 = ViewBindings.findChildViewById(rootView, id);
      if (ampEtPasswd01 == null) {
        break missingId;
      }

      id = R.id.amp_et_passwd02;
      EditText ampEtPasswd02 = ViewBindings.findChildViewById(rootView, id);
      if (ampEtPasswd02 == null) {
        break missingId;
      }

      id = R.id.amp_et_passwd03;
      EditText ampEtPasswd03 = ViewBindings.findChildViewById(rootView, id);
      if (ampEtPasswd03 == null) {
        break missingId;
      }

      // This cast runs only after all four lookups succeed, so a wrong root type surfaces as
      // ClassCastException rather than as the missing-view message.
      return new ActivityModifyPswBinding((LinearLayout) rootView, ampBOk, ampEtPasswd01,
          ampEtPasswd02, ampEtPasswd03);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
