/*
 * Gives typed access to the views of a second layout that has the same sheet structure as
 * PartsChartBulkOperationBinding but different view ids and field names, such as sheetTitleText
 * and confirmButton. Control enters through inflate, which inflates the layout resource and passes
 * its root to bind, or through bind on a root inflated elsewhere. bind looks up all twenty-six
 * child views in order. It either constructs the binding or throws naming the first absent id, so
 * no field of a built instance is null.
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
 * View binding for the layout resource (parts_chart_bulk_operation_land.xml): the bulk close sheet of the chart screen.
 */
public final class PartsChartBulkOperationLandBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object bind received, cast to
   * LinearLayout.
   */
  private final LinearLayout rootLayout;

  /**
   * All fields are public and final and are set only by the constructor. bind supplies each one
   * after a successful lookup.
   */
  public final TextView sheetTitleText;
  /**
   * Five option rows share one shape: a LinearLayout container, an ImageView, a label TextView, a
   * count TextView and a second value TextView. Only the all row has no label.
   */
  public final LinearLayout allOption;
  public final ImageView allRadio;
  public final TextView allCountText;
  public final TextView allProfitText;
  public final LinearLayout profitOption;
  public final ImageView profitRadio;
  public final TextView profitLabelText;
  public final TextView profitCountText;
  /**
   * The loss, buy and sell rows name their second value field with a ProfitText ending. This row's
   * field is profitAmountText instead, bound to the profit_amount_text id.
   */
  public final TextView profitAmountText;
  public final LinearLayout lossOption;
  public final ImageView lossRadio;
  public final TextView lossLabelText;
  public final TextView lossCountText;
  public final TextView lossProfitText;
  public final LinearLayout buyOption;
  public final ImageView buyRadio;
  public final TextView buyLabelText;
  public final TextView buyCountText;
  public final TextView buyProfitText;
  public final LinearLayout sellOption;
  public final ImageView sellRadio;
  public final TextView sellLabelText;
  public final TextView sellCountText;
  public final TextView sellProfitText;
  /**
   * Looked up last in bind. Its declared TextView type is what the unchecked generic lookup is
   * cast to on assignment, so the layout view must be a TextView or subclass.
   */
  public final TextView confirmButton;

  /**
   * Only bind calls this constructor. The arguments are positional, so changing the parameter
   * order without updating bind's call would swap views of the same type with no error.
   */
  private PartsChartBulkOperationLandBinding(LinearLayout rootLayout, TextView sheetTitleText, LinearLayout allOption, ImageView allRadio, TextView allCountText, TextView allProfitText, LinearLayout profitOption, ImageView profitRadio, TextView profitLabelText, TextView profitCountText, TextView profitAmountText, LinearLayout lossOption, ImageView lossRadio, TextView lossLabelText, TextView lossCountText, TextView lossProfitText, LinearLayout buyOption, ImageView buyRadio, TextView buyLabelText, TextView buyCountText, TextView buyProfitText, LinearLayout sellOption, ImageView sellRadio, TextView sellLabelText, TextView sellCountText, TextView sellProfitText, TextView confirmButton) {
    this.rootLayout = rootLayout;
    this.sheetTitleText = sheetTitleText;
    this.allOption = allOption;
    this.allRadio = allRadio;
    this.allCountText = allCountText;
    this.allProfitText = allProfitText;
    this.profitOption = profitOption;
    this.profitRadio = profitRadio;
    this.profitLabelText = profitLabelText;
    this.profitCountText = profitCountText;
    this.profitAmountText = profitAmountText;
    this.lossOption = lossOption;
    this.lossRadio = lossRadio;
    this.lossLabelText = lossLabelText;
    this.lossCountText = lossCountText;
    this.lossProfitText = lossProfitText;
    this.buyOption = buyOption;
    this.buyRadio = buyRadio;
    this.buyLabelText = buyLabelText;
    this.buyCountText = buyCountText;
    this.buyProfitText = buyProfitText;
    this.sellOption = sellOption;
    this.sellRadio = sellRadio;
    this.sellLabelText = sellLabelText;
    this.sellCountText = sellCountText;
    this.sellProfitText = sellProfitText;
    this.confirmButton = confirmButton;
  }

  /**
   * Satisfies ViewBinding. When inflating without a parent, this is the view callers must attach
   * or display themselves.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * No parent is given, so the root's layout_ attributes from the XML are dropped and the view
   * stays detached until the caller adds getRoot().
   */
  @NonNull
  public static PartsChartBulkOperationLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartsChartBulkOperationLandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the layout root itself. The parent,
    // when present, only supplies layout parameters, and attaching happens in the next step.
    View view = inflater.inflate(R.layout.parts_chart_bulk_operation_land, parent, false);
    // A true flag with a null parent fails on addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(view);
    }
    // Lookups run after attaching. If one fails, the view has already been added to parent by the
    // time the exception propagates.
    return bind(view);
  }

  /**
   * A view missing from the layout throws a NullPointerException naming its id.
   */
  @NonNull
  public static PartsChartBulkOperationLandBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, on failure, it identifies exactly which id had no view.
    int id;
    // Any null result breaks out of this block, skipping construction and reaching the throw.
    // Lookups stop at the first absent view, so fixing one missing id can reveal another on the
    // next run.
    missingId: {
      id = R.id.sheet_title_text;
      // The lookup searches below rootView, so an id that exists only on the root itself would not
      // be found.
      TextView sheetTitleText = ViewBindings.findChildViewById(rootView, id);
      if (sheetTitleText == null) {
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
      id = R.id.all_count_text;
      TextView allCountText = ViewBindings.findChildViewById(rootView, id);
      if (allCountText == null) {
        break missingId;
      }
      id = R.id.all_profit_text;
      TextView allProfitText = ViewBindings.findChildViewById(rootView, id);
      if (allProfitText == null) {
        break missingId;
      }
      id = R.id.profit_option;
      LinearLayout profitOption = ViewBindings.findChildViewById(rootView, id);
      if (profitOption == null) {
        break missingId;
      }
      id = R.id.profit_radio;
      ImageView profitRadio = ViewBindings.findChildViewById(rootView, id);
      if (profitRadio == null) {
        break missingId;
      }
      id = R.id.profit_label_text;
      TextView profitLabelText = ViewBindings.findChildViewById(rootView, id);
      if (profitLabelText == null) {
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
      id = R.id.loss_option;
      LinearLayout lossOption = ViewBindings.findChildViewById(rootView, id);
      if (lossOption == null) {
        break missingId;
      }
      id = R.id.loss_radio;
      ImageView lossRadio = ViewBindings.findChildViewById(rootView, id);
      if (lossRadio == null) {
        break missingId;
      }
      id = R.id.loss_label_text;
      TextView lossLabelText = ViewBindings.findChildViewById(rootView, id);
      if (lossLabelText == null) {
        break missingId;
      }
      id = R.id.loss_count_text;
      TextView lossCountText = ViewBindings.findChildViewById(rootView, id);
      if (lossCountText == null) {
        break missingId;
      }
      id = R.id.loss_profit_text;
      TextView lossProfitText = ViewBindings.findChildViewById(rootView, id);
      if (lossProfitText == null) {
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
      id = R.id.buy_label_text;
      TextView buyLabelText = ViewBindings.findChildViewById(rootView, id);
      if (buyLabelText == null) {
        break missingId;
      }
      id = R.id.buy_count_text;
      TextView buyCountText = ViewBindings.findChildViewById(rootView, id);
      if (buyCountText == null) {
        break missingId;
      }
      id = R.id.buy_profit_text;
      TextView buyProfitText = ViewBindings.findChildViewById(rootView, id);
      if (buyProfitText == null) {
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
      id = R.id.sell_label_text;
      TextView sellLabelText = ViewBindings.findChildViewById(rootView, id);
      if (sellLabelText == null) {
        break missingId;
      }
      id = R.id.sell_count_text;
      TextView sellCountText = ViewBindings.findChildViewById(rootView, id);
      if (sellCountText == null) {
        break missingId;
      }
      id = R.id.sell_profit_text;
      TextView sellProfitText = ViewBindings.findChildViewById(rootView, id);
      if (sellProfitText == null) {
        break missingId;
      }
      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }
      // Executed only if all twenty-six lookups succeeded. rootView must be a LinearLayout, or
      // this cast throws ClassCastException.
      return new PartsChartBulkOperationLandBinding((LinearLayout) rootView, sheetTitleText, allOption, allRadio, allCountText, allProfitText, profitOption, profitRadio, profitLabelText, profitCountText, profitAmountText, lossOption, lossRadio, lossLabelText, lossCountText, lossProfitText, buyOption, buyRadio, buyLabelText, buyCountText, buyProfitText, sellOption, sellRadio, sellLabelText, sellCountText, sellProfitText, confirmButton);
    }
    // getResourceName yields the full package:type/entry name. For example, a layout lacking the
    // confirm view reports its confirm_button id in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a null return, so neither bind nor inflate hands out a binding with
    // unset views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
