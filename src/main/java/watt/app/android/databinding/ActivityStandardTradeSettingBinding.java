/*
 * Binds activity_standard_trade_setting by looking up seven plain View rows and areas, three
 * TextViews and three ImageViews under the inflated root and storing them in final fields. inflate
 * produces the root and delegates to bind. bind checks every ID before the private constructor
 * runs, so an instance exists only when all thirteen views are found.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

/**
 * Typed references to the TP/SL style rows and the custom volume/TP/SL rows of activity_standard_trade_setting.
 */
public final class ActivityStandardTradeSettingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Each custom row has a TextView field below with a matching name (tvCustomVolume, tvCustomTp,
   * tvCustomSl). These are bound from separate IDs, and nothing here checks that a text view sits
   * inside its row.
   */
  @NonNull
  public final View customVolumeRow;

  @NonNull
  public final View customTpRow;

  @NonNull
  public final View customSlRow;

  @NonNull
  public final View tpSlStyleHelp;

  @NonNull
  public final View styleFirstRow;

  @NonNull
  public final View styleSecondRow;

  /**
   * Typed as plain View like the rows, so any view class under style_dependent_view is accepted.
   */
  @NonNull
  public final View styleDependentView;

  /**
   * The three TextView fields require the views under their IDs to be TextView or a subclass of
   * it. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView tvCustomVolume;

  @NonNull
  public final TextView tvCustomTp;

  @NonNull
  public final TextView tvCustomSl;

  @NonNull
  public final ImageView tpSlStyleHelpIcon;

  /**
   * The style icons pair by name with styleFirstRow and styleSecondRow, but they are looked up on
   * their own and not inside those rows.
   */
  @NonNull
  public final ImageView ivStyleFirst;

  @NonNull
  public final ImageView ivStyleSecond;

  /**
   * Called only from bind. The argument list there must follow this parameter order, because
   * neighbouring parameters of the same type could be swapped without a compile error.
   */
  private ActivityStandardTradeSettingBinding(@NonNull View rootView,
      @NonNull View customVolumeRow,
      @NonNull View customTpRow,
      @NonNull View customSlRow,
      @NonNull View tpSlStyleHelp,
      @NonNull View styleFirstRow,
      @NonNull View styleSecondRow,
      @NonNull View styleDependentView,
      @NonNull TextView tvCustomVolume,
      @NonNull TextView tvCustomTp,
      @NonNull TextView tvCustomSl,
      @NonNull ImageView tpSlStyleHelpIcon,
      @NonNull ImageView ivStyleFirst,
      @NonNull ImageView ivStyleSecond) {
    this.rootView = rootView;
    this.customVolumeRow = customVolumeRow;
    this.customTpRow = customTpRow;
    this.customSlRow = customSlRow;
    this.tpSlStyleHelp = tpSlStyleHelp;
    this.styleFirstRow = styleFirstRow;
    this.styleSecondRow = styleSecondRow;
    this.styleDependentView = styleDependentView;
    this.tvCustomVolume = tvCustomVolume;
    this.tvCustomTp = tvCustomTp;
    this.tvCustomSl = tvCustomSl;
    this.tpSlStyleHelpIcon = tpSlStyleHelpIcon;
    this.ivStyleFirst = ivStyleFirst;
    this.ivStyleSecond = ivStyleSecond;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStandardTradeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStandardTradeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the new root itself. When attachToParent is
    // true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_standard_trade_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStandardTradeSettingBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a break leaves the block it holds the ID of the first
    // view that was not found.
    int id;
    missingId: {
      id = R.id.custom_volume_row;
      View customVolumeRow = ViewBindings.findChildViewById(rootView, id);
      if (customVolumeRow == null) {
        break missingId;
      }

      id = R.id.custom_tp_row;
      View customTpRow = ViewBindings.findChildViewById(rootView, id);
      if (customTpRow == null) {
        break missingId;
      }

      id = R.id.custom_sl_row;
      View customSlRow = ViewBindings.findChildViewById(rootView, id);
      if (customSlRow == null) {
        break missingId;
      }

      id = R.id.tp_sl_style_help;
      View tpSlStyleHelp = ViewBindings.findChildViewById(rootView, id);
      if (tpSlStyleHelp == null) {
        break missingId;
      }

      id = R.id.style_first_row;
      View styleFirstRow = ViewBindings.findChildViewById(rootView, id);
      if (styleFirstRow == null) {
        break missingId;
      }

      id = R.id.style_second_row;
      View styleSecondRow = ViewBindings.findChildViewById(rootView, id);
      if (styleSecondRow == null) {
        break missingId;
      }

      id = R.id.style_dependent_view;
      View styleDependentView = ViewBindings.findChildViewById(rootView, id);
      if (styleDependentView == null) {
        break missingId;
      }

      // From this point the locals are typed TextView and then ImageView. A view of the wrong
      // class under one of these IDs fails with ClassCastException instead of the missing-view
      // exception.
      id = R.id.tv_custom_volume;
      TextView tvCustomVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomVolume == null) {
        break missingId;
      }

      id = R.id.tv_custom_tp;
      TextView tvCustomTp = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomTp == null) {
        break missingId;
      }

      id = R.id.tv_custom_sl;
      TextView tvCustomSl = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomSl == null) {
        break missingId;
      }

      id = R.id.tp_sl_style_help_icon;
      ImageView tpSlStyleHelpIcon = ViewBindings.findChildViewById(rootView, id);
      if (tpSlStyleHelpIcon == null) {
        break missingId;
      }

      id = R.id.iv_style_first;
      ImageView ivStyleFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivStyleFirst == null) {
        break missingId;
      }

      // This is the last lookup; if it passes, every local is non-null for the constructor call
      // below.
      id = R.id.iv_style_second;
      ImageView ivStyleSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivStyleSecond == null) {
        break missingId;
      }

      return new ActivityStandardTradeSettingBinding(rootView, customVolumeRow, customTpRow, customSlRow, tpSlStyleHelp, styleFirstRow, styleSecondRow, styleDependentView, tvCustomVolume, tvCustomTp, tvCustomSl, tpSlStyleHelpIcon, ivStyleFirst, ivStyleSecond);
    }
    // Reached only through a break. The message names the first missing ID in lookup order, and no
    // binding is created.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
