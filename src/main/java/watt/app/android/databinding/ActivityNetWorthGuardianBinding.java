/*
 * Holds typed references to the views of the net_worth_guardian layout: two amount rows with their
 * titles, values and icons, a guard icon, status and history texts, two switches in their own
 * rows, and four divider views. A caller gets an instance from inflate, which builds the layout
 * and then runs bind, or from bind on a view tree it already has. bind resolves each id in a fixed
 * order and stops at the first one that is absent, so any instance it returns has every field set.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

/**
 * Every field is final and set once by the private constructor, and only bind calls that
 * constructor, so an instance never changes after it is built.
 */
public final class ActivityNetWorthGuardianBinding implements ViewBinding {
  /**
   * The ScrollView that bind received. It is private and reached only through getRoot, while the
   * child views are public so a screen can use them directly.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout clReservedAmout;

  @NonNull
  public final ConstraintLayout clTargetAmout;

  @NonNull
  public final ImageView ivGuard;

  @NonNull
  public final ImageView ivReservedAmoutNext;

  @NonNull
  public final ImageView ivTargetAmoutNext;

  @NonNull
  public final View line13;

  @NonNull
  public final View line14;

  @NonNull
  public final View line15;

  @NonNull
  public final View line16;

  @NonNull
  public final LinearLayout llSwCloseOrder;

  @NonNull
  public final LinearLayout llSwNotice;

  @NonNull
  public final Switch swCloseOrder;

  @NonNull
  public final Switch swNotice;

  @NonNull
  public final TextView tvCloseOrderTitle;

  @NonNull
  public final TextView tvGuardHistory;

  @NonNull
  public final TextView tvGuardStatus;

  @NonNull
  public final TextView tvGuardStatusTitle;

  @NonNull
  public final TextView tvNoticeTitle;

  @NonNull
  public final TextView tvReservedAmoutTitle;

  @NonNull
  public final TextView tvReservedAmoutValue;

  @NonNull
  public final TextView tvTargetAmoutTitle;

  @NonNull
  public final TextView tvTargetAmoutValue;

  /**
   * Stores the resolved views without checking them, because bind has already rejected nulls. Many
   * parameters share a type, so two swapped arguments would still compile; the call in bind must
   * match this order exactly.
   */
  private ActivityNetWorthGuardianBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout clReservedAmout, @NonNull ConstraintLayout clTargetAmout,
      @NonNull ImageView ivGuard, @NonNull ImageView ivReservedAmoutNext,
      @NonNull ImageView ivTargetAmoutNext, @NonNull View line13, @NonNull View line14,
      @NonNull View line15, @NonNull View line16, @NonNull LinearLayout llSwCloseOrder,
      @NonNull LinearLayout llSwNotice, @NonNull Switch swCloseOrder, @NonNull Switch swNotice,
      @NonNull TextView tvCloseOrderTitle, @NonNull TextView tvGuardHistory,
      @NonNull TextView tvGuardStatus, @NonNull TextView tvGuardStatusTitle,
      @NonNull TextView tvNoticeTitle, @NonNull TextView tvReservedAmoutTitle,
      @NonNull TextView tvReservedAmoutValue, @NonNull TextView tvTargetAmoutTitle,
      @NonNull TextView tvTargetAmoutValue) {
    this.rootView = rootView;
    this.clReservedAmout = clReservedAmout;
    this.clTargetAmout = clTargetAmout;
    this.ivGuard = ivGuard;
    this.ivReservedAmoutNext = ivReservedAmoutNext;
    this.ivTargetAmoutNext = ivTargetAmoutNext;
    this.line13 = line13;
    this.line14 = line14;
    this.line15 = line15;
    this.line16 = line16;
    this.llSwCloseOrder = llSwCloseOrder;
    this.llSwNotice = llSwNotice;
    this.swCloseOrder = swCloseOrder;
    this.swNotice = swNotice;
    this.tvCloseOrderTitle = tvCloseOrderTitle;
    this.tvGuardHistory = tvGuardHistory;
    this.tvGuardStatus = tvGuardStatus;
    this.tvGuardStatusTitle = tvGuardStatusTitle;
    this.tvNoticeTitle = tvNoticeTitle;
    this.tvReservedAmoutTitle = tvReservedAmoutTitle;
    this.tvReservedAmoutValue = tvReservedAmoutValue;
    this.tvTargetAmoutTitle = tvTargetAmoutTitle;
    this.tvTargetAmoutValue = tvTargetAmoutValue;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers get the concrete root without a
   * cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates detached: with a null parent, no layout params are derived from a container and
   * nothing is attached.
   */
  @NonNull
  public static ActivityNetWorthGuardianBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so a given parent is used only to build matching layout
   * params, and the view is then added by hand. The method therefore returns the binding's own
   * root rather than the parent. When attachToParent is true, parent must be non-null, because
   * addView is called on it.
   */
  @NonNull
  public static ActivityNetWorthGuardianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_net_worth_guardian, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing id throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Looks up each of the 22 required children under rootView and builds the binding only if all
   * are found. The labelled block is the single failure exit: each lookup first stores its id in
   * id, so a break leaves the id of the view that was missing. Example: if line_15 is absent,
   * lookups stop there with id set to R.id.line_15, the remaining checks are skipped, and the
   * message names that resource.
   */
  @NonNull
  public static ActivityNetWorthGuardianBinding bind(@NonNull View rootView) {
    // Declared outside the block so the failure path after it can still read the last id assigned.
    int id;
    missingId: {
      id = R.id.cl_reserved_amout;
      // findChildViewById returns null when no view has the id, and each null check relies on
      // that.
      ConstraintLayout clReservedAmout = ViewBindings.findChildViewById(rootView, id);
      if (clReservedAmout == null) {
        break missingId;
      }

      id = R.id.cl_target_amout;
      ConstraintLayout clTargetAmout = ViewBindings.findChildViewById(rootView, id);
      if (clTargetAmout == null) {
        break missingId;
      }

      id = R.id.iv_guard;
      ImageView ivGuard = ViewBindings.findChildViewById(rootView, id);
      if (ivGuard == null) {
        break missingId;
      }

      id = R.id.iv_reserved_amout_next;
      ImageView ivReservedAmoutNext = ViewBindings.findChildViewById(rootView, id);
      if (ivReservedAmoutNext == null) {
        break missingId;
      }

      id = R.id.iv_target_amout_next;
      ImageView ivTargetAmoutNext = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetAmoutNext == null) {
        break missingId;
      }

      // The four dividers are typed as plain View, so a view of any class with these ids passes
      // the lookup.
      id = R.id.line_13;
      View line13 = ViewBindings.findChildViewById(rootView, id);
      if (line13 == null) {
        break missingId;
      }

      id = R.id.line_14;
      View line14 = ViewBindings.findChildViewById(rootView, id);
      if (line14 == null) {
        break missingId;
      }

      id = R.id.line_15;
      View line15 = ViewBindings.findChildViewById(rootView, id);
      if (line15 == null) {
        break missingId;
      }

      id = R.id.line_16;
      View line16 = ViewBindings.findChildViewById(rootView, id);
      if (line16 == null) {
        break missingId;
      }

      id = R.id.ll_sw_close_order;
      LinearLayout llSwCloseOrder = ViewBindings.findChildViewById(rootView, id);
      if (llSwCloseOrder == null) {
        break missingId;
      }

      id = R.id.ll_sw_notice;
      LinearLayout llSwNotice = ViewBindings.findChildViewById(rootView, id);
      if (llSwNotice == null) {
        break missingId;
      }

      id = R.id.sw_close_order;
      // The Switch type is inferred from the assignment, so a view of another class under this id
      // fails here with ClassCastException, not with the missing-id error.
      Switch swCloseOrder = ViewBindings.findChildViewById(rootView, id);
      if (swCloseOrder == null) {
        break missingId;
      }

      id = R.id.sw_notice;
      Switch swNotice = ViewBindings.findChildViewById(rootView, id);
      if (swNotice == null) {
        break missingId;
      }

      id = R.id.tv_close_order_title;
      TextView tvCloseOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseOrderTitle == null) {
        break missingId;
      }

      id = R.id.tv_guard_history;
      TextView tvGuardHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvGuardHistory == null) {
        break missingId;
      }

      id = R.id.tv_guard_status;
      TextView tvGuardStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvGuardStatus == null) {
        break missingId;
      }

      id = R.id.tv_guard_status_title;
      TextView tvGuardStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGuardStatusTitle == null) {
        break missingId;
      }

      id = R.id.tv_notice_title;
      TextView tvNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeTitle == null) {
        break missingId;
      }

      id = R.id.tv_reserved_amout_title;
      TextView tvReservedAmoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReservedAmoutTitle == null) {
        break missingId;
      }

      id = R.id.tv_reserved_amout_value;
      TextView tvReservedAmoutValue = ViewBindings.findChildViewById(rootView, id);
      if (tvReservedAmoutValue == null) {
        break missingId;
      }

      id = R.id.tv_target_amout_title;
      TextView tvTargetAmoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetAmoutTitle == null) {
        break missingId;
      }

      id = R.id.tv_target_amout_value;
      TextView tvTargetAmoutValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetAmoutValue == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so rootView itself must be a ScrollView. A root of
      // any other class throws ClassCastException, even after all children were found.
      return new ActivityNetWorthGuardianBinding((ScrollView) rootView, clReservedAmout,
          clTargetAmout, ivGuard, ivReservedAmoutNext, ivTargetAmoutNext, line13, line14, line15,
          line16, llSwCloseOrder, llSwNotice, swCloseOrder, swNotice, tvCloseOrderTitle,
          tvGuardHistory, tvGuardStatus, tvGuardStatusTitle, tvNoticeTitle, tvReservedAmoutTitle,
          tvReservedAmoutValue, tvTargetAmoutTitle, tvTargetAmoutValue);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full package,
    // type and entry name, so the message points to the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a partly filled object: it either returns a complete instance or throws
    // here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
