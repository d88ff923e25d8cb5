/*
 * Binds the activity_set_tp_sl layout to sixteen public views: four LinearLayout containers, nine
 * TextViews, two WtNumberTicker widgets, and rootLayout, which is the root itself. inflate builds
 * the tree and calls bind. bind checks fifteen child IDs in a fixed order and throws a
 * NullPointerException with the first missing ID's resource name; otherwise it builds the holder
 * once through the private constructor.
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

import watt.app.android.view.WtNumberTicker;

public final class ActivitySetTpSlBinding implements ViewBinding {
  /**
   * Same object as rootLayout; both name the LinearLayout returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout astsLlSlContainer;

  @NonNull
  public final LinearLayout astsLlSlTipsContainer;

  @NonNull
  public final LinearLayout astsLlTpContainer;

  @NonNull
  public final LinearLayout astsLlTpTipsContainer;

  @NonNull
  public final TextView astsTvNo5;

  @NonNull
  public final TextView astsTvNo6;

  @NonNull
  public final TextView astsTvSlRange;

  @NonNull
  public final TextView astsTvTpRange;

  /**
   * Points at the root LinearLayout, not a child, so it equals getRoot() and any change made
   * through it affects the whole layout.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Found by ID like the other fields; a layout element of another class under tpof_nt_sl or
   * tpof_nt_tp makes the assignment in bind fail with ClassCastException.
   */
  @NonNull
  public final WtNumberTicker tpofNtSl;

  @NonNull
  public final WtNumberTicker tpofNtTp;

  @NonNull
  public final TextView tpofTvSlTip01;

  @NonNull
  public final TextView tpofTvSlTip02;

  @NonNull
  public final TextView tpofTvTpTip01;

  @NonNull
  public final TextView tpofTvTpTip02;

  @NonNull
  public final TextView tradeModifyTpsl;

  /**
   * Private, so the only instances are those bind builds after every lookup succeeded. The
   * argument list mirrors the field order, with rootLayout between the range texts and the
   * tickers.
   */
  private ActivitySetTpSlBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout astsLlSlContainer, @NonNull LinearLayout astsLlSlTipsContainer,
      @NonNull LinearLayout astsLlTpContainer, @NonNull LinearLayout astsLlTpTipsContainer,
      @NonNull TextView astsTvNo5, @NonNull TextView astsTvNo6, @NonNull TextView astsTvSlRange,
      @NonNull TextView astsTvTpRange, @NonNull LinearLayout rootLayout,
      @NonNull WtNumberTicker tpofNtSl, @NonNull WtNumberTicker tpofNtTp,
      @NonNull TextView tpofTvSlTip01, @NonNull TextView tpofTvSlTip02,
      @NonNull TextView tpofTvTpTip01, @NonNull TextView tpofTvTpTip02,
      @NonNull TextView tradeModifyTpsl) {
    this.rootView = rootView;
    this.astsLlSlContainer = astsLlSlContainer;
    this.astsLlSlTipsContainer = astsLlSlTipsContainer;
    this.astsLlTpContainer = astsLlTpContainer;
    this.astsLlTpTipsContainer = astsLlTpTipsContainer;
    this.astsTvNo5 = astsTvNo5;
    this.astsTvNo6 = astsTvNo6;
    this.astsTvSlRange = astsTvSlRange;
    this.astsTvTpRange = astsTvTpRange;
    this.rootLayout = rootLayout;
    this.tpofNtSl = tpofNtSl;
    this.tpofNtTp = tpofNtTp;
    this.tpofTvSlTip01 = tpofTvSlTip01;
    this.tpofTvSlTip02 = tpofTvSlTip02;
    this.tpofTvTpTip01 = tpofTvTpTip01;
    this.tpofTvTpTip02 = tpofTvTpTip02;
    this.tradeModifyTpsl = tradeModifyTpsl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetTpSlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root carries no layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetTpSlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; addView below attaches when asked, and a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_set_tp_sl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetTpSlBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup so that a break reports the ID that was not found. For
    // example, if tpof_nt_tp is absent, id equals R.id.tpof_nt_tp when control leaves the block.
    missingId: {
      id = R.id.asts_ll_sl_container;
      LinearLayout astsLlSlContainer = ViewBindings.findChildViewById(rootView, id);
      if (astsLlSlContainer == null) {
        break missingId;
      }

      id = R.id.asts_ll_sl_tips_container;
      LinearLayout astsLlSlTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (astsLlSlTipsContainer == null) {
        break missingId;
      }

      id = R.id.asts_ll_tp_container;
      LinearLayout astsLlTpContainer = ViewBindings.findChildViewById(rootView, id);
      if (astsLlTpContainer == null) {
        break missingId;
      }

      id = R.id.asts_ll_tp_tips_container;
      LinearLayout astsLlTpTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (astsLlTpTipsContainer == null) {
        break missingId;
      }

      id = R.id.asts_tv_no5;
      TextView astsTvNo5 = ViewBindings.findChildViewById(rootView, id);
      if (astsTvNo5 == null) {
        break missingId;
      }

      id = R.id.asts_tv_no6;
      TextView astsTvNo6 = ViewBindings.findChildViewById(rootView, id);
      if (astsTvNo6 == null) {
        break missingId;
      }

      id = R.id.asts_tv_sl_range;
      TextView astsTvSlRange = ViewBindings.findChildViewById(rootView, id);
      if (astsTvSlRange == null) {
        break missingId;
      }

      id = R.id.asts_tv_tp_range;
      TextView astsTvTpRange = ViewBindings.findChildViewById(rootView, id);
      if (astsTvTpRange == null) {
        break missingId;
      }

      // The root needs no lookup or null check, because findChildViewById searches only below
      // rootView. The root is taken directly and cast, which requires the layout's top element to
      // be a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tpof_nt_sl;
      WtNumberTicker tpofNtSl = ViewBindings.findChildViewById(rootView, id);
      if (tpofNtSl == null) {
        break missingId;
      }

      id = R.id.tpof_nt_tp;
      WtNumberTicker tpofNtTp = ViewBindings.findChildViewById(rootView, id);
      if (tpofNtTp == null) {
        break missingId;
      }

      id = R.id.tpof_tv_sl_tip01;
      TextView tpofTvSlTip01 = ViewBindings.findChildViewById(rootView, id);
      if (tpofTvSlTip01 == null) {
        break missingId;
      }

      id = R.id.tpof_tv_sl_tip02;
      TextView tpofTvSlTip02 = ViewBindings.findChildViewById(rootView, id);
      if (tpofTvSlTip02 == null) {
        break missingId;
      }

      id = R.id.tpof_tv_tp_tip01;
      TextView tpofTvTpTip01 = ViewBindings.findChildViewById(rootView, id);
      if (tpofTvTpTip01 == null) {
        break missingId;
      }

      id = R.id.tpof_tv_tp_tip02;
      TextView tpofTvTpTip02 = ViewBindings.findChildViewById(rootView, id);
      if (tpofTvTpTip02 == null) {
        break missingId;
      }

      // Last check in the order; a missing trade_modify_tpsl is reported only if every earlier ID
      // was found.
      id = R.id.trade_modify_tpsl;
      TextView tradeModifyTpsl = ViewBindings.findChildViewById(rootView, id);
      if (tradeModifyTpsl == null) {
        break missingId;
      }

      // rootView is cast again here and passes the same object as rootLayout, so the two fields
      // always refer to one view.
      return new ActivitySetTpSlBinding((LinearLayout) rootView, astsLlSlContainer,
          astsLlSlTipsContainer, astsLlTpContainer, astsLlTpTipsContainer, astsTvNo5, astsTvNo6,
          astsTvSlRange, astsTvTpRange, rootLayout, tpofNtSl, tpofNtTp, tpofTvSlTip01, tpofTvSlTip02,
          tpofTvTpTip01, tpofTvTpTip02, tradeModifyTpsl);
    }
    // Error path for any break: getResourceName converts id to package:id/entry form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
