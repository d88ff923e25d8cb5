/*
 * Binds the parts_main_bottom_bar layout, whose LinearLayout root must contain sixteen required
 * child views: five ImageViews, six LinearLayouts and five TextViews. Both inflate methods inflate
 * the layout and pass the root to bind. bind looks up the children in a fixed order and passes
 * them to the private constructor, which only stores them. The first missing ID ends bind with a
 * NullPointerException naming it, so a returned binding has every field set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class PartsMainBottomBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is assigned once in the constructor from a lookup that bind has already
   * checked for null.
   */
  @NonNull
  public final ImageView pmbbIbHome;

  @NonNull
  public final ImageView pmbbIbPerson;

  @NonNull
  public final ImageView pmbbIbProduct;

  @NonNull
  public final ImageView pmbbIbStrategy;

  @NonNull
  public final ImageView pmbbIbTrade;

  @NonNull
  public final LinearLayout pmbbLlHome;

  @NonNull
  public final LinearLayout pmbbLlPerson;

  @NonNull
  public final LinearLayout pmbbLlProduct;

  @NonNull
  public final LinearLayout pmbbLlStrategy;

  @NonNull
  public final LinearLayout pmbbLlTrade;

  /**
   * Declared and looked up as LinearLayout, so bind throws ClassCastException if the view under
   * pmbb_rl_person_badge has another class.
   */
  @NonNull
  public final LinearLayout pmbbRlPersonBadge;

  @NonNull
  public final TextView pmbbTvHome;

  @NonNull
  public final TextView pmbbTvPerson;

  @NonNull
  public final TextView pmbbTvProduct;

  @NonNull
  public final TextView pmbbTvStrategy;

  @NonNull
  public final TextView pmbbTvTrade;

  /**
   * Private; only bind creates instances. The parameters form runs of the same type, so a
   * reordering in bind's call would compile yet swap views between fields; keep both lists in the
   * same order.
   */
  private PartsMainBottomBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView pmbbIbHome,
      @NonNull ImageView pmbbIbPerson, @NonNull ImageView pmbbIbProduct,
      @NonNull ImageView pmbbIbStrategy, @NonNull ImageView pmbbIbTrade,
      @NonNull LinearLayout pmbbLlHome, @NonNull LinearLayout pmbbLlPerson,
      @NonNull LinearLayout pmbbLlProduct, @NonNull LinearLayout pmbbLlStrategy,
      @NonNull LinearLayout pmbbLlTrade, @NonNull LinearLayout pmbbRlPersonBadge,
      @NonNull TextView pmbbTvHome, @NonNull TextView pmbbTvPerson, @NonNull TextView pmbbTvProduct,
      @NonNull TextView pmbbTvStrategy, @NonNull TextView pmbbTvTrade) {
    // Stores without checks; the non-null guarantee comes from bind.
    this.rootView = rootView;
    this.pmbbIbHome = pmbbIbHome;
    this.pmbbIbPerson = pmbbIbPerson;
    this.pmbbIbProduct = pmbbIbProduct;
    this.pmbbIbStrategy = pmbbIbStrategy;
    this.pmbbIbTrade = pmbbIbTrade;
    this.pmbbLlHome = pmbbLlHome;
    this.pmbbLlPerson = pmbbLlPerson;
    this.pmbbLlProduct = pmbbLlProduct;
    this.pmbbLlStrategy = pmbbLlStrategy;
    this.pmbbLlTrade = pmbbLlTrade;
    this.pmbbRlPersonBadge = pmbbRlPersonBadge;
    this.pmbbTvHome = pmbbTvHome;
    this.pmbbTvPerson = pmbbTvPerson;
    this.pmbbTvProduct = pmbbTvProduct;
    this.pmbbTvStrategy = pmbbTvStrategy;
    this.pmbbTvTrade = pmbbTvTrade;
  }

  /**
   * Returns the same LinearLayout that bind received, with no lookup or copy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartsMainBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so layout attributes on the XML root are not resolved against a container; prefer
    // the three-argument form when one is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartsMainBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params and returns the inflated root, since
    // attachToRoot is always false here.
    View root = inflater.inflate(R.layout.parts_main_bottom_bar, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartsMainBottomBarBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    // A failed lookup breaks out of the block with id set to the failing ID; falling out always
    // ends in the throw below.
    missingId: {
      // Checks run image views first, then layouts, then text views, so with both pmbb_ib_home and
      // pmbb_tv_trade missing, the message names pmbb_ib_home.
      id = R.id.pmbb_ib_home;
      ImageView pmbbIbHome = ViewBindings.findChildViewById(rootView, id);
      if (pmbbIbHome == null) {
        break missingId;
      }

      id = R.id.pmbb_ib_person;
      ImageView pmbbIbPerson = ViewBindings.findChildViewById(rootView, id);
      if (pmbbIbPerson == null) {
        break missingId;
      }

      id = R.id.pmbb_ib_product;
      ImageView pmbbIbProduct = ViewBindings.findChildViewById(rootView, id);
      if (pmbbIbProduct == null) {
        break missingId;
      }

      id = R.id.pmbb_ib_strategy;
      ImageView pmbbIbStrategy = ViewBindings.findChildViewById(rootView, id);
      if (pmbbIbStrategy == null) {
        break missingId;
      }

      id = R.id.pmbb_ib_trade;
      ImageView pmbbIbTrade = ViewBindings.findChildViewById(rootView, id);
      if (pmbbIbTrade == null) {
        break missingId;
      }

      // The layouts are found from the root like the image views, so the binding does not check
      // which layout contains which image or text view.
      id = R.id.pmbb_ll_home;
      LinearLayout pmbbLlHome = ViewBindings.findChildViewById(rootView, id);
      if (pmbbLlHome == null) {
        break missingId;
      }

      id = R.id.pmbb_ll_person;
      LinearLayout pmbbLlPerson = ViewBindings.findChildViewById(rootView, id);
      if (pmbbLlPerson == null) {
        break missingId;
      }

      id = R.id.pmbb_ll_product;
      LinearLayout pmbbLlProduct = ViewBindings.findChildViewById(rootView, id);
      if (pmbbLlProduct == null) {
        break missingId;
      }

      id = R.id.pmbb_ll_strategy;
      LinearLayout pmbbLlStrategy = ViewBindings.findChildViewById(rootView, id);
      if (pmbbLlStrategy == null) {
        break missingId;
      }

      id = R.id.pmbb_ll_trade;
      LinearLayout pmbbLlTrade = ViewBindings.findChildViewById(rootView, id);
      if (pmbbLlTrade == null) {
        break missingId;
      }

      id = R.id.pmbb_rl_person_badge;
      LinearLayout pmbbRlPersonBadge = ViewBindings.findChildViewById(rootView, id);
      if (pmbbRlPersonBadge == null) {
        break missingId;
      }

      id = R.id.pmbb_tv_home;
      TextView pmbbTvHome = ViewBindings.findChildViewById(rootView, id);
      if (pmbbTvHome == null) {
        break missingId;
      }

      id = R.id.pmbb_tv_person;
      TextView pmbbTvPerson = ViewBindings.findChildViewById(rootView, id);
      if (pmbbTvPerson == null) {
        break missingId;
      }

      id = R.id.pmbb_tv_product;
      TextView pmbbTvProduct = ViewBindings.findChildViewById(rootView, id);
      if (pmbbTvProduct == null) {
        break missingId;
      }

      id = R.id.pmbb_tv_strategy;
      TextView pmbbTvStrategy = ViewBindings.findChildViewById(rootView, id);
      if (pmbbTvStrategy == null) {
        break missingId;
      }

      id = R.id.pmbb_tv_trade;
      TextView pmbbTvTrade = ViewBindings.findChildViewById(rootView, id);
      if (pmbbTvTrade == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast, after all
      // sixteen lookups have succeeded.
      return new PartsMainBottomBarBinding((LinearLayout) rootView, pmbbIbHome, pmbbIbPerson,
          pmbbIbProduct, pmbbIbStrategy, pmbbIbTrade, pmbbLlHome, pmbbLlPerson, pmbbLlProduct,
          pmbbLlStrategy, pmbbLlTrade, pmbbRlPersonBadge, pmbbTvHome, pmbbTvPerson, pmbbTvProduct,
          pmbbTvStrategy, pmbbTvTrade);
    }
    // getResourceName gives the package:type/entry form of the failing id, which names the layout
    // ID rather than the Java field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
