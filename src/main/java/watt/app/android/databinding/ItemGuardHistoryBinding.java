/*
 * Binds the guard-history row layout to seven TextView fields plus its LinearLayout root. inflate
 * builds the view tree without letting the inflater attach it, optionally adds it to a parent,
 * then hands it to bind. bind looks up each id in a fixed order and throws with the resource name
 * of the first missing one, so a returned binding has every field set.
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

/**
 * Created only by bind; each field points into the view tree returned by getRoot.
 */
public final class ItemGuardHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closeOrderText;

  @NonNull
  public final TextView emailNoticeText;

  @NonNull
  public final TextView guardAmountText;

  /**
   * guardAmountTitleText and triggerAmountTitleText come from the ids ending in _title, separate
   * from the ids that fill guardAmountText and triggerAmountText.
   */
  @NonNull
  public final TextView guardAmountTitleText;

  @NonNull
  public final TextView triggerAmountText;

  @NonNull
  public final TextView triggerAmountTitleText;

  /**
   * Bound from R.id.tv_tigger_time, spelled exactly as that id.
   */
  @NonNull
  public final TextView triggerTimeText;

  private ItemGuardHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView closeOrderText,
      @NonNull TextView emailNoticeText, @NonNull TextView guardAmountText,
      @NonNull TextView guardAmountTitleText, @NonNull TextView triggerAmountText,
      @NonNull TextView triggerAmountTitleText, @NonNull TextView triggerTimeText) {
    this.rootView = rootView;
    this.closeOrderText = closeOrderText;
    this.emailNoticeText = emailNoticeText;
    this.guardAmountText = guardAmountText;
    this.guardAmountTitleText = guardAmountTitleText;
    this.triggerAmountText = triggerAmountText;
    this.triggerAmountTitleText = triggerAmountTitleText;
    this.triggerTimeText = triggerTimeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuardHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuardHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout parameters here, because attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.item_guard_history, parent, false);
    // Needs a non-null parent whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuardHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // Lookups run in the order the fields are declared. The first null result jumps past the
    // return with id still set to that lookup.
    missingId: {
      id = R.id.tv_close_order;
      TextView closeOrderText = ViewBindings.findChildViewById(rootView, id);
      if (closeOrderText == null) {
        break missingId;
      }

      id = R.id.tv_email_notice;
      TextView emailNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (emailNoticeText == null) {
        break missingId;
      }

      id = R.id.tv_item_guard_amout;
      TextView guardAmountText = ViewBindings.findChildViewById(rootView, id);
      if (guardAmountText == null) {
        break missingId;
      }

      id = R.id.tv_item_guard_amout_title;
      TextView guardAmountTitleText = ViewBindings.findChildViewById(rootView, id);
      if (guardAmountTitleText == null) {
        break missingId;
      }

      id = R.id.tv_item_trigger_amout;
      TextView triggerAmountText = ViewBindings.findChildViewById(rootView, id);
      if (triggerAmountText == null) {
        break missingId;
      }

      id = R.id.tv_item_trigger_amout_title;
      TextView triggerAmountTitleText = ViewBindings.findChildViewById(rootView, id);
      if (triggerAmountTitleText == null) {
        break missingId;
      }

      id = R.id.tv_tigger_time;
      TextView triggerTimeText = ViewBindings.findChildViewById(rootView, id);
      if (triggerTimeText == null) {
        break missingId;
      }

      // Runs only after all seven lookups found a view; the root must be a LinearLayout for this
      // cast to succeed.
      return new ItemGuardHistoryBinding((LinearLayout) rootView, closeOrderText, emailNoticeText,
          guardAmountText, guardAmountTitleText, triggerAmountText, triggerAmountTitleText,
          triggerTimeText);
    }
    // Turns the numeric id of the failed lookup into its resource name, so the exception names the
    // view that is missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
