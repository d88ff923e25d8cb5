/*
 * Wraps the activity_trade_summary2 layout in a typed holder for its root and seventeen views
 * found by id. inflate builds the view tree and hands it to bind. bind finds each required child
 * by id, throws at the first one it cannot find, and otherwise passes every view to the private
 * constructor. Callers then reach views through the public final fields and the whole tree through
 * getRoot, with no further findViewById calls.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pelrivio.R;

import watt.app.android.activities.common.LoginStateCommonHeader;
import watt.app.android.activities.market.GlobalMarketSessionsBarView;
import watt.app.android.view.WtLockableScrollView;
import watt.app.android.view.WtTabLayout;

public final class ActivityTradeSummary2Binding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout because bind casts the view it receives to that
   * type; getRoot is the only way out.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WtLockableScrollView atsNestedScroll;

  @NonNull
  public final FragmentContainerView atsQuoteContainer;

  @NonNull
  public final LinearLayout atsScrollContent;

  /**
   * The two WtTabLayout fields come from two ids, ats_tab_bar_scroll and ats_tab_bar_sticky, so
   * they are separate instances and a change made to one does not reach the other.
   */
  @NonNull
  public final WtTabLayout atsTabBarScroll;

  @NonNull
  public final WtTabLayout atsTabBarSticky;

  @NonNull
  public final ViewPager2 atsViewPager;

  @NonNull
  public final ImageView ivIcon5;

  @NonNull
  public final GlobalMarketSessionsBarView tradeSummarySessionsBar;

  @NonNull
  public final LoginStateCommonHeader tradeSummaryStateBar;

  @NonNull
  public final LinearLayout tsLlGridTrading;

  @NonNull
  public final LinearLayout tsLlMePosition;

  @NonNull
  public final LinearLayout tsLlMePositionBadge;

  @NonNull
  public final LinearLayout tsLlMore;

  @NonNull
  public final ConstraintLayout tsLlSubscribeQuote;

  @NonNull
  public final LinearLayout tsLlTrade;

  @NonNull
  public final TextView tsTvTrading;

  @NonNull
  public final TextView tv5;

  /**
   * Private, so bind is the only way to get an instance; it receives views that are already
   * checked for null and only stores them.
   */
  private ActivityTradeSummary2Binding(@NonNull ConstraintLayout rootView,
      @NonNull WtLockableScrollView atsNestedScroll,
      @NonNull FragmentContainerView atsQuoteContainer, @NonNull LinearLayout atsScrollContent,
      @NonNull WtTabLayout atsTabBarScroll, @NonNull WtTabLayout atsTabBarSticky,
      @NonNull ViewPager2 atsViewPager, @NonNull ImageView ivIcon5,
      @NonNull GlobalMarketSessionsBarView tradeSummarySessionsBar,
      @NonNull LoginStateCommonHeader tradeSummaryStateBar, @NonNull LinearLayout tsLlGridTrading,
      @NonNull LinearLayout tsLlMePosition, @NonNull LinearLayout tsLlMePositionBadge,
      @NonNull LinearLayout tsLlMore, @NonNull ConstraintLayout tsLlSubscribeQuote,
      @NonNull LinearLayout tsLlTrade, @NonNull TextView tsTvTrading, @NonNull TextView tv5) {
    this.rootView = rootView;
    this.atsNestedScroll = atsNestedScroll;
    this.atsQuoteContainer = atsQuoteContainer;
    this.atsScrollContent = atsScrollContent;
    this.atsTabBarScroll = atsTabBarScroll;
    this.atsTabBarSticky = atsTabBarSticky;
    this.atsViewPager = atsViewPager;
    this.ivIcon5 = ivIcon5;
    this.tradeSummarySessionsBar = tradeSummarySessionsBar;
    this.tradeSummaryStateBar = tradeSummaryStateBar;
    this.tsLlGridTrading = tsLlGridTrading;
    this.tsLlMePosition = tsLlMePosition;
    this.tsLlMePositionBadge = tsLlMePositionBadge;
    this.tsLlMore = tsLlMore;
    this.tsLlSubscribeQuote = tsLlSubscribeQuote;
    this.tsLlTrade = tsLlTrade;
    this.tsTvTrading = tsTvTrading;
    this.tv5 = tv5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityTradeSummary2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTradeSummary2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent is still passed so LayoutInflater can build the
    // root's layout params from it, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_trade_summary2, parent, false);
    // When attachToParent is true, parent must be non-null, or parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root, so a layout missing any required id fails right here
    // inside inflate.
    return bind(root);
  }

  /**
   * Also usable on its own for a tree inflated elsewhere, as long as the root is a
   * ConstraintLayout; any other root type makes the cast at the return throw ClassCastException,
   * and only after every lookup has succeeded.
   */
  @NonNull
  public static ActivityTradeSummary2Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its id.
    int id;
    // Each break leaves this labeled block with id still holding the id that failed, skips the
    // return and falls through to the throw; no lookup after the failing one runs.
    missingId: {
      id = R.id.ats_nested_scroll;
      WtLockableScrollView atsNestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (atsNestedScroll == null) {
        break missingId;
      }

      id = R.id.ats_quote_container;
      FragmentContainerView atsQuoteContainer = ViewBindings.findChildViewById(rootView, id);
      if (atsQuoteContainer == null) {
        break missingId;
      }

      id = R.id.ats_scroll_content;
      LinearLayout atsScrollContent = ViewBindings.findChildViewById(rootView, id);
      if (atsScrollContent == null) {
        break missingId;
      }

      id = R.id.ats_tab_bar_scroll;
      WtTabLayout atsTabBarScroll = ViewBindings.findChildViewById(rootView, id);
      if (atsTabBarScroll == null) {
        break missingId;
      }

      id = R.id.ats_tab_bar_sticky;
      WtTabLayout atsTabBarSticky = ViewBindings.findChildViewById(rootView, id);
      if (atsTabBarSticky == null) {
        break missingId;
      }

      id = R.id.ats_view_pager;
      ViewPager2 atsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (atsViewPager == null) {
        break missingId;
      }

      id = R.id.iv_5;
      ImageView ivIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon5 == null) {
        break missingId;
      }

      id = R.id.trade_summary_sessions_bar;
      GlobalMarketSessionsBarView tradeSummarySessionsBar = ViewBindings.findChildViewById(rootView, id);
      if (tradeSummarySessionsBar == null) {
        break missingId;
      }

      id = R.id.trade_summary_state_bar;
      LoginStateCommonHeader tradeSummaryStateBar = ViewBindings.findChildViewById(rootView, id);
      if (tradeSummaryStateBar == null) {
        break missingId;
      }

      id = R.id.ts_ll_grid_trading;
      LinearLayout tsLlGridTrading = ViewBindings.findChildViewById(rootView, id);
      if (tsLlGridTrading == null) {
        break missingId;
      }

      id = R.id.ts_ll_me_position;
      LinearLayout tsLlMePosition = ViewBindings.findChildViewById(rootView, id);
      if (tsLlMePosition == null) {
        break missingId;
      }

      id = R.id.ts_ll_me_position_badge;
      LinearLayout tsLlMePositionBadge = ViewBindings.findChildViewById(rootView, id);
      if (tsLlMePositionBadge == null) {
        break missingId;
      }

      id = R.id.ts_ll_more;
      LinearLayout tsLlMore = ViewBindings.findChildViewById(rootView, id);
      if (tsLlMore == null) {
        break missingId;
      }

      id = R.id.ts_ll_subscribe_quote;
      ConstraintLayout tsLlSubscribeQuote = ViewBindings.findChildViewById(rootView, id);
      if (tsLlSubscribeQuote == null) {
        break missingId;
      }

      id = R.id.ts_ll_trade;
      LinearLayout tsLlTrade = ViewBindings.findChildViewById(rootView, id);
      if (tsLlTrade == null) {
        break missingId;
      }

      id = R.id.ts_tv_trading;
      TextView tsTvTrading = ViewBindings.findChildViewById(rootView, id);
      if (tsTvTrading == null) {
        break missingId;
      }

      id = R.id.tv_5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null, which is what keeps the
      // @NonNull fields true.
      return new ActivityTradeSummary2Binding((ConstraintLayout) rootView, atsNestedScroll,
          atsQuoteContainer, atsScrollContent, atsTabBarScroll, atsTabBarSticky, atsViewPager,
          ivIcon5, tradeSummarySessionsBar, tradeSummaryStateBar, tsLlGridTrading, tsLlMePosition,
          tsLlMePositionBadge, tsLlMore, tsLlSubscribeQuote, tsLlTrade, tsTvTrading, tv5);
    }
    // getResourceName gives the full package:id/name form. If both ats_nested_scroll and
    // ats_view_pager were absent, only ats_nested_scroll would be named, because it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so a caller never receives a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
