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
 * View binding for the layout resource (parts_trade_record_filter_header.xml)
 */
public final class PartsTradeRecordFilterHeaderBinding implements ViewBinding {
  private final LinearLayout rootLayout;

  /**
  * Backing view for property symbolAllIcon.
  */
  public final ImageView symbolAllIcon;

  /**
  * Backing view for property symbolAllLayout.
  */
  public final LinearLayout symbolAllLayout;

  /**
  * Backing view for property symbolAllText.
  */
  public final TextView symbolAllText;

  /**
   * Holds the root plus the icon, layout and text for the single symbol option.
   */
  private PartsTradeRecordFilterHeaderBinding(LinearLayout rootLayout, ImageView symbolAllIcon,
      LinearLayout symbolAllLayout, TextView symbolAllText) {
    this.rootLayout = rootLayout;
    this.symbolAllIcon = symbolAllIcon;
    this.symbolAllLayout = symbolAllLayout;
    this.symbolAllText = symbolAllText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PartsTradeRecordFilterHeaderBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  /**
   * Statically create and configure a new instance backed by a newly created layout hierarchy.
   */
  @NonNull
  public static PartsTradeRecordFilterHeaderBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean shouldAttach) {
    // Detached inflation keeps the bound view as the layout root. Attaching afterwards needs a
    // non-null parent.
    View view = layoutInflater.inflate(R.layout.parts_trade_record_filter_header, parent, false);
    if (shouldAttach) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Statically bind the layout hierarchy and properties.
   * Required views missing from the layout cause a {@link NullPointerException} naming the missing resource.
   */
  @NonNull
  public static PartsTradeRecordFilterHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in order, and id is set before each. A break leaves id on the first
    // view not found, and the exception reports that resource name.
    missingId: {
      id = R.id.trf_symbol_iv_all;
      // A view with this ID but a different widget type throws ClassCastException.
      ImageView symbolAllIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (symbolAllIcon == null) {
        break missingId;
      }

      id = R.id.trf_symbol_ll_all;
      LinearLayout symbolAllLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (symbolAllLayout == null) {
        break missingId;
      }

      id = R.id.trf_symbol_tv_all;
      TextView symbolAllText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (symbolAllText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new PartsTradeRecordFilterHeaderBinding((LinearLayout) rootView, symbolAllIcon, symbolAllLayout, symbolAllText);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
