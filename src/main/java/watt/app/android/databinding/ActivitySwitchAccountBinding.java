/*
 * Holds typed references to the views of the account-switching layout so callers can use them
 * without repeated id lookups. Callers either inflate the layout through one of the inflate
 * overloads, which end in bind, or call bind on a root they already have. bind looks up six
 * required children by id in a fixed order and builds the instance only if every one is found;
 * otherwise it throws, naming the first missing id. All fields are final, so a binding keeps
 * pointing at the one view tree it was built from.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivitySwitchAccountBinding implements ViewBinding {
  /**
   * Same object as scrollView, because bind passes the cast root for both arguments.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout connectAccountList;

  @NonNull
  public final LinearLayout enjoyList;

  @NonNull
  public final TextView connectAccountTitle;

  @NonNull
  public final TextView enjoyTitle;

  @NonNull
  public final TextView openAccountText;

  @NonNull
  public final RecyclerView accountRecyclerView;

  /**
   * Only reached from bind, after every lookup has returned a non-null view, so no argument here
   * is null.
   */
  private ActivitySwitchAccountBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView scrollView, @NonNull LinearLayout connectAccountList,
      @NonNull LinearLayout enjoyList, @NonNull TextView connectAccountTitle,
      @NonNull TextView enjoyTitle, @NonNull TextView openAccountText,
      @NonNull RecyclerView accountRecyclerView) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.connectAccountList = connectAccountList;
    this.enjoyList = enjoyList;
    this.connectAccountTitle = connectAccountTitle;
    this.enjoyTitle = enjoyTitle;
    this.openAccountText = openAccountText;
    this.accountRecyclerView = accountRecyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned tree is detached and the root's layout parameters are
   * not resolved against any container.
   */
  @NonNull
  public static ActivitySwitchAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySwitchAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is done by hand below, so the parent only
    // helps build the root's layout parameters during inflation.
    View root = inflater.inflate(R.layout.activity_switch_account, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySwitchAccountBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The root itself is the scroll view, so a root of any other type fails here with a
      // ClassCastException before any child is checked.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      // Each id is stored before its lookup so the code after the block can name the view that was
      // absent; findChildViewById searches below the root, not the root itself.
      id = R.id.asa_lv_connect_account;
      LinearLayout connectAccountList = ViewBindings.findChildViewById(rootView, id);
      if (connectAccountList == null) {
        break missingId;
      }

      id = R.id.asa_lv_enjoy_list;
      LinearLayout enjoyList = ViewBindings.findChildViewById(rootView, id);
      if (enjoyList == null) {
        break missingId;
      }

      id = R.id.asa_tv_connect_account;
      TextView connectAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (connectAccountTitle == null) {
        break missingId;
      }

      id = R.id.asa_tv_enjoy_title;
      TextView enjoyTitle = ViewBindings.findChildViewById(rootView, id);
      if (enjoyTitle == null) {
        break missingId;
      }

      id = R.id.asa_tv_open_account;
      TextView openAccountText = ViewBindings.findChildViewById(rootView, id);
      if (openAccountText == null) {
        break missingId;
      }

      id = R.id.ry_account;
      RecyclerView accountRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (accountRecyclerView == null) {
        break missingId;
      }

      return new ActivitySwitchAccountBinding((NestedScrollView) rootView, scrollView,
          connectAccountList, enjoyList, connectAccountTitle, enjoyTitle, openAccountText,
          accountRecyclerView);
    }
    // Only reached through a break; getResourceName turns the numeric id into its
    // package:type/entry form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
