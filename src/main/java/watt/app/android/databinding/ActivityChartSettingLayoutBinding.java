/*
 * Wraps the activity_chart_setting_layout layout, whose root is a LinearLayout. It exposes four
 * check ImageViews, four LinearLayouts with matching names, and a RadioGroup with two
 * RadioButtons. A binding comes from inflate, which always passes through bind, or from bind
 * called directly on an inflated root. bind checks all eleven ids in a fixed order and throws on
 * the first missing one, so every public field of a constructed binding is non-null.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityChartSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView belowCheckIcon;

  @NonNull
  public final ImageView buyLeftCheckIcon;

  @NonNull
  public final ImageView sellLeftCheckIcon;

  @NonNull
  public final ImageView upperCheckIcon;

  @NonNull
  public final LinearLayout belowCheckLayout;

  @NonNull
  public final LinearLayout buyLeftCheckLayout;

  @NonNull
  public final LinearLayout sellLeftCheckLayout;

  @NonNull
  public final LinearLayout upperCheckLayout;

  /**
   * Both RadioButtons and actionsGroup are found independently by id, so these fields do not
   * depend on which group the buttons sit in.
   */
  @NonNull
  public final RadioButton dockedRadio;

  @NonNull
  public final RadioButton floatingRadio;

  @NonNull
  public final RadioGroup actionsGroup;

  /**
   * Only bind calls this constructor. The icons, layouts and radio buttons each come in same-typed
   * runs, so the order of arguments in bind must match these parameters exactly, or views would
   * land in the wrong fields without a compile error.
   */
  private ActivityChartSettingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView belowCheckIcon, @NonNull ImageView buyLeftCheckIcon,
      @NonNull ImageView sellLeftCheckIcon, @NonNull ImageView upperCheckIcon,
      @NonNull LinearLayout belowCheckLayout, @NonNull LinearLayout buyLeftCheckLayout,
      @NonNull LinearLayout sellLeftCheckLayout, @NonNull LinearLayout upperCheckLayout,
      @NonNull RadioButton dockedRadio, @NonNull RadioButton floatingRadio,
      @NonNull RadioGroup actionsGroup) {
    this.rootView = rootView;
    this.belowCheckIcon = belowCheckIcon;
    this.buyLeftCheckIcon = buyLeftCheckIcon;
    this.sellLeftCheckIcon = sellLeftCheckIcon;
    this.upperCheckIcon = upperCheckIcon;
    this.belowCheckLayout = belowCheckLayout;
    this.buyLeftCheckLayout = buyLeftCheckLayout;
    this.sellLeftCheckLayout = sellLeftCheckLayout;
    this.upperCheckLayout = upperCheckLayout;
    this.dockedRadio = dockedRadio;
    this.floatingRadio = floatingRadio;
    this.actionsGroup = actionsGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The return type is narrowed to LinearLayout, which the ViewBinding interface permits through
    // a covariant return type.
    return rootView;
  }

  @NonNull
  public static ActivityChartSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root carries no parent-generated layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChartSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the layout root itself, not the
    // parent, and bind searches the right tree. If attachToParent is true, parent must be non-null
    // for the addView call.
    View root = inflater.inflate(R.layout.activity_chart_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChartSettingLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id first, so the break reports the first id in this order that is missing.
    // For example, if the first three check icons exist but acsl_iv_upper_check does not, that id
    // is reported and nothing after it is checked.
    missingId: {
      id = R.id.acsl_iv_below_check;
      ImageView belowCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (belowCheckIcon == null) {
        break missingId;
      }

      id = R.id.acsl_iv_buy_left_check;
      ImageView buyLeftCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (buyLeftCheckIcon == null) {
        break missingId;
      }

      id = R.id.acsl_iv_sell_left_check;
      ImageView sellLeftCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (sellLeftCheckIcon == null) {
        break missingId;
      }

      id = R.id.acsl_iv_upper_check;
      ImageView upperCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (upperCheckIcon == null) {
        break missingId;
      }

      id = R.id.acsl_ll_below_check;
      LinearLayout belowCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (belowCheckLayout == null) {
        break missingId;
      }

      // R field names are case-sensitive, so acsl_Ll_buy_left_check and acsl_Ll_upper_check keep
      // their capital L while the other two layout ids do not.
      id = R.id.acsl_Ll_buy_left_check;
      LinearLayout buyLeftCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyLeftCheckLayout == null) {
        break missingId;
      }

      id = R.id.acsl_ll_sell_left_check;
      LinearLayout sellLeftCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (sellLeftCheckLayout == null) {
        break missingId;
      }

      id = R.id.acsl_Ll_upper_check;
      LinearLayout upperCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (upperCheckLayout == null) {
        break missingId;
      }

      id = R.id.acsl_trade_actions_docked;
      // The generic lookup casts to RadioButton at this assignment, so a view of another class
      // under this id throws ClassCastException instead of breaking out of the block.
      RadioButton dockedRadio = ViewBindings.findChildViewById(rootView, id);
      if (dockedRadio == null) {
        break missingId;
      }

      id = R.id.acsl_trade_actions_floating;
      RadioButton floatingRadio = ViewBindings.findChildViewById(rootView, id);
      if (floatingRadio == null) {
        break missingId;
      }

      id = R.id.acsl_trade_actions_group;
      // The group is looked up last. The buttons above are found through rootView whether or not
      // they sit inside this group.
      RadioGroup actionsGroup = ViewBindings.findChildViewById(rootView, id);
      if (actionsGroup == null) {
        break missingId;
      }

      // This call is reached only after all eleven lookups succeed. The root cast runs here, after
      // the children have been found.
      return new ActivityChartSettingLayoutBinding((LinearLayout) rootView, belowCheckIcon,
          buyLeftCheckIcon, sellLeftCheckIcon, upperCheckIcon, belowCheckLayout,
          buyLeftCheckLayout, sellLeftCheckLayout, upperCheckLayout, dockedRadio, floatingRadio,
          actionsGroup);
    }
    // getResourceName yields a "package:id/entry" string, for example ending in
    // "id/acsl_trade_actions_group".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
