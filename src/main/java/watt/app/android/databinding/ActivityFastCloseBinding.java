/*
 * Binds the activity_fast_close layout to twenty-two typed fields: plain views, two Guidelines,
 * and two nested bindings for included empty-view layouts. The layout is inflated, then bind looks
 * up each id in field order. It wraps the two included roots with
 * PartsFragmentTradeMainEmptyviewBinding.bind as it reaches them, and calls the private
 * constructor only once every lookup has returned a view. The first id not found stops the
 * sequence and is named in a NullPointerException. The root is cast to LinearLayout, so bind
 * requires a LinearLayout root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

/**
 * Every field is final and non-null once built; two of them hold nested bindings rather than raw
 * views.
 */
public final class ActivityFastCloseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView afcIvSelector;

  @NonNull
  public final LinearLayout afcLlAll;

  @NonNull
  public final LinearLayout afcLlBack;

  @NonNull
  public final LinearLayout afcLlEdit;

  @NonNull
  public final LinearLayout afcLlFilter;

  @NonNull
  public final LinearLayout afcLlQuery;

  @NonNull
  public final ListView afcLvPositions;

  @NonNull
  public final RadioButton afcRbAdvanced;

  @NonNull
  public final RadioButton afcRbNormal;

  @NonNull
  public final RadioGroup afcRg;

  @NonNull
  public final TextView afcTvConfirm;

  @NonNull
  public final ConstraintLayout editClTab;

  /**
   * A nested binding for the view with id edit_ll_empty, so its inner views are reached through
   * this object.
   */
  @NonNull
  public final PartsFragmentTradeMainEmptyviewBinding editLlEmpty;

  @NonNull
  public final LinearLayout editLlFilter;

  @NonNull
  public final TextView editTvFilter;

  /**
   * Guidelines are looked up and checked like any other view, so a layout without them fails to
   * bind.
   */
  @NonNull
  public final Guideline fastCloseGuideline1;

  @NonNull
  public final Guideline fastCloseGuideline2;

  @NonNull
  public final ConstraintLayout queryClTab;

  /**
   * Built in the same way as editLlEmpty but from the query_ll_empty view, so the two are separate
   * objects over separate subtrees.
   */
  @NonNull
  public final PartsFragmentTradeMainEmptyviewBinding queryLlEmpty;

  @NonNull
  public final LinearLayout queryLlFilter;

  @NonNull
  public final TextView queryTvFilter;

  @NonNull
  public final ListView tradePositionList;

  /**
   * Receives the nested bindings already built, not the included views, and is reachable only from
   * bind.
   */
  private ActivityFastCloseBinding(@NonNull LinearLayout rootView, @NonNull ImageView afcIvSelector,
      @NonNull LinearLayout afcLlAll, @NonNull LinearLayout afcLlBack,
      @NonNull LinearLayout afcLlEdit, @NonNull LinearLayout afcLlFilter,
      @NonNull LinearLayout afcLlQuery, @NonNull ListView afcLvPositions,
      @NonNull RadioButton afcRbAdvanced, @NonNull RadioButton afcRbNormal,
      @NonNull RadioGroup afcRg, @NonNull TextView afcTvConfirm,
      @NonNull ConstraintLayout editClTab,
      @NonNull PartsFragmentTradeMainEmptyviewBinding editLlEmpty,
      @NonNull LinearLayout editLlFilter, @NonNull TextView editTvFilter,
      @NonNull Guideline fastCloseGuideline1, @NonNull Guideline fastCloseGuideline2,
      @NonNull ConstraintLayout queryClTab,
      @NonNull PartsFragmentTradeMainEmptyviewBinding queryLlEmpty,
      @NonNull LinearLayout queryLlFilter, @NonNull TextView queryTvFilter,
      @NonNull ListView tradePositionList) {
    this.rootView = rootView;
    this.afcIvSelector = afcIvSelector;
    this.afcLlAll = afcLlAll;
    this.afcLlBack = afcLlBack;
    this.afcLlEdit = afcLlEdit;
    this.afcLlFilter = afcLlFilter;
    this.afcLlQuery = afcLlQuery;
    this.afcLvPositions = afcLvPositions;
    this.afcRbAdvanced = afcRbAdvanced;
    this.afcRbNormal = afcRbNormal;
    this.afcRg = afcRg;
    this.afcTvConfirm = afcTvConfirm;
    this.editClTab = editClTab;
    this.editLlEmpty = editLlEmpty;
    this.editLlFilter = editLlFilter;
    this.editTvFilter = editTvFilter;
    this.fastCloseGuideline1 = fastCloseGuideline1;
    this.fastCloseGuideline2 = fastCloseGuideline2;
    this.queryClTab = queryClTab;
    this.queryLlEmpty = queryLlEmpty;
    this.queryLlFilter = queryLlFilter;
    this.queryTvFilter = queryTvFilter;
    this.tradePositionList = tradePositionList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFastCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent provides LayoutParams during inflation, since attachToRoot is false; the addView
   * below attaches the root only when asked.
   */
  @NonNull
  public static ActivityFastCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fast_close, parent, false);
    // A true attachToParent needs a non-null parent, because the root is added here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups follow field order, so when several views are missing, the error names the
   * earliest one in that order.
   */
  @NonNull
  public static ActivityFastCloseBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    // Each break skips the remaining lookups and the return; id then holds the failing id. For
    // example, with afc_rg absent, afc_tv_confirm and every later id go unsearched.
    missingId: {
      id = R.id.afc_iv_selector;
      ImageView afcIvSelector = ViewBindings.findChildViewById(rootView, id);
      if (afcIvSelector == null) {
        break missingId;
      }

      id = R.id.afc_ll_all;
      LinearLayout afcLlAll = ViewBindings.findChildViewById(rootView, id);
      if (afcLlAll == null) {
        break missingId;
      }

      id = R.id.afc_ll_back;
      LinearLayout afcLlBack = ViewBindings.findChildViewById(rootView, id);
      if (afcLlBack == null) {
        break missingId;
      }

      id = R.id.afc_ll_edit;
      LinearLayout afcLlEdit = ViewBindings.findChildViewById(rootView, id);
      if (afcLlEdit == null) {
        break missingId;
      }

      id = R.id.afc_ll_filter;
      LinearLayout afcLlFilter = ViewBindings.findChildViewById(rootView, id);
      if (afcLlFilter == null) {
        break missingId;
      }

      id = R.id.afc_ll_query;
      LinearLayout afcLlQuery = ViewBindings.findChildViewById(rootView, id);
      if (afcLlQuery == null) {
        break missingId;
      }

      id = R.id.afc_lv_positions;
      ListView afcLvPositions = ViewBindings.findChildViewById(rootView, id);
      if (afcLvPositions == null) {
        break missingId;
      }

      id = R.id.afc_rb_advanced;
      RadioButton afcRbAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (afcRbAdvanced == null) {
        break missingId;
      }

      id = R.id.afc_rb_normal;
      RadioButton afcRbNormal = ViewBindings.findChildViewById(rootView, id);
      if (afcRbNormal == null) {
        break missingId;
      }

      id = R.id.afc_rg;
      RadioGroup afcRg = ViewBindings.findChildViewById(rootView, id);
      if (afcRg == null) {
        break missingId;
      }

      id = R.id.afc_tv_confirm;
      TextView afcTvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (afcTvConfirm == null) {
        break missingId;
      }

      id = R.id.edit_cl_tab;
      ConstraintLayout editClTab = ViewBindings.findChildViewById(rootView, id);
      if (editClTab == null) {
        break missingId;
      }

      // An included layout is found as a plain View first, so the null check only confirms the id
      // is present before the nested binding is built from it.
      id = R.id.edit_ll_empty;
      View editLlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (editLlEmpty == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it throws surfaces
      // ahead of a check for a later missing id.
      PartsFragmentTradeMainEmptyviewBinding binding_editLlEmpty = PartsFragmentTradeMainEmptyviewBinding.bind(editLlEmpty);

      id = R.id.edit_ll_filter;
      LinearLayout editLlFilter = ViewBindings.findChildViewById(rootView, id);
      if (editLlFilter == null) {
        break missingId;
      }

      id = R.id.edit_tv_filter;
      TextView editTvFilter = ViewBindings.findChildViewById(rootView, id);
      if (editTvFilter == null) {
        break missingId;
      }

      // A view with this id that is not a Guideline makes the assignment throw ClassCastException
      // rather than return null.
      id = R.id.fast_close_guideline1;
      Guideline fastCloseGuideline1 = ViewBindings.findChildViewById(rootView, id);
      if (fastCloseGuideline1 == null) {
        break missingId;
      }

      id = R.id.fast_close_guideline2;
      Guideline fastCloseGuideline2 = ViewBindings.findChildViewById(rootView, id);
      if (fastCloseGuideline2 == null) {
        break missingId;
      }

      id = R.id.query_cl_tab;
      ConstraintLayout queryClTab = ViewBindings.findChildViewById(rootView, id);
      if (queryClTab == null) {
        break missingId;
      }

      // Same two-step handling as edit_ll_empty: a null check on the included root, then a nested
      // bind.
      id = R.id.query_ll_empty;
      View queryLlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (queryLlEmpty == null) {
        break missingId;
      }
      // The binding built here, not the raw view, is what the constructor stores as queryLlEmpty.
      PartsFragmentTradeMainEmptyviewBinding binding_queryLlEmpty = PartsFragmentTradeMainEmptyviewBinding.bind(queryLlEmpty);

      id = R.id.query_ll_filter;
      LinearLayout queryLlFilter = ViewBindings.findChildViewById(rootView, id);
      if (queryLlFilter == null) {
        break missingId;
      }

      id = R.id.query_tv_filter;
      TextView queryTvFilter = ViewBindings.findChildViewById(rootView, id);
      if (queryTvFilter == null) {
        break missingId;
      }

      id = R.id.trade_position_list;
      ListView tradePositionList = ViewBindings.findChildViewById(rootView, id);
      if (tradePositionList == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups succeed; the LinearLayout cast on the root
      // happens here.
      return new ActivityFastCloseBinding((LinearLayout) rootView, afcIvSelector, afcLlAll,
          afcLlBack, afcLlEdit, afcLlFilter, afcLlQuery, afcLvPositions, afcRbAdvanced, afcRbNormal,
          afcRg, afcTvConfirm, editClTab, binding_editLlEmpty, editLlFilter, editTvFilter,
          fastCloseGuideline1, fastCloseGuideline2, queryClTab, binding_queryLlEmpty, queryLlFilter,
          queryTvFilter, tradePositionList);
    }
    // Turns the failing id into a package:type/entry name for the error message; this runs only on
    // the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
