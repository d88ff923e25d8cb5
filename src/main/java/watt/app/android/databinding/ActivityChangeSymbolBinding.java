/*
 * Binds the activity_change_symbol layout: a LinearLayout root plus an EditText, an ImageView, an
 * inner LinearLayout, a RecyclerView and a TextView. The inflate overloads inflate without
 * attaching, optionally add the root to a parent and then call bind. bind finds each child by id
 * and builds the instance only when all five exist, so the public fields are never null.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityChangeSymbolBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final EditText etChangeSymbolSymbol;

  @NonNull public final ImageView ivSymbolClear;

  @NonNull public final LinearLayout llChangeSymbolSymbol;

  @NonNull public final RecyclerView rySymbol;

  @NonNull public final TextView tvRecentTitle;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ActivityChangeSymbolBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etChangeSymbolSymbol, @NonNull ImageView ivSymbolClear,
      @NonNull LinearLayout llChangeSymbolSymbol, @NonNull RecyclerView rySymbol,
      @NonNull TextView tvRecentTitle) {
    this.rootView = rootView;
    this.etChangeSymbolSymbol = etChangeSymbolSymbol;
    this.ivSymbolClear = ivSymbolClear;
    this.llChangeSymbolSymbol = llChangeSymbolSymbol;
    this.rySymbol = rySymbol;
    this.tvRecentTitle = tvRecentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeSymbolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeSymbolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, which bind casts; attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_change_symbol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeSymbolBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups follow field order, so with the EditText and ImageView present but
      // ll_change_symbol_symbol absent, that id is the one reported and later views are not
      // searched.
      id = R.id.et_change_symbol_symbol;
      EditText etChangeSymbolSymbol = ViewBindings.findChildViewById(rootView, id);
      if (etChangeSymbolSymbol == null) {
        break missingId;
      }

      id = R.id.iv_symbol_clear;
      ImageView ivSymbolClear = ViewBindings.findChildViewById(rootView, id);
      if (ivSymbolClear == null) {
        break missingId;
      }

      id = R.id.ll_change_symbol_symbol;
      // This LinearLayout is a descendant found by id, separate from the root LinearLayout that
      // getRoot returns.
      LinearLayout llChangeSymbolSymbol = ViewBindings.findChildViewById(rootView, id);
      if (llChangeSymbolSymbol == null) {
        break missingId;
      }

      id = R.id.ry_symbol;
      // The found view is cast to RecyclerView on assignment, so a view of another class under
      // ry_symbol throws ClassCastException rather than reporting a missing id.
      RecyclerView rySymbol = ViewBindings.findChildViewById(rootView, id);
      if (rySymbol == null) {
        break missingId;
      }

      id = R.id.tv_recent_title;
      TextView tvRecentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentTitle == null) {
        break missingId;
      }

      return new ActivityChangeSymbolBinding((LinearLayout) rootView, etChangeSymbolSymbol,
          ivSymbolClear, llChangeSymbolSymbol, rySymbol, tvRecentTitle);
    }
    // getResourceName yields the full resource name, giving a readable message in place of the raw
    // int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
