/*
 * Binds the item_find_trade_strategy layout, whose root is a ConstraintLayout, to a holder of that
 * root, one LinearLayout and four TextViews. inflate builds the tree and hands the root to bind.
 * bind looks up each child by ID in a fixed order, then either returns the holder or throws a
 * NullPointerException naming the first missing ID. The container field is not looked up, because
 * it is the root itself.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ItemFindTradeStrategyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind fills both from the one root view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout symbolLayout;

  @NonNull
  public final TextView directionText;

  @NonNull
  public final TextView symbolEnText;

  @NonNull
  public final TextView symbolZhText;

  @NonNull
  public final TextView turningPointText;

  private ItemFindTradeStrategyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull LinearLayout symbolLayout,
      @NonNull TextView directionText, @NonNull TextView symbolEnText,
      @NonNull TextView symbolZhText, @NonNull TextView turningPointText) {
    this.rootView = rootView;
    this.container = container;
    this.symbolLayout = symbolLayout;
    this.directionText = directionText;
    this.symbolEnText = symbolEnText;
    this.symbolZhText = symbolZhText;
    this.turningPointText = turningPointText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFindTradeStrategyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFindTradeStrategyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; the addView call below does, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_find_trade_strategy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFindTradeStrategyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, so this cast runs before any lookup. A root that is not
      // a ConstraintLayout throws a ClassCastException even when every child exists.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ll_symbol;
      LinearLayout symbolLayout = ViewBindings.findChildViewById(rootView, id);
      if (symbolLayout == null) {
        break missingId;
      }

      id = R.id.tv_direction;
      TextView directionText = ViewBindings.findChildViewById(rootView, id);
      if (directionText == null) {
        break missingId;
      }

      // IDs are found only among this root's descendants, so an ID that other item layouts also
      // use, such as tv_symbol_en, resolves to the view in this tree.
      id = R.id.tv_symbol_en;
      TextView symbolEnText = ViewBindings.findChildViewById(rootView, id);
      if (symbolEnText == null) {
        break missingId;
      }

      id = R.id.tv_symbol_zh;
      TextView symbolZhText = ViewBindings.findChildViewById(rootView, id);
      if (symbolZhText == null) {
        break missingId;
      }

      id = R.id.tv_turning_point;
      TextView turningPointText = ViewBindings.findChildViewById(rootView, id);
      if (turningPointText == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object already held in container.
      return new ItemFindTradeStrategyBinding((ConstraintLayout) rootView, container, symbolLayout,
          directionText, symbolEnText, symbolZhText, turningPointText);
    }
    // id still holds the failed lookup. For example, if tv_direction is missing, the message names
    // tv_direction, and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
