/*
 * Binds the views of the activity_add_alert layout to typed fields, so calling code can reach each
 * one without its own findViewById calls. Either inflate overload builds the view tree and hands
 * it to bind, which looks up every required child by id in a fixed order. bind either builds the
 * binding from all 34 views or throws, naming the first id it could not find. The object keeps
 * only final references, set once in the private constructor and never reassigned.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

import watt.app.android.activities.cloudAlert.view.EditSetView;

/**
 * One instance wraps one view tree; getRoot satisfies the ViewBinding contract by returning the
 * LinearLayout that the tree hangs from.
 */
public final class ActivityAddAlertBinding implements ViewBinding {
  /**
   * Top of the bound tree. bind casts its argument to LinearLayout, so a root of any other type
   * fails there with ClassCastException and no binding is built.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The two EditSetView fields are the first ids bind checks, so a layout lacking either one
   * reports that id before any other view is examined.
   */
  @NonNull
  public final EditSetView adaEsvPoint1;

  @NonNull
  public final EditSetView adaEsvValue1;

  @NonNull
  public final ImageView adaIvAlertTypeNext;

  /**
   * The four selector images are separate fields, not an array, so code that handles them as a
   * group has to name each one.
   */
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
  public final LinearLayout adaLlAlertTypeContain;

  @NonNull
  public final LinearLayout adaLlAlertValueContain;

  @NonNull
  public final LinearLayout adaLlKLinePeriodContain;

  @NonNull
  public final LinearLayout adaLlKlinePeriod;

  /**
   * The four notice-value layouts are checked in bind before the four notice-value text views, so
   * a missing layout is reported ahead of a missing text view.
   */
  @NonNull
  public final LinearLayout adaLlNoticeValue1;

  @NonNull
  public final LinearLayout adaLlNoticeValue2;

  @NonNull
  public final LinearLayout adaLlNoticeValue3;

  @NonNull
  public final LinearLayout adaLlNoticeValue4;

  @NonNull
  public final LinearLayout adaLlQuoteAlertType;

  @NonNull
  public final LinearLayout adaLlSymbolEn;

  @NonNull
  public final LinearLayout adaLlSymbolZh;

  /**
   * Declared and looked up as a TextView, so the view carrying ada_ll_type must be a TextView, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView adaLlType;

  @NonNull
  public final TextView adaTvAlertType;

  @NonNull
  public final TextView adaTvBid;

  @NonNull
  public final TextView adaTvChange;

  @NonNull
  public final TextView adaTvChangePercent;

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
  public final TextView adaTvQuoteAlertType;

  @NonNull
  public final TextView adaTvSave;

  @NonNull
  public final TextView adaTvSymbolEn;

  @NonNull
  public final TextView adaTvSymbolZh;

  /**
   * bind looks this up last. It is found somewhere below the LinearLayout root, never as the root
   * itself.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   * Many neighbouring parameters share a type, so a swapped argument in bind would still compile;
   * the argument list there must follow this order.
   */
  private ActivityAddAlertBinding(@NonNull LinearLayout rootView, @NonNull EditSetView adaEsvPoint1,
      @NonNull EditSetView adaEsvValue1, @NonNull ImageView adaIvAlertTypeNext,
      @NonNull ImageView adaIvSelector1, @NonNull ImageView adaIvSelector2,
      @NonNull ImageView adaIvSelector3, @NonNull ImageView adaIvSelector4,
      @NonNull LinearLayout adaLlAlertType, @NonNull LinearLayout adaLlAlertTypeContain,
      @NonNull LinearLayout adaLlAlertValueContain, @NonNull LinearLayout adaLlKLinePeriodContain,
      @NonNull LinearLayout adaLlKlinePeriod, @NonNull LinearLayout adaLlNoticeValue1,
      @NonNull LinearLayout adaLlNoticeValue2, @NonNull LinearLayout adaLlNoticeValue3,
      @NonNull LinearLayout adaLlNoticeValue4, @NonNull LinearLayout adaLlQuoteAlertType,
      @NonNull LinearLayout adaLlSymbolEn, @NonNull LinearLayout adaLlSymbolZh,
      @NonNull TextView adaLlType, @NonNull TextView adaTvAlertType, @NonNull TextView adaTvBid,
      @NonNull TextView adaTvChange, @NonNull TextView adaTvChangePercent,
      @NonNull TextView adaTvKlinePeriod, @NonNull TextView adaTvNoticeValue1,
      @NonNull TextView adaTvNoticeValue2, @NonNull TextView adaTvNoticeValue3,
      @NonNull TextView adaTvNoticeValue4, @NonNull TextView adaTvQuoteAlertType,
      @NonNull TextView adaTvSave, @NonNull TextView adaTvSymbolEn,
      @NonNull TextView adaTvSymbolZh, @NonNull Barrier barrier) {
    this.rootView = rootView;
    this.adaEsvPoint1 = adaEsvPoint1;
    this.adaEsvValue1 = adaEsvValue1;
    this.adaIvAlertTypeNext = adaIvAlertTypeNext;
    this.adaIvSelector1 = adaIvSelector1;
    this.adaIvSelector2 = adaIvSelector2;
    this.adaIvSelector3 = adaIvSelector3;
    this.adaIvSelector4 = adaIvSelector4;
    this.adaLlAlertType = adaLlAlertType;
    this.adaLlAlertTypeContain = adaLlAlertTypeContain;
    this.adaLlAlertValueContain = adaLlAlertValueContain;
    this.adaLlKLinePeriodContain = adaLlKLinePeriodContain;
    this.adaLlKlinePeriod = adaLlKlinePeriod;
    this.adaLlNoticeValue1 = adaLlNoticeValue1;
    this.adaLlNoticeValue2 = adaLlNoticeValue2;
    this.adaLlNoticeValue3 = adaLlNoticeValue3;
    this.adaLlNoticeValue4 = adaLlNoticeValue4;
    this.adaLlQuoteAlertType = adaLlQuoteAlertType;
    this.adaLlSymbolEn = adaLlSymbolEn;
    this.adaLlSymbolZh = adaLlSymbolZh;
    this.adaLlType = adaLlType;
    this.adaTvAlertType = adaTvAlertType;
    this.adaTvBid = adaTvBid;
    this.adaTvChange = adaTvChange;
    this.adaTvChangePercent = adaTvChangePercent;
    this.adaTvKlinePeriod = adaTvKlinePeriod;
    this.adaTvNoticeValue1 = adaTvNoticeValue1;
    this.adaTvNoticeValue2 = adaTvNoticeValue2;
    this.adaTvNoticeValue3 = adaTvNoticeValue3;
    this.adaTvNoticeValue4 = adaTvNoticeValue4;
    this.adaTvQuoteAlertType = adaTvQuoteAlertType;
    this.adaTvSave = adaTvSave;
    this.adaTvSymbolEn = adaTvSymbolEn;
    this.adaTvSymbolZh = adaTvSymbolZh;
    this.barrier = barrier;
  }

  /**
   * Returns the same LinearLayout that bind received, for use wherever the whole tree is needed,
   * such as setContentView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. LayoutInflater then has nothing to resolve the root's layout_
   * attributes against, so they are not turned into LayoutParams.
   */
  @NonNull
  public static ActivityAddAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching even when attachToParent is true. parent then only supplies
    // LayoutParams for the root, and the call returns the root itself rather than parent; the
    // attach is done by hand below.
    View root = inflater.inflate(R.layout.activity_add_alert, parent, false);
    // addView is called on parent directly, so parent must be non-null when attachToParent is
    // true. With false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing, the exception is thrown with the new
    // tree already added to parent.
    return bind(root);
  }

  /**
   * Works on any already-built tree, not only one from inflate. It returns a fully populated
   * binding or throws, never a partial one.
   */
  @NonNull
  public static ActivityAddAlertBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches below rootView, not rootView itself, and returns
      // null on no match. The result is cast to the declared type at this assignment, so a view of
      // the wrong type throws ClassCastException rather than being treated as missing.
      id = R.id.ada_esv_point_1;
      EditSetView adaEsvPoint1 = ViewBindings.findChildViewById(rootView, id);
      if (adaEsvPoint1 == null) {
        break missingId;
      }

      id = R.id.ada_esv_value_1;
      EditSetView adaEsvValue1 = ViewBindings.findChildViewById(rootView, id);
      if (adaEsvValue1 == null) {
        break missingId;
      }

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

      id = R.id.ada_iv_selector_2;
      ImageView adaIvSelector2 = ViewBindings.findChildViewById(rootView, id);
      if (adaIvSelector2 == null) {
        break missingId;
      }

      id = R.id.ada_iv_selector_3;
      ImageView adaIvSelector3 = ViewBindings.findChildViewById(rootView, id);
      if (adaIvSelector3 == null) {
        // Example: if ada_iv_selector_3 is absent, id holds that resource at this break and the
        // later lookups are skipped. The message then names ada_iv_selector_3, even if later ids
        // are missing too.
        break missingId;
      }

      id = R.id.ada_iv_selector_4;
      ImageView adaIvSelector4 = ViewBindings.findChildViewById(rootView, id);
      if (adaIvSelector4 == null) {
        break missingId;
      }

      id = R.id.ada_ll_alert_type;
      LinearLayout adaLlAlertType = ViewBindings.findChildViewById(rootView, id);
      if (adaLlAlertType == null) {
        break missingId;
      }

      id = R.id.ada_ll_alert_type_contain;
      LinearLayout adaLlAlertTypeContain = ViewBindings.findChildViewById(rootView, id);
      if (adaLlAlertTypeContain == null) {
        break missingId;
      }

      id = R.id.ada_ll_alert_value_contain;
      LinearLayout adaLlAlertValueContain = ViewBindings.findChildViewById(rootView, id);
      if (adaLlAlertValueContain == null) {
        break missingId;
      }

      // This id and ada_ll_kline_period below are separate resources with separate lookups, and
      // the layout must contain both.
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

      id = R.id.ada_ll_quote_alert_type;
      LinearLayout adaLlQuoteAlertType = ViewBindings.findChildViewById(rootView, id);
      if (adaLlQuoteAlertType == null) {
        break missingId;
      }

      id = R.id.ada_ll_symbol_en;
      LinearLayout adaLlSymbolEn = ViewBindings.findChildViewById(rootView, id);
      if (adaLlSymbolEn == null) {
        break missingId;
      }

      id = R.id.ada_ll_symbol_zh;
      LinearLayout adaLlSymbolZh = ViewBindings.findChildViewById(rootView, id);
      if (adaLlSymbolZh == null) {
        break missingId;
      }

      id = R.id.ada_ll_type;
      TextView adaLlType = ViewBindings.findChildViewById(rootView, id);
      if (adaLlType == null) {
        break missingId;
      }

      id = R.id.ada_tv_alert_type;
      TextView adaTvAlertType = ViewBindings.findChildViewById(rootView, id);
      if (adaTvAlertType == null) {
        break missingId;
      }

      id = R.id.ada_tv_bid;
      TextView adaTvBid = ViewBindings.findChildViewById(rootView, id);
      if (adaTvBid == null) {
        break missingId;
      }

      id = R.id.ada_tv_change;
      TextView adaTvChange = ViewBindings.findChildViewById(rootView, id);
      if (adaTvChange == null) {
        break missingId;
      }

      id = R.id.ada_tv_change_percent;
      TextView adaTvChangePercent = ViewBindings.findChildViewById(rootView, id);
      if (adaTvChangePercent == null) {
        break missingId;
      }

      id = R.id.ada_tv_kline_period;
      TextView adaTvKlinePeriod = ViewBindings.findChildViewById(rootView, id);
      if (adaTvKlinePeriod == null) {
        break missingId;
      }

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

      id = R.id.ada_tv_quote_alert_type;
      TextView adaTvQuoteAlertType = ViewBindings.findChildViewById(rootView, id);
      if (adaTvQuoteAlertType == null) {
        break missingId;
      }

      id = R.id.ada_tv_save;
      TextView adaTvSave = ViewBindings.findChildViewById(rootView, id);
      if (adaTvSave == null) {
        break missingId;
      }

      id = R.id.ada_tv_symbol_en;
      TextView adaTvSymbolEn = ViewBindings.findChildViewById(rootView, id);
      if (adaTvSymbolEn == null) {
        break missingId;
      }

      id = R.id.ada_tv_symbol_zh;
      TextView adaTvSymbolZh = ViewBindings.findChildViewById(rootView, id);
      if (adaTvSymbolZh == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // Reached only when all 34 lookups returned non-null, which is what lets every field carry
      // @NonNull.
      return new ActivityAddAlertBinding((LinearLayout) rootView, adaEsvPoint1, adaEsvValue1,
          adaIvAlertTypeNext, adaIvSelector1, adaIvSelector2, adaIvSelector3, adaIvSelector4,
          adaLlAlertType, adaLlAlertTypeContain, adaLlAlertValueContain, adaLlKLinePeriodContain,
          adaLlKlinePeriod, adaLlNoticeValue1, adaLlNoticeValue2, adaLlNoticeValue3,
          adaLlNoticeValue4, adaLlQuoteAlertType, adaLlSymbolEn, adaLlSymbolZh, adaLlType,
          adaTvAlertType, adaTvBid, adaTvChange, adaTvChangePercent, adaTvKlinePeriod,
          adaTvNoticeValue1, adaTvNoticeValue2, adaTvNoticeValue3, adaTvNoticeValue4,
          adaTvQuoteAlertType, adaTvSave, adaTvSymbolEn, adaTvSymbolZh, barrier);
    }
    // Turns the numeric id left by the break into its resource name, in package:id/entry form, so
    // the message shows a readable layout id instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so handlers for that type also catch a missing
    // view; no binding object exists in this case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
