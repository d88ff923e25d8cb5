/*
 * Binds the trade-summary calendar layout to eleven required child views under a `LinearLayout`
 * root. `inflate` builds the tree from the layout resource and calls `bind`. `bind` resolves each
 * child by id in a fixed order and only then constructs the holder, so every public field is
 * non-null once a binding exists. The views are: one `ConstraintLayout`, two `ImageView`s, three
 * `LinearLayout`s, two plain `View`s, two `RecyclerView`s and one `TextView`. The holder only
 * exposes them and changes none of their state.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class FragmentTradeSummaryCalendarBinding implements ViewBinding {
  /**
   * Private and returned by `getRoot` typed as `LinearLayout`; `bind` casts the given root to that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout newsLayout;

  @NonNull
  public final ImageView newsDescIcon;

  @NonNull
  public final ImageView newsFilterIcon;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout emptyTomorrowLayout;

  @NonNull
  public final LinearLayout tomorrowTextLayout;

  /**
   * Plain `View` fields accept any view class at their ids, so these two lookups can only fail on
   * a missing id, not on a type mismatch.
   */
  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final RecyclerView newsRecycler;

  @NonNull
  public final RecyclerView newsTomorrowRecycler;

  @NonNull
  public final TextView noticeText;

  private FragmentTradeSummaryCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout newsLayout, @NonNull ImageView newsDescIcon,
      @NonNull ImageView newsFilterIcon, @NonNull LinearLayout emptyLayout,
      @NonNull LinearLayout emptyTomorrowLayout, @NonNull LinearLayout tomorrowTextLayout,
      @NonNull View divider4, @NonNull View divider5, @NonNull RecyclerView newsRecycler,
      @NonNull RecyclerView newsTomorrowRecycler, @NonNull TextView noticeText) {
    this.rootView = rootView;
    this.newsLayout = newsLayout;
    this.newsDescIcon = newsDescIcon;
    this.newsFilterIcon = newsFilterIcon;
    this.emptyLayout = emptyLayout;
    this.emptyTomorrowLayout = emptyTomorrowLayout;
    this.tomorrowTextLayout = tomorrowTextLayout;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.newsRecycler = newsRecycler;
    this.newsTomorrowRecycler = newsTomorrowRecycler;
    this.noticeText = noticeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTradeSummaryCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place `getRoot` into a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTradeSummaryCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches afterwards with `addView` only on request. A true flag with
    // a null parent fails at that call.
    View root = inflater.inflate(R.layout.fragment_trade_summary_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTradeSummaryCalendarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cm_ll_news;
      // Assigning to a `ConstraintLayout` local checks the found view's class, so the layout must
      // use that class or a subclass at this id.
      ConstraintLayout newsLayout = ViewBindings.findChildViewById(rootView, id);
      if (newsLayout == null) {
        break missingId;
      }

      id = R.id.iv_news_desc;
      ImageView newsDescIcon = ViewBindings.findChildViewById(rootView, id);
      if (newsDescIcon == null) {
        break missingId;
      }

      // The field name and the id differ; only the id constant decides which view is found.
      id = R.id.iv_news_flitter;
      ImageView newsFilterIcon = ViewBindings.findChildViewById(rootView, id);
      if (newsFilterIcon == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.layout_empty_tomorrow;
      LinearLayout emptyTomorrowLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyTomorrowLayout == null) {
        break missingId;
      }

      id = R.id.layout_tomorrow_text;
      LinearLayout tomorrowTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowTextLayout == null) {
        break missingId;
      }

      id = R.id.line4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.line5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.ry_trade_summary_news;
      RecyclerView newsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (newsRecycler == null) {
        break missingId;
      }

      id = R.id.ry_trade_summary_news_tomorrow;
      RecyclerView newsTomorrowRecycler = ViewBindings.findChildViewById(rootView, id);
      if (newsTomorrowRecycler == null) {
        break missingId;
      }

      // Last lookup, and reaching the return below requires all eleven ids to resolve. If only
      // `text16` is missing, ten lookups succeed and the error still names `text16`.
      id = R.id.text16;
      TextView noticeText = ViewBindings.findChildViewById(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      return new FragmentTradeSummaryCalendarBinding((LinearLayout) rootView, newsLayout,
          newsDescIcon, newsFilterIcon, emptyLayout, emptyTomorrowLayout, tomorrowTextLayout,
          divider4, divider5, newsRecycler, newsTomorrowRecycler, noticeText);
    }
    // `id` still holds the constant set just before the failed lookup, since each step assigns it
    // before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
