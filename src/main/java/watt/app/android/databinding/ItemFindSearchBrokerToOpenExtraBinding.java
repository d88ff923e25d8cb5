/*
 * Binds the item_find_search_broker_to_open_extra layout to sixteen public fields. Fifteen are
 * child views found by id beneath a LinearLayout root; tvBrokerCountry is the root itself. Among
 * them are three numbered LinearLayouts and three numbered TextViews, all required. Both inflate
 * methods build the tree and pass its root to bind. bind checks the children in a fixed order and
 * returns a binding only when all fifteen lookups succeed; otherwise it throws naming the first
 * absent one. Each result is cast to its declared type, so a view under the right id but of
 * another class fails with ClassCastException instead.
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

public final class ItemFindSearchBrokerToOpenExtraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clHotTip;

  @NonNull
  public final TextView ffmTvOpenAccount;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View fmfVLine;

  @NonNull
  public final LinearLayout icbreLlScore;

  @NonNull
  public final TextView icbreTvBrokerName;

  @NonNull
  public final TextView icbreTvScore;

  /**
   * Required like every other field; bind throws if this view or either of the other two numbered
   * LinearLayouts is absent.
   */
  @NonNull
  public final LinearLayout ifsbExtra1;

  @NonNull
  public final LinearLayout ifsbExtra2;

  @NonNull
  public final LinearLayout ifsbExtra3;

  @NonNull
  public final ImageView ivBrokerLogo;

  /**
   * Plain View like fmfVLine; any view class under this id is accepted.
   */
  @NonNull
  public final View line18;

  /**
   * Refers to the same LinearLayout object as the root, not to a child found by id.
   */
  @NonNull
  public final LinearLayout tvBrokerCountry;

  @NonNull
  public final TextView tvBrokerExtra1;

  @NonNull
  public final TextView tvBrokerExtra2;

  @NonNull
  public final TextView tvBrokerExtra3;

  @NonNull
  public final TextView tvBrokerName;

  private ItemFindSearchBrokerToOpenExtraBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clHotTip, @NonNull TextView ffmTvOpenAccount,
      @NonNull View fmfVLine, @NonNull LinearLayout icbreLlScore,
      @NonNull TextView icbreTvBrokerName, @NonNull TextView icbreTvScore,
      @NonNull LinearLayout ifsbExtra1, @NonNull LinearLayout ifsbExtra2,
      @NonNull LinearLayout ifsbExtra3, @NonNull ImageView ivBrokerLogo, @NonNull View line18,
      @NonNull LinearLayout tvBrokerCountry, @NonNull TextView tvBrokerExtra1,
      @NonNull TextView tvBrokerExtra2, @NonNull TextView tvBrokerExtra3,
      @NonNull TextView tvBrokerName) {
    this.rootView = rootView;
    this.clHotTip = clHotTip;
    this.ffmTvOpenAccount = ffmTvOpenAccount;
    this.fmfVLine = fmfVLine;
    this.icbreLlScore = icbreLlScore;
    this.icbreTvBrokerName = icbreTvBrokerName;
    this.icbreTvScore = icbreTvScore;
    this.ifsbExtra1 = ifsbExtra1;
    this.ifsbExtra2 = ifsbExtra2;
    this.ifsbExtra3 = ifsbExtra3;
    this.ivBrokerLogo = ivBrokerLogo;
    this.line18 = line18;
    this.tvBrokerCountry = tvBrokerCountry;
    this.tvBrokerExtra1 = tvBrokerExtra1;
    this.tvBrokerExtra2 = tvBrokerExtra2;
    this.tvBrokerExtra3 = tvBrokerExtra3;
    this.tvBrokerName = tvBrokerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFindSearchBrokerToOpenExtraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFindSearchBrokerToOpenExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; attaching is done by addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_find_search_broker_to_open_extra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFindSearchBrokerToOpenExtraBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is assigned before each lookup, so a break leaves it naming the failing view. For
    // example, if tv_broker_extra2 is absent, the twelve earlier lookups succeed, id is left at
    // tv_broker_extra2, and tv_broker_extra3 and tv_broker_name are never searched.
    missingId: {
      id = R.id.cl_hot_tip;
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

      id = R.id.icbre_ll_score;
      LinearLayout icbreLlScore = ViewBindings.findChildViewById(rootView, id);
      if (icbreLlScore == null) {
        break missingId;
      }

      id = R.id.icbre_tv_broker_name;
      TextView icbreTvBrokerName = ViewBindings.findChildViewById(rootView, id);
      if (icbreTvBrokerName == null) {
        break missingId;
      }

      id = R.id.icbre_tv_score;
      TextView icbreTvScore = ViewBindings.findChildViewById(rootView, id);
      if (icbreTvScore == null) {
        break missingId;
      }

      // The three numbered LinearLayouts are checked in order 1, 2, 3, so the lowest-numbered
      // absent one is reported.
      id = R.id.ifsb_extra1;
      LinearLayout ifsbExtra1 = ViewBindings.findChildViewById(rootView, id);
      if (ifsbExtra1 == null) {
        break missingId;
      }

      id = R.id.ifsb_extra2;
      LinearLayout ifsbExtra2 = ViewBindings.findChildViewById(rootView, id);
      if (ifsbExtra2 == null) {
        break missingId;
      }

      id = R.id.ifsb_extra3;
      LinearLayout ifsbExtra3 = ViewBindings.findChildViewById(rootView, id);
      if (ifsbExtra3 == null) {
        break missingId;
      }

      id = R.id.iv_broker_logo;
      ImageView ivBrokerLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivBrokerLogo == null) {
        break missingId;
      }

      id = R.id.line_18;
      View line18 = ViewBindings.findChildViewById(rootView, id);
      if (line18 == null) {
        break missingId;
      }

      // tvBrokerCountry is the root itself, cast rather than looked up, so id keeps line_18's
      // value. A root of another type throws ClassCastException here, after eleven lookups and
      // before the numbered text views are searched.
      LinearLayout tvBrokerCountry = (LinearLayout) rootView;

      // The numbered text views are checked in order 1, 2, 3, then tv_broker_name, so the first
      // absent one in that order is reported.
      id = R.id.tv_broker_extra1;
      TextView tvBrokerExtra1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBrokerExtra1 == null) {
        break missingId;
      }

      id = R.id.tv_broker_extra2;
      TextView tvBrokerExtra2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBrokerExtra2 == null) {
        break missingId;
      }

      id = R.id.tv_broker_extra3;
      TextView tvBrokerExtra3 = ViewBindings.findChildViewById(rootView, id);
      if (tvBrokerExtra3 == null) {
        break missingId;
      }

      id = R.id.tv_broker_name;
      TextView tvBrokerName = ViewBindings.findChildViewById(rootView, id);
      if (tvBrokerName == null) {
        break missingId;
      }

      // The root is cast again for rootView and also passed as tvBrokerCountry, so both fields
      // hold one object. Arguments must stay in the constructor's parameter order.
      return new ItemFindSearchBrokerToOpenExtraBinding((LinearLayout) rootView, clHotTip,
          ffmTvOpenAccount, fmfVLine, icbreLlScore, icbreTvBrokerName, icbreTvScore, ifsbExtra1,
          ifsbExtra2, ifsbExtra3, ivBrokerLogo, line18, tvBrokerCountry, tvBrokerExtra1,
          tvBrokerExtra2, tvBrokerExtra3, tvBrokerName);
    }
    // getResourceName gives the package:type/name text of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
