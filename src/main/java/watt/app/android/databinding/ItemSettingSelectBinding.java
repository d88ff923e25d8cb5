/*
 * Binds a selectable settings row, made of a check icon and a name text, to typed fields over its
 * LinearLayout root. inflate creates the row and passes it to bind. bind resolves the two ids in
 * order and throws naming the first one that is absent.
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
 * Made only by bind, so checkIcon and nameText are never null in a returned instance.
 */
public final class ItemSettingSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.acty_change_skin_list_check.
   */
  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextView nameText;

  private ItemSettingSelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkIcon,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false so the inflater returns the row; attaching, if asked, is done
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_setting_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // The check icon is looked up before the name; when both are missing, only
    // acty_change_skin_list_check is reported.
    missingId: {
      id = R.id.acty_change_skin_list_check;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.acty_change_skin_list_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // Needs the root to be a LinearLayout for the cast.
      return new ItemSettingSelectBinding((LinearLayout) rootView, checkIcon, nameText);
    }
    // id names the failed lookup because the break leaves it unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
