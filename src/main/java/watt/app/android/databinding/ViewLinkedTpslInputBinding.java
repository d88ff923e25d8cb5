/*
 * Gives typed access to the six EditText views of the view_linked_tpsl_input layout, whose root is
 * a LinearLayout. Both inflate overloads create the tree from the layout and hand its root to
 * bind. bind looks up each field by id and constructs the binding only when every lookup succeeds.
 * Otherwise it throws with the name of the first missing id.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ViewLinkedTpslInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The six EditText fields come in two groups of three, with the prefixes linkedEtSl and
   * linkedEtTp. The fields only reference the views; no input is read or validated here.
   */
  @NonNull
  public final EditText linkedEtSlPoints;

  @NonNull
  public final EditText linkedEtSlPrice;

  @NonNull
  public final EditText linkedEtSlProfit;

  @NonNull
  public final EditText linkedEtTpPoints;

  @NonNull
  public final EditText linkedEtTpPrice;

  @NonNull
  public final EditText linkedEtTpProfit;

  /**
   * Private, so only bind creates instances, and only after every lookup returned a non-null view.
   */
  private ViewLinkedTpslInputBinding(@NonNull LinearLayout rootView,
      @NonNull EditText linkedEtSlPoints, @NonNull EditText linkedEtSlPrice,
      @NonNull EditText linkedEtSlProfit, @NonNull EditText linkedEtTpPoints,
      @NonNull EditText linkedEtTpPrice, @NonNull EditText linkedEtTpProfit) {
    this.rootView = rootView;
    this.linkedEtSlPoints = linkedEtSlPoints;
    this.linkedEtSlPrice = linkedEtSlPrice;
    this.linkedEtSlProfit = linkedEtSlProfit;
    this.linkedEtTpPoints = linkedEtTpPoints;
    this.linkedEtTpPrice = linkedEtTpPrice;
    this.linkedEtTpProfit = linkedEtTpProfit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLinkedTpslInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLinkedTpslInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root that bind expects. parent, if given, supplies
    // only layout params.
    View root = inflater.inflate(R.layout.view_linked_tpsl_input, parent, false);
    // Requires a non-null parent when attaching. Attaching precedes bind, so a binding failure
    // still leaves the root in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLinkedTpslInputBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id still in 'id' for the error message.
    int id;
    missingId: {
      // The linked_et_sl ids are checked before the linked_et_tp ids. A layout missing one from
      // each group reports the sl id.
      id = R.id.linked_et_sl_points;
      // A view found under this id that is not an EditText fails with ClassCastException at this
      // assignment, not with the missing-view message.
      EditText linkedEtSlPoints = ViewBindings.findChildViewById(rootView, id);
      if (linkedEtSlPoints == null) {
        break missingId;
      }

      id = R.id.linked_et_sl_price;
      EditText linkedEtSlPrice = ViewBindings.findChildViewById(rootView, id);
      if (linkedEtSlPrice == null) {
        break missingId;
      }

      id = R.id.linked_et_sl_profit;
      EditText linkedEtSlProfit = ViewBindings.findChildViewById(rootView, id);
      if (linkedEtSlProfit == null) {
        break missingId;
      }

      id = R.id.linked_et_tp_points;
      EditText linkedEtTpPoints = ViewBindings.findChildViewById(rootView, id);
      if (linkedEtTpPoints == null) {
        break missingId;
      }

      id = R.id.linked_et_tp_price;
      EditText linkedEtTpPrice = ViewBindings.findChildViewById(rootView, id);
      if (linkedEtTpPrice == null) {
        break missingId;
      }

      id = R.id.linked_et_tp_profit;
      EditText linkedEtTpProfit = ViewBindings.findChildViewById(rootView, id);
      if (linkedEtTpProfit == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six lookups succeed. A root of another
      // type throws ClassCastException here.
      return new ViewLinkedTpslInputBinding((LinearLayout) rootView, linkedEtSlPoints,
          linkedEtSlPrice, linkedEtSlProfit, linkedEtTpPoints, linkedEtTpPrice, linkedEtTpProfit);
    }
    // Reached only through a break, so id is the lookup that returned null. Its full resource
    // name, such as one ending in id/linked_et_tp_profit, goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
