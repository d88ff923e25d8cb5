/*
 * Binds the nickname layout. It exposes the root LinearLayout as both the root and container, plus
 * the EditTextWithClear found under et_nick_name. Callers either inflate the layout, which then
 * binds it, or bind a tree they already have.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

import watt.app.android.view.EditTextWithClear;

public final class ActivityNickNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditTextWithClear etNickName;

  private ActivityNickNameBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull EditTextWithClear etNickName) {
    this.rootView = rootView;
    this.container = container;
    this.etNickName = etNickName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNickNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the inflated view is added to it
   * after inflation.
   */
  @NonNull
  public static ActivityNickNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_nick_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNickNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast runs before any id is assigned, so a root of another class throws
      // ClassCastException, not the missing-id error. id may stay unassigned here because no break
      // comes before its first assignment.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.et_nick_name;
      // Only this one child is required. When it is absent, the block exits with id holding
      // et_nick_name, and that name appears in the thrown message.
      EditTextWithClear etNickName = ViewBindings.findChildViewById(rootView, id);
      if (etNickName == null) {
        break missingId;
      }

      return new ActivityNickNameBinding((LinearLayout) rootView, container, etNickName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
