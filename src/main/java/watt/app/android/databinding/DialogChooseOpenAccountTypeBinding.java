/*
 * Binds a dialog layout holding three text views for cancelling, choosing a demo account and
 * choosing a real account. The inflate overloads build a detached hierarchy, optionally add it to
 * the parent, and call bind. bind resolves the three views in order and either returns the binding
 * or throws with the resource name of the first absent id.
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
 * A view binding class for the layout file dialog_choose_open_account_type.xml.
 */
public final class DialogChooseOpenAccountTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDialogCancel;

  @NonNull
  public final TextView tvDialogOpenDemoAccount;

  @NonNull
  public final TextView tvDialogOpenRealAccount;

  /**
   * Private, so instances come only from bind, which has already confirmed each view is present.
   */
  private DialogChooseOpenAccountTypeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDialogCancel, @NonNull TextView tvDialogOpenDemoAccount,
      @NonNull TextView tvDialogOpenRealAccount) {
    this.rootView = rootView;
    this.tvDialogCancel = tvDialogCancel;
    this.tvDialogOpenDemoAccount = tvDialogOpenDemoAccount;
    this.tvDialogOpenRealAccount = tvDialogOpenRealAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseOpenAccountTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller decides where the returned root goes, such as a
    // dialog's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseOpenAccountTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the inflated root as the result; LayoutInflater
    // would otherwise return the parent, which bind cannot treat as the dialog root.
    View root = inflater.inflate(R.layout.dialog_choose_open_account_type, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseOpenAccountTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookup order is cancel, demo, real; if demo and real are both missing, the exception names
    // only tv_dialog_open_demo_account.
    missingId: {
      id = R.id.tv_dialog_cancel;
      TextView tvDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCancel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_open_demo_account;
      TextView tvDialogOpenDemoAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogOpenDemoAccount == null) {
        break missingId;
      }

      id = R.id.tv_dialog_open_real_account;
      TextView tvDialogOpenRealAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogOpenRealAccount == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a different root type ends in ClassCastException
      // even after all three lookups succeeded.
      return new DialogChooseOpenAccountTypeBinding((LinearLayout) rootView, tvDialogCancel,
          tvDialogOpenDemoAccount, tvDialogOpenRealAccount);
    }
    // The id left by the break is turned into its resource name so the message points at the view
    // that is not in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
