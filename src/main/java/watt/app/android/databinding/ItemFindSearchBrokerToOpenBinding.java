/*
 * Binds the item_find_search_broker_to_open layout to thirteen public fields. Twelve are child
 * views found by id beneath a LinearLayout root, and tvBrokerCountry is that root itself. Both
 * inflate methods build the tree and pass the root to bind. bind checks the children in a fixed
 * order and returns a binding only when every lookup succeeds; otherwise it throws with the first
 * absent view's name. Each lookup result is cast to its declared type, so a view found under the
 * right id but of another class fails with ClassCastException rather than a missing-view message.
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

public final class ItemFindSearchBrokerToOpenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clHotTip;

  @NonNull
  public final TextView ffmTvOpenAccount;

  /**
   * Typed as plain View, so a view of any class under that id satisfies the lookup.
   */
  @NonNull
  public final View fmfVLine;

  @NonNull
  public final LinearLayout icbrLlScore;

  @NonNull
  public final TextView icbrTvBrokerName;

  @NonNull
  public final TextView icbrTvRiskTip;

  @NonNull
  public final TextView icbrTvScore;

  @NonNull
  public final ImageView ivBrokerLogo;

  @NonNull
  public final ImageView ivHot;

  /**
   * Plain View like fmfVLine; the lookup accepts any view class under this id.
   */
  @NonNull
  public final View line18;

  /**
   * Refers to the same LinearLayout object as the root, not to a child found by id.
   */
  @NonNull
  public final LinearLayout tvBrokerCountry;

  @NonNull
  public final TextView tvBrokerName;

  @NonNull
  public final TextView tvBrokerSummary;

  private ItemFindSearchBrokerToOpenBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clHotTip, @NonNull TextView ffmTvOpenAccount,
      @NonNull View fmfVLine, @NonNull LinearLayout icbrLlScore,
      @NonNull TextView icbrTvBrokerName, @NonNull TextView icbrTvRiskTip,
      @NonNull TextView icbrTvScore, @NonNull ImageView ivBrokerLogo, @NonNull ImageView ivHot,
      @NonNull View line18, @NonNull LinearLayout tvBrokerCountry,
      @NonNull TextView tvBrokerName, @NonNull TextView tvBrokerSummary) {
    this.rootView = rootView;
    this.clHotTip = clHotTip;
    this.ffmTvOpenAccount = ffmTvOpenAccount;
    this.fmfVLine = fmfVLine;
    this.icbrLlScore = icbrLlScore;
    this.icbrTvBrokerName = icbrTvBrokerName;
    this.icbrTvRiskTip = icbrTvRiskTip;
    this.icbrTvScore = icbrTvScore;
    this.ivBrokerLogo = ivBrokerLogo;
    this.ivHot = ivHot;
    this.line18 = line18;
    this.tvBrokerCountry = tvBrokerCountry;
    this.tvBrokerName = tvBrokerName;
    this.tvBrokerSummary = tvBrokerSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFindSearchBrokerToOpenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFindSearchBrokerToOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params to the inflater; attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_find_search_broker_to_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFindSearchBrokerToOpenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before every lookup, so a break leaves it on the failing view. For example, if
    // icbr_tv_score is absent, the first six lookups succeed, id is left at icbr_tv_score, and the
    // message names it while the five later ids are never searched.
    missingId: {
      id = R.id.cl_hot_tip;
      // The result is cast to ConstraintLayout on assignment; a view of another class with this id
      // throws ClassCastException here.
      ConstraintLayout clHotTip = ViewBindings.findChildViewById(rootView, id);
      if (clHotTip == null) {
        break missingId;
      }

      id = R.id.ffm_tv_open_account;
      TextView ffmTvOpenAccount = ViewBindings.findChildViewById(rootView, id);
      if (ffmTvOpenAccount == null) {
        break missingId;
      }

      id = R.id.fmf_v_line;
      View fmfVLine = ViewBindings.findChildViewById(rootView, id);
      if (fmfVLine == null) {
        break missingId;
      }

      id = R.id.icbr_ll_score;
      LinearLayout icbrLlScore = ViewBindings.findChildViewById(rootView, id);
      if (icbrLlScore == null) {
        break missingId;
      }

      id = R.id.icbr_tv_broker_name;
      TextView icbrTvBrokerName = ViewBindings.findChildViewById(rootView, id);
      if (icbrTvBrokerName == null) {
        break missingId;
      }

      id = R.id.icbr_tv_risk_tip;
      TextView icbrTvRiskTip = ViewBindings.findChildViewById(rootView, id);
      if (icbrTvRiskTip == null) {
        break missingId;
      }

      id = R.id.icbr_tv_score;
      TextView icbrTvScore = ViewBindings.findChildViewById(rootView, id);
      if (icbrTvScore == null) {
        break missingId;
      }

      id = R.id.iv_broker_logo;
      ImageView ivBrokerLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivBrokerLogo == null) {
        break missingId;
      }

      id = R.id.iv_hot;
      ImageView ivHot = ViewBindings.findChildViewById(rootView, id);
      if (ivHot == null) {
        break missingId;
      }

      id = R.id.line_18;
      View line18 = ViewBindings.findChildViewById(rootView, id);
      if (line18 == null) {
        break missingId;
      }

      // tvBrokerCountry is the root itself, cast rather than looked up, so id keeps line_18's
      // value. A root that is not a LinearLayout throws ClassCastException here, after ten lookups
      // succeeded.
      LinearLayout tvBrokerCountry = (LinearLayout) rootView;

      id = R.id.tv_broker_name;
      TextView tvBrokerName = ViewBindings.findChildViewById(rootView, id);
      if (tvBrokerName == null) {
        break missingId;
      }

      id = R.id.tv_broker_summary;
      TextView tvBrokerSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvBrokerSummary == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter and is passed as tvBrokerCountry too, so
      // both refer to one object. Argument order must match the constructor's parameter order.
      return new ItemFindSearchBrokerToOpenBinding((LinearLayout) rootView, clHotTip,
          ffmTvOpenAccount, fmfVLine, icbrLlScore, icbrTvBrokerName, icbrTvRiskTip, icbrTvScore,
          ivBrokerLogo, ivHot, line18, tvBrokerCountry, tvBrokerName, tvBrokerSummary);
    }
    // getResourceName gives the package:type/name text of the failing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
