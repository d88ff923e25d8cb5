/*
 * Binds fragment_trade_summary_technical, whose root must be a LinearLayout, to a fixed set of
 * descendants. These are six tab_period views, a refresh ImageView, the container, loading,
 * message and content layouts with a message text, five secondary value/action pairs, five main
 * label/value/action triples, nine indicator triples and a block of total, count and summary
 * TextViews. inflate produces the tree and hands the root to bind, which resolves every ID in one
 * pass before the private constructor stores the results in final fields. Any missing ID aborts
 * the whole binding, so a constructed instance has every field set.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

/**
 * Views of R.layout.fragment_trade_summary_technical that its screen uses.
 */
public final class FragmentTradeSummaryTechnicalBinding implements ViewBinding {
  /**
   * Typed as LinearLayout so getRoot returns that type directly. bind casts the view it receives
   * to produce it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The six tab fields are named after their IDs, tab_period_5 through tab_period_1440. The
   * numbers are only part of the ID names, and nothing in this class reads them as values.
   */
  @NonNull
  public final TextView tabPeriod5;

  @NonNull
  public final TextView tabPeriod15;

  @NonNull
  public final TextView tabPeriod30;

  @NonNull
  public final TextView tabPeriod60;

  @NonNull
  public final TextView tabPeriod240;

  @NonNull
  public final TextView tabPeriod1440;

  /**
   * Unlike the tabs, this is an ImageView, so the element under btn_refresh must be an ImageView
   * or a subclass of it.
   */
  @NonNull
  public final ImageView btnRefresh;

  /**
   * The container and state views use different classes (FrameLayout, LinearLayout, ScrollView).
   * Each must match its declared type or a subclass of it, or bind fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final LinearLayout layoutLoading;

  /**
   * layoutLoading and layoutMessage share the LinearLayout type. If their IDs were exchanged in
   * the layout, bind would still succeed, with each field pointing at the other view.
   */
  @NonNull
  public final LinearLayout layoutMessage;

  /**
   * Bound from tv_message and looked up from the root like every other field. The binding does not
   * check whether it sits inside layoutMessage, only that it exists somewhere under the root.
   */
  @NonNull
  public final TextView tvMessage;

  /**
   * A ScrollView. The text fields below are also looked up from the root, not from this view, so
   * they are found wherever they sit in the tree.
   */
  @NonNull
  public final ScrollView layoutContent;

  /**
   * The secondary rows have a value and an action TextView for each index 1 to 5, but no label
   * field, unlike the main and indicator groups.
   */
  @NonNull
  public final TextView tvSecondaryValue1;

  @NonNull
  public final TextView tvSecondaryAction1;

  @NonNull
  public final TextView tvSecondaryValue2;

  @NonNull
  public final TextView tvSecondaryAction2;

  @NonNull
  public final TextView tvSecondaryValue3;

  @NonNull
  public final TextView tvSecondaryAction3;

  @NonNull
  public final TextView tvSecondaryValue4;

  @NonNull
  public final TextView tvSecondaryAction4;

  @NonNull
  public final TextView tvSecondaryValue5;

  @NonNull
  public final TextView tvSecondaryAction5;

  /**
   * The main rows are label, value and action triples for indices 1 to 5. The index in each field
   * name equals the suffix of its ID; for example, tvMainValue3 comes from tv_main_value_3.
   */
  @NonNull
  public final TextView tvMainLabel1;

  @NonNull
  public final TextView tvMainValue1;

  @NonNull
  public final TextView tvMainAction1;

  @NonNull
  public final TextView tvMainLabel2;

  @NonNull
  public final TextView tvMainValue2;

  @NonNull
  public final TextView tvMainAction2;

  @NonNull
  public final TextView tvMainLabel3;

  @NonNull
  public final TextView tvMainValue3;

  @NonNull
  public final TextView tvMainAction3;

  @NonNull
  public final TextView tvMainLabel4;

  @NonNull
  public final TextView tvMainValue4;

  @NonNull
  public final TextView tvMainAction4;

  @NonNull
  public final TextView tvMainLabel5;

  @NonNull
  public final TextView tvMainValue5;

  @NonNull
  public final TextView tvMainAction5;

  /**
   * The indicator rows follow the same label, value, action pattern for indices 1 to 9.
   */
  @NonNull
  public final TextView tvIndicatorLabel1;

  @NonNull
  public final TextView tvIndicatorValue1;

  @NonNull
  public final TextView tvIndicatorAction1;

  @NonNull
  public final TextView tvIndicatorLabel2;

  @NonNull
  public final TextView tvIndicatorValue2;

  @NonNull
  public final TextView tvIndicatorAction2;

  @NonNull
  public final TextView tvIndicatorLabel3;

  @NonNull
  public final TextView tvIndicatorValue3;

  @NonNull
  public final TextView tvIndicatorAction3;

  @NonNull
  public final TextView tvIndicatorLabel4;

  @NonNull
  public final TextView tvIndicatorValue4;

  @NonNull
  public final TextView tvIndicatorAction4;

  @NonNull
  public final TextView tvIndicatorLabel5;

  @NonNull
  public final TextView tvIndicatorValue5;

  @NonNull
  public final TextView tvIndicatorAction5;

  @NonNull
  public final TextView tvIndicatorLabel6;

  @NonNull
  public final TextView tvIndicatorValue6;

  @NonNull
  public final TextView tvIndicatorAction6;

  @NonNull
  public final TextView tvIndicatorLabel7;

  @NonNull
  public final TextView tvIndicatorValue7;

  @NonNull
  public final TextView tvIndicatorAction7;

  @NonNull
  public final TextView tvIndicatorLabel8;

  @NonNull
  public final TextView tvIndicatorValue8;

  @NonNull
  public final TextView tvIndicatorAction8;

  @NonNull
  public final TextView tvIndicatorLabel9;

  @NonNull
  public final TextView tvIndicatorValue9;

  @NonNull
  public final TextView tvIndicatorAction9;

  /**
   * The remaining fields are single TextViews with no index. Each maps to the ID formed by
   * splitting its name at capitals; for example, tvBuyTotal comes from tv_buy_total.
   */
  @NonNull
  public final TextView tvBuyTotal;

  @NonNull
  public final TextView tvSellTotal;

  @NonNull
  public final TextView tvTotalAction;

  /**
   * There are three count fields but only two total fields. The neutral count has no matching
   * total or summary field.
   */
  @NonNull
  public final TextView tvBuyCount;

  @NonNull
  public final TextView tvSellCount;

  @NonNull
  public final TextView tvNeutralCount;

  /**
   * This field is separate from the numbered tvIndicatorAction1 to tvIndicatorAction9. It is bound
   * from its own ID, tv_indicator_action, which has no numeric suffix, and both that ID and the
   * numbered ones must exist.
   */
  @NonNull
  public final TextView tvIndicatorAction;

  /**
   * The summary fields are bound independently of the totals and counts above. The binding keeps
   * no relation between, for example, tvBuyTotal and tvTotalBuySummary.
   */
  @NonNull
  public final TextView tvTotalBuySummary;

  @NonNull
  public final TextView tvTotalSellSummary;

  @NonNull
  public final TextView tvTotalActionSummary;

  @NonNull
  public final TextView tvCountBuySummary;

  @NonNull
  public final TextView tvCountSellSummary;

  @NonNull
  public final TextView tvIndicatorActionSummary;

  /**
   * This is the last field, and its ID is the last one checked in bind.
   */
  @NonNull
  public final TextView tvCombinedAction;

  /**
   * Private and called only from bind. Nearly every parameter is a TextView, so the argument order
   * at the call in bind must match this list exactly; a swapped pair compiles and binds the wrong
   * views without any error.
   */
  private FragmentTradeSummaryTechnicalBinding(@NonNull LinearLayout rootView, @NonNull TextView tabPeriod5, @NonNull TextView tabPeriod15, @NonNull TextView tabPeriod30, @NonNull TextView tabPeriod60, @NonNull TextView tabPeriod240, @NonNull TextView tabPeriod1440, @NonNull ImageView btnRefresh, @NonNull FrameLayout layoutContainer, @NonNull LinearLayout layoutLoading, @NonNull LinearLayout layoutMessage, @NonNull TextView tvMessage, @NonNull ScrollView layoutContent, @NonNull TextView tvSecondaryValue1, @NonNull TextView tvSecondaryAction1, @NonNull TextView tvSecondaryValue2, @NonNull TextView tvSecondaryAction2, @NonNull TextView tvSecondaryValue3, @NonNull TextView tvSecondaryAction3, @NonNull TextView tvSecondaryValue4, @NonNull TextView tvSecondaryAction4, @NonNull TextView tvSecondaryValue5, @NonNull TextView tvSecondaryAction5, @NonNull TextView tvMainLabel1, @NonNull TextView tvMainValue1, @NonNull TextView tvMainAction1, @NonNull TextView tvMainLabel2, @NonNull TextView tvMainValue2, @NonNull TextView tvMainAction2, @NonNull TextView tvMainLabel3, @NonNull TextView tvMainValue3, @NonNull TextView tvMainAction3, @NonNull TextView tvMainLabel4, @NonNull TextView tvMainValue4, @NonNull TextView tvMainAction4, @NonNull TextView tvMainLabel5, @NonNull TextView tvMainValue5, @NonNull TextView tvMainAction5, @NonNull TextView tvIndicatorLabel1, @NonNull TextView tvIndicatorValue1, @NonNull TextView tvIndicatorAction1, @NonNull TextView tvIndicatorLabel2, @NonNull TextView tvIndicatorValue2, @NonNull TextView tvIndicatorAction2, @NonNull TextView tvIndicatorLabel3, @NonNull TextView tvIndicatorValue3, @NonNull TextView tvIndicatorAction3, @NonNull TextView tvIndicatorLabel4, @NonNull TextView tvIndicatorValue4, @NonNull TextView tvIndicatorAction4, @NonNull TextView tvIndicatorLabel5, @NonNull TextView tvIndicatorValue5, @NonNull TextView tvIndicatorAction5, @NonNull TextView tvIndicatorLabel6, @NonNull TextView tvIndicatorValue6, @NonNull TextView tvIndicatorAction6, @NonNull TextView tvIndicatorLabel7, @NonNull TextView tvIndicatorValue7, @NonNull TextView tvIndicatorAction7, @NonNull TextView tvIndicatorLabel8, @NonNull TextView tvIndicatorValue8, @NonNull TextView tvIndicatorAction8, @NonNull TextView tvIndicatorLabel9, @NonNull TextView tvIndicatorValue9, @NonNull TextView tvIndicatorAction9, @NonNull TextView tvBuyTotal, @NonNull TextView tvSellTotal, @NonNull TextView tvTotalAction, @NonNull TextView tvBuyCount, @NonNull TextView tvSellCount, @NonNull TextView tvNeutralCount, @NonNull TextView tvIndicatorAction, @NonNull TextView tvTotalBuySummary, @NonNull TextView tvTotalSellSummary, @NonNull TextView tvTotalActionSummary, @NonNull TextView tvCountBuySummary, @NonNull TextView tvCountSellSummary, @NonNull TextView tvIndicatorActionSummary, @NonNull TextView tvCombinedAction) {
    // These are plain reference copies; no view is modified, measured or given listeners here.
    this.rootView = rootView;
    this.tabPeriod5 = tabPeriod5;
    this.tabPeriod15 = tabPeriod15;
    this.tabPeriod30 = tabPeriod30;
    this.tabPeriod60 = tabPeriod60;
    this.tabPeriod240 = tabPeriod240;
    this.tabPeriod1440 = tabPeriod1440;
    this.btnRefresh = btnRefresh;
    this.layoutContainer = layoutContainer;
    this.layoutLoading = layoutLoading;
    this.layoutMessage = layoutMessage;
    this.tvMessage = tvMessage;
    this.layoutContent = layoutContent;
    this.tvSecondaryValue1 = tvSecondaryValue1;
    this.tvSecondaryAction1 = tvSecondaryAction1;
    this.tvSecondaryValue2 = tvSecondaryValue2;
    this.tvSecondaryAction2 = tvSecondaryAction2;
    this.tvSecondaryValue3 = tvSecondaryValue3;
    this.tvSecondaryAction3 = tvSecondaryAction3;
    this.tvSecondaryValue4 = tvSecondaryValue4;
    this.tvSecondaryAction4 = tvSecondaryAction4;
    this.tvSecondaryValue5 = tvSecondaryValue5;
    this.tvSecondaryAction5 = tvSecondaryAction5;
    this.tvMainLabel1 = tvMainLabel1;
    this.tvMainValue1 = tvMainValue1;
    this.tvMainAction1 = tvMainAction1;
    this.tvMainLabel2 = tvMainLabel2;
    this.tvMainValue2 = tvMainValue2;
    this.tvMainAction2 = tvMainAction2;
    this.tvMainLabel3 = tvMainLabel3;
    this.tvMainValue3 = tvMainValue3;
    this.tvMainAction3 = tvMainAction3;
    this.tvMainLabel4 = tvMainLabel4;
    this.tvMainValue4 = tvMainValue4;
    this.tvMainAction4 = tvMainAction4;
    this.tvMainLabel5 = tvMainLabel5;
    this.tvMainValue5 = tvMainValue5;
    this.tvMainAction5 = tvMainAction5;
    this.tvIndicatorLabel1 = tvIndicatorLabel1;
    this.tvIndicatorValue1 = tvIndicatorValue1;
    this.tvIndicatorAction1 = tvIndicatorAction1;
    this.tvIndicatorLabel2 = tvIndicatorLabel2;
    this.tvIndicatorValue2 = tvIndicatorValue2;
    this.tvIndicatorAction2 = tvIndicatorAction2;
    this.tvIndicatorLabel3 = tvIndicatorLabel3;
    this.tvIndicatorValue3 = tvIndicatorValue3;
    this.tvIndicatorAction3 = tvIndicatorAction3;
    this.tvIndicatorLabel4 = tvIndicatorLabel4;
    this.tvIndicatorValue4 = tvIndicatorValue4;
    this.tvIndicatorAction4 = tvIndicatorAction4;
    this.tvIndicatorLabel5 = tvIndicatorLabel5;
    this.tvIndicatorValue5 = tvIndicatorValue5;
    this.tvIndicatorAction5 = tvIndicatorAction5;
    this.tvIndicatorLabel6 = tvIndicatorLabel6;
    this.tvIndicatorValue6 = tvIndicatorValue6;
    this.tvIndicatorAction6 = tvIndicatorAction6;
    this.tvIndicatorLabel7 = tvIndicatorLabel7;
    this.tvIndicatorValue7 = tvIndicatorValue7;
    this.tvIndicatorAction7 = tvIndicatorAction7;
    this.tvIndicatorLabel8 = tvIndicatorLabel8;
    this.tvIndicatorValue8 = tvIndicatorValue8;
    this.tvIndicatorAction8 = tvIndicatorAction8;
    this.tvIndicatorLabel9 = tvIndicatorLabel9;
    this.tvIndicatorValue9 = tvIndicatorValue9;
    this.tvIndicatorAction9 = tvIndicatorAction9;
    this.tvBuyTotal = tvBuyTotal;
    this.tvSellTotal = tvSellTotal;
    this.tvTotalAction = tvTotalAction;
    this.tvBuyCount = tvBuyCount;
    this.tvSellCount = tvSellCount;
    this.tvNeutralCount = tvNeutralCount;
    this.tvIndicatorAction = tvIndicatorAction;
    this.tvTotalBuySummary = tvTotalBuySummary;
    this.tvTotalSellSummary = tvTotalSellSummary;
    this.tvTotalActionSummary = tvTotalActionSummary;
    this.tvCountBuySummary = tvCountBuySummary;
    this.tvCountSellSummary = tvCountSellSummary;
    this.tvIndicatorActionSummary = tvIndicatorActionSummary;
    this.tvCombinedAction = tvCombinedAction;
  }

  /**
   * A covariant override of ViewBinding.getRoot that returns the LinearLayout held in rootView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static FragmentTradeSummaryTechnicalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTradeSummaryTechnicalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so bind receives the new root. When attachToParent
    // is true, parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_trade_summary_technical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTradeSummaryTechnicalBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after any break it holds the ID that failed. The
    // single throw after the block reports it.
    int id;
    missingId: {
      // Lookups follow constructor order. When several views are missing, the message names the
      // first one in this sequence, so the tabs are checked before anything else.
      id = R.id.tab_period_5;
      TextView tabPeriod5 = ViewBindings.findChildViewById(rootView, id);
      if (tabPeriod5 == null) {
        break missingId;
      }
      id = R.id.tab_period_15;
      TextView tabPeriod15 = ViewBindings.findChildViewById(rootView, id);
      if (tabPeriod15 == null) {
        break missingId;
      }
      id = R.id.tab_period_30;
      TextView tabPeriod30 = ViewBindings.findChildViewById(rootView, id);
      if (tabPeriod30 == null) {
        break missingId;
      }
      id = R.id.tab_period_60;
      TextView tabPeriod60 = ViewBindings.findChildViewById(rootView, id);
      if (tabPeriod60 == null) {
        break missingId;
      }
      id = R.id.tab_period_240;
      TextView tabPeriod240 = ViewBindings.findChildViewById(rootView, id);
      if (tabPeriod240 == null) {
        break missingId;
      }
      id = R.id.tab_period_1440;
      TextView tabPeriod1440 = ViewBindings.findChildViewById(rootView, id);
      if (tabPeriod1440 == null) {
        break missingId;
      }
      // Each findChildViewById call searches again from rootView, so the work in bind grows with
      // the number of bound views multiplied by the size of the tree.
      id = R.id.btn_refresh;
      ImageView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }
      // Assigning the generic result to a FrameLayout local inserts a cast. A different view class
      // under layout_container therefore throws ClassCastException at this line and not the
      // missing-view exception.
      id = R.id.layout_container;
      FrameLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }
      id = R.id.layout_loading;
      LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }
      // This is a LinearLayout lookup like layout_loading; the two are matched only by ID, never
      // by position in the tree.
      id = R.id.layout_message;
      LinearLayout layoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessage == null) {
        break missingId;
      }
      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }
      // The content ScrollView is found before any of the text rows. If it is missing, none of the
      // later IDs are checked.
      id = R.id.layout_content;
      ScrollView layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }
      // The secondary pairs are looked up value first, then action, for each index 1 to 5.
      id = R.id.tv_secondary_value_1;
      TextView tvSecondaryValue1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryValue1 == null) {
        break missingId;
      }
      id = R.id.tv_secondary_action_1;
      TextView tvSecondaryAction1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryAction1 == null) {
        break missingId;
      }
      id = R.id.tv_secondary_value_2;
      TextView tvSecondaryValue2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryValue2 == null) {
        break missingId;
      }
      id = R.id.tv_secondary_action_2;
      TextView tvSecondaryAction2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryAction2 == null) {
        break missingId;
      }
      id = R.id.tv_secondary_value_3;
      TextView tvSecondaryValue3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryValue3 == null) {
        break missingId;
      }
      id = R.id.tv_secondary_action_3;
      TextView tvSecondaryAction3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryAction3 == null) {
        break missingId;
      }
      id = R.id.tv_secondary_value_4;
      TextView tvSecondaryValue4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryValue4 == null) {
        break missingId;
      }
      id = R.id.tv_secondary_action_4;
      TextView tvSecondaryAction4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryAction4 == null) {
        break missingId;
      }
      id = R.id.tv_secondary_value_5;
      TextView tvSecondaryValue5 = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryValue5 == null) {
        break missingId;
      }
      // This closes the secondary group. The main group that starts next begins with a label,
      // which the secondary group lacks.
      id = R.id.tv_secondary_action_5;
      TextView tvSecondaryAction5 = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryAction5 == null) {
        break missingId;
      }
      // The main triples are looked up as label, value, action for each index 1 to 5.
      id = R.id.tv_main_label_1;
      TextView tvMainLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMainLabel1 == null) {
        break missingId;
      }
      id = R.id.tv_main_value_1;
      TextView tvMainValue1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMainValue1 == null) {
        break missingId;
      }
      id = R.id.tv_main_action_1;
      TextView tvMainAction1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMainAction1 == null) {
        break missingId;
      }
      id = R.id.tv_main_label_2;
      TextView tvMainLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMainLabel2 == null) {
        break missingId;
      }
      id = R.id.tv_main_value_2;
      TextView tvMainValue2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMainValue2 == null) {
        break missingId;
      }
      id = R.id.tv_main_action_2;
      TextView tvMainAction2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMainAction2 == null) {
        break missingId;
      }
      id = R.id.tv_main_label_3;
      TextView tvMainLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (tvMainLabel3 == null) {
        break missingId;
      }
      id = R.id.tv_main_value_3;
      TextView tvMainValue3 = ViewBindings.findChildViewById(rootView, id);
      if (tvMainValue3 == null) {
        break missingId;
      }
      id = R.id.tv_main_action_3;
      TextView tvMainAction3 = ViewBindings.findChildViewById(rootView, id);
      if (tvMainAction3 == null) {
        break missingId;
      }
      id = R.id.tv_main_label_4;
      TextView tvMainLabel4 = ViewBindings.findChildViewById(rootView, id);
      if (tvMainLabel4 == null) {
        break missingId;
      }
      id = R.id.tv_main_value_4;
      TextView tvMainValue4 = ViewBindings.findChildViewById(rootView, id);
      if (tvMainValue4 == null) {
        break missingId;
      }
      id = R.id.tv_main_action_4;
      TextView tvMainAction4 = ViewBindings.findChildViewById(rootView, id);
      if (tvMainAction4 == null) {
        break missingId;
      }
      id = R.id.tv_main_label_5;
      TextView tvMainLabel5 = ViewBindings.findChildViewById(rootView, id);
      if (tvMainLabel5 == null) {
        break missingId;
      }
      id = R.id.tv_main_value_5;
      TextView tvMainValue5 = ViewBindings.findChildViewById(rootView, id);
      if (tvMainValue5 == null) {
        break missingId;
      }
      // This ends the main triples. The indicator group that follows keeps the same label, value,
      // action order.
      id = R.id.tv_main_action_5;
      TextView tvMainAction5 = ViewBindings.findChildViewById(rootView, id);
      if (tvMainAction5 == null) {
        break missingId;
      }
      // The indicator triples cover indices 1 to 9. The unnumbered tv_indicator_action comes
      // later, after the counts.
      id = R.id.tv_indicator_label_1;
      TextView tvIndicatorLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorLabel1 == null) {
        break missingId;
      }
      id = R.id.tv_indicator_value_1;
      TextView tvIndicatorValue1 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorValue1 == null) {
        break missingId;
      }
      id = R.id.tv_indicator_action_1;
      TextView tvIndicatorAction1 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorAction1 == null) {
        break missingId;
      }
      id = R.id.tv_indicator_label_2;
      TextView tvIndicatorLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorLabel2 == null) {
        break missingId;
      }
      id = R.id.tv_indicator_value_2;
      TextView tvIndicatorValue2 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorValue2 == null) {
        break missingId;
      }
      id = R.id.tv_indicator_action_2;
      TextView tvIndicatorAction2 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorAction2 == null) {
        break missingId;
      }
      id = R.id.tv_indicator_label_3;
      TextView tvIndicatorLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorLabel3 == null) {
        break missingId;
      }
      id = R.id.tv_indicator_value_3;
      TextView tvIndicatorValue3 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorValue3 == null) {
        break missingId;
      }
      id = R.id.tv_indicator_action_3;
      TextView tvIndicatorAction3 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorAction3 == null) {
        break missingId;
      }
      id = R.id.tv_indicator_label_4;
      TextView tvIndicatorLabel4 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorLabel4 == null) {
        break missingId;
      }
      id = R.id.tv_indicator_value_4;
      TextView tvIndicatorValue4 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorValue4 == null) {
        break missingId;
      }
      id = R.id.tv_indicator_action_4;
      TextView tvIndicatorAction4 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorAction4 == null) {
        break missingId;
      }
      id = R.id.tv_indicator_label_5;
      TextView tvIndicatorLabel5 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorLabel5 == null) {
        break missingId;
      }
      id = R.id.tv_indicator_value_5;
      TextView tvIndicatorValue5 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorValue5 == null) {
        break missingId;
      }
      id = R.id.tv_indicator_action_5;
      TextView tvIndicatorAction5 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorAction5 == null) {
        break missingId;
      }
      id = R.id.tv_indicator_label_6;
      TextView tvIndicatorLabel6 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorLabel6 == null) {
        break missingId;
      }
      id = R.id.tv_indicator_value_6;
      TextView tvIndicatorValue6 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorValue6 == null) {
        break missingId;
      }
      id = R.id.tv_indicator_action_6;
      TextView tvIndicatorAction6 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorAction6 == null) {
        break missingId;
      }
      id = R.id.tv_indicator_label_7;
      TextView tvIndicatorLabel7 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorLabel7 == null) {
        break missingId;
      }
      id = R.id.tv_indicator_value_7;
      TextView tvIndicatorValue7 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorValue7 == null) {
        break missingId;
      }
      id = R.id.tv_indicator_action_7;
      TextView tvIndicatorAction7 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorAction7 == null) {
        break missingId;
      }
      id = R.id.tv_indicator_label_8;
      TextView tvIndicatorLabel8 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorLabel8 == null) {
        break missingId;
      }
      id = R.id.tv_indicator_value_8;
      TextView tvIndicatorValue8 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorValue8 == null) {
        break missingId;
      }
      id = R.id.tv_indicator_action_8;
      TextView tvIndicatorAction8 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorAction8 == null) {
        break missingId;
      }
      id = R.id.tv_indicator_label_9;
      TextView tvIndicatorLabel9 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorLabel9 == null) {
        break missingId;
      }
      id = R.id.tv_indicator_value_9;
      TextView tvIndicatorValue9 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorValue9 == null) {
        break missingId;
      }
      // This is the last numbered indicator view. tv_indicator_action_9 and the unnumbered
      // tv_indicator_action are separate IDs, and both must be present.
      id = R.id.tv_indicator_action_9;
      TextView tvIndicatorAction9 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorAction9 == null) {
        break missingId;
      }
      // The unnumbered totals and counts begin here; their order matches the constructor
      // parameters.
      id = R.id.tv_buy_total;
      TextView tvBuyTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyTotal == null) {
        break missingId;
      }
      id = R.id.tv_sell_total;
      TextView tvSellTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSellTotal == null) {
        break missingId;
      }
      id = R.id.tv_total_action;
      TextView tvTotalAction = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAction == null) {
        break missingId;
      }
      // The counts cover buy, sell and neutral, while the totals above cover only buy and sell.
      id = R.id.tv_buy_count;
      TextView tvBuyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyCount == null) {
        break missingId;
      }
      id = R.id.tv_sell_count;
      TextView tvSellCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSellCount == null) {
        break missingId;
      }
      id = R.id.tv_neutral_count;
      TextView tvNeutralCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNeutralCount == null) {
        break missingId;
      }
      // This ID is distinct from tv_indicator_action_1 to tv_indicator_action_9. Because all of
      // these are TextViews, a mix-up between them in the layout would still bind without error.
      id = R.id.tv_indicator_action;
      TextView tvIndicatorAction = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorAction == null) {
        break missingId;
      }
      // The summary TextViews are looked up as totals, then counts, then the two action fields.
      id = R.id.tv_total_buy_summary;
      TextView tvTotalBuySummary = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalBuySummary == null) {
        break missingId;
      }
      id = R.id.tv_total_sell_summary;
      TextView tvTotalSellSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSellSummary == null) {
        break missingId;
      }
      id = R.id.tv_total_action_summary;
      TextView tvTotalActionSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalActionSummary == null) {
        break missingId;
      }
      id = R.id.tv_count_buy_summary;
      TextView tvCountBuySummary = ViewBindings.findChildViewById(rootView, id);
      if (tvCountBuySummary == null) {
        break missingId;
      }
      id = R.id.tv_count_sell_summary;
      TextView tvCountSellSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvCountSellSummary == null) {
        break missingId;
      }
      id = R.id.tv_indicator_action_summary;
      TextView tvIndicatorActionSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorActionSummary == null) {
        break missingId;
      }
      // This is the last lookup; reaching the return below means every local is non-null.
      id = R.id.tv_combined_action;
      TextView tvCombinedAction = ViewBindings.findChildViewById(rootView, id);
      if (tvCombinedAction == null) {
        break missingId;
      }
      // The root is cast to LinearLayout only here, after all lookups. A root of another class
      // fails with ClassCastException, and only once every child has been found.
      return new FragmentTradeSummaryTechnicalBinding((LinearLayout) rootView, tabPeriod5, tabPeriod15, tabPeriod30, tabPeriod60, tabPeriod240, tabPeriod1440, btnRefresh, layoutContainer, layoutLoading, layoutMessage, tvMessage, layoutContent, tvSecondaryValue1, tvSecondaryAction1, tvSecondaryValue2, tvSecondaryAction2, tvSecondaryValue3, tvSecondaryAction3, tvSecondaryValue4, tvSecondaryAction4, tvSecondaryValue5, tvSecondaryAction5, tvMainLabel1, tvMainValue1, tvMainAction1, tvMainLabel2, tvMainValue2, tvMainAction2, tvMainLabel3, tvMainValue3, tvMainAction3, tvMainLabel4, tvMainValue4, tvMainAction4, tvMainLabel5, tvMainValue5, tvMainAction5, tvIndicatorLabel1, tvIndicatorValue1, tvIndicatorAction1, tvIndicatorLabel2, tvIndicatorValue2, tvIndicatorAction2, tvIndicatorLabel3, tvIndicatorValue3, tvIndicatorAction3, tvIndicatorLabel4, tvIndicatorValue4, tvIndicatorAction4, tvIndicatorLabel5, tvIndicatorValue5, tvIndicatorAction5, tvIndicatorLabel6, tvIndicatorValue6, tvIndicatorAction6, tvIndicatorLabel7, tvIndicatorValue7, tvIndicatorAction7, tvIndicatorLabel8, tvIndicatorValue8, tvIndicatorAction8, tvIndicatorLabel9, tvIndicatorValue9, tvIndicatorAction9, tvBuyTotal, tvSellTotal, tvTotalAction, tvBuyCount, tvSellCount, tvNeutralCount, tvIndicatorAction, tvTotalBuySummary, tvTotalSellSummary, tvTotalActionSummary, tvCountBuySummary, tvCountSellSummary, tvIndicatorActionSummary, tvCombinedAction);
    }
    // Reached only through a break. getResourceName gives the full resource name of the failing ID
    // for the message, and the exception is thrown before any binding object is created.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
