/*
 * Gives typed access to the views of the trade strategy layout, whose top view is a LinearLayout.
 * inflate builds the tree from the layout resource and passes the root to bind. bind finds 36
 * required views by id, takes the root itself as a 37th view, and hands all of them to the private
 * constructor. The lookups run in a fixed order and stop at the first missing view, which bind
 * reports by its resource name in a NullPointerException. A caller inflates or binds once, adds
 * getRoot to a container and then reaches each view through the final public fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

/**
 * Instances come only from bind, so every field is non-null and points into one view tree.
 */
public final class FragmentTradeStrategyBinding implements ViewBinding {
  /**
   * Holds the same object as styContent, since bind passes its one root to both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPivotLock;

  @NonNull
  public final ImageView ivTargetLock;

  @NonNull
  public final LinearLayout llStrategyDetail;

  @NonNull
  public final LinearLayout llStrategyExpand;

  /**
   * Not found by id: it is the root itself, so changes made through this field act on the whole
   * layout.
   */
  @NonNull
  public final LinearLayout styContent;

  @NonNull
  public final ImageView partsStyIvExpand;

  @NonNull
  public final ImageView partsStyIvFavorite;

  @NonNull
  public final ImageView partsStyIvStrategy;

  @NonNull
  public final ImageView partsStyIvSubcribe;

  /**
   * Declared as ConstraintLayout, so the view under parts_sty_ll_empty must be one or bind fails
   * on the cast.
   */
  @NonNull
  public final ConstraintLayout partsStyLlEmpty;

  @NonNull
  public final LinearLayout partsStyLlExpand;

  @NonNull
  public final LinearLayout partsStyLlFavorite;

  @NonNull
  public final LinearLayout partsStyLlStrategy;

  @NonNull
  public final LinearLayout partsStyLlStrategyPast;

  @NonNull
  public final LinearLayout partsStyLlSubcribe;

  @NonNull
  public final LinearLayout partsStyLlToolbar;

  /**
   * Declared as LinearLayout, so the view under parts_sty_tv_bill_button must be a LinearLayout,
   * not a TextView, for bind to succeed.
   */
  @NonNull
  public final LinearLayout partsStyTvBillButton;

  @NonNull
  public final TextView partsTvBillButton;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView tvAlternativeStrategy;

  @NonNull
  public final TextView tvAnalysisPoint;

  @NonNull
  public final TextView tvKeyAnalysisPoint;

  @NonNull
  public final TextView tvKeyPressurePoint;

  @NonNull
  public final TextView tvKeySupportLine;

  @NonNull
  public final TextView tvKeyTurningPoint;

  @NonNull
  public final TextView tvMainTitle;

  @NonNull
  public final TextView tvPivotPoint;

  @NonNull
  public final TextView tvPreferredStrategy;

  @NonNull
  public final TextView tvRrradio;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvStrategyPivot;

  @NonNull
  public final TextView tvStrategyTitle;

  @NonNull
  public final TextView tvTargetPoint;

  @NonNull
  public final TextView tvTechnicalAdvice;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTipsStrategy;

  @NonNull
  public final TextView tvTrend;

  /**
   * Takes the root first, then the 37 views in field order. Arguments are matched by position, so
   * a reorder here must be mirrored in the call at the end of bind.
   */
  private FragmentTradeStrategyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPivotLock, @NonNull ImageView ivTargetLock,
      @NonNull LinearLayout llStrategyDetail, @NonNull LinearLayout llStrategyExpand,
      @NonNull LinearLayout styContent, @NonNull ImageView partsStyIvExpand,
      @NonNull ImageView partsStyIvFavorite, @NonNull ImageView partsStyIvStrategy,
      @NonNull ImageView partsStyIvSubcribe, @NonNull ConstraintLayout partsStyLlEmpty,
      @NonNull LinearLayout partsStyLlExpand, @NonNull LinearLayout partsStyLlFavorite,
      @NonNull LinearLayout partsStyLlStrategy, @NonNull LinearLayout partsStyLlStrategyPast,
      @NonNull LinearLayout partsStyLlSubcribe, @NonNull LinearLayout partsStyLlToolbar,
      @NonNull LinearLayout partsStyTvBillButton, @NonNull TextView partsTvBillButton,
      @NonNull TextView textView10, @NonNull TextView tvAlternativeStrategy,
      @NonNull TextView tvAnalysisPoint, @NonNull TextView tvKeyAnalysisPoint,
      @NonNull TextView tvKeyPressurePoint, @NonNull TextView tvKeySupportLine,
      @NonNull TextView tvKeyTurningPoint, @NonNull TextView tvMainTitle,
      @NonNull TextView tvPivotPoint, @NonNull TextView tvPreferredStrategy,
      @NonNull TextView tvRrradio, @NonNull TextView tvSource, @NonNull TextView tvStrategyPivot,
      @NonNull TextView tvStrategyTitle, @NonNull TextView tvTargetPoint,
      @NonNull TextView tvTechnicalAdvice, @NonNull TextView tvTime, @NonNull TextView tvTipsStrategy,
      @NonNull TextView tvTrend) {
    // Plain assignments with no checks; the non-null guarantee comes from bind, not from here.
    this.rootView = rootView;
    this.ivPivotLock = ivPivotLock;
    this.ivTargetLock = ivTargetLock;
    this.llStrategyDetail = llStrategyDetail;
    this.llStrategyExpand = llStrategyExpand;
    this.styContent = styContent;
    this.partsStyIvExpand = partsStyIvExpand;
    this.partsStyIvFavorite = partsStyIvFavorite;
    this.partsStyIvStrategy = partsStyIvStrategy;
    this.partsStyIvSubcribe = partsStyIvSubcribe;
    this.partsStyLlEmpty = partsStyLlEmpty;
    this.partsStyLlExpand = partsStyLlExpand;
    this.partsStyLlFavorite = partsStyLlFavorite;
    this.partsStyLlStrategy = partsStyLlStrategy;
    this.partsStyLlStrategyPast = partsStyLlStrategyPast;
    this.partsStyLlSubcribe = partsStyLlSubcribe;
    this.partsStyLlToolbar = partsStyLlToolbar;
    this.partsStyTvBillButton = partsStyTvBillButton;
    this.partsTvBillButton = partsTvBillButton;
    this.textView10 = textView10;
    this.tvAlternativeStrategy = tvAlternativeStrategy;
    this.tvAnalysisPoint = tvAnalysisPoint;
    this.tvKeyAnalysisPoint = tvKeyAnalysisPoint;
    this.tvKeyPressurePoint = tvKeyPressurePoint;
    this.tvKeySupportLine = tvKeySupportLine;
    this.tvKeyTurningPoint = tvKeyTurningPoint;
    this.tvMainTitle = tvMainTitle;
    this.tvPivotPoint = tvPivotPoint;
    this.tvPreferredStrategy = tvPreferredStrategy;
    this.tvRrradio = tvRrradio;
    this.tvSource = tvSource;
    this.tvStrategyPivot = tvStrategyPivot;
    this.tvStrategyTitle = tvStrategyTitle;
    this.tvTargetPoint = tvTargetPoint;
    this.tvTechnicalAdvice = tvTechnicalAdvice;
    this.tvTime = tvTime;
    this.tvTipsStrategy = tvTipsStrategy;
    this.tvTrend = tvTrend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root as a LinearLayout, the type bind cast it to, so callers need no further
    // cast.
    return rootView;
  }

  /**
   * Inflates without a parent, so the result is detached and its layout params are not built for
   * any container.
   */
  @NonNull
  public static FragmentTradeStrategyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with attachToParent false, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTradeStrategyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent exists, because attaching here would return the
    // parent rather than the LinearLayout that bind casts.
    View root = inflater.inflate(R.layout.fragment_trade_strategy, parent, false);
    // A null parent with attachToParent true fails on this addView call, so callers asking to
    // attach must supply one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on a tree inflated elsewhere from this layout; it never returns a binding with a view
   * left out.
   */
  @NonNull
  public static FragmentTradeStrategyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is rewritten before each search, so the break target always sees the id of the view that
    // failed. For example, if ll_strategy_expand is absent, three views were found, the cast of
    // the root has not yet run, and id holds R.id.ll_strategy_expand.
    missingId: {
      // First of the 36 lookups; their order decides which absent view is reported when several
      // are absent.
      id = R.id.iv_pivot_lock;
      // findChildViewById gives null when no view below the root has this id, which is the only
      // case that breaks out. A view of the wrong class throws ClassCastException on assignment
      // instead.
      ImageView ivPivotLock = ViewBindings.findChildViewById(rootView, id);
      if (ivPivotLock == null) {
        break missingId;
      }

      id = R.id.iv_target_lock;
      ImageView ivTargetLock = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetLock == null) {
        break missingId;
      }

      id = R.id.ll_strategy_detail;
      LinearLayout llStrategyDetail = ViewBindings.findChildViewById(rootView, id);
      if (llStrategyDetail == null) {
        break missingId;
      }

      id = R.id.ll_strategy_expand;
      LinearLayout llStrategyExpand = ViewBindings.findChildViewById(rootView, id);
      if (llStrategyExpand == null) {
        break missingId;
      }

      // The cast runs after the first four lookups, so a root that is not a LinearLayout throws
      // ClassCastException here only when those four were found. If one of them was absent, the
      // NullPointerException below comes first.
      LinearLayout sty_content = (LinearLayout) rootView;

      // Lookups continue on the same rootView as before the cast; sty_content is only another
      // reference to it.
      id = R.id.parts_sty_iv_expand;
      ImageView partsStyIvExpand = ViewBindings.findChildViewById(rootView, id);
      if (partsStyIvExpand == null) {
        break missingId;
      }

      id = R.id.parts_sty_iv_favorite;
      ImageView partsStyIvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (partsStyIvFavorite == null) {
        break missingId;
      }

      id = R.id.parts_sty_iv_strategy;
      ImageView partsStyIvStrategy = ViewBindings.findChildViewById(rootView, id);
      if (partsStyIvStrategy == null) {
        break missingId;
      }

      id = R.id.parts_sty_iv_subcribe;
      ImageView partsStyIvSubcribe = ViewBindings.findChildViewById(rootView, id);
      if (partsStyIvSubcribe == null) {
        break missingId;
      }

      id = R.id.parts_sty_ll_empty;
      ConstraintLayout partsStyLlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (partsStyLlEmpty == null) {
        break missingId;
      }

      id = R.id.parts_sty_ll_expand;
      LinearLayout partsStyLlExpand = ViewBindings.findChildViewById(rootView, id);
      if (partsStyLlExpand == null) {
        break missingId;
      }

      id = R.id.parts_sty_ll_favorite;
      LinearLayout partsStyLlFavorite = ViewBindings.findChildViewById(rootView, id);
      if (partsStyLlFavorite == null) {
        break missingId;
      }

      id = R.id.parts_sty_ll_strategy;
      LinearLayout partsStyLlStrategy = ViewBindings.findChildViewById(rootView, id);
      if (partsStyLlStrategy == null) {
        break missingId;
      }

      id = R.id.parts_sty_ll_strategy_past;
      LinearLayout partsStyLlStrategyPast = ViewBindings.findChildViewById(rootView, id);
      if (partsStyLlStrategyPast == null) {
        break missingId;
      }

      id = R.id.parts_sty_ll_subcribe;
      LinearLayout partsStyLlSubcribe = ViewBindings.findChildViewById(rootView, id);
      if (partsStyLlSubcribe == null) {
        break missingId;
      }

      id = R.id.parts_sty_ll_toolbar;
      LinearLayout partsStyLlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (partsStyLlToolbar == null) {
        break missingId;
      }

      id = R.id.parts_sty_tv_bill_button;
      LinearLayout partsStyTvBillButton = ViewBindings.findChildViewById(rootView, id);
      if (partsStyTvBillButton == null) {
        break missingId;
      }

      id = R.id.parts_tv_bill_button;
      TextView partsTvBillButton = ViewBindings.findChildViewById(rootView, id);
      if (partsTvBillButton == null) {
        break missingId;
      }

      // textView10 is looked up like the others and is just as required; leaving it out of the
      // layout makes bind throw.
      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.tv_alternative_strategy;
      TextView tvAlternativeStrategy = ViewBindings.findChildViewById(rootView, id);
      if (tvAlternativeStrategy == null) {
        break missingId;
      }

      id = R.id.tv_analysis_point;
      TextView tvAnalysisPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalysisPoint == null) {
        break missingId;
      }

      id = R.id.tv_key_analysis_point;
      TextView tvKeyAnalysisPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyAnalysisPoint == null) {
        break missingId;
      }

      id = R.id.tv_key_pressure_point;
      TextView tvKeyPressurePoint = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyPressurePoint == null) {
        break missingId;
      }

      id = R.id.tv_key_support_line;
      TextView tvKeySupportLine = ViewBindings.findChildViewById(rootView, id);
      if (tvKeySupportLine == null) {
        break missingId;
      }

      id = R.id.tv_key_turning_point;
      TextView tvKeyTurningPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyTurningPoint == null) {
        break missingId;
      }

      id = R.id.tv_main_title;
      TextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      id = R.id.tv_pivot_point;
      TextView tvPivotPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPivotPoint == null) {
        break missingId;
      }

      id = R.id.tv_preferred_strategy;
      TextView tvPreferredStrategy = ViewBindings.findChildViewById(rootView, id);
      if (tvPreferredStrategy == null) {
        break missingId;
      }

      id = R.id.tv_rrradio;
      TextView tvRrradio = ViewBindings.findChildViewById(rootView, id);
      if (tvRrradio == null) {
        break missingId;
      }

      id = R.id.tv_source;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tv_strategy_pivot;
      TextView tvStrategyPivot = ViewBindings.findChildViewById(rootView, id);
      if (tvStrategyPivot == null) {
        break missingId;
      }

      id = R.id.tv_strategy_title;
      TextView tvStrategyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStrategyTitle == null) {
        break missingId;
      }

      id = R.id.tv_target_point;
      TextView tvTargetPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetPoint == null) {
        break missingId;
      }

      id = R.id.tv_technical_advice;
      TextView tvTechnicalAdvice = ViewBindings.findChildViewById(rootView, id);
      if (tvTechnicalAdvice == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_tips_strategy;
      TextView tvTipsStrategy = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsStrategy == null) {
        break missingId;
      }

      // Last lookup; when it succeeds, all 36 id-based views are in hand.
      id = R.id.tv_trend;
      TextView tvTrend = ViewBindings.findChildViewById(rootView, id);
      if (tvTrend == null) {
        break missingId;
      }

      // Passes sty_content and the cast root as separate arguments, though they are one object, so
      // rootView and styContent stay identical.
      return new FragmentTradeStrategyBinding((LinearLayout) rootView, ivPivotLock, ivTargetLock,
          llStrategyDetail, llStrategyExpand, sty_content, partsStyIvExpand, partsStyIvFavorite,
          partsStyIvStrategy, partsStyIvSubcribe, partsStyLlEmpty, partsStyLlExpand,
          partsStyLlFavorite, partsStyLlStrategy, partsStyLlStrategyPast, partsStyLlSubcribe,
          partsStyLlToolbar, partsStyTvBillButton, partsTvBillButton, textView10,
          tvAlternativeStrategy, tvAnalysisPoint, tvKeyAnalysisPoint, tvKeyPressurePoint,
          tvKeySupportLine, tvKeyTurningPoint, tvMainTitle, tvPivotPoint, tvPreferredStrategy,
          tvRrradio, tvSource, tvStrategyPivot, tvStrategyTitle, tvTargetPoint, tvTechnicalAdvice,
          tvTime, tvTipsStrategy, tvTrend);
    }
    // Turns the stored numeric id into its full resource name, so the message tells which of the
    // 36 views was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Views after the failed one are never searched, so adding one absent id may expose the next
    // on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
