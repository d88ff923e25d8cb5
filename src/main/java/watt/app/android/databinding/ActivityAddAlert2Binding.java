/*
 * Binds the activity_add_alert2 layout to a holder with one final field for each of its 35
 * required child views: five EditSetView, five ImageView, twelve LinearLayout and thirteen
 * TextView, plus the LinearLayout root. inflate builds the view tree and passes it to bind. bind
 * looks up every id in a fixed order and either returns a holder with all views set or throws a
 * NullPointerException naming the first id that was not found. The fields are final and set once
 * in the private constructor, so a holder that bind returned has no null view.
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

import watt.app.android.activities.cloudAlert.view.EditSetView;

public final class ActivityAddAlert2Binding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; it is the view that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditSetView adaEsvPoint1;

  /**
   * The four value edit-set views, ids ada_esv_value_1 to ada_esv_value_4, are numbered in the
   * same way as the four selector images and the four notice-value rows and texts below.
   */
  @NonNull
  public final EditSetView adaEsvValue1;

  @NonNull
  public final EditSetView adaEsvValue2;

  @NonNull
  public final EditSetView adaEsvValue3;

  @NonNull
  public final EditSetView adaEsvValue4;

  @NonNull
  public final ImageView adaIvAlertTypeNext;

  @NonNull
  public final ImageView adaIvSelector1;

  @NonNull
  public final ImageView adaIvSelector2;

  @NonNull
  public final ImageView adaIvSelector3;

  @NonNull
  public final ImageView adaIvSelector4;

  @NonNull
  public final LinearLayout adaLlAlertType;

  @NonNull
  public final LinearLayout adaLlAlertValueContain;

  @NonNull
  public final LinearLayout adaLlAsk;

  @NonNull
  public final LinearLayout adaLlBid;

  /**
   * adaLlKLinePeriodContain and adaLlKlinePeriod come from two different ids,
   * ada_ll_kLine_period_contain and ada_ll_kline_period, and their names differ only in the case
   * of one letter.
   */
  @NonNull
  public final LinearLayout adaLlKLinePeriodContain;

  @NonNull
  public final LinearLayout adaLlKlinePeriod;

  @NonNull
  public final LinearLayout adaLlNoticeValue1;

  @NonNull
  public final LinearLayout adaLlNoticeValue2;

  @NonNull
  public final LinearLayout adaLlNoticeValue3;

  @NonNull
  public final LinearLayout adaLlNoticeValue4;

  /**
   * Each field name follows its layout id, here ada_ll_stmbol_en, so renaming a field alone
   * changes nothing in the layout lookup.
   */
  @NonNull
  public final LinearLayout adaLlStmbolEn;

  @NonNull
  public final LinearLayout adaLlSymbolZh;

  @NonNull
  public final TextView adaTvAlertType;

  @NonNull
  public final TextView adaTvAskValue;

  @NonNull
  public final TextView adaTvBidValue;

  @NonNull
  public final TextView adaTvChangePercent;

  @NonNull
  public final TextView adaTvChangeValue;

  @NonNull
  public final TextView adaTvKlinePeriod;

  @NonNull
  public final TextView adaTvNoticeValue1;

  @NonNull
  public final TextView adaTvNoticeValue2;

  @NonNull
  public final TextView adaTvNoticeValue3;

  @NonNull
  public final TextView adaTvNoticeValue4;

  @NonNull
  public final TextView adaTvSave;

  @NonNull
  public final TextView adaTvStmbolEn;

  @NonNull
  public final TextView adaTvSymbolZh;

  /**
   * Takes the views in the order the fields are declared and bind passes them. Many arguments
   * share a type, so swapping two of the same type would still compile but would store the wrong
   * views.
   */
  private ActivityAddAlert2Binding(@NonNull LinearLayout rootView,
      @NonNull EditSetView adaEsvPoint1, @NonNull EditSetView adaEsvValue1,
      @NonNull EditSetView adaEsvValue2, @NonNull EditSetView adaEsvValue3,
      @NonNull EditSetView adaEsvValue4, @NonNull ImageView adaIvAlertTypeNext,
      @NonNull ImageView adaIvSelector1, @NonNull ImageView adaIvSelector2,
      @NonNull ImageView adaIvSelector3, @NonNull ImageView adaIvSelector4,
      @NonNull LinearLayout adaLlAlertType, @NonNull LinearLayout adaLlAlertValueContain,
      @NonNull LinearLayout adaLlAsk, @NonNull LinearLayout adaLlBid,
      @NonNull LinearLayout adaLlKLinePeriodContain, @NonNull LinearLayout adaLlKlinePeriod,
      @NonNull LinearLayout adaLlNoticeValue1, @NonNull LinearLayout adaLlNoticeValue2,
      @NonNull LinearLayout adaLlNoticeValue3, @NonNull LinearLayout adaLlNoticeValue4,
      @NonNull LinearLayout adaLlStmbolEn, @NonNull LinearLayout adaLlSymbolZh,
      @NonNull TextView adaTvAlertType, @NonNull TextView adaTvAskValue,
      @NonNull TextView adaTvBidValue, @NonNull TextView adaTvChangePercent,
      @NonNull TextView adaTvChangeValue, @NonNull TextView adaTvKlinePeriod,
      @NonNull TextView adaTvNoticeValue1, @NonNull TextView adaTvNoticeValue2,
      @NonNull TextView adaTvNoticeValue3, @NonNull TextView adaTvNoticeValue4,
      @NonNull TextView adaTvSave, @NonNull TextView adaTvStmbolEn,
      @NonNull TextView adaTvSymbolZh) {
    this.rootView = rootView;
    this.adaEsvPoint1 = adaEsvPoint1;
    this.adaEsvValue1 = adaEsvValue1;
    this.adaEsvValue2 = adaEsvValue2;
    this.adaEsvValue3 = adaEsvValue3;
    this.adaEsvValue4 = adaEsvValue4;
    this.adaIvAlertTypeNext = adaIvAlertTypeNext;
    this.adaIvSelector1 = adaIvSelector1;
    this.adaIvSelector2 = adaIvSelector2;
    this.adaIvSelector3 = adaIvSelector3;
    this.adaIvSelector4 = adaIvSelector4;
    this.adaLlAlertType = adaLlAlertType;
    this.adaLlAlertValueContain = adaLlAlertValueContain;
    this.adaLlAsk = adaLlAsk;
    this.adaLlBid = adaLlBid;
    this.adaLlKLinePeriodContain = adaLlKLinePeriodContain;
    this.adaLlKlinePeriod = adaLlKlinePeriod;
    this.adaLlNoticeValue1 = adaLlNoticeValue1;
    this.adaLlNoticeValue2 = adaLlNoticeValue2;
    this.adaLlNoticeValue3 = adaLlNoticeValue3;
    this.adaLlNoticeValue4 = adaLlNoticeValue4;
    this.adaLlStmbolEn = adaLlStmbolEn;
    this.adaLlSymbolZh = adaLlSymbolZh;
    this.adaTvAlertType = adaTvAlertType;
    this.adaTvAskValue = adaTvAskValue;
    this.adaTvBidValue = adaTvBidValue;
    this.adaTvChangePercent = adaTvChangePercent;
    this.adaTvChangeValue = adaTvChangeValue;
    this.adaTvKlinePeriod = adaTvKlinePeriod;
    this.adaTvNoticeValue1 = adaTvNoticeValue1;
    this.adaTvNoticeValue2 = adaTvNoticeValue2;
    this.adaTvNoticeValue3 = adaTvNoticeValue3;
    this.adaTvNoticeValue4 = adaTvNoticeValue4;
    this.adaTvSave = adaTvSave;
    this.adaTvStmbolEn = adaTvStmbolEn;
    this.adaTvSymbolZh = adaTvSymbolZh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddAlert2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddAlert2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the root itself when asked, so passing attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_alert2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does all the checking, so an inflated layout and a view passed in directly are
    // validated in the same way.
    return bind(root);
  }

  @NonNull
  public static ActivityAddAlert2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups use ViewBindings.findChildViewById, which searches the views below rootView rather
      // than rootView itself and returns null when no view has the id.
      id = R.id.ada_esv_point_1;
      EditSetView adaEsvPoint1 = ViewBindings.findChildViewById(rootView, id);
      if (adaEsvPoint1 == null) {
        break missingId;
      }

      // Each step stores its id before the lookup, so after a break, id still holds the one that
      // failed.
      id = R.id.ada_esv_value_1;
      EditSetView adaEsvValue1 = ViewBindings.findChildViewById(rootView, id);
      if (adaEsvValue1 == null) {
        break missingId;
      }

      id = R.id.ada_esv_value_2;
      EditSetView adaEsvValue2 = ViewBindings.findChildViewById(rootView, id);
      if (adaEsvValue2 == null) {
        break missingId;
      }

      id = R.id.ada_esv_value_3;
      EditSetView adaEsvValue3 = ViewBindings.findChildViewById(rootView, id);
      if (adaEsvValue3 == null) {
        break missingId;
      }

      id = R.id.ada_esv_value_4;
      EditSetView adaEsvValue4 = ViewBindings.findChildViewById(rootView, id);
      if (adaEsvValue4 == null) {
        break missingId;
      }

      // The image lookups come after all five edit-set views, so a missing edit-set view is always
      // reported before any missing image.
      id = R.id.ada_iv_alert_type_next;
      ImageView adaIvAlertTypeNext = ViewBindings.findChildViewById(rootView, id);
      if (adaIvAlertTypeNext == null) {
        break missingId;
      }

      id = R.id.ada_iv_selector_1;
      ImageView adaIvSelector1 = ViewBindings.findChildViewById(rootView, id);
      if (adaIvSelector1 == null) {
        break missingId;
      }

      // If both ada_iv_selector_2 and ada_tv_save are absent, the break happens here and the
      // message names only ada_iv_selector_2, because the later lookups never run.
      id = R.id.ada_iv_selector_2;
      ImageView adaIvSelector2 = ViewBindings.findChildViewById(rootView, id);
      if (adaIvSelector2 == null) {
        break missingId;
      }

      id = R.id.ada_iv_selector_3;
      ImageView adaIvSelector3 = ViewBindings.findChildViewById(rootView, id);
      if (adaIvSelector3 == null) {
        break missingId;
      }

      id = R.id.ada_iv_selector_4;
      ImageView adaIvSelector4 = ViewBindings.findChildViewById(rootView, id);
      if (adaIvSelector4 == null) {
        break missingId;
      }

      // The twelve LinearLayout lookups follow the five images in field order.
      id = R.id.ada_ll_alert_type;
      LinearLayout adaLlAlertType = ViewBindings.findChildViewById(rootView, id);
      if (adaLlAlertType == null) {
        break missingId;
      }

      id = R.id.ada_ll_alert_value_contain;
      LinearLayout adaLlAlertValueContain = ViewBindings.findChildViewById(rootView, id);
      if (adaLlAlertValueContain == null) {
        break missingId;
      }

      id = R.id.ada_ll_ask;
      LinearLayout adaLlAsk = ViewBindings.findChildViewById(rootView, id);
      if (adaLlAsk == null) {
        break missingId;
      }

      id = R.id.ada_ll_bid;
      LinearLayout adaLlBid = ViewBindings.findChildViewById(rootView, id);
      if (adaLlBid == null) {
        break missingId;
      }

      // This id and ada_ll_kline_period below are looked up separately, so each must exist on its
      // own in the layout.
      id = R.id.ada_ll_kLine_period_contain;
      LinearLayout adaLlKLinePeriodContain = ViewBindings.findChildViewById(rootView, id);
      if (adaLlKLinePeriodContain == null) {
        break missingId;
      }

      id = R.id.ada_ll_kline_period;
      LinearLayout adaLlKlinePeriod = ViewBindings.findChildViewById(rootView, id);
      if (adaLlKlinePeriod == null) {
        break missingId;
      }

      // The four notice-value rows are checked in numeric order, 1 through 4.
      id = R.id.ada_ll_notice_value_1;
      LinearLayout adaLlNoticeValue1 = ViewBindings.findChildViewById(rootView, id);
      if (adaLlNoticeValue1 == null) {
        break missingId;
      }

      id = R.id.ada_ll_notice_value_2;
      LinearLayout adaLlNoticeValue2 = ViewBindings.findChildViewById(rootView, id);
      if (adaLlNoticeValue2 == null) {
        break missingId;
      }

      id = R.id.ada_ll_notice_value_3;
      LinearLayout adaLlNoticeValue3 = ViewBindings.findChildViewById(rootView, id);
      if (adaLlNoticeValue3 == null) {
        break missingId;
      }

      id = R.id.ada_ll_notice_value_4;
      LinearLayout adaLlNoticeValue4 = ViewBindings.findChildViewById(rootView, id);
      if (adaLlNoticeValue4 == null) {
        break missingId;
      }

      id = R.id.ada_ll_stmbol_en;
      LinearLayout adaLlStmbolEn = ViewBindings.findChildViewById(rootView, id);
      if (adaLlStmbolEn == null) {
        break missingId;
      }

      id = R.id.ada_ll_symbol_zh;
      LinearLayout adaLlSymbolZh = ViewBindings.findChildViewById(rootView, id);
      if (adaLlSymbolZh == null) {
        break missingId;
      }

      // The thirteen TextView lookups follow the layouts; ada_tv_symbol_zh is the last of all 35.
      id = R.id.ada_tv_alert_type;
      TextView adaTvAlertType = ViewBindings.findChildViewById(rootView, id);
      if (adaTvAlertType == null) {
        break missingId;
      }

      id = R.id.ada_tv_ask_value;
      TextView adaTvAskValue = ViewBindings.findChildViewById(rootView, id);
      if (adaTvAskValue == null) {
        break missingId;
      }

      id = R.id.ada_tv_bid_value;
      TextView adaTvBidValue = ViewBindings.findChildViewById(rootView, id);
      if (adaTvBidValue == null) {
        break missingId;
      }

      id = R.id.ada_tv_change_percent;
      TextView adaTvChangePercent = ViewBindings.findChildViewById(rootView, id);
      if (adaTvChangePercent == null) {
        break missingId;
      }

      id = R.id.ada_tv_change_value;
      TextView adaTvChangeValue = ViewBindings.findChildViewById(rootView, id);
      if (adaTvChangeValue == null) {
        break missingId;
      }

      id = R.id.ada_tv_kline_period;
      TextView adaTvKlinePeriod = ViewBindings.findChildViewById(rootView, id);
      if (adaTvKlinePeriod == null) {
        break missingId;
      }

      // The notice-value texts are checked in numeric order after the change and period texts.
      id = R.id.ada_tv_notice_value_1;
      TextView adaTvNoticeValue1 = ViewBindings.findChildViewById(rootView, id);
      if (adaTvNoticeValue1 == null) {
        break missingId;
      }

      id = R.id.ada_tv_notice_value_2;
      TextView adaTvNoticeValue2 = ViewBindings.findChildViewById(rootView, id);
      if (adaTvNoticeValue2 == null) {
        break missingId;
      }

      id = R.id.ada_tv_notice_value_3;
      TextView adaTvNoticeValue3 = ViewBindings.findChildViewById(rootView, id);
      if (adaTvNoticeValue3 == null) {
        break missingId;
      }

      id = R.id.ada_tv_notice_value_4;
      TextView adaTvNoticeValue4 = ViewBindings.findChildViewById(rootView, id);
      if (adaTvNoticeValue4 == null) {
        break missingId;
      }

      // The save text is looked up by the plain id ada_tv_save like every other view; nothing here
      // attaches a click handler.
      id = R.id.ada_tv_save;
      TextView adaTvSave = ViewBindings.findChildViewById(rootView, id);
      if (adaTvSave == null) {
        break missingId;
      }

      id = R.id.ada_tv_stmbol_en;
      TextView adaTvStmbolEn = ViewBindings.findChildViewById(rootView, id);
      if (adaTvStmbolEn == null) {
        break missingId;
      }

      id = R.id.ada_tv_symbol_zh;
      TextView adaTvSymbolZh = ViewBindings.findChildViewById(rootView, id);
      if (adaTvSymbolZh == null) {
        break missingId;
      }

      // Reached only when all 35 lookups succeeded. The root is cast to LinearLayout, so a layout
      // with another root type fails here with a ClassCastException instead.
      return new ActivityAddAlert2Binding((LinearLayout) rootView, adaEsvPoint1, adaEsvValue1,
          adaEsvValue2, adaEsvValue3, adaEsvValue4, adaIvAlertTypeNext, adaIvSelector1,
          adaIvSelector2, adaIvSelector3, adaIvSelector4, adaLlAlertType, adaLlAlertValueContain,
          adaLlAsk, adaLlBid, adaLlKLinePeriodContain, adaLlKlinePeriod, adaLlNoticeValue1,
          adaLlNoticeValue2, adaLlNoticeValue3, adaLlNoticeValue4, adaLlStmbolEn, adaLlSymbolZh,
          adaTvAlertType, adaTvAskValue, adaTvBidValue, adaTvChangePercent, adaTvChangeValue,
          adaTvKlinePeriod, adaTvNoticeValue1, adaTvNoticeValue2, adaTvNoticeValue3,
          adaTvNoticeValue4, adaTvSave, adaTvStmbolEn, adaTvSymbolZh);
    }
    // Turns the failing numeric id into its resource name for the message, using rootView's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
