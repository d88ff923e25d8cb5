/*
 * Binds the pending order detail layout: two Buttons and twenty TextViews in an L series and an R
 * series, each numbered 1 to 10. inflate builds the tree and calls bind. bind resolves the buttons
 * first, then the text views in the order l1, l10, l2 to l9, then r1, r10, r2 to r9, and the
 * constructor takes them in that same order. The first missing id ends binding with an exception
 * that names it, so a returned instance has every field set.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityPendingOrderDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under awd_b_modify. The withdraw button below comes from awd_b_withdraw.
   */
  @NonNull
  public final Button modifyButton;

  @NonNull
  public final Button withdrawButton;

  /**
   * The tvL and tvR fields follow the text order of their digits, so tvL10 sits between tvL1 and
   * tvL2. Keep this order when editing the constructor call.
   */
  @NonNull
  public final TextView tvL1;

  @NonNull
  public final TextView tvL10;

  @NonNull
  public final TextView tvL2;

  @NonNull
  public final TextView tvL3;

  @NonNull
  public final TextView tvL4;

  @NonNull
  public final TextView tvL5;

  @NonNull
  public final TextView tvL6;

  @NonNull
  public final TextView tvL7;

  @NonNull
  public final TextView tvL8;

  @NonNull
  public final TextView tvL9;

  @NonNull
  public final TextView tvR1;

  @NonNull
  public final TextView tvR10;

  @NonNull
  public final TextView tvR2;

  @NonNull
  public final TextView tvR3;

  @NonNull
  public final TextView tvR4;

  @NonNull
  public final TextView tvR5;

  @NonNull
  public final TextView tvR6;

  @NonNull
  public final TextView tvR7;

  @NonNull
  public final TextView tvR8;

  @NonNull
  public final TextView tvR9;

  /**
   * Twenty-two arguments, twenty of them TextView, mean a transposed pair still compiles. The
   * positions must match the call in bind one for one.
   */
  private ActivityPendingOrderDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Button modifyButton, @NonNull Button withdrawButton, @NonNull TextView tvL1,
      @NonNull TextView tvL10, @NonNull TextView tvL2, @NonNull TextView tvL3,
      @NonNull TextView tvL4, @NonNull TextView tvL5, @NonNull TextView tvL6,
      @NonNull TextView tvL7, @NonNull TextView tvL8, @NonNull TextView tvL9,
      @NonNull TextView tvR1, @NonNull TextView tvR10, @NonNull TextView tvR2,
      @NonNull TextView tvR3, @NonNull TextView tvR4, @NonNull TextView tvR5,
      @NonNull TextView tvR6, @NonNull TextView tvR7, @NonNull TextView tvR8,
      @NonNull TextView tvR9) {
    this.rootView = rootView;
    this.modifyButton = modifyButton;
    this.withdrawButton = withdrawButton;
    this.tvL1 = tvL1;
    this.tvL10 = tvL10;
    this.tvL2 = tvL2;
    this.tvL3 = tvL3;
    this.tvL4 = tvL4;
    this.tvL5 = tvL5;
    this.tvL6 = tvL6;
    this.tvL7 = tvL7;
    this.tvL8 = tvL8;
    this.tvL9 = tvL9;
    this.tvR1 = tvR1;
    this.tvR10 = tvR10;
    this.tvR2 = tvR2;
    this.tvR3 = tvR3;
    this.tvR4 = tvR4;
    this.tvR5 = tvR5;
    this.tvR6 = tvR6;
    this.tvR7 = tvR7;
    this.tvR8 = tvR8;
    this.tvR9 = tvR9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPendingOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is added to it after
   * inflating with attachToRoot false.
   */
  @NonNull
  public static ActivityPendingOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pending_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPendingOrderDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. The failure path reads it after the block when a
    // view is missing.
    int id;
    // Example: if both awd_tv_l2 and awd_tv_r5 are absent, the block exits at awd_tv_l2, the
    // earlier one in lookup order, and only that name is reported. Once that view exists, the next
    // bind reports awd_tv_r5.
    missingId: {
      id = R.id.awd_b_modify;
      Button modifyButton = ViewBindings.findChildViewById(rootView, id);
      if (modifyButton == null) {
        break missingId;
      }

      id = R.id.awd_b_withdraw;
      Button withdrawButton = ViewBindings.findChildViewById(rootView, id);
      if (withdrawButton == null) {
        break missingId;
      }

      id = R.id.awd_tv_l1;
      TextView tvL1 = ViewBindings.findChildViewById(rootView, id);
      if (tvL1 == null) {
        break missingId;
      }

      // l10 is checked right after l1, so a missing l10 is reported before any missing l2 to l9.
      id = R.id.awd_tv_l10;
      TextView tvL10 = ViewBindings.findChildViewById(rootView, id);
      if (tvL10 == null) {
        break missingId;
      }

      id = R.id.awd_tv_l2;
      TextView tvL2 = ViewBindings.findChildViewById(rootView, id);
      if (tvL2 == null) {
        break missingId;
      }

      id = R.id.awd_tv_l3;
      TextView tvL3 = ViewBindings.findChildViewById(rootView, id);
      if (tvL3 == null) {
        break missingId;
      }

      id = R.id.awd_tv_l4;
      TextView tvL4 = ViewBindings.findChildViewById(rootView, id);
      if (tvL4 == null) {
        break missingId;
      }

      id = R.id.awd_tv_l5;
      TextView tvL5 = ViewBindings.findChildViewById(rootView, id);
      if (tvL5 == null) {
        break missingId;
      }

      id = R.id.awd_tv_l6;
      TextView tvL6 = ViewBindings.findChildViewById(rootView, id);
      if (tvL6 == null) {
        break missingId;
      }

      id = R.id.awd_tv_l7;
      TextView tvL7 = ViewBindings.findChildViewById(rootView, id);
      if (tvL7 == null) {
        break missingId;
      }

      id = R.id.awd_tv_l8;
      TextView tvL8 = ViewBindings.findChildViewById(rootView, id);
      if (tvL8 == null) {
        break missingId;
      }

      id = R.id.awd_tv_l9;
      TextView tvL9 = ViewBindings.findChildViewById(rootView, id);
      if (tvL9 == null) {
        break missingId;
      }

      // The R series starts only after all ten L views have been found.
      id = R.id.awd_tv_r1;
      TextView tvR1 = ViewBindings.findChildViewById(rootView, id);
      if (tvR1 == null) {
        break missingId;
      }

      id = R.id.awd_tv_r10;
      TextView tvR10 = ViewBindings.findChildViewById(rootView, id);
      if (tvR10 == null) {
        break missingId;
      }

      id = R.id.awd_tv_r2;
      TextView tvR2 = ViewBindings.findChildViewById(rootView, id);
      if (tvR2 == null) {
        break missingId;
      }

      id = R.id.awd_tv_r3;
      TextView tvR3 = ViewBindings.findChildViewById(rootView, id);
      if (tvR3 == null) {
        break missingId;
      }

      id = R.id.awd_tv_r4;
      TextView tvR4 = ViewBindings.findChildViewById(rootView, id);
      if (tvR4 == null) {
        break missingId;
      }

      id = R.id.awd_tv_r5;
      TextView tvR5 = ViewBindings.findChildViewById(rootView, id);
      if (tvR5 == null) {
        break missingId;
      }

      id = R.id.awd_tv_r6;
      TextView tvR6 = ViewBindings.findChildViewById(rootView, id);
      if (tvR6 == null) {
        break missingId;
      }

      id = R.id.awd_tv_r7;
      TextView tvR7 = ViewBindings.findChildViewById(rootView, id);
      if (tvR7 == null) {
        break missingId;
      }

      id = R.id.awd_tv_r8;
      TextView tvR8 = ViewBindings.findChildViewById(rootView, id);
      if (tvR8 == null) {
        break missingId;
      }

      id = R.id.awd_tv_r9;
      TextView tvR9 = ViewBindings.findChildViewById(rootView, id);
      if (tvR9 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. A root of another class throws
      // ClassCastException even when all 22 children exist.
      return new ActivityPendingOrderDetailBinding((LinearLayout) rootView, modifyButton,
          withdrawButton, tvL1, tvL10, tvL2, tvL3, tvL4, tvL5, tvL6, tvL7, tvL8, tvL9, tvR1, tvR10,
          tvR2, tvR3, tvR4, tvR5, tvR6, tvR7, tvR8, tvR9);
    }
    // getResourceName gives the full resource name of the stored id, such as the awd_tv_r9 entry
    // qualified by package and type, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
