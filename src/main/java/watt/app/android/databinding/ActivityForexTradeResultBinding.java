/*
 * Gives typed access to the views of R.layout.activity_forex_trade_result: a LinearLayout root and
 * eighteen descendants, held as public final fields. Both inflate overloads inflate the layout and
 * hand the root to bind. bind looks every descendant up by resource ID and constructs an instance
 * only when all eighteen are found. If any is absent, bind throws a NullPointerException naming
 * the first missing ID, so a constructed binding never holds a null view.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityForexTradeResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout aftrLlDatetimeContiner;

  @NonNull
  public final LinearLayout aftrLlExpireContainer;

  @NonNull
  public final LinearLayout aftrLlMarginContiner;

  @NonNull
  public final TextView aftrTvComple;

  @NonNull
  public final TextView aftrTvNo1;

  @NonNull
  public final TextView aftrTvNo10;

  @NonNull
  public final TextView aftrTvNo11;

  @NonNull
  public final TextView aftrTvNo2;

  @NonNull
  public final TextView aftrTvNo3;

  @NonNull
  public final TextView aftrTvNo4;

  @NonNull
  public final TextView aftrTvNo5;

  @NonNull
  public final TextView aftrTvNo6;

  @NonNull
  public final TextView aftrTvNo7;

  @NonNull
  public final TextView aftrTvNo7Title;

  @NonNull
  public final TextView aftrTvNo8;

  @NonNull
  public final TextView aftrTvNo9;

  @NonNull
  public final TextView aftrTvQuestion;

  @NonNull
  public final TextView textView18;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. Parameters are
   * positional and fifteen share the TextView type, so two swapped arguments in the call in bind
   * would still compile and bind the wrong view to a field.
   */
  private ActivityForexTradeResultBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aftrLlDatetimeContiner, @NonNull LinearLayout aftrLlExpireContainer,
      @NonNull LinearLayout aftrLlMarginContiner, @NonNull TextView aftrTvComple,
      @NonNull TextView aftrTvNo1, @NonNull TextView aftrTvNo10, @NonNull TextView aftrTvNo11,
      @NonNull TextView aftrTvNo2, @NonNull TextView aftrTvNo3, @NonNull TextView aftrTvNo4,
      @NonNull TextView aftrTvNo5, @NonNull TextView aftrTvNo6, @NonNull TextView aftrTvNo7,
      @NonNull TextView aftrTvNo7Title, @NonNull TextView aftrTvNo8, @NonNull TextView aftrTvNo9,
      @NonNull TextView aftrTvQuestion, @NonNull TextView textView18) {
    this.rootView = rootView;
    this.aftrLlDatetimeContiner = aftrLlDatetimeContiner;
    this.aftrLlExpireContainer = aftrLlExpireContainer;
    this.aftrLlMarginContiner = aftrLlMarginContiner;
    this.aftrTvComple = aftrTvComple;
    this.aftrTvNo1 = aftrTvNo1;
    this.aftrTvNo10 = aftrTvNo10;
    this.aftrTvNo11 = aftrTvNo11;
    this.aftrTvNo2 = aftrTvNo2;
    this.aftrTvNo3 = aftrTvNo3;
    this.aftrTvNo4 = aftrTvNo4;
    this.aftrTvNo5 = aftrTvNo5;
    this.aftrTvNo6 = aftrTvNo6;
    this.aftrTvNo7 = aftrTvNo7;
    this.aftrTvNo7Title = aftrTvNo7Title;
    this.aftrTvNo8 = aftrTvNo8;
    this.aftrTvNo9 = aftrTvNo9;
    this.aftrTvQuestion = aftrTvQuestion;
    this.textView18 = textView18;
  }

  /**
   * Returns the LinearLayout given to bind, the top of the tree that contains every other field.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so LayoutInflater has no container to build the root's layout
   * params from and the root's layout_* XML attributes are not applied.
   */
  @NonNull
  public static ActivityForexTradeResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws NullPointerException.
   */
  @NonNull
  public static ActivityForexTradeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the call returns the layout's own root rather than parent,
    // which bind needs; parent, when given, still supplies layout params for that root, and
    // attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_forex_trade_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout holding all eighteen IDs; a root of another type passes every
   * lookup yet fails the cast at the end with ClassCastException.
   */
  @NonNull
  public static ActivityForexTradeResultBinding bind(@NonNull View rootView) {
    // Set before each lookup and untouched by break, so after the labeled block exits it still
    // holds the ID whose lookup returned null.
    int id;
    missingId: {
      // findChildViewById searches the views under rootView; lookups run in field order and stop
      // at the first null, so only one missing ID is ever reported.
      id = R.id.aftr_ll_datetimeContiner;
      LinearLayout aftrLlDatetimeContiner = ViewBindings.findChildViewById(rootView, id);
      if (aftrLlDatetimeContiner == null) {
        break missingId;
      }

      id = R.id.aftr_ll_expireContainer;
      LinearLayout aftrLlExpireContainer = ViewBindings.findChildViewById(rootView, id);
      if (aftrLlExpireContainer == null) {
        break missingId;
      }

      id = R.id.aftr_ll_marginContiner;
      LinearLayout aftrLlMarginContiner = ViewBindings.findChildViewById(rootView, id);
      if (aftrLlMarginContiner == null) {
        break missingId;
      }

      id = R.id.aftr_tv_comple;
      TextView aftrTvComple = ViewBindings.findChildViewById(rootView, id);
      if (aftrTvComple == null) {
        break missingId;
      }

      id = R.id.aftr_tv_no1;
      TextView aftrTvNo1 = ViewBindings.findChildViewById(rootView, id);
      if (aftrTvNo1 == null) {
        break missingId;
      }

      // Order is as listed, not numeric: no1, no10, no11, then no2, so if aftr_tv_no2 and
      // aftr_tv_no10 are both missing the message names aftr_tv_no10.
      id = R.id.aftr_tv_no10;
      TextView aftrTvNo10 = ViewBindings.findChildViewById(rootView, id);
      if (aftrTvNo10 == null) {
        break missingId;
      }

      id = R.id.aftr_tv_no11;
      TextView aftrTvNo11 = ViewBindings.findChildViewById(rootView, id);
      if (aftrTvNo11 == null) {
        break missingId;
      }

      id = R.id.aftr_tv_no2;
      TextView aftrTvNo2 = ViewBindings.findChildViewById(rootView, id);
      if (aftrTvNo2 == null) {
        break missingId;
      }

      id = R.id.aftr_tv_no3;
      TextView aftrTvNo3 = ViewBindings.findChildViewById(rootView, id);
      if (aftrTvNo3 == null) {
        break missingId;
      }

      id = R.id.aftr_tv_no4;
      TextView aftrTvNo4 = ViewBindings.findChildViewById(rootView, id);
      if (aftrTvNo4 == null) {
        break missingId;
      }

      id = R.id.aftr_tv_no5;
      TextView aftrTvNo5 = ViewBindings.findChildViewById(rootView, id);
      if (aftrTvNo5 == null) {
        break missingId;
      }

      id = R.id.aftr_tv_no6;
      TextView aftrTvNo6 = ViewBindings.findChildViewById(rootView, id);
      if (aftrTvNo6 == null) {
        break missingId;
      }

      id = R.id.aftr_tv_no7;
      TextView aftrTvNo7 = ViewBindings.findChildViewById(rootView, id);
      if (aftrTvNo7 == null) {
        break missingId;
      }

      id = R.id.aftr_tv_no7_title;
      TextView aftrTvNo7Title = ViewBindings.findChildViewById(rootView, id);
      if (aftrTvNo7Title == null) {
        break missingId;
      }

      id = R.id.aftr_tv_no8;
      TextView aftrTvNo8 = ViewBindings.findChildViewById(rootView, id);
      if (aftrTvNo8 == null) {
        break missingId;
      }

      id = R.id.aftr_tv_no9;
      TextView aftrTvNo9 = ViewBindings.findChildViewById(rootView, id);
      if (aftrTvNo9 == null) {
        break missingId;
      }

      id = R.id.aftr_tv_question;
      TextView aftrTvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (aftrTvQuestion == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      return new ActivityForexTradeResultBinding((LinearLayout) rootView,
          aftrLlDatetimeContiner, aftrLlExpireContainer, aftrLlMarginContiner, aftrTvComple,
          aftrTvNo1, aftrTvNo10, aftrTvNo11, aftrTvNo2, aftrTvNo3, aftrTvNo4, aftrTvNo5, aftrTvNo6,
          aftrTvNo7, aftrTvNo7Title, aftrTvNo8, aftrTvNo9, aftrTvQuestion, textView18);
    }
    // Reached only by a break; getResourceName turns the int ID into its full package:id/name
    // form. The local may share the label's name because Java keeps labels and variables in
    // separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
