/*
 * Wraps the close-position layout, keeping its LinearLayout root and seventeen child views found
 * by id. Callers either use inflate, which builds the view tree from the layout resource and
 * passes it to bind, or call bind directly on a tree they already have. bind resolves every child
 * before it calls the private constructor, so an instance exists only once all views have been
 * found. If a view is absent, bind throws a NullPointerException that names the missing id. The
 * fields are final and are set once.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityClosePostionBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts it to LinearLayout, so a layout
   * whose top element is another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView acpBWithdraw;

  @NonNull
  public final LinearLayout acpLlProfit;

  @NonNull
  public final RelativeLayout acpRlOpenPrice;

  @NonNull
  public final TextView acpTvDollar;

  @NonNull
  public final TextView acpTvL1;

  @NonNull
  public final TextView acpTvL2;

  @NonNull
  public final TextView acpTvL3;

  @NonNull
  public final TextView acpTvL4;

  @NonNull
  public final TextView acpTvL5;

  @NonNull
  public final TextView acpTvL6;

  @NonNull
  public final TextView acpTvMoney;

  @NonNull
  public final TextView acpTvR1;

  @NonNull
  public final TextView acpTvR2;

  @NonNull
  public final TextView acpTvR3;

  @NonNull
  public final TextView acpTvR4;

  @NonNull
  public final TextView acpTvR5;

  @NonNull
  public final TextView acpTvR6;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityClosePostionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView acpBWithdraw, @NonNull LinearLayout acpLlProfit,
      @NonNull RelativeLayout acpRlOpenPrice, @NonNull TextView acpTvDollar,
      @NonNull TextView acpTvL1, @NonNull TextView acpTvL2, @NonNull TextView acpTvL3,
      @NonNull TextView acpTvL4, @NonNull TextView acpTvL5, @NonNull TextView acpTvL6,
      @NonNull TextView acpTvMoney, @NonNull TextView acpTvR1, @NonNull TextView acpTvR2,
      @NonNull TextView acpTvR3, @NonNull TextView acpTvR4, @NonNull TextView acpTvR5,
      @NonNull TextView acpTvR6) {
    this.rootView = rootView;
    this.acpBWithdraw = acpBWithdraw;
    this.acpLlProfit = acpLlProfit;
    this.acpRlOpenPrice = acpRlOpenPrice;
    this.acpTvDollar = acpTvDollar;
    this.acpTvL1 = acpTvL1;
    this.acpTvL2 = acpTvL2;
    this.acpTvL3 = acpTvL3;
    this.acpTvL4 = acpTvL4;
    this.acpTvL5 = acpTvL5;
    this.acpTvL6 = acpTvL6;
    this.acpTvMoney = acpTvMoney;
    this.acpTvR1 = acpTvR1;
    this.acpTvR2 = acpTvR2;
    this.acpTvR3 = acpTvR3;
    this.acpTvR4 = acpTvR4;
    this.acpTvR5 = acpTvR5;
    this.acpTvR6 = acpTvR6;
  }

  /**
   * Returns the top view of the tree, which is what gets shown or added to a parent; the child
   * fields all live beneath it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent, so the root comes back detached and gets no layout params from a
   * parent.
   */
  @NonNull
  public static ActivityClosePostionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClosePostionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so the parent only
    // supplies layout params and the returned view stays the inflated root rather than the parent;
    // adding happens explicitly below.
    View root = inflater.inflate(R.layout.activity_close_postion, parent, false);
    // Precondition: attachToParent true needs a non-null parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each id among the root's children in field order, and id always holds the id being
   * checked so the failure path can name it.
   */
  @NonNull
  public static ActivityClosePostionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its id can be reported.
    int id;
    // Code after this block runs only through a break, because the block's last statement returns.
    missingId: {
      id = R.id.acp_b_withdraw;
      TextView acpBWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (acpBWithdraw == null) {
        break missingId;
      }

      id = R.id.acp_ll_profit;
      LinearLayout acpLlProfit = ViewBindings.findChildViewById(rootView, id);
      if (acpLlProfit == null) {
        break missingId;
      }

      id = R.id.acp_rl_open_price;
      RelativeLayout acpRlOpenPrice = ViewBindings.findChildViewById(rootView, id);
      if (acpRlOpenPrice == null) {
        break missingId;
      }

      id = R.id.acp_tv_dollar;
      TextView acpTvDollar = ViewBindings.findChildViewById(rootView, id);
      if (acpTvDollar == null) {
        break missingId;
      }

      id = R.id.acp_tv_l1;
      TextView acpTvL1 = ViewBindings.findChildViewById(rootView, id);
      if (acpTvL1 == null) {
        break missingId;
      }

      id = R.id.acp_tv_l2;
      TextView acpTvL2 = ViewBindings.findChildViewById(rootView, id);
      if (acpTvL2 == null) {
        break missingId;
      }

      id = R.id.acp_tv_l3;
      TextView acpTvL3 = ViewBindings.findChildViewById(rootView, id);
      if (acpTvL3 == null) {
        break missingId;
      }

      id = R.id.acp_tv_l4;
      TextView acpTvL4 = ViewBindings.findChildViewById(rootView, id);
      if (acpTvL4 == null) {
        break missingId;
      }

      id = R.id.acp_tv_l5;
      TextView acpTvL5 = ViewBindings.findChildViewById(rootView, id);
      if (acpTvL5 == null) {
        break missingId;
      }

      id = R.id.acp_tv_l6;
      TextView acpTvL6 = ViewBindings.findChildViewById(rootView, id);
      if (acpTvL6 == null) {
        break missingId;
      }

      id = R.id.acp_tv_money;
      TextView acpTvMoney = ViewBindings.findChildViewById(rootView, id);
      if (acpTvMoney == null) {
        break missingId;
      }

      id = R.id.acp_tv_r1;
      TextView acpTvR1 = ViewBindings.findChildViewById(rootView, id);
      if (acpTvR1 == null) {
        break missingId;
      }

      id = R.id.acp_tv_r2;
      TextView acpTvR2 = ViewBindings.findChildViewById(rootView, id);
      if (acpTvR2 == null) {
        break missingId;
      }

      id = R.id.acp_tv_r3;
      TextView acpTvR3 = ViewBindings.findChildViewById(rootView, id);
      if (acpTvR3 == null) {
        break missingId;
      }

      id = R.id.acp_tv_r4;
      TextView acpTvR4 = ViewBindings.findChildViewById(rootView, id);
      if (acpTvR4 == null) {
        break missingId;
      }

      id = R.id.acp_tv_r5;
      TextView acpTvR5 = ViewBindings.findChildViewById(rootView, id);
      if (acpTvR5 == null) {
        break missingId;
      }

      id = R.id.acp_tv_r6;
      TextView acpTvR6 = ViewBindings.findChildViewById(rootView, id);
      if (acpTvR6 == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; for example, had acp_tv_l3 been absent,
      // id would still equal R.id.acp_tv_l3, the block would have been left, and acp_tv_l4 onward
      // would never have been searched.
      return new ActivityClosePostionBinding((LinearLayout) rootView, acpBWithdraw, acpLlProfit,
          acpRlOpenPrice, acpTvDollar, acpTvL1, acpTvL2, acpTvL3, acpTvL4, acpTvL5, acpTvL6,
          acpTvMoney, acpTvR1, acpTvR2, acpTvR3, acpTvR4, acpTvR5, acpTvR6);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so a missing
    // acp_tv_money view yields a message ending in id/acp_tv_money rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces at binding time, not at the first later use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
