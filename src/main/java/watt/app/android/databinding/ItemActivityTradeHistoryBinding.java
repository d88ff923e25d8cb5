/*
 * Binds the views of the item_activity_trade_history layout to typed fields, so callers can reach
 * them without their own lookups. Either inflate method creates the layout and hands the root to
 * bind. bind finds fifteen child views by id in a fixed order and passes them, with the root, to
 * the private constructor. If an id is absent, bind stops there and throws NullPointerException
 * naming that id, so a returned binding has every field set to a non-null view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ItemActivityTradeHistoryBinding implements ViewBinding {
  /**
   * Holds the root view that bind receives. bind casts it to LinearLayout, so a layout whose top
   * element is another class fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iathImgBuysell;

  @NonNull
  public final TextView iathTvClosePrice;

  @NonNull
  public final TextView iathTvHorizontalLine;

  @NonNull
  public final TextView iathTvOpenPrice;

  @NonNull
  public final TextView iathTvProfit;

  @NonNull
  public final TextView iathTvProfitDate;

  @NonNull
  public final TextView iathTvSymbolEn;

  /**
   * Declared as a plain View, so any view class at this id is accepted. The TextView and ImageView
   * fields instead make bind throw ClassCastException if the view found is of another class.
   */
  @NonNull
  public final View iathTvVerticalLine;

  @NonNull
  public final TextView iathTvVolume;

  /**
   * itemPaymentRecord and itemTradeRecord are both required lookups. bind never returns a binding
   * that has only one of them.
   */
  @NonNull
  public final ConstraintLayout itemPaymentRecord;

  @NonNull
  public final ConstraintLayout itemTradeRecord;

  @NonNull
  public final TextView paymentAmount;

  @NonNull
  public final TextView paymentTime;

  @NonNull
  public final TextView paymentType;

  @NonNull
  public final TextView tvComment;


  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so no field is
   * ever assigned null.
   */
  private ItemActivityTradeHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iathImgBuysell, @NonNull TextView iathTvClosePrice,
      @NonNull TextView iathTvHorizontalLine, @NonNull TextView iathTvOpenPrice,
      @NonNull TextView iathTvProfit, @NonNull TextView iathTvProfitDate,
      @NonNull TextView iathTvSymbolEn, @NonNull View iathTvVerticalLine,
      @NonNull TextView iathTvVolume, @NonNull ConstraintLayout itemPaymentRecord,
      @NonNull ConstraintLayout itemTradeRecord, @NonNull TextView paymentAmount,
      @NonNull TextView paymentTime, @NonNull TextView paymentType, @NonNull TextView tvComment) {
    this.rootView = rootView;
    this.iathImgBuysell = iathImgBuysell;
    this.iathTvClosePrice = iathTvClosePrice;
    this.iathTvHorizontalLine = iathTvHorizontalLine;
    this.iathTvOpenPrice = iathTvOpenPrice;
    this.iathTvProfit = iathTvProfit;
    this.iathTvProfitDate = iathTvProfitDate;
    this.iathTvSymbolEn = iathTvSymbolEn;
    this.iathTvVerticalLine = iathTvVerticalLine;
    this.iathTvVolume = iathTvVolume;
    this.itemPaymentRecord = itemPaymentRecord;
    this.itemTradeRecord = itemTradeRecord;
    this.paymentAmount = paymentAmount;
    this.paymentTime = paymentTime;
    this.paymentType = paymentType;
    this.tvComment = tvComment;
  }

  /**
   * Returns the LinearLayout that bind received; every child field lies beneath it.
   */
  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and stays unattached.
   */
  @NonNull
  public static ItemActivityTradeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root's layout params are built for it;
   * attaching is a separate step. With attachToParent true and a null parent, addView throws
   * NullPointerException.
   */
  @NonNull
  public static ItemActivityTradeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the new root itself rather than the
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.item_activity_trade_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if bind throws, the root has already been added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemActivityTradeHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Each id is stored in the shared variable before its lookup, so after a break, id names
      // exactly the view that was not found.
      id = R.id.iath_img_buysell;
      // If the view at this id is not an ImageView, the assignment throws ClassCastException
      // rather than the missing-view error below.
      ImageView iathImgBuysell = ViewBindings.findChildViewById(rootView, id);
      if (iathImgBuysell == null) {
        break missingId;
      }

      id = R.id.iath_tv_closeprice;
      TextView iathTvClosePrice = ViewBindings.findChildViewById(rootView, id);
      if (iathTvClosePrice == null) {
        break missingId;
      }

      id = R.id.iath_tv_horizontalLine;
      TextView iathTvHorizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (iathTvHorizontalLine == null) {
        break missingId;
      }

      id = R.id.iath_tv_openprice;
      TextView iathTvOpenPrice = ViewBindings.findChildViewById(rootView, id);
      if (iathTvOpenPrice == null) {
        break missingId;
      }

      id = R.id.iath_tv_profit;
      TextView iathTvProfit = ViewBindings.findChildViewById(rootView, id);
      if (iathTvProfit == null) {
        break missingId;
      }

      id = R.id.iath_tv_profit_date;
      TextView iathTvProfitDate = ViewBindings.findChildViewById(rootView, id);
      if (iathTvProfitDate == null) {
        break missingId;
      }

      id = R.id.iath_tv_symbolen;
      TextView iathTvSymbolEn = ViewBindings.findChildViewById(rootView, id);
      if (iathTvSymbolEn == null) {
        break missingId;
      }

      id = R.id.iath_tv_verticalLine;
      View iathTvVerticalLine = ViewBindings.findChildViewById(rootView, id);
      if (iathTvVerticalLine == null) {
        break missingId;
      }

      id = R.id.iath_tv_volume;
      TextView iathTvVolume = ViewBindings.findChildViewById(rootView, id);
      if (iathTvVolume == null) {
        break missingId;
      }

      id = R.id.item_payment_record;
      ConstraintLayout itemPaymentRecord = ViewBindings.findChildViewById(rootView, id);
      if (itemPaymentRecord == null) {
        break missingId;
      }

      id = R.id.item_trade_record;
      ConstraintLayout itemTradeRecord = ViewBindings.findChildViewById(rootView, id);
      if (itemTradeRecord == null) {
        break missingId;
      }

      id = R.id.payment_amount;
      TextView paymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmount == null) {
        break missingId;
      }

      id = R.id.payment_time;
      TextView paymentTime = ViewBindings.findChildViewById(rootView, id);
      if (paymentTime == null) {
        break missingId;
      }

      id = R.id.payment_type;
      TextView paymentType = ViewBindings.findChildViewById(rootView, id);
      if (paymentType == null) {
        break missingId;
      }

      // This is the last lookup; once it returns a view, control reaches the return below and
      // never the throw.
      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups have returned views.
      return new ItemActivityTradeHistoryBinding((LinearLayout) rootView, iathImgBuysell,
          iathTvClosePrice, iathTvHorizontalLine, iathTvOpenPrice, iathTvProfit, iathTvProfitDate,
          iathTvSymbolEn, iathTvVerticalLine, iathTvVolume, itemPaymentRecord, itemTradeRecord,
          paymentAmount, paymentTime, paymentType, tvComment);
    }
    // Converts the int id into its full resource name for the message. For example, if the profit
    // text view is absent, id still holds R.id.iath_tv_profit, and that resource's name is
    // appended.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported, even if later ones are also absent,
    // because the checks stop at the first break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
