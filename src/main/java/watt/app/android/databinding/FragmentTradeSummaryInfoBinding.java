/*
 * Binds the trade-summary info layout, a `LinearLayout` root holding twenty-eight required
 * `TextView`s, to a holder with one public field per view. `inflate` builds the tree from the
 * layout resource and passes its root to `bind`. `bind` resolves the ids one by one in a fixed
 * sequence and constructs the holder only after all have been found. The ids form three runs: the
 * fourteen `and_tv_` ids, then `quote_time_0` to `quote_time_6`, then `trade_time_0` to
 * `trade_time_6`, each looked up in that order. The first absent id stops binding with a
 * `NullPointerException` naming it, so no partially bound holder is returned.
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

public final class FragmentTradeSummaryInfoBinding implements ViewBinding {
  /**
   * Private; `getRoot` returns it typed as `LinearLayout`, and `bind` casts the supplied root to
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields `andText1` through `tradeSepsText` correspond to the fourteen `and_tv_` ids. Names with
   * repeated digits (22, 222, 2222) follow the id suffixes one for one.
   */
  @NonNull
  public final TextView andText1;

  @NonNull
  public final TextView andText2;

  @NonNull
  public final TextView andText22;

  @NonNull
  public final TextView andText222;

  @NonNull
  public final TextView andText2222;

  @NonNull
  public final TextView andText3;

  @NonNull
  public final TextView andText3Day;

  @NonNull
  public final TextView andText4;

  @NonNull
  public final TextView andText5;

  @NonNull
  public final TextView andText6;

  @NonNull
  public final TextView andText7;

  @NonNull
  public final TextView leastTradesText;

  @NonNull
  public final TextView mostTradesText;

  @NonNull
  public final TextView tradeSepsText;

  /**
   * Seven quote-time fields indexed 0 to 6, with the same indices as the seven trade-time fields
   * below. The index in each name equals the suffix of its id.
   */
  @NonNull
  public final TextView quoteTime0;

  @NonNull
  public final TextView quoteTime1;

  @NonNull
  public final TextView quoteTime2;

  @NonNull
  public final TextView quoteTime3;

  @NonNull
  public final TextView quoteTime4;

  @NonNull
  public final TextView quoteTime5;

  @NonNull
  public final TextView quoteTime6;

  @NonNull
  public final TextView tradeTime0;

  @NonNull
  public final TextView tradeTime1;

  @NonNull
  public final TextView tradeTime2;

  @NonNull
  public final TextView tradeTime3;

  @NonNull
  public final TextView tradeTime4;

  @NonNull
  public final TextView tradeTime5;

  @NonNull
  public final TextView tradeTime6;

  /**
   * Takes the root, then all twenty-eight views positionally in the same sequence as the fields.
   * Since every parameter is a `TextView`, the compiler cannot catch two swapped arguments, so
   * `bind` must pass them in this exact order.
   */
  private FragmentTradeSummaryInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView andText1, @NonNull TextView andText2, @NonNull TextView andText22,
      @NonNull TextView andText222, @NonNull TextView andText2222, @NonNull TextView andText3,
      @NonNull TextView andText3Day, @NonNull TextView andText4, @NonNull TextView andText5,
      @NonNull TextView andText6, @NonNull TextView andText7, @NonNull TextView leastTradesText,
      @NonNull TextView mostTradesText, @NonNull TextView tradeSepsText,
      @NonNull TextView quoteTime0, @NonNull TextView quoteTime1, @NonNull TextView quoteTime2,
      @NonNull TextView quoteTime3, @NonNull TextView quoteTime4, @NonNull TextView quoteTime5,
      @NonNull TextView quoteTime6, @NonNull TextView tradeTime0, @NonNull TextView tradeTime1,
      @NonNull TextView tradeTime2, @NonNull TextView tradeTime3, @NonNull TextView tradeTime4,
      @NonNull TextView tradeTime5, @NonNull TextView tradeTime6) {
    this.rootView = rootView;
    this.andText1 = andText1;
    this.andText2 = andText2;
    this.andText22 = andText22;
    this.andText222 = andText222;
    this.andText2222 = andText2222;
    this.andText3 = andText3;
    this.andText3Day = andText3Day;
    this.andText4 = andText4;
    this.andText5 = andText5;
    this.andText6 = andText6;
    this.andText7 = andText7;
    this.leastTradesText = leastTradesText;
    this.mostTradesText = mostTradesText;
    this.tradeSepsText = tradeSepsText;
    this.quoteTime0 = quoteTime0;
    this.quoteTime1 = quoteTime1;
    this.quoteTime2 = quoteTime2;
    this.quoteTime3 = quoteTime3;
    this.quoteTime4 = quoteTime4;
    this.quoteTime5 = quoteTime5;
    this.quoteTime6 = quoteTime6;
    this.tradeTime0 = tradeTime0;
    this.tradeTime1 = tradeTime1;
    this.tradeTime2 = tradeTime2;
    this.tradeTime3 = tradeTime3;
    this.tradeTime4 = tradeTime4;
    this.tradeTime5 = tradeTime5;
    this.tradeTime6 = tradeTime6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTradeSummaryInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root gets no layout parameters from a container and the
    // caller places `getRoot` itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTradeSummaryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; `addView` below does it only when asked, and needs a non-null
    // parent in that case.
    View root = inflater.inflate(R.layout.fragment_trade_summary_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTradeSummaryInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.and_tv_1;
      // Every field here is a `TextView`, so a view at this id of another class fails with
      // `ClassCastException` on assignment. `bind` does not catch that exception.
      TextView andText1 = ViewBindings.findChildViewById(rootView, id);
      if (andText1 == null) {
        break missingId;
      }

      id = R.id.and_tv_2;
      TextView andText2 = ViewBindings.findChildViewById(rootView, id);
      if (andText2 == null) {
        break missingId;
      }

      id = R.id.and_tv_22;
      TextView andText22 = ViewBindings.findChildViewById(rootView, id);
      if (andText22 == null) {
        break missingId;
      }

      id = R.id.and_tv_222;
      TextView andText222 = ViewBindings.findChildViewById(rootView, id);
      if (andText222 == null) {
        break missingId;
      }

      id = R.id.and_tv_2222;
      TextView andText2222 = ViewBindings.findChildViewById(rootView, id);
      if (andText2222 == null) {
        break missingId;
      }

      id = R.id.and_tv_3;
      TextView andText3 = ViewBindings.findChildViewById(rootView, id);
      if (andText3 == null) {
        break missingId;
      }

      id = R.id.and_tv_3_day;
      TextView andText3Day = ViewBindings.findChildViewById(rootView, id);
      if (andText3Day == null) {
        break missingId;
      }

      id = R.id.and_tv_4;
      TextView andText4 = ViewBindings.findChildViewById(rootView, id);
      if (andText4 == null) {
        break missingId;
      }

      id = R.id.and_tv_5;
      TextView andText5 = ViewBindings.findChildViewById(rootView, id);
      if (andText5 == null) {
        break missingId;
      }

      id = R.id.and_tv_6;
      TextView andText6 = ViewBindings.findChildViewById(rootView, id);
      if (andText6 == null) {
        break missingId;
      }

      id = R.id.and_tv_7;
      TextView andText7 = ViewBindings.findChildViewById(rootView, id);
      if (andText7 == null) {
        break missingId;
      }

      // The remaining `and_tv_` ids carry words rather than digits but sit in the same chain. A
      // missing one here means the eleven lookups above all passed.
      id = R.id.and_tv_least_trades;
      TextView leastTradesText = ViewBindings.findChildViewById(rootView, id);
      if (leastTradesText == null) {
        break missingId;
      }

      id = R.id.and_tv_most_trades;
      TextView mostTradesText = ViewBindings.findChildViewById(rootView, id);
      if (mostTradesText == null) {
        break missingId;
      }

      id = R.id.and_tv_trade_seps;
      TextView tradeSepsText = ViewBindings.findChildViewById(rootView, id);
      if (tradeSepsText == null) {
        break missingId;
      }

      // Start of the seven `quote_time_` lookups, run 0 through 6. If `quote_time_3` were absent,
      // 0 to 2 resolve, `id` stays at `quote_time_3`, and no `trade_time_` id is probed.
      id = R.id.quote_time_0;
      TextView quoteTime0 = ViewBindings.findChildViewById(rootView, id);
      if (quoteTime0 == null) {
        break missingId;
      }

      id = R.id.quote_time_1;
      TextView quoteTime1 = ViewBindings.findChildViewById(rootView, id);
      if (quoteTime1 == null) {
        break missingId;
      }

      id = R.id.quote_time_2;
      TextView quoteTime2 = ViewBindings.findChildViewById(rootView, id);
      if (quoteTime2 == null) {
        break missingId;
      }

      id = R.id.quote_time_3;
      TextView quoteTime3 = ViewBindings.findChildViewById(rootView, id);
      if (quoteTime3 == null) {
        break missingId;
      }

      id = R.id.quote_time_4;
      TextView quoteTime4 = ViewBindings.findChildViewById(rootView, id);
      if (quoteTime4 == null) {
        break missingId;
      }

      id = R.id.quote_time_5;
      TextView quoteTime5 = ViewBindings.findChildViewById(rootView, id);
      if (quoteTime5 == null) {
        break missingId;
      }

      id = R.id.quote_time_6;
      TextView quoteTime6 = ViewBindings.findChildViewById(rootView, id);
      if (quoteTime6 == null) {
        break missingId;
      }

      // Trade-time lookups follow all quote-time ones, so a layout lacking both `quote_time_5` and
      // `trade_time_0` reports `quote_time_5`.
      id = R.id.trade_time_0;
      TextView tradeTime0 = ViewBindings.findChildViewById(rootView, id);
      if (tradeTime0 == null) {
        break missingId;
      }

      id = R.id.trade_time_1;
      TextView tradeTime1 = ViewBindings.findChildViewById(rootView, id);
      if (tradeTime1 == null) {
        break missingId;
      }

      id = R.id.trade_time_2;
      TextView tradeTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tradeTime2 == null) {
        break missingId;
      }

      id = R.id.trade_time_3;
      TextView tradeTime3 = ViewBindings.findChildViewById(rootView, id);
      if (tradeTime3 == null) {
        break missingId;
      }

      id = R.id.trade_time_4;
      TextView tradeTime4 = ViewBindings.findChildViewById(rootView, id);
      if (tradeTime4 == null) {
        break missingId;
      }

      id = R.id.trade_time_5;
      TextView tradeTime5 = ViewBindings.findChildViewById(rootView, id);
      if (tradeTime5 == null) {
        break missingId;
      }

      // Twenty-eighth and final lookup; passing it is the only way to reach the constructor below.
      id = R.id.trade_time_6;
      TextView tradeTime6 = ViewBindings.findChildViewById(rootView, id);
      if (tradeTime6 == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's parameter order, which is also the field order.
      // The lookup order above matches it as well.
      return new FragmentTradeSummaryInfoBinding((LinearLayout) rootView, andText1, andText2,
          andText22, andText222, andText2222, andText3, andText3Day, andText4, andText5, andText6,
          andText7, leastTradesText, mostTradesText, tradeSepsText, quoteTime0, quoteTime1,
          quoteTime2, quoteTime3, quoteTime4, quoteTime5, quoteTime6, tradeTime0, tradeTime1,
          tradeTime2, tradeTime3, tradeTime4, tradeTime5, tradeTime6);
    }
    // `getResourceName` converts the id left by the failed step into its package:type/entry name
    // for the message. A missing view therefore surfaces as a `NullPointerException` from `bind`,
    // not as a null field later.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
