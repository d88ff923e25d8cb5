/*
 * Wraps the views of the activity_item_check_list layout in final fields, so callers reach the
 * list, the text input and the root without their own lookups. The constructor is private, so
 * instances come only from the static inflate overloads or from bind. inflate builds the view tree
 * and hands its root to bind, which resolves each required child and fails fast if one is absent.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityItemCheckListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView changeSkinList;

  /**
   * Refers to the same object as the root, because bind fills it by casting rootView rather than
   * by looking up an id.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final EditText myItuEtContent;

  private ActivityItemCheckListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView changeSkinList, @NonNull LinearLayout contentLayout,
      @NonNull EditText myItuEtContent) {
    this.rootView = rootView;
    this.changeSkinList = changeSkinList;
    this.contentLayout = contentLayout;
    this.myItuEtContent = myItuEtContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityItemCheckListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityItemCheckListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always using false lets the inflater take layout parameters from the
    // parent without attaching; attaching happens here only when asked, and then parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_item_check_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityItemCheckListBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.acty_change_skin_list;
      ListView changeSkinList = ViewBindings.findChildViewById(rootView, id);
      if (changeSkinList == null) {
        break missingId;
      }

      // No id check is made for this field; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.my_itu_et_content;
      EditText myItuEtContent = ViewBindings.findChildViewById(rootView, id);
      if (myItuEtContent == null) {
        break missingId;
      }

      return new ActivityItemCheckListBinding((LinearLayout) rootView, changeSkinList,
          contentLayout, myItuEtContent);
    }
    // id still holds the id being looked up when the break happened, so the message names the
    // first missing view, for example the list when acty_change_skin_list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
