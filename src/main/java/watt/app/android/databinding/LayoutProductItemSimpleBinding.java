/*
 * Holds direct references to the views of one row of the simple product list: a spread image, a
 * position mark typed as View, and labels for bid, change, change percent, quote time, spread and
 * symbol. Both inflate overloads hand the new tree to bind, which finds all eight children in a
 * fixed order and builds the instance only when none is missing. getRoot returns the
 * ConstraintLayout given to bind.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class LayoutProductItemSimpleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView spreadImage;

  @NonNull
  public final TextView bidLabel;

  @NonNull
  public final TextView changeLabel;

  @NonNull
  public final TextView changePercentLabel;

  @NonNull
  public final View positionMark;

  @NonNull
  public final TextView quoteTimeLabel;

  @NonNull
  public final TextView spreadLabel;

  @NonNull
  public final TextView symbolLabel;

  /**
   * Private; bind supplies every argument after finding it, so no field is null.
   */
  private LayoutProductItemSimpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView spreadImage, @NonNull TextView bidLabel, @NonNull TextView changeLabel,
      @NonNull TextView changePercentLabel, @NonNull View positionMark,
      @NonNull TextView quoteTimeLabel, @NonNull TextView spreadLabel,
      @NonNull TextView symbolLabel) {
    this.rootView = rootView;
    this.spreadImage = spreadImage;
    this.bidLabel = bidLabel;
    this.changeLabel = changeLabel;
    this.changePercentLabel = changePercentLabel;
    this.positionMark = positionMark;
    this.quoteTimeLabel = quoteTimeLabel;
    this.spreadLabel = spreadLabel;
    this.symbolLabel = symbolLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductItemSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached row with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductItemSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params during inflation. The row is attached solely by addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_product_item_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductItemSimpleBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends in the exception below.
    int id;
    // After a break, id still holds the ID of the lookup that failed. If everything through
    // pis_tv_position_mark is found and pis_tv_quote_time is not, that is the name in the
    // exception; later views are never checked.
    missingId: {
      id = R.id.pis_iv_spread;
      ImageView spreadImage = ViewBindings.findChildViewById(rootView, id);
      if (spreadImage == null) {
        break missingId;
      }

      id = R.id.pis_tv_bid;
      TextView bidLabel = ViewBindings.findChildViewById(rootView, id);
      if (bidLabel == null) {
        break missingId;
      }

      id = R.id.pis_tv_change;
      TextView changeLabel = ViewBindings.findChildViewById(rootView, id);
      if (changeLabel == null) {
        break missingId;
      }

      id = R.id.pis_tv_change_percent;
      TextView changePercentLabel = ViewBindings.findChildViewById(rootView, id);
      if (changePercentLabel == null) {
        break missingId;
      }

      id = R.id.pis_tv_position_mark;
      // Typed as a plain View, so any widget with pis_tv_position_mark satisfies the lookup.
      View positionMark = ViewBindings.findChildViewById(rootView, id);
      if (positionMark == null) {
        break missingId;
      }

      id = R.id.pis_tv_quote_time;
      TextView quoteTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (quoteTimeLabel == null) {
        break missingId;
      }

      id = R.id.pis_tv_spread;
      TextView spreadLabel = ViewBindings.findChildViewById(rootView, id);
      if (spreadLabel == null) {
        break missingId;
      }

      id = R.id.pis_tv_symbol;
      TextView symbolLabel = ViewBindings.findChildViewById(rootView, id);
      if (symbolLabel == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The root must be a ConstraintLayout for the
      // cast.
      return new LayoutProductItemSimpleBinding((ConstraintLayout) rootView, spreadImage, bidLabel,
          changeLabel, changePercentLabel, positionMark, quoteTimeLabel, spreadLabel, symbolLabel);
    }
    // Converts the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
