/*
 * Holds direct references to the views of one row of the advanced product list: a Barrier, the
 * name and symbol containers, and labels for name, symbol, bid, change and change percent. It also
 * holds a position mark typed only as View. inflate creates the tree and hands it to bind, which
 * resolves all nine children by ID before any binding exists. A constructed binding therefore has
 * every field set, and getRoot returns the ConstraintLayout that bind received.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class LayoutProductItemAdvanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final LinearLayout nameContainer;

  @NonNull
  public final LinearLayout symbolContainer;

  @NonNull
  public final TextView bidLabel;

  @NonNull
  public final TextView changeLabel;

  @NonNull
  public final TextView changePercentLabel;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final View positionMark;

  @NonNull
  public final TextView symbolLabel;

  /**
   * Private constructor; bind is the only caller, and it passes only views it has already found.
   */
  private LayoutProductItemAdvanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull LinearLayout nameContainer,
      @NonNull LinearLayout symbolContainer, @NonNull TextView bidLabel,
      @NonNull TextView changeLabel, @NonNull TextView changePercentLabel,
      @NonNull TextView nameLabel, @NonNull View positionMark, @NonNull TextView symbolLabel) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.nameContainer = nameContainer;
    this.symbolContainer = symbolContainer;
    this.bidLabel = bidLabel;
    this.changeLabel = changeLabel;
    this.changePercentLabel = changePercentLabel;
    this.nameLabel = nameLabel;
    this.positionMark = positionMark;
    this.symbolLabel = symbolLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductItemAdvanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row detached and without parent layout params. A caller that adds it to a
    // container later has to supply params then.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductItemAdvanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent gives the root proper layout params even though attachToRoot is false.
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.layout_product_item_advance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductItemAdvanceBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends in the exception below.
    int id;
    // A break carries the last assigned id out of this block. If the nine lookups stop at
    // pia_tv_change, for example, bid, symbol, name and barrier were found and the exception names
    // pia_tv_change.
    missingId: {
      // The Barrier is looked up like any other child. A layout without a view carrying
      // R.id.barrier fails here, before any pia view is checked.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.pia_ll_name;
      LinearLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.pia_ll_symbol;
      LinearLayout symbolContainer = ViewBindings.findChildViewById(rootView, id);
      if (symbolContainer == null) {
        break missingId;
      }

      id = R.id.pia_tv_bid;
      TextView bidLabel = ViewBindings.findChildViewById(rootView, id);
      if (bidLabel == null) {
        break missingId;
      }

      id = R.id.pia_tv_change;
      TextView changeLabel = ViewBindings.findChildViewById(rootView, id);
      if (changeLabel == null) {
        break missingId;
      }

      id = R.id.pia_tv_change_percent;
      TextView changePercentLabel = ViewBindings.findChildViewById(rootView, id);
      if (changePercentLabel == null) {
        break missingId;
      }

      id = R.id.pia_tv_name;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.pia_tv_position_mark;
      // Typed as a plain View, so the layout can use any widget under pia_tv_position_mark.
      View positionMark = ViewBindings.findChildViewById(rootView, id);
      if (positionMark == null) {
        break missingId;
      }

      id = R.id.pia_tv_symbol;
      TextView symbolLabel = ViewBindings.findChildViewById(rootView, id);
      if (symbolLabel == null) {
        break missingId;
      }

      // The constructor call is reached only when all nine lookups returned non-null. The root
      // must be a ConstraintLayout for the cast.
      return new LayoutProductItemAdvanceBinding((ConstraintLayout) rootView, barrier,
          nameContainer, symbolContainer, bidLabel, changeLabel, changePercentLabel, nameLabel,
          positionMark, symbolLabel);
    }
    // Turns the failing numeric ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
