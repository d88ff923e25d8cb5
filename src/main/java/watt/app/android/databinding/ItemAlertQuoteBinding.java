/*
 * Binds the item_alert_quote layout to a holder of its LinearLayout root and twelve required child
 * views: five LinearLayouts and seven TextViews. inflate builds the view tree and hands the root
 * to bind. bind looks up each child by ID, one after another, and wraps the results in an object
 * whose fields never change. The first lookup that finds nothing stops the search, and that view
 * is reported by resource name in a NullPointerException.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ItemAlertQuoteBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to LinearLayout, so a layout whose top view is
   * another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buyHighLayout;

  @NonNull
  public final LinearLayout buyLowLayout;

  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final LinearLayout sellHighLayout;

  @NonNull
  public final LinearLayout sellLowLayout;

  @NonNull
  public final TextView buyHighValue;

  @NonNull
  public final TextView buyLowValue;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final TextView sellHighValue;

  @NonNull
  public final TextView sellLowValue;

  @NonNull
  public final TextView symbolEnText;

  @NonNull
  public final TextView symbolZhText;

  /**
   * Private, so bind is the only way to get an instance, and it passes only views it has already
   * checked are non-null.
   */
  private ItemAlertQuoteBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout buyHighLayout,
      @NonNull LinearLayout buyLowLayout, @NonNull LinearLayout deleteLayout,
      @NonNull LinearLayout sellHighLayout, @NonNull LinearLayout sellLowLayout,
      @NonNull TextView buyHighValue, @NonNull TextView buyLowValue, @NonNull TextView noticeText,
      @NonNull TextView sellHighValue, @NonNull TextView sellLowValue,
      @NonNull TextView symbolEnText, @NonNull TextView symbolZhText) {
    this.rootView = rootView;
    this.buyHighLayout = buyHighLayout;
    this.buyLowLayout = buyLowLayout;
    this.deleteLayout = deleteLayout;
    this.sellHighLayout = sellHighLayout;
    this.sellLowLayout = sellLowLayout;
    this.buyHighValue = buyHighValue;
    this.buyLowValue = buyLowValue;
    this.noticeText = noticeText;
    this.sellHighValue = sellHighValue;
    this.sellLowValue = sellLowValue;
    this.symbolEnText = symbolEnText;
    this.symbolZhText = symbolZhText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlertQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlertQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built for it, but the inflater is
    // always told not to attach. Attaching is done below with addView instead.
    View root = inflater.inflate(R.layout.item_alert_quote, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlertQuoteBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the exact view that was
    // missing.
    int id;
    // A break from this labeled block skips the return and falls through to the error path.
    // Lookups run in a fixed order, so if several views are missing, only the first is reported;
    // for example, ll_buy_high is named before tv_notice.
    missingId: {
      id = R.id.ll_buy_high;
      LinearLayout buyHighLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyHighLayout == null) {
        break missingId;
      }

      id = R.id.ll_by_low;
      LinearLayout buyLowLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyLowLayout == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.ll_sell_high;
      LinearLayout sellHighLayout = ViewBindings.findChildViewById(rootView, id);
      if (sellHighLayout == null) {
        break missingId;
      }

      id = R.id.ll_sell_low;
      LinearLayout sellLowLayout = ViewBindings.findChildViewById(rootView, id);
      if (sellLowLayout == null) {
        break missingId;
      }

      id = R.id.tv_buy_high_value;
      TextView buyHighValue = ViewBindings.findChildViewById(rootView, id);
      if (buyHighValue == null) {
        break missingId;
      }

      id = R.id.tv_buy_low_value;
      TextView buyLowValue = ViewBindings.findChildViewById(rootView, id);
      if (buyLowValue == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView noticeText = ViewBindings.findChildViewById(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      id = R.id.tv_sell_high_value;
      TextView sellHighValue = ViewBindings.findChildViewById(rootView, id);
      if (sellHighValue == null) {
        break missingId;
      }

      id = R.id.tv_sell_low_value;
      TextView sellLowValue = ViewBindings.findChildViewById(rootView, id);
      if (sellLowValue == null) {
        break missingId;
      }

      id = R.id.tv_symbol_en;
      TextView symbolEnText = ViewBindings.findChildViewById(rootView, id);
      if (symbolEnText == null) {
        break missingId;
      }

      id = R.id.tv_symbol_zh;
      TextView symbolZhText = ViewBindings.findChildViewById(rootView, id);
      if (symbolZhText == null) {
        break missingId;
      }

      return new ItemAlertQuoteBinding((LinearLayout) rootView, buyHighLayout, buyLowLayout,
          deleteLayout, sellHighLayout, sellLowLayout, buyHighValue, buyLowValue, noticeText,
          sellHighValue, sellLowValue, symbolEnText, symbolZhText);
    }
    // Turns the numeric ID into its full resource name so the exception message shows which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
