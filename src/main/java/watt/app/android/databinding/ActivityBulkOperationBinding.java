/*
 * Gives typed access to the views of the activity_bulk_operation layout. Callers get an instance
 * either from an inflate overload, which inflates the layout and passes the root to bind, or by
 * calling bind on a root that is already inflated. bind looks up each required child by ID in a
 * fixed order. It builds the instance through the private constructor only when every lookup
 * succeeds; otherwise it throws a NullPointerException that names the first ID it could not find.
 * The view under edit_ll_empty is wrapped in its own nested binding, and every field is final and
 * set once.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

import watt.app.android.view.FadingHorizontalScrollView;

/**
 * The constructor is private, so every instance comes from bind, including those made through
 * either inflate overload.
 */
public final class ActivityBulkOperationBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same object bind received, narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five condition chips are plain TextViews rather than checkable buttons, and this class
   * sets no state or listeners on them.
   */
  @NonNull
  public final TextView chipConditionAll;

  @NonNull
  public final TextView chipConditionBuy;

  @NonNull
  public final TextView chipConditionLoss;

  @NonNull
  public final TextView chipConditionProfit;

  @NonNull
  public final TextView chipConditionSell;

  /**
   * Both scroll views are returned exactly as found, with no further setup in this class.
   */
  @NonNull
  public final FadingHorizontalScrollView hsvCondition;

  @NonNull
  public final FadingHorizontalScrollView hsvSymbol;

  @NonNull
  public final ImageView ivSelector;

  /**
   * Ten LinearLayout fields run from llAll through llTitle. Each is looked up on its own, so a
   * layout that lacks any one of them makes bind fail.
   */
  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llConditionChips;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llExpectedPl;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final LinearLayout llQuickFilter;

  @NonNull
  public final LinearLayout llSelectedBar;

  @NonNull
  public final LinearLayout llSymbolChips;

  @NonNull
  public final LinearLayout llTitle;

  /**
   * This class attaches no adapter to either ListView or to the RecyclerView.
   */
  @NonNull
  public final ListView lvPending;

  @NonNull
  public final ListView lvPositions;

  /**
   * bind checks only that each ID exists under the root, not that modeAdvanced and modeSimple sit
   * inside rgMode.
   */
  @NonNull
  public final RadioButton modeAdvanced;

  @NonNull
  public final RadioButton modeSimple;

  @NonNull
  public final RadioGroup rgMode;

  /**
   * rgTabs and its three tab buttons are independent lookups, so the group relationship comes from
   * the layout and is not checked here.
   */
  @NonNull
  public final RadioGroup rgTabs;

  @NonNull
  public final RecyclerView rvTpSl;

  @NonNull
  public final RadioButton tabPending;

  @NonNull
  public final RadioButton tabPosition;

  @NonNull
  public final RadioButton tabTpSl;

  /**
   * The ID abo_tv_confirm is also looked up by the bulk TP/SL settings binding. Each binding
   * searches only its own root, so the two never collide.
   */
  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvExpectedPlLabel;

  @NonNull
  public final TextView tvExpectedPlValue;

  @NonNull
  public final TextView tvSelectedCount;

  /**
   * This field holds a nested binding rather than a View. Its root is the view found under
   * edit_ll_empty, which callers reach through that binding's own getRoot.
   */
  @NonNull
  public final PartsFragmentTradeMainEmptyviewBinding emptyView;

  /**
   * The constructor only copies the references; its one caller, bind, guarantees that no argument
   * is null.
   */
  private ActivityBulkOperationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chipConditionAll, @NonNull TextView chipConditionBuy,
      @NonNull TextView chipConditionLoss, @NonNull TextView chipConditionProfit,
      @NonNull TextView chipConditionSell, @NonNull FadingHorizontalScrollView hsvCondition,
      @NonNull FadingHorizontalScrollView hsvSymbol, @NonNull ImageView ivSelector,
      @NonNull LinearLayout llAll, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llConditionChips, @NonNull LinearLayout llEdit,
      @NonNull LinearLayout llExpectedPl, @NonNull LinearLayout llFilter,
      @NonNull LinearLayout llQuickFilter, @NonNull LinearLayout llSelectedBar,
      @NonNull LinearLayout llSymbolChips, @NonNull LinearLayout llTitle,
      @NonNull ListView lvPending, @NonNull ListView lvPositions,
      @NonNull RadioButton modeAdvanced, @NonNull RadioButton modeSimple, @NonNull RadioGroup rgMode,
      @NonNull RadioGroup rgTabs, @NonNull RecyclerView rvTpSl, @NonNull RadioButton tabPending,
      @NonNull RadioButton tabPosition, @NonNull RadioButton tabTpSl, @NonNull TextView tvConfirm,
      @NonNull TextView tvExpectedPlLabel, @NonNull TextView tvExpectedPlValue,
      @NonNull TextView tvSelectedCount,
      @NonNull PartsFragmentTradeMainEmptyviewBinding emptyView) {
    this.rootView = rootView;
    this.chipConditionAll = chipConditionAll;
    this.chipConditionBuy = chipConditionBuy;
    this.chipConditionLoss = chipConditionLoss;
    this.chipConditionProfit = chipConditionProfit;
    this.chipConditionSell = chipConditionSell;
    this.hsvCondition = hsvCondition;
    this.hsvSymbol = hsvSymbol;
    this.ivSelector = ivSelector;
    this.llAll = llAll;
    this.llBack = llBack;
    this.llConditionChips = llConditionChips;
    this.llEdit = llEdit;
    this.llExpectedPl = llExpectedPl;
    this.llFilter = llFilter;
    this.llQuickFilter = llQuickFilter;
    this.llSelectedBar = llSelectedBar;
    this.llSymbolChips = llSymbolChips;
    this.llTitle = llTitle;
    this.lvPending = lvPending;
    this.lvPositions = lvPositions;
    this.modeAdvanced = modeAdvanced;
    this.modeSimple = modeSimple;
    this.rgMode = rgMode;
    this.rgTabs = rgTabs;
    this.rvTpSl = rvTpSl;
    this.tabPending = tabPending;
    this.tabPosition = tabPosition;
    this.tabTpSl = tabTpSl;
    this.tvConfirm = tvConfirm;
    this.tvExpectedPlLabel = tvExpectedPlLabel;
    this.tvExpectedPlValue = tvExpectedPlValue;
    this.tvSelectedCount = tvSelectedCount;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view that bind received, so it is the view to place in a window or parent.
    return rootView;
  }

  @NonNull
  public static ActivityBulkOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBulkOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params of the right type for it.
    // Attaching is left to addView, so attachToParent being true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_bulk_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment. A missing view therefore throws after the root has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityBulkOperationBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be named in the exception.
    int id;
    // Any break skips the return and lands at the throw, with id still holding the ID that failed.
    // Reaching the return means every lookup found its view.
    missingId: {
      // Lookup order decides which ID is reported. If both abo_ll_back and abo_tv_confirm were
      // missing, the message would name only abo_ll_back, because it is checked first and the
      // later lookups never run.
      id = R.id.abo_chip_condition_all;
      // The generic result is cast to TextView at this assignment. A view of another class under
      // this ID fails with a ClassCastException instead of the missing-view exception.
      TextView chipConditionAll = ViewBindings.findChildViewById(rootView, id);
      if (chipConditionAll == null) {
        break missingId;
      }

      id = R.id.abo_chip_condition_buy;
      TextView chipConditionBuy = ViewBindings.findChildViewById(rootView, id);
      if (chipConditionBuy == null) {
        break missingId;
      }

      id = R.id.abo_chip_condition_loss;
      TextView chipConditionLoss = ViewBindings.findChildViewById(rootView, id);
      if (chipConditionLoss == null) {
        break missingId;
      }

      id = R.id.abo_chip_condition_profit;
      TextView chipConditionProfit = ViewBindings.findChildViewById(rootView, id);
      if (chipConditionProfit == null) {
        break missingId;
      }

      id = R.id.abo_chip_condition_sell;
      TextView chipConditionSell = ViewBindings.findChildViewById(rootView, id);
      if (chipConditionSell == null) {
        break missingId;
      }

      id = R.id.abo_hsv_condition;
      FadingHorizontalScrollView hsvCondition = ViewBindings.findChildViewById(rootView, id);
      if (hsvCondition == null) {
        break missingId;
      }

      id = R.id.abo_hsv_symbol;
      FadingHorizontalScrollView hsvSymbol = ViewBindings.findChildViewById(rootView, id);
      if (hsvSymbol == null) {
        break missingId;
      }

      id = R.id.abo_iv_selector;
      ImageView ivSelector = ViewBindings.findChildViewById(rootView, id);
      if (ivSelector == null) {
        break missingId;
      }

      id = R.id.abo_ll_all;
      LinearLayout llAll = ViewBindings.findChildViewById(rootView, id);
      if (llAll == null) {
        break missingId;
      }

      id = R.id.abo_ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.abo_ll_condition_chips;
      LinearLayout llConditionChips = ViewBindings.findChildViewById(rootView, id);
      if (llConditionChips == null) {
        break missingId;
      }

      id = R.id.abo_ll_edit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.abo_ll_expected_pl;
      LinearLayout llExpectedPl = ViewBindings.findChildViewById(rootView, id);
      if (llExpectedPl == null) {
        break missingId;
      }

      id = R.id.abo_ll_filter;
      LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.abo_ll_quick_filter;
      LinearLayout llQuickFilter = ViewBindings.findChildViewById(rootView, id);
      if (llQuickFilter == null) {
        break missingId;
      }

      id = R.id.abo_ll_selected_bar;
      LinearLayout llSelectedBar = ViewBindings.findChildViewById(rootView, id);
      if (llSelectedBar == null) {
        break missingId;
      }

      id = R.id.abo_ll_symbol_chips;
      LinearLayout llSymbolChips = ViewBindings.findChildViewById(rootView, id);
      if (llSymbolChips == null) {
        break missingId;
      }

      id = R.id.abo_ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.abo_lv_pending;
      ListView lvPending = ViewBindings.findChildViewById(rootView, id);
      if (lvPending == null) {
        break missingId;
      }

      id = R.id.abo_lv_positions;
      ListView lvPositions = ViewBindings.findChildViewById(rootView, id);
      if (lvPositions == null) {
        break missingId;
      }

      id = R.id.abo_mode_advanced;
      RadioButton modeAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (modeAdvanced == null) {
        break missingId;
      }

      id = R.id.abo_mode_simple;
      RadioButton modeSimple = ViewBindings.findChildViewById(rootView, id);
      if (modeSimple == null) {
        break missingId;
      }

      id = R.id.abo_rg_mode;
      RadioGroup rgMode = ViewBindings.findChildViewById(rootView, id);
      if (rgMode == null) {
        break missingId;
      }

      id = R.id.abo_rg_tabs;
      RadioGroup rgTabs = ViewBindings.findChildViewById(rootView, id);
      if (rgTabs == null) {
        break missingId;
      }

      id = R.id.abo_rv_tp_sl;
      RecyclerView rvTpSl = ViewBindings.findChildViewById(rootView, id);
      if (rvTpSl == null) {
        break missingId;
      }

      id = R.id.abo_tab_pending;
      RadioButton tabPending = ViewBindings.findChildViewById(rootView, id);
      if (tabPending == null) {
        break missingId;
      }

      id = R.id.abo_tab_position;
      RadioButton tabPosition = ViewBindings.findChildViewById(rootView, id);
      if (tabPosition == null) {
        break missingId;
      }

      id = R.id.abo_tab_tp_sl;
      RadioButton tabTpSl = ViewBindings.findChildViewById(rootView, id);
      if (tabTpSl == null) {
        break missingId;
      }

      id = R.id.abo_tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.abo_tv_expected_pl_label;
      TextView tvExpectedPlLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvExpectedPlLabel == null) {
        break missingId;
      }

      id = R.id.abo_tv_expected_pl_value;
      TextView tvExpectedPlValue = ViewBindings.findChildViewById(rootView, id);
      if (tvExpectedPlValue == null) {
        break missingId;
      }

      id = R.id.abo_tv_selected_count;
      TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      id = R.id.edit_ll_empty;
      // The view is fetched as a plain View because the nested binding's bind performs its own
      // typed lookups beneath it.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Any exception from the nested bind passes straight out of this method, so its message
      // describes a view inside the empty view, not one in this layout.
      PartsFragmentTradeMainEmptyviewBinding binding_emptyView = PartsFragmentTradeMainEmptyviewBinding.bind(emptyView);

      // The root is cast only here, after all lookups. A root that is not a LinearLayout but has
      // every child still fails, with a ClassCastException.
      return new ActivityBulkOperationBinding((LinearLayout) rootView, chipConditionAll,
          chipConditionBuy, chipConditionLoss, chipConditionProfit, chipConditionSell, hsvCondition,
          hsvSymbol, ivSelector, llAll, llBack, llConditionChips, llEdit, llExpectedPl, llFilter,
          llQuickFilter, llSelectedBar, llSymbolChips, llTitle, lvPending, lvPositions,
          modeAdvanced, modeSimple, rgMode, rgTabs, rvTpSl, tabPending, tabPosition, tabTpSl,
          tvConfirm, tvExpectedPlLabel, tvExpectedPlValue, tvSelectedCount, binding_emptyView);
    }
    // getResourceName turns the int ID into a name of the form package:id/entry, so the message
    // ends with an entry such as abo_ll_back.
    String missingId = rootView.getResources().getResourceName(id);
    // No partly filled binding is ever returned, so a caller either gets every field set or gets
    // this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
