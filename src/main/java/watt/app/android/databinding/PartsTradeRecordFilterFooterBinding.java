/*
 * Binds the eighteen child views of the trade record filter footer layout to typed final fields,
 * so callers reach them without repeated lookups. The inflate methods build the layout, optionally
 * attach it to a parent, then hand the root to bind. Bind looks up each child by resource ID in a
 * fixed order and stops at the first one absent, throwing a NullPointerException that names it.
 * The views fall into a profit group (all, loss, profit) and a type group (all, buy, sell), each
 * entry having an icon, a row layout and a text.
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

/**
 * View binding for the layout resource (parts_trade_record_filter_footer.xml)
 */
public final class PartsTradeRecordFilterFooterBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, returned by getRoot; bind casts the given root view to
   * LinearLayout, so the layout's top element must be one or a ClassCastException follows.
   */
  private final LinearLayout rootLayout;

  /**
  * Backing view for property profitAllIcon.
  */
  public final ImageView profitAllIcon;

  /**
  * Backing view for property profitLossIcon.
  */
  public final ImageView profitLossIcon;

  /**
  * Backing view for property profitProfitIcon.
  */
  public final ImageView profitProfitIcon;

  /**
  * Backing view for property profitAllLayout.
  */
  public final LinearLayout profitAllLayout;

  /**
  * Backing view for property profitLossLayout.
  */
  public final LinearLayout profitLossLayout;

  /**
  * Backing view for property profitProfitLayout.
  */
  public final LinearLayout profitProfitLayout;

  /**
  * Backing view for property profitAllText.
  */
  public final TextView profitAllText;

  /**
  * Backing view for property profitLossText.
  */
  public final TextView profitLossText;

  /**
  * Backing view for property profitProfitText.
  */
  public final TextView profitProfitText;

  /**
  * Backing view for property typeAllIcon.
  */
  public final ImageView typeAllIcon;

  /**
  * Backing view for property typeBuyIcon.
  */
  public final ImageView typeBuyIcon;

  /**
  * Backing view for property typeSellIcon.
  */
  public final ImageView typeSellIcon;

  /**
  * Backing view for property typeAllLayout.
  */
  public final LinearLayout typeAllLayout;

  /**
  * Backing view for property typeBuyLayout.
  */
  public final LinearLayout typeBuyLayout;

  /**
  * Backing view for property typeSellLayout.
  */
  public final LinearLayout typeSellLayout;

  /**
  * Backing view for property typeAllText.
  */
  public final TextView typeAllText;

  /**
  * Backing view for property typeBuyText.
  */
  public final TextView typeBuyText;

  /**
  * Backing view for property typeSellText.
  */
  public final TextView typeSellText;

  /**
   * Private so that instances come only from bind, which passes only non-null views. The parameter
   * order must match the call in bind; swapping two parameters of the same type would still
   * compile but wire the wrong views.
   */
  private PartsTradeRecordFilterFooterBinding(LinearLayout rootLayout, ImageView profitAllIcon,
      ImageView profitLossIcon, ImageView profitProfitIcon, LinearLayout profitAllLayout,
      LinearLayout profitLossLayout, LinearLayout profitProfitLayout, TextView profitAllText,
      TextView profitLossText, TextView profitProfitText, ImageView typeAllIcon,
      ImageView typeBuyIcon, ImageView typeSellIcon, LinearLayout typeAllLayout,
      LinearLayout typeBuyLayout, LinearLayout typeSellLayout, TextView typeAllText,
      TextView typeBuyText, TextView typeSellText) {
    this.rootLayout = rootLayout;
    this.profitAllIcon = profitAllIcon;
    this.profitLossIcon = profitLossIcon;
    this.profitProfitIcon = profitProfitIcon;
    this.profitAllLayout = profitAllLayout;
    this.profitLossLayout = profitLossLayout;
    this.profitProfitLayout = profitProfitLayout;
    this.profitAllText = profitAllText;
    this.profitLossText = profitLossText;
    this.profitProfitText = profitProfitText;
    this.typeAllIcon = typeAllIcon;
    this.typeBuyIcon = typeBuyIcon;
    this.typeSellIcon = typeSellIcon;
    this.typeAllLayout = typeAllLayout;
    this.typeBuyLayout = typeBuyLayout;
    this.typeSellLayout = typeSellLayout;
    this.typeAllText = typeAllText;
    this.typeBuyText = typeBuyText;
    this.typeSellText = typeSellText;
  }

  /**
   * Returns the same LinearLayout that bind received, which is the view a caller adds to a window
   * or container.
   */
  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent, so the view is left unattached and its root layout params are not
   * resolved against any container.
   */
  @NonNull
  public static PartsTradeRecordFilterFooterBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  /**
   * Statically create and configure a new instance backed by a newly created layout hierarchy.
   */
  @NonNull
  public static PartsTradeRecordFilterFooterBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean shouldAttach) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to the
    // parent's type while leaving attachment to the step below.
    View view = layoutInflater.inflate(R.layout.parts_trade_record_filter_footer, parent, false);
    // Attaching here rather than in the inflater keeps the returned view the layout root itself,
    // which bind expects; with attachToRoot true the inflater would return the parent instead.
    if (shouldAttach) {
      parent.addView(view);
    }
    // Bind does the lookups, so a layout lacking one of the IDs fails here at inflation rather
    // than at first use of the field.
    return bind(view);
  }

  /**
   * Statically bind the layout hierarchy and properties.
   * Required views missing from the layout cause a {@link NullPointerException} naming the missing resource.
   */
  @NonNull
  public static PartsTradeRecordFilterFooterBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Any missing view breaks out of this labeled block past the return and falls through to the
    // throw; reaching the return means all eighteen lookups found a view.
    missingId: {
      // findChildViewById searches the children of rootView for this ID; the cast assumes the view
      // found is an ImageView and throws ClassCastException if the layout declares another type
      // there.
      id = R.id.trf_profit_iv_all;
      ImageView profitAllIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (profitAllIcon == null) {
        break missingId;
      }

      id = R.id.trf_profit_iv_loss;
      ImageView profitLossIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (profitLossIcon == null) {
        break missingId;
      }

      id = R.id.trf_profit_iv_profit;
      ImageView profitProfitIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (profitProfitIcon == null) {
        break missingId;
      }

      id = R.id.trf_profit_ll_all;
      LinearLayout profitAllLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (profitAllLayout == null) {
        break missingId;
      }

      id = R.id.trf_profit_ll_loss;
      LinearLayout profitLossLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (profitLossLayout == null) {
        break missingId;
      }

      id = R.id.trf_profit_ll_profit;
      LinearLayout profitProfitLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (profitProfitLayout == null) {
        break missingId;
      }

      id = R.id.trf_profit_tv_all;
      TextView profitAllText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (profitAllText == null) {
        break missingId;
      }

      id = R.id.trf_profit_tv_loss;
      TextView profitLossText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (profitLossText == null) {
        break missingId;
      }

      id = R.id.trf_profit_tv_profit;
      TextView profitProfitText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (profitProfitText == null) {
        break missingId;
      }

      // The lookups now move from the profit group to the type group; the order only decides which
      // missing ID is reported, e.g. if both trf_profit_tv_all and trf_type_iv_all were absent,
      // the error names trf_profit_tv_all.
      id = R.id.trf_type_iv_all;
      ImageView typeAllIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (typeAllIcon == null) {
        break missingId;
      }

      id = R.id.trf_type_iv_buy;
      ImageView typeBuyIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (typeBuyIcon == null) {
        break missingId;
      }

      id = R.id.trf_type_iv_sell;
      ImageView typeSellIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (typeSellIcon == null) {
        break missingId;
      }

      id = R.id.trf_type_ll_all;
      LinearLayout typeAllLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (typeAllLayout == null) {
        break missingId;
      }

      id = R.id.trf_type_ll_buy;
      LinearLayout typeBuyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (typeBuyLayout == null) {
        break missingId;
      }

      id = R.id.trf_type_ll_sell;
      LinearLayout typeSellLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (typeSellLayout == null) {
        break missingId;
      }

      id = R.id.trf_type_tv_all;
      TextView typeAllText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (typeAllText == null) {
        break missingId;
      }

      id = R.id.trf_type_tv_buy;
      TextView typeBuyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (typeBuyText == null) {
        break missingId;
      }

      id = R.id.trf_type_tv_sell;
      TextView typeSellText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (typeSellText == null) {
        break missingId;
      }

      // Arguments go positionally in the constructor's order: for each group, the icons, then the
      // row layouts, then the texts.
      return new PartsTradeRecordFilterFooterBinding((LinearLayout) rootView, profitAllIcon, profitLossIcon, profitProfitIcon, profitAllLayout, profitLossLayout, profitProfitLayout, profitAllText, profitLossText, profitProfitText, typeAllIcon, typeBuyIcon, typeSellIcon, typeAllLayout, typeBuyLayout, typeSellLayout, typeAllText, typeBuyText, typeSellText);
    }
    // getResourceName turns the integer ID into its package:type/name form, so the message names
    // the view, e.g. ending in id/trf_type_tv_sell if the last lookup failed.
    String resourceName = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed directly by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
