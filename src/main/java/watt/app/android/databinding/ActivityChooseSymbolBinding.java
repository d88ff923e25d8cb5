/*
 * Binds the activity_choose_symbol layout, which has two ImageViews, a RecyclerView and an
 * EditText under a LinearLayout root. The layout is inflated, then bind checks the four ids in
 * turn and builds the binding only when all four are found. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

/**
 * Each of the four view fields is final and non-null, set once by the private constructor from
 * bind.
 */
public final class ActivityChooseSymbolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView recySymbolList;

  @NonNull
  public final EditText topEtSearch;

  @NonNull
  public final ImageView topIvSearch;

  private ActivityChooseSymbolBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull RecyclerView recySymbolList, @NonNull EditText topEtSearch,
      @NonNull ImageView topIvSearch) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.recySymbolList = recySymbolList;
    this.topEtSearch = topEtSearch;
    this.topIvSearch = topIvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseSymbolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed for LayoutParams only; it is attached through addView when attachToParent
   * is true, which then requires a non-null parent.
   */
  @NonNull
  public static ActivityChooseSymbolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_choose_symbol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseSymbolBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    // Leaving the block through break sends control to the exception below, and id still holds the
    // id whose lookup failed.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recy_symbol_list;
      // A view with this id that is not a RecyclerView makes the assignment throw
      // ClassCastException instead of reaching the null check.
      RecyclerView recySymbolList = ViewBindings.findChildViewById(rootView, id);
      if (recySymbolList == null) {
        break missingId;
      }

      id = R.id.top_et_search;
      EditText topEtSearch = ViewBindings.findChildViewById(rootView, id);
      if (topEtSearch == null) {
        break missingId;
      }

      id = R.id.top_iv_search;
      ImageView topIvSearch = ViewBindings.findChildViewById(rootView, id);
      if (topIvSearch == null) {
        break missingId;
      }

      // Runs only when all four lookups succeeded; it then casts the root to LinearLayout.
      return new ActivityChooseSymbolBinding((LinearLayout) rootView, ivClose, recySymbolList,
          topEtSearch, topIvSearch);
    }
    // The resource name is resolved only for the error message, on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
