/*
 * Binds the views of one inflated layout to typed final fields, so callers can reach the sheet's
 * title, its five option rows and its closing control without their own lookups. Callers go
 * through either inflate overload, which inflates the layout and hands its root to bind, or call
 * bind directly on a root inflated elsewhere. bind resolves all twenty-six child ids in a fixed
 * order. It then either builds the object or throws, so a constructed binding never holds a null
 * view reference.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

/**
 * View binding for the layout resource (parts_chart_bulk_operation.xml): the bulk close sheet of the chart screen.
 */
public final class PartsChartBulkOperationBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It stays private and is reached only through getRoot, which the
   * ViewBinding interface requires.
   */
  private final LinearLayout rootLayout;

  /**
   * Each public field below is assigned once in the constructor from a view that bind has already
   * found, so none is null once the binding exists.
   */
  public final TextView titleText;
  /**
   * The option rows follow one pattern: a LinearLayout container, an ImageView, then TextViews for
   * a count and an amount. The all row has no label view, while the raise, down, buy and sell rows
   * each add one.
   */
  public final LinearLayout allOption;
  public final ImageView allRadio;
  public final TextView positionCountText;
  public final TextView totalProfitText;
  public final LinearLayout raiseOption;
  public final ImageView raiseRadio;
  public final TextView profitLabel;
  public final TextView profitCountText;
  public final TextView profitAmountText;
  public final LinearLayout downOption;
  public final ImageView downRadio;
  public final TextView lossLabel;
  public final TextView lossCountText;
  public final TextView lossAmountText;
  public final LinearLayout buyOption;
  public final ImageView buyRadio;
  public final TextView buyLabel;
  public final TextView buyCountText;
  public final TextView buyAmountText;
  public final LinearLayout sellOption;
  public final ImageView sellRadio;
  public final TextView sellLabel;
  public final TextView sellCountText;
  public final TextView sellAmountText;
  /**
   * findChildViewById is generic and unchecked, so the cast happens when its result is assigned as
   * a TextView. A layout view here that is not a TextView or subclass would therefore fail in bind
   * with a ClassCastException.
   */
  public final TextView closeButton;

  /**
   * Private, so every instance comes through bind, which guarantees each argument is non-null. The
   * arguments are positional, so reordering parameters without updating bind's call would silently
   * swap views of the same type.
   */
  private PartsChartBulkOperationBinding(LinearLayout rootLayout, TextView titleText, LinearLayout allOption, ImageView allRadio, TextView positionCountText, TextView totalProfitText, LinearLayout raiseOption, ImageView raiseRadio, TextView profitLabel, TextView profitCountText, TextView profitAmountText, LinearLayout downOption, ImageView downRadio, TextView lossLabel, TextView lossCountText, TextView lossAmountText, LinearLayout buyOption, ImageView buyRadio, TextView buyLabel, TextView buyCountText, TextView buyAmountText, LinearLayout sellOption, ImageView sellRadio, TextView sellLabel, TextView sellCountText, TextView sellAmountText, TextView closeButton) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.allOption = allOption;
    this.allRadio = allRadio;
    this.positionCountText = positionCountText;
    this.totalProfitText = totalProfitText;
    this.raiseOption = raiseOption;
    this.raiseRadio = raiseRadio;
    this.profitLabel = profitLabel;
    this.profitCountText = profitCountText;
    this.profitAmountText = profitAmountText;
    this.downOption = downOption;
    this.downRadio = downRadio;
    this.lossLabel = lossLabel;
    this.lossCountText = lossCountText;
    this.lossAmountText = lossAmountText;
    this.buyOption = buyOption;
    this.buyRadio = buyRadio;
    this.buyLabel = buyLabel;
    this.buyCountText = buyCountText;
    this.buyAmountText = buyAmountText;
    this.sellOption = sellOption;
    this.sellRadio = sellRadio;
    this.sellLabel = sellLabel;
    this.sellCountText = sellCountText;
    this.sellAmountText = sellAmountText;
    this.closeButton = closeButton;
  }

  /**
   * Returns the same object bind received, cast to LinearLayout. This is the view to place on
   * screen when inflate was called without attaching.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from the XML are not resolved
   * against any container and the view is left detached. The caller must add getRoot() itself.
   */
  @NonNull
  public static PartsChartBulkOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartsChartBulkOperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is always false here and is done separately below, so the returned view is the
    // layout's own root rather than the parent.
    View view = inflater.inflate(R.layout.parts_chart_bulk_operation, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(view);
    }
    // bind runs after any attaching, so if a view is missing, the exception is thrown after the
    // root has already been added to parent.
    return bind(view);
  }

  /**
   * A view missing from the layout throws a NullPointerException naming its id.
   */
  @NonNull
  public static PartsChartBulkOperationBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a break it still names the view that was not
    // found, which is what the error message reports.
    int id;
    // The labeled block is the single exit for all failures. Each lookup breaks out on null,
    // skipping the constructor call and falling through to the throw below. Only the first missing
    // view in this order is reported, even if later ones are missing too.
    missingId: {
      id = R.id.title_text;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // rather than throwing when nothing matches.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.all_option;
      LinearLayout allOption = ViewBindings.findChildViewById(rootView, id);
      if (allOption == null) {
        break missingId;
      }
      id = R.id.all_radio;
      ImageView allRadio = ViewBindings.findChildViewById(rootView, id);
      if (allRadio == null) {
        break missingId;
      }
      id = R.id.position_count_text;
      TextView positionCountText = ViewBindings.findChildViewById(rootView, id);
      if (positionCountText == null) {
        break missingId;
      }
      id = R.id.total_profit_text;
      TextView totalProfitText = ViewBindings.findChildViewById(rootView, id);
      if (totalProfitText == null) {
        break missingId;
      }
      id = R.id.raise_option;
      LinearLayout raiseOption = ViewBindings.findChildViewById(rootView, id);
      if (raiseOption == null) {
        break missingId;
      }
      id = R.id.raise_radio;
      ImageView raiseRadio = ViewBindings.findChildViewById(rootView, id);
      if (raiseRadio == null) {
        break missingId;
      }
      id = R.id.profit_label;
      TextView profitLabel = ViewBindings.findChildViewById(rootView, id);
      if (profitLabel == null) {
        break missingId;
      }
      id = R.id.profit_count_text;
      TextView profitCountText = ViewBindings.findChildViewById(rootView, id);
      if (profitCountText == null) {
        break missingId;
      }
      id = R.id.profit_amount_text;
      TextView profitAmountText = ViewBindings.findChildViewById(rootView, id);
      if (profitAmountText == null) {
        break missingId;
      }
      id = R.id.down_option;
      LinearLayout downOption = ViewBindings.findChildViewById(rootView, id);
      if (downOption == null) {
        break missingId;
      }
      id = R.id.down_radio;
      ImageView downRadio = ViewBindings.findChildViewById(rootView, id);
      if (downRadio == null) {
        break missingId;
      }
      id = R.id.loss_label;
      TextView lossLabel = ViewBindings.findChildViewById(rootView, id);
      if (lossLabel == null) {
        break missingId;
      }
      id = R.id.loss_count_text;
      TextView lossCountText = ViewBindings.findChildViewById(rootView, id);
      if (lossCountText == null) {
        break missingId;
      }
      id = R.id.loss_amount_text;
      TextView lossAmountText = ViewBindings.findChildViewById(rootView, id);
      if (lossAmountText == null) {
        break missingId;
      }
      id = R.id.buy_option;
      LinearLayout buyOption = ViewBindings.findChildViewById(rootView, id);
      if (buyOption == null) {
        break missingId;
      }
      id = R.id.buy_radio;
      ImageView buyRadio = ViewBindings.findChildViewById(rootView, id);
      if (buyRadio == null) {
        break missingId;
      }
      id = R.id.buy_label;
      TextView buyLabel = ViewBindings.findChildViewById(rootView, id);
      if (buyLabel == null) {
        break missingId;
      }
      id = R.id.buy_count_text;
      TextView buyCountText = ViewBindings.findChildViewById(rootView, id);
      if (buyCountText == null) {
        break missingId;
      }
      id = R.id.buy_amount_text;
      TextView buyAmountText = ViewBindings.findChildViewById(rootView, id);
      if (buyAmountText == null) {
        break missingId;
      }
      id = R.id.sell_option;
      LinearLayout sellOption = ViewBindings.findChildViewById(rootView, id);
      if (sellOption == null) {
        break missingId;
      }
      id = R.id.sell_radio;
      ImageView sellRadio = ViewBindings.findChildViewById(rootView, id);
      if (sellRadio == null) {
        break missingId;
      }
      id = R.id.sell_label;
      TextView sellLabel = ViewBindings.findChildViewById(rootView, id);
      if (sellLabel == null) {
        break missingId;
      }
      id = R.id.sell_count_text;
      TextView sellCountText = ViewBindings.findChildViewById(rootView, id);
      if (sellCountText == null) {
        break missingId;
      }
      id = R.id.sell_amount_text;
      TextView sellAmountText = ViewBindings.findChildViewById(rootView, id);
      if (sellAmountText == null) {
        break missingId;
      }
      id = R.id.close_button;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      // Reached only when every lookup succeeded. The cast requires the layout's root element to
      // be a LinearLayout; passing any other view type to bind throws ClassCastException here.
      return new PartsChartBulkOperationBinding((LinearLayout) rootView, titleText, allOption, allRadio, positionCountText, totalProfitText, raiseOption, raiseRadio, profitLabel, profitCountText, profitAmountText, downOption, downRadio, lossLabel, lossCountText, lossAmountText, buyOption, buyRadio, buyLabel, buyCountText, buyAmountText, sellOption, sellRadio, sellLabel, sellCountText, sellAmountText, closeButton);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // says which view was absent. For example, a layout without the close view reports its
    // close_button id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown in place of returning null, so callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
