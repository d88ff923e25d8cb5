/*
 * Binds the activity_general_trade_setting layout to typed fields: twelve plain View rows and help
 * areas, twelve ImageViews and one Switch. inflate creates the tree and hands its root to bind.
 * bind resolves every ID in a fixed order and calls the private constructor only once all of them
 * are found; the constructor copies the references into final fields. A binding therefore exists
 * only when all twenty-five views are present, and its fields never change after construction.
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
 * Typed references to the rows, radio icons, help icons and the remember-volume switch of activity_general_trade_setting.
 */
public final class ActivityGeneralTradeSettingBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns exactly the view that was passed to
   * bind.
   */
  @NonNull
  private final View rootView;

  /**
   * Fields typed as plain View accept any view class under their ID, so the layout can change the
   * class of these rows and help areas without breaking bind.
   */
  @NonNull
  public final View openConfirmHelp;

  @NonNull
  public final View openModeFirstRow;

  @NonNull
  public final View openModeSecondRow;

  @NonNull
  public final View openModeThirdRow;

  @NonNull
  public final View closeConfirmHelp;

  @NonNull
  public final View closeModeFirstRow;

  @NonNull
  public final View closeModeSecondRow;

  @NonNull
  public final View closeModeThirdRow;

  @NonNull
  public final View executionModeHelp;

  @NonNull
  public final View executionModeFirstRow;

  @NonNull
  public final View executionModeSecondRow;

  @NonNull
  public final View rememberVolumeHelp;

  /**
   * The ImageView fields come in groups whose names match the row fields above: three for open
   * mode, three for close mode and two for execution mode.
   */
  @NonNull
  public final ImageView ivOpenModeFirst;

  @NonNull
  public final ImageView ivOpenModeSecond;

  @NonNull
  public final ImageView ivOpenModeThird;

  @NonNull
  public final ImageView ivCloseModeFirst;

  @NonNull
  public final ImageView ivCloseModeSecond;

  @NonNull
  public final ImageView ivCloseModeThird;

  @NonNull
  public final ImageView ivExecutionModeFirst;

  @NonNull
  public final ImageView ivExecutionModeSecond;

  /**
   * Four help icons, one for each help field above (open confirm, close confirm, remember volume,
   * execution mode), paired by name only. The binding itself keeps no link between an icon and its
   * help view.
   */
  @NonNull
  public final ImageView openConfirmHelpIcon;

  @NonNull
  public final ImageView closeConfirmHelpIcon;

  @NonNull
  public final ImageView rememberVolumeHelpIcon;

  @NonNull
  public final ImageView executionModeHelpIcon;

  /**
   * Declared as the platform Switch, so the element under remember_volume_switch must be a Switch
   * or a subclass of it. Any other class makes the assignment in bind fail with
   * ClassCastException.
   */
  @NonNull
  public final Switch rememberVolumeSwitch;

  /**
   * The parameter order must match the argument list in bind exactly. Most parameters share the
   * type View or ImageView, so swapping two of them would still compile and would silently bind
   * the wrong views.
   */
  private ActivityGeneralTradeSettingBinding(@NonNull View rootView,
      @NonNull View openConfirmHelp,
      @NonNull View openModeFirstRow,
      @NonNull View openModeSecondRow,
      @NonNull View openModeThirdRow,
      @NonNull View closeConfirmHelp,
      @NonNull View closeModeFirstRow,
      @NonNull View closeModeSecondRow,
      @NonNull View closeModeThirdRow,
      @NonNull View executionModeHelp,
      @NonNull View executionModeFirstRow,
      @NonNull View executionModeSecondRow,
      @NonNull View rememberVolumeHelp,
      @NonNull ImageView ivOpenModeFirst,
      @NonNull ImageView ivOpenModeSecond,
      @NonNull ImageView ivOpenModeThird,
      @NonNull ImageView ivCloseModeFirst,
      @NonNull ImageView ivCloseModeSecond,
      @NonNull ImageView ivCloseModeThird,
      @NonNull ImageView ivExecutionModeFirst,
      @NonNull ImageView ivExecutionModeSecond,
      @NonNull ImageView openConfirmHelpIcon,
      @NonNull ImageView closeConfirmHelpIcon,
      @NonNull ImageView rememberVolumeHelpIcon,
      @NonNull ImageView executionModeHelpIcon,
      @NonNull Switch rememberVolumeSwitch) {
    this.rootView = rootView;
    this.openConfirmHelp = openConfirmHelp;
    this.openModeFirstRow = openModeFirstRow;
    this.openModeSecondRow = openModeSecondRow;
    this.openModeThirdRow = openModeThirdRow;
    this.closeConfirmHelp = closeConfirmHelp;
    this.closeModeFirstRow = closeModeFirstRow;
    this.closeModeSecondRow = closeModeSecondRow;
    this.closeModeThirdRow = closeModeThirdRow;
    this.executionModeHelp = executionModeHelp;
    this.executionModeFirstRow = executionModeFirstRow;
    this.executionModeSecondRow = executionModeSecondRow;
    this.rememberVolumeHelp = rememberVolumeHelp;
    this.ivOpenModeFirst = ivOpenModeFirst;
    this.ivOpenModeSecond = ivOpenModeSecond;
    this.ivOpenModeThird = ivOpenModeThird;
    this.ivCloseModeFirst = ivCloseModeFirst;
    this.ivCloseModeSecond = ivCloseModeSecond;
    this.ivCloseModeThird = ivCloseModeThird;
    this.ivExecutionModeFirst = ivExecutionModeFirst;
    this.ivExecutionModeSecond = ivExecutionModeSecond;
    this.openConfirmHelpIcon = openConfirmHelpIcon;
    this.closeConfirmHelpIcon = closeConfirmHelpIcon;
    this.rememberVolumeHelpIcon = rememberVolumeHelpIcon;
    this.executionModeHelpIcon = executionModeHelpIcon;
    this.rememberVolumeSwitch = rememberVolumeSwitch;
  }

  /**
   * For the inflate paths this is the freshly inflated tree; for a direct bind call it is the
   * caller's view, unchanged.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout params are not resolved against a container
   * and the root is left detached.
   */
  @NonNull
  public static ActivityGeneralTradeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeneralTradeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false so that bind receives the new root; parent
    // only supplies layout params here. When attachToParent is true, parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_general_trade_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGeneralTradeSettingBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after a break it identifies the view that was
    // missing. The labeled block lets every failure share the single throw at the end.
    int id;
    missingId: {
      // Lookups run in constructor-parameter order, and the first null stops the scan. Views after
      // that point are not looked up at all.
      id = R.id.open_confirm_help;
      View openConfirmHelp = ViewBindings.findChildViewById(rootView, id);
      if (openConfirmHelp == null) {
        break missingId;
      }

      id = R.id.open_mode_first_row;
      View openModeFirstRow = ViewBindings.findChildViewById(rootView, id);
      if (openModeFirstRow == null) {
        break missingId;
      }

      id = R.id.open_mode_second_row;
      View openModeSecondRow = ViewBindings.findChildViewById(rootView, id);
      if (openModeSecondRow == null) {
        break missingId;
      }

      id = R.id.open_mode_third_row;
      View openModeThirdRow = ViewBindings.findChildViewById(rootView, id);
      if (openModeThirdRow == null) {
        break missingId;
      }

      id = R.id.close_confirm_help;
      View closeConfirmHelp = ViewBindings.findChildViewById(rootView, id);
      if (closeConfirmHelp == null) {
        break missingId;
      }

      id = R.id.close_mode_first_row;
      View closeModeFirstRow = ViewBindings.findChildViewById(rootView, id);
      if (closeModeFirstRow == null) {
        break missingId;
      }

      id = R.id.close_mode_second_row;
      View closeModeSecondRow = ViewBindings.findChildViewById(rootView, id);
      if (closeModeSecondRow == null) {
        break missingId;
      }

      id = R.id.close_mode_third_row;
      View closeModeThirdRow = ViewBindings.findChildViewById(rootView, id);
      if (closeModeThirdRow == null) {
        break missingId;
      }

      id = R.id.execution_mode_help;
      View executionModeHelp = ViewBindings.findChildViewById(rootView, id);
      if (executionModeHelp == null) {
        break missingId;
      }

      id = R.id.execution_mode_first_row;
      View executionModeFirstRow = ViewBindings.findChildViewById(rootView, id);
      if (executionModeFirstRow == null) {
        break missingId;
      }

      id = R.id.execution_mode_second_row;
      View executionModeSecondRow = ViewBindings.findChildViewById(rootView, id);
      if (executionModeSecondRow == null) {
        break missingId;
      }

      id = R.id.remember_volume_help;
      View rememberVolumeHelp = ViewBindings.findChildViewById(rootView, id);
      if (rememberVolumeHelp == null) {
        break missingId;
      }

      // From here the results go into ImageView locals. Because findChildViewById is generic, a
      // view of another class under one of these IDs causes ClassCastException at the assignment
      // and not the missing-view exception.
      id = R.id.iv_open_mode_first;
      ImageView ivOpenModeFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenModeFirst == null) {
        break missingId;
      }

      id = R.id.iv_open_mode_second;
      ImageView ivOpenModeSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenModeSecond == null) {
        break missingId;
      }

      id = R.id.iv_open_mode_third;
      ImageView ivOpenModeThird = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenModeThird == null) {
        break missingId;
      }

      id = R.id.iv_close_mode_first;
      ImageView ivCloseModeFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseModeFirst == null) {
        break missingId;
      }

      id = R.id.iv_close_mode_second;
      ImageView ivCloseModeSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseModeSecond == null) {
        break missingId;
      }

      id = R.id.iv_close_mode_third;
      ImageView ivCloseModeThird = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseModeThird == null) {
        break missingId;
      }

      id = R.id.iv_execution_mode_first;
      ImageView ivExecutionModeFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivExecutionModeFirst == null) {
        break missingId;
      }

      id = R.id.iv_execution_mode_second;
      ImageView ivExecutionModeSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivExecutionModeSecond == null) {
        break missingId;
      }

      // The help icons are looked up after all of the mode icons. If a mode icon is missing, its
      // ID is the one reported, even when a help icon is also absent.
      id = R.id.open_confirm_help_icon;
      ImageView openConfirmHelpIcon = ViewBindings.findChildViewById(rootView, id);
      if (openConfirmHelpIcon == null) {
        break missingId;
      }

      id = R.id.close_confirm_help_icon;
      ImageView closeConfirmHelpIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeConfirmHelpIcon == null) {
        break missingId;
      }

      id = R.id.remember_volume_help_icon;
      ImageView rememberVolumeHelpIcon = ViewBindings.findChildViewById(rootView, id);
      if (rememberVolumeHelpIcon == null) {
        break missingId;
      }

      id = R.id.execution_mode_help_icon;
      ImageView executionModeHelpIcon = ViewBindings.findChildViewById(rootView, id);
      if (executionModeHelpIcon == null) {
        break missingId;
      }

      // This is the last lookup. Once it passes, every local is non-null, so the constructor below
      // can take all of them without further checks.
      id = R.id.remember_volume_switch;
      Switch rememberVolumeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rememberVolumeSwitch == null) {
        break missingId;
      }

      return new ActivityGeneralTradeSettingBinding(rootView, openConfirmHelp, openModeFirstRow, openModeSecondRow, openModeThirdRow, closeConfirmHelp, closeModeFirstRow, closeModeSecondRow, closeModeThirdRow, executionModeHelp, executionModeFirstRow, executionModeSecondRow, rememberVolumeHelp, ivOpenModeFirst, ivOpenModeSecond, ivOpenModeThird, ivCloseModeFirst, ivCloseModeSecond, ivCloseModeThird, ivExecutionModeFirst, ivExecutionModeSecond, openConfirmHelpIcon, closeConfirmHelpIcon, rememberVolumeHelpIcon, executionModeHelpIcon, rememberVolumeSwitch);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full name for
    // the message, and only one missing view is reported per call even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
