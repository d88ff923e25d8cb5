/*
 * Inflates activity_advanced_trade_setting and wraps its fifteen required views: seven rows and
 * layouts as plain View, seven ImageView icons and one Switch. Either inflate overload passes the
 * inflated root to bind. Bind looks the views up one by one in field order and hands them to the
 * private constructor only when all are present. The first missing id ends the lookup and is
 * reported in a NullPointerException, so no half-filled binding is ever returned.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

/**
 * Typed references to the chart-layout, button-order and floating-action rows, the drag TP/SL tip and switch of activity_advanced_trade_setting.
 */
public final class ActivityAdvancedTradeSettingBinding implements ViewBinding {
  /**
   * The view given to bind, kept as a plain View and returned by getRoot without any cast.
   */
  @NonNull
  private final View rootView;

  /**
   * Rows are typed as plain View, so callers get only View methods such as click listeners and
   * visibility.
   */
  @NonNull
  public final View placeFirstRow;

  @NonNull
  public final View placeSecondRow;

  @NonNull
  public final View orderFirstRow;

  @NonNull
  public final View orderSecondRow;

  @NonNull
  public final View floatingOffRow;

  @NonNull
  public final View floatingOnRow;

  @NonNull
  public final View dragTipLayout;

  /**
   * Icon images, each found once when bind runs; the binding never looks them up again.
   */
  @NonNull
  public final ImageView placeFirstIcon;

  @NonNull
  public final ImageView placeSecondIcon;

  @NonNull
  public final ImageView orderFirstIcon;

  @NonNull
  public final ImageView orderSecondIcon;

  @NonNull
  public final ImageView floatingOffIcon;

  @NonNull
  public final ImageView floatingOnIcon;

  @NonNull
  public final ImageView dragTipIcon;

  /**
   * Typed as Switch, so callers can read and set its checked state directly.
   */
  @NonNull
  public final Switch dragTpslSwitch;

  /**
   * Private: bind is the only caller, and it passes each view only after that view's null check.
   */
  private ActivityAdvancedTradeSettingBinding(@NonNull View rootView,
      @NonNull View placeFirstRow,
      @NonNull View placeSecondRow,
      @NonNull View orderFirstRow,
      @NonNull View orderSecondRow,
      @NonNull View floatingOffRow,
      @NonNull View floatingOnRow,
      @NonNull View dragTipLayout,
      @NonNull ImageView placeFirstIcon,
      @NonNull ImageView placeSecondIcon,
      @NonNull ImageView orderFirstIcon,
      @NonNull ImageView orderSecondIcon,
      @NonNull ImageView floatingOffIcon,
      @NonNull ImageView floatingOnIcon,
      @NonNull ImageView dragTipIcon,
      @NonNull Switch dragTpslSwitch) {
    this.rootView = rootView;
    this.placeFirstRow = placeFirstRow;
    this.placeSecondRow = placeSecondRow;
    this.orderFirstRow = orderFirstRow;
    this.orderSecondRow = orderSecondRow;
    this.floatingOffRow = floatingOffRow;
    this.floatingOnRow = floatingOnRow;
    this.dragTipLayout = dragTipLayout;
    this.placeFirstIcon = placeFirstIcon;
    this.placeSecondIcon = placeSecondIcon;
    this.orderFirstIcon = orderFirstIcon;
    this.orderSecondIcon = orderSecondIcon;
    this.floatingOffIcon = floatingOffIcon;
    this.floatingOnIcon = floatingOnIcon;
    this.dragTipIcon = dragTipIcon;
    this.dragTpslSwitch = dragTpslSwitch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdvancedTradeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's XML layout_ attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvancedTradeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's own root rather than the
    // parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_advanced_trade_setting, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdvancedTradeSettingBinding bind(@NonNull View rootView) {
    // Declared outside the block so the throw below can name whichever lookup failed.
    int id;
    // Each break skips the return and lands on the throw with id still set to the missing view.
    missingId: {
      id = R.id.place_first_row;
      View placeFirstRow = ViewBindings.findChildViewById(rootView, id);
      if (placeFirstRow == null) {
        break missingId;
      }

      id = R.id.place_second_row;
      View placeSecondRow = ViewBindings.findChildViewById(rootView, id);
      if (placeSecondRow == null) {
        break missingId;
      }

      id = R.id.order_first_row;
      View orderFirstRow = ViewBindings.findChildViewById(rootView, id);
      if (orderFirstRow == null) {
        break missingId;
      }

      id = R.id.order_second_row;
      View orderSecondRow = ViewBindings.findChildViewById(rootView, id);
      if (orderSecondRow == null) {
        break missingId;
      }

      id = R.id.floating_off_row;
      View floatingOffRow = ViewBindings.findChildViewById(rootView, id);
      if (floatingOffRow == null) {
        break missingId;
      }

      id = R.id.floating_on_row;
      View floatingOnRow = ViewBindings.findChildViewById(rootView, id);
      if (floatingOnRow == null) {
        break missingId;
      }

      id = R.id.drag_tip_layout;
      View dragTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (dragTipLayout == null) {
        break missingId;
      }

      id = R.id.place_first_icon;
      // The generic lookup is cast to ImageView on assignment, so a view of another type with this
      // id throws ClassCastException instead of reaching the missing-id path.
      ImageView placeFirstIcon = ViewBindings.findChildViewById(rootView, id);
      if (placeFirstIcon == null) {
        break missingId;
      }

      id = R.id.place_second_icon;
      ImageView placeSecondIcon = ViewBindings.findChildViewById(rootView, id);
      if (placeSecondIcon == null) {
        break missingId;
      }

      id = R.id.order_first_icon;
      ImageView orderFirstIcon = ViewBindings.findChildViewById(rootView, id);
      if (orderFirstIcon == null) {
        break missingId;
      }

      id = R.id.order_second_icon;
      ImageView orderSecondIcon = ViewBindings.findChildViewById(rootView, id);
      if (orderSecondIcon == null) {
        break missingId;
      }

      id = R.id.floating_off_icon;
      ImageView floatingOffIcon = ViewBindings.findChildViewById(rootView, id);
      if (floatingOffIcon == null) {
        break missingId;
      }

      id = R.id.floating_on_icon;
      ImageView floatingOnIcon = ViewBindings.findChildViewById(rootView, id);
      if (floatingOnIcon == null) {
        break missingId;
      }

      id = R.id.drag_tip_icon;
      ImageView dragTipIcon = ViewBindings.findChildViewById(rootView, id);
      if (dragTipIcon == null) {
        break missingId;
      }

      id = R.id.drag_tpsl_switch;
      Switch dragTpslSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dragTpslSwitch == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view.
      return new ActivityAdvancedTradeSettingBinding(rootView, placeFirstRow, placeSecondRow, orderFirstRow, orderSecondRow, floatingOffRow, floatingOnRow, dragTipLayout, placeFirstIcon, placeSecondIcon, orderFirstIcon, orderSecondIcon, floatingOffIcon, floatingOnIcon, dragTipIcon, dragTpslSwitch);
    }
    // getResourceName returns the full package:type/entry name, which makes the message point at
    // the exact id.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers that inflate this layout are not forced to declare or
    // catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
