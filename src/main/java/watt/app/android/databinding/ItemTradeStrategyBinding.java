/*
 * Keeps typed references to the child views of one layout whose root is a ConstraintLayout. Both
 * inflate overloads end in bind, and bind is also the entry point for a root that is already
 * inflated. bind looks up each required child by ID and passes them to the private constructor, so
 * a binding exists only when every child was found. Callers can then read the public fields
 * without null checks.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ItemTradeStrategyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as the root. bind casts the root to fill it rather than searching for
   * a child.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final LinearLayout llSymbol;

  @NonNull
  public final TextView tvDirection;

  @NonNull
  public final TextView tvSymbolEn;

  @NonNull
  public final TextView tvSymbolZh;

  @NonNull
  public final TextView tvTurningPoint;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so each field stays
   * non-null for the life of the binding.
   */
  private ItemTradeStrategyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull LinearLayout llSymbol,
      @NonNull TextView tvDirection, @NonNull TextView tvSymbolEn, @NonNull TextView tvSymbolZh,
      @NonNull TextView tvTurningPoint) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.llSymbol = llSymbol;
    this.tvDirection = tvDirection;
    this.tvSymbolEn = tvSymbolEn;
    this.tvSymbolZh = tvSymbolZh;
    this.tvTurningPoint = tvTurningPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTradeStrategyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater builds no layout params for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTradeStrategyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params; attaching
    // happens separately below. If attachToParent is true, parent must be non-null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_trade_strategy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTradeStrategyBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Leaving the labeled block at the first null lookup keeps id pointing at the missing view and
    // skips the lookups after it. For example, if tv_direction is absent, both guidelines and
    // llSymbol are found, id is still R.id.tv_direction, and the exception names that entry.
    missingId: {
      // A root that is not a ConstraintLayout throws ClassCastException here, before any child
      // lookup runs.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.item_strategy_guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.item_strategy_guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.ll_symbol;
      LinearLayout llSymbol = ViewBindings.findChildViewById(rootView, id);
      if (llSymbol == null) {
        break missingId;
      }

      id = R.id.tv_direction;
      TextView tvDirection = ViewBindings.findChildViewById(rootView, id);
      if (tvDirection == null) {
        break missingId;
      }

      id = R.id.tv_symbol_en;
      TextView tvSymbolEn = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbolEn == null) {
        break missingId;
      }

      id = R.id.tv_symbol_zh;
      TextView tvSymbolZh = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbolZh == null) {
        break missingId;
      }

      id = R.id.tv_turning_point;
      TextView tvTurningPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvTurningPoint == null) {
        break missingId;
      }

      return new ItemTradeStrategyBinding((ConstraintLayout) rootView, constraintLayout,
          guideline1, guideline2, llSymbol, tvDirection, tvSymbolEn, tvSymbolZh, tvTurningPoint);
    }
    // getResourceName turns the integer ID into its full package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
